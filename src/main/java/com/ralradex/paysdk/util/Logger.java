package com.ralradex.paysdk.util;

import android.util.Log;

import com.ralradex.paysdk.config.JodoConfig;

public final class Logger {

	public static void info(String msg) {
		Log.i(JodoConfig.getInstance().getTAG(), msg);
	}

	public static void debug(String msg) {
		Log.d(JodoConfig.getInstance().getTAG(), msg);
	}

	public static void error(String msg) {
		Log.e(JodoConfig.getInstance().getTAG(), msg);
	}

	public static void error(Throwable t) {
		Log.e(JodoConfig.getInstance().getTAG(), t.toString(), t);
	}
}
