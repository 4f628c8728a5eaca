/*
 * Runs SDK initialization: when the manifest config's ExNet flag is set it uses LoginState's ExNet
 * setup, and otherwise the standard LoginState init.
 */
package com.ralradex.paysdk;

import android.content.Context;

import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.config.ManifestConfig;

/**
 * 初始化SDk
 *
 */
final class InitSdkTask implements Runnable {
	final InitSDKService service;
	final Context context;
	
	InitSdkTask(InitSDKService initSDKService, Context mContext) {
		this.service = initSDKService;
		this.context = mContext;
	}

	@Override
	public final void run() {
		if (ManifestConfig.instance.getExNet()) {
			LoginState.initForExNet(context);
		}else // 执行初始化工作
			LoginState.initSdk(context);
	}
}
