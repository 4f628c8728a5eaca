package com.ralradex.shares.net.shares;

import android.content.Context;

import com.ralradex.paysdk.util.HeaderUtils;

import java.util.List;

/**
 * 分享模块的网络设置：HeaderManager 以 "sharesdk" 发来的请求头和应用包名
 */
public final class NetInitializer {

	static List headers;
	static String packageName;

	public static void init(Context context) {
		headers = HeaderUtils.getHeaders("sharesdk");
	}

	public static void initWithPackage(Context context, String pkg) {
		init(context);
		packageName = pkg;
	}
}
