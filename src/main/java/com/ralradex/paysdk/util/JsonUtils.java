package com.ralradex.paysdk.util;

import org.json.JSONObject;

public final class JsonUtils {

	public static String getString(JSONObject json, String key, String def) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return def;
		}
		return json.optString(key, def);
	}
}
