/*
 * Builds the server endpoint URLs: getBaseUrl picks one base address and the other four methods
 * append a fixed path segment to it. The choice is made again on every call, so a changed saved
 * mode takes effect on the next request. With JodoConfig.isDEBUG_MODE returning false, the saved
 * mode is never consulted and the release base is used.
 */
package com.ralradex.paysdk.auth;

import android.content.Context;

import com.ralradex.paysdk.config.JodoConfig;
import com.ralradex.paysdk.util.PrefsUtils;

/**
 * 服务器地址：调试模式按 "modeconfig" 中的 mode 选择测试/本地/用户中心，否则为正式地址
 */
public final class UrlProvider {

	public static String getBaseUrl(Context context) {
		// When the 'modeconfig' prefs hold no 'mode' key, the mode defaults to 'test'.
		String serverMode = PrefsUtils.getString(context,
				"modeconfig", "mode", "test");
		// In debug mode, any value other than 'test' or 'local' falls through to the user-center
		// base.
		return JodoConfig.getInstance().isDEBUG_MODE() ? (serverMode
				.equals("test") ? "http://tttest-1.payserver.example/paycenter/"
				: (serverMode.equals("local") ? "http://192.168.199.186:8080/paycenter/"
						: "http://usercenter.payserver.example/"))
				: "https://danji.payserver.example/";
	}

	public static String getApiUrl(Context context) {
		// Every base ends in '/', so appending the segment gives a path such as '<base>api' with
		// exactly one slash.
		return getBaseUrl(context) + "api";
	}

	public static String getOauthUrl(Context context) {
		return getBaseUrl(context) + "oauth";
	}

	public static String getPayUrl(Context context) {
		return getBaseUrl(context) + "pay";
	}

	public static String getJPointUrl(Context context) {
		return getBaseUrl(context) + "jpoint";
	}
}
