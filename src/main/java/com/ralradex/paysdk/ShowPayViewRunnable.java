/*
 * Captures a context, pay info and order listener and, when run, forwards them unchanged to
 * JodoPlaySDKManager.showPayView, so the call can be posted and run later.
 */
package com.ralradex.paysdk;

import android.content.Context;

import com.ralradex.paysdk.interfaces.OrderCallbackListener;
import com.ralradex.paysdk.model.JodoPayInfo;

final class ShowPayViewRunnable implements Runnable {
	final Context context;
	final JodoPayInfo payInfo;
	final OrderCallbackListener listener;
	
    ShowPayViewRunnable(Context context, JodoPayInfo payInfo, OrderCallbackListener listener)
    {
        this.context = context;
        this.payInfo = payInfo;
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        JodoPlaySDKManager.showPayView(context, payInfo, listener);
    }
}
