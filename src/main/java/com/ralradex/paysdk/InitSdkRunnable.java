/*
 * Wraps a call to JodoPlaySDKManager.initSDK with a fixed context and listener, so it can be
 * posted and run later.
 */
package com.ralradex.paysdk;

import android.content.Context;

import com.ralradex.paysdk.interfaces.InitCallbackListener;

final class InitSdkRunnable implements Runnable {
	final InitCallbackListener listener;
	final Context context;
	
	InitSdkRunnable(Context context, InitCallbackListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void run() {
		JodoPlaySDKManager.initSDK(context, listener);
	}

}
