/*
 * Asks the server for the payment result of one order and hands the reply to CheckPayResultTask.
 * ApiRequestTask sends the signed request off the main thread; its callback then runs the task on
 * the main thread with the raw reply and the order details, whatever the response code was.
 */
package com.ralradex.paysdk;

import android.content.Context;

import com.ralradex.paysdk.auth.ApiRequestTask;
import com.ralradex.paysdk.auth.ResponseCallback;
import com.ralradex.paysdk.auth.UrlProvider;
import com.ralradex.paysdk.config.ManifestConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 向服务器查询订单的支付结果，再交给 CheckPayResultTask 处理
 */
public final class CheckPayResultService {

	static final String TAG = "CheckPayResultService";
	/**
	 * Context of the latest call, shared by all calls.
	 */
	static Context mContext;

	public static void call(final Context context, final String cpOrderId, final String uid, final String serverId,
			final String serverName, final String roleName, final int roleLevel, final int price, final boolean priceFixed,
			final String ext, final String productName, final String productId, final String token, final String gameUid,
			String purchaseData) {
		mContext = context;
		List params = new ArrayList();
		params.add(new BasicNameValuePair("ac", "checkpay"));
		params.add(new BasicNameValuePair("cporderid", cpOrderId));
		params.add(new BasicNameValuePair("gameuid", uid));
		params.add(new BasicNameValuePair("sessiontoken", token));
		params.add(new BasicNameValuePair("productid", productId));
		params.add(new BasicNameValuePair("purchasedata", purchaseData));
		params.add(new BasicNameValuePair("cpid", ManifestConfig.instance.getCpId()));
		params.add(new BasicNameValuePair("gameid", ManifestConfig.instance.getGameId()));
		new ApiRequestTask(context, UrlProvider.getApiUrl(context), true, params, new ResponseCallback() {
			@Override
			public void onResponse(int respCode, String respContent) {
				// The task runs synchronously inside the callback, and respContent is null when
				// the device was offline. Server, role, price and product name are not sent to the
				// server but reach the task from here.
				new CheckPayResultTask(new CheckPayResultService(), respContent, context, gameUid, cpOrderId, uid,
						serverId, serverName, roleName, roleLevel, price, priceFixed, ext, productName, productId, token).run();
			}
		}).execute();
	}
}
