package com.ralradex.shares.net.shares;

import android.content.Context;

/**
 * 分享模块：记下应用的 Context
 */
public final class ShareInitializer {

	static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
