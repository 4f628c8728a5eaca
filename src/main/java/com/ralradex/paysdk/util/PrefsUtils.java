package com.ralradex.paysdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称存取的 SharedPreferences
 */
public final class PrefsUtils {

	private static final String FLAGS = "flags";

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void putValue(Context context, String name, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context, name).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.commit();
	}

	public static void putBoolean(Context context, String name, String key, boolean value) {
		putValue(context, name, key, value);
	}

	public static void putInt(Context context, String name, String key, int value) {
		putValue(context, name, key, value);
	}

	public static boolean getBoolean(Context context, String name, String key, boolean def) {
		return prefs(context, name).getBoolean(key, def);
	}

	public static int getInt(Context context, String name, String key, int def) {
		return prefs(context, name).getInt(key, def);
	}

	public static String getString(Context context, String name, String key, String def) {
		return prefs(context, name).getString(key, def);
	}

	/** 一次性标记是否已置 */
	public static boolean hasFlag(Context context, String key) {
		return getBoolean(context, FLAGS, key, false);
	}

	public static void markFlag(Context context, String key) {
		putBoolean(context, FLAGS, key, true);
	}
}
