/*
 * Runnable that holds a parked payment. It captures the context, pay info and listener, and when
 * run passes them unchanged to SingleGameSdk.showPayView.
 */
package com.ralradex.paysdk.payflow;

import android.content.Context;

import com.ralradex.paysdk.SingleGameSdk;
import com.ralradex.paysdk.interfaces.SingleGameOrderCallbackListener;
import com.ralradex.paysdk.model.JodoPayInfo;

/**
 * 等待登录的订单，登录成功后再次发起支付
 */
public final class OrderTask implements Runnable {
	final Context context;
	final JodoPayInfo payInfo;
	final SingleGameOrderCallbackListener listener;

	public OrderTask(Context context, JodoPayInfo payInfo,
			SingleGameOrderCallbackListener listener) {
		this.context = context;
		this.payInfo = payInfo;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Runs on whichever thread calls run, for example the one running
		// LoginState.handleLoginSuccess.
		SingleGameSdk.showPayView(context, payInfo, listener);
	}
}
