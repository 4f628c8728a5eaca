package com.ralradex.paysdk.wallet;

import android.content.Context;

/**
 * 服务器要求重新支付时，再次发起同一笔Google钱包支付
 */
public final class GooglePayService {

	public static void retryPayment(Context context, String cpOrderId,
			String uid, String serverId, String serverName, String roleName,
			int roleLevel, int price, boolean priceFixed, String ext,
			String productName, String productId, String token) {
		GooglePayActivity.start(context, cpOrderId, uid, serverId, serverName,
				roleName, roleLevel, price, priceFixed, ext, productName,
				productId, token);
	}
}
