package com.ralradex.paysdk.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralradex.paysdk.CheckPayResultService;

import standin.PlayBilling;

/**
 * Google钱包支付：通过Google Play购买商品，已支付的订单交由服务器检查
 */
public class GooglePayActivity extends Activity {

	public static void start(Context context, String cpOrderId, String uid,
			String serverId, String serverName, String roleName,
			int roleLevel, int price, boolean priceFixed, String ext,
			String productName, String productId, String token) {
		WalletUtils.cpOrderId = cpOrderId;
		WalletUtils.price = price;
		WalletUtils.ext = ext;
		Intent intent = new Intent(context, GooglePayActivity.class)
				.putExtra("order", new String[] { cpOrderId, uid, serverId,
						serverName, roleName, ext, productName, productId,
						token }).putExtra("roleLevel", roleLevel)
				.putExtra("price", price).putExtra("priceFixed", priceFixed);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String[] o = i.getStringArrayExtra("order");
		String purchaseData = PlayBilling.service.purchase(this, o[7], o[0]);
		if (purchaseData == null) {
			WalletUtils.onCheckFailed();
		} else {
			CheckPayResultService.call(getApplicationContext(), o[0], o[1],
					o[2], o[3], o[4], i.getIntExtra("roleLevel", 0),
					i.getIntExtra("price", 0),
					i.getBooleanExtra("priceFixed", false), o[5], o[6], o[7],
					o[8], o[1], purchaseData);
		}
		finish();
	}
}
