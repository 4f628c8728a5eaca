package com.ralradex.paysdk.wallet;

import com.ralradex.paysdk.cache.LoginState;

/**
 * 把当前Google钱包订单的检查结果交给订单回调
 */
public final class WalletUtils {
	static String cpOrderId;
	static int price;
	static String ext;

	public static void onCheckSuccess(String cporderid, int price, String ext,
			int code, String msg) {
		LoginState.notifyOrderResult(cporderid, code, price, ext, msg);
	}

	public static void onCheckFailed() {
		LoginState.notifyOrderResult(cpOrderId, 7, price, ext, "paid failed");
	}
}
