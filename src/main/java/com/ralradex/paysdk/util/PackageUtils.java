package com.ralradex.paysdk.util;

import android.content.Context;

public final class PackageUtils {

	/** 目标应用：装在本机、可以从桌面启动的应用 */
	public static boolean isTargetPackage(String packageName, Context context) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
	}
}
