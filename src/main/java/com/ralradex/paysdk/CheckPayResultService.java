package com.ralradex.paysdk;

import android.content.Context;

import com.ralradex.paysdk.auth.ApiRequestTask;
import com.ralradex.paysdk.auth.ResponseCallback;
import com.ralradex.paysdk.auth.UrlProvider;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.payflow.PaymentHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 向服务器查询订单的支付结果，再交给 CheckPayResultTask 处理
 */
public final class CheckPayResultService {

	static final String TAG = "CheckPayResultService";
	static Context mContext;

	public static void call(final Context context, final String cpOrderId, final String uid, final String serverId,
			final String serverName, final String roleName, final int roleLevel, final int price, final boolean priceFixed,
			final String ext, final String productName, final String productId, final String token, final String gameUid,
			String purchaseData) {
		mContext = context;
		String[] values = { "checkpay", cpOrderId, uid, token, productId, purchaseData,
				ManifestConfig.instance.getCpId(), ManifestConfig.instance.getGameId() };
		String[] names = { "ac", "cporderid", "gameuid", "sessiontoken", "productid", "purchasedata", "cpid", "gameid" };
		List params = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			params.add(new BasicNameValuePair(names[i], values[i]));
		}
		params.add(new BasicNameValuePair("sign", PaymentHelper.md5Hex(values)));
		new ApiRequestTask(context, UrlProvider.getApiUrl(context), false, params, new ResponseCallback() {
			@Override
			public void onResponse(int respCode, String respContent) {
				new CheckPayResultTask(new CheckPayResultService(), respContent, context, gameUid, cpOrderId, uid,
						serverId, serverName, roleName, roleLevel, price, priceFixed, ext, productName, productId, token).run();
			}
		}).execute();
	}
}
