/*
 * Starts InitSdkTask on a new thread and returns without waiting for it.
 */
package com.ralradex.paysdk;

import android.content.Context;

/**
 * 在后台线程执行 SDK 初始化（InitSdkTask）
 */
public final class InitSDKService {

	public static void call(Context context) {
		new Thread(new InitSdkTask(new InitSDKService(), context)).start();
	}
}
