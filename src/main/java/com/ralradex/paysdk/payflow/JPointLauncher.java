/*
 * Opens the JPoint list page in JodoJPointActivity with the player's session parameters. It also
 * creates a home-screen shortcut to JPoint_Splash once the shortcut method has been called enough
 * times. The shortcut state lives in the jpointconfig preferences: a call counter, and a flag that
 * stops further work once a shortcut has been made.
 */
package com.ralradex.paysdk.payflow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralradex.jpoint.JPoint_Splash;
import com.ralradex.paysdk.JodoJPointActivity;
import com.ralradex.paysdk.auth.UrlProvider;
import com.ralradex.paysdk.config.JodoConfig;
import com.ralradex.paysdk.util.Logger;
import com.ralradex.paysdk.util.PrefsUtils;
import com.ralradex.paysdk.util.ResourceUtils;
import com.ralradex.paysdk.util.ShortcutHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class JPointLauncher {

	/**
	 * Both gameUid and sessionToken must be non-empty; otherwise only an error is logged and
	 * nothing opens. The activity is opened with request code 3993 and a JPointWebviewCallback,
	 * which finishes the splash screen when the webview opens.
	 */
	public static void openJPointList(Context context, String gameUid,
			String sessionToken, boolean isSingleGame, String origin) {
		if (TextUtils.isEmpty(gameUid) || TextUtils.isEmpty(sessionToken)) {
			Logger.error("gameuid或者sessiontoken为空，无法进入免费J点");
		} else {
			String url = UrlProvider.getJPointUrl(context);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("action", "list"));
			pairs.add(new BasicNameValuePair("pn", "0"));
			pairs.add(new BasicNameValuePair("psize", "10"));
			pairs.add(new BasicNameValuePair("gameuid", gameUid));
			pairs.add(new BasicNameValuePair("sessiontoken", sessionToken));
			pairs.add(new BasicNameValuePair("origin", origin));
			JodoJPointActivity.loadUrl(context, url, pairs,
					3993, isSingleGame,
					new JPointWebviewCallback());
		}
	}
	
	public static void createShortcutIfNeeded(Context context,
			boolean isSingleGame) {
		// 是否创建过快捷方式
		boolean hasShortCut = PrefsUtils.getBoolean(context,
				"jpointconfig", "hasShortCut", false);
		if (!hasShortCut) {
			// 快捷方式创建次数
			int shortcutWaitingTimes = PrefsUtils.getInt(context,
					"jpointconfig", "shortcutWaitingTimes", 1);
			// The counter starts at 1 and grows on every call until a shortcut exists. With a
			// configured wait of 3, call one sees 1 < 3 and stores 2, call two stores 3, and call
			// three sees 3, takes the else branch and stores 4.
			if (shortcutWaitingTimes < JodoConfig.getInstance()
					.getjpointShortcutWaitingTimes(context)) {
				shortcutWaitingTimes++;
				PrefsUtils.putInt(context, "jpointconfig",
						"shortcutWaitingTimes", shortcutWaitingTimes);
				return;
			} else {
				shortcutWaitingTimes++;
				PrefsUtils.putInt(context, "jpointconfig",
						"shortcutWaitingTimes", shortcutWaitingTimes);
				// 创建快捷方式
				boolean isEnabledJpointShortcut = JodoConfig.getInstance()
						.isEnabledJpointShortcut(context);
				// When shortcuts are disabled, the flag stays false. The counter then keeps rising
				// on each later call, and a shortcut is created on the first call after the config
				// enables it.
				if (isEnabledJpointShortcut) {
					// 创建快捷方式
					String appname = context.getString(ResourceUtils
							.getResourceId(context, "string",
									"jodoplay_free_jpoint"));
					// The launch intent targets JPoint_Splash directly and carries origin
					// shortcut1 and isSingleGame as extras.
					Intent launch = new Intent("android.intent.action.Launch");
					launch.setComponent(new ComponentName(context,
							JPoint_Splash.class));
					launch.putExtra("origin", "shortcut1");
					launch.putExtra("isSingleGame", isSingleGame);
					ShortcutHelper.createShortcut(context, launch,
							ResourceUtils.getResourceId(context, "drawable",
									"jodoplay_icon_jpoint"), appname);
					// 标记已经创建了快捷方式
					PrefsUtils.putBoolean(context,
							"jpointconfig", "hasShortCut", true);
				}
			}
		}
	}
}
