package com.ralradex.paysdk.util;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按名称保存请求头列表，供其它模块的请求取用
 */
public final class HeaderUtils {

	private static final Map<String, List> HEADERS = new HashMap<String, List>();

	public static synchronized void sendHeaders(Context context, String name, List headers) {
		HEADERS.put(name, headers);
	}

	public static synchronized List getHeaders(String name) {
		return HEADERS.get(name);
	}
}
