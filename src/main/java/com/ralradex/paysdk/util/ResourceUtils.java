package com.ralradex.paysdk.util;

import android.content.Context;

public final class ResourceUtils {

	/** 按名称在应用包内查找资源 id，找不到为 0 */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getString(Context context, String name, String def) {
		int id = getResourceId(context, "string", name);
		return id == 0 ? def : context.getString(id);
	}
}
