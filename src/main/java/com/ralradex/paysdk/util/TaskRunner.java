package com.ralradex.paysdk.util;

import android.os.Looper;

public final class TaskRunner {

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
