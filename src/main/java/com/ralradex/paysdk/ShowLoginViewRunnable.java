/*
 * Defers a call to JodoPlaySDKManager.showLoginView with the captured context and listener, so it
 * can be posted and run later.
 */
package com.ralradex.paysdk;

import android.content.Context;

import com.ralradex.paysdk.interfaces.LoginCallbackListener;

final class ShowLoginViewRunnable implements Runnable {
	final LoginCallbackListener listener;
	final Context context;
	
	ShowLoginViewRunnable(Context context, LoginCallbackListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void run() {
		JodoPlaySDKManager.showLoginView(context, listener);
	}

}
