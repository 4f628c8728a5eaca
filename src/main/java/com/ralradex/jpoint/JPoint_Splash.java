/*
 * Opens the free J-point list for the current saved account, passing on the isSingleGame and
 * origin extras of its launch intent, and publishes itself in a static field so the list's
 * callback can close it.
 */
package com.ralradex.jpoint;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.payflow.JPointLauncher;

/**
 * 免费J点快捷方式打开的界面：为当前帐号打开J点列表，列表打开后由 JPointWebviewCallback 关闭，列表被拒绝时自行关闭
 */
public class JPoint_Splash extends Activity {

	/**
	 * Last created instance, set in onCreate.
	 */
	public static JPoint_Splash instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		JodoAccount account = JodoAccountManager.getInstance(this).getCurrentAccount();
		String gameUid = null;
		String sessionToken = null;
		if (account != null) {
			gameUid = account.getGameUid();
			sessionToken = account.getSessionToken();
		}
		JPointLauncher.openJPointList(this, gameUid, sessionToken,
				getIntent().getBooleanExtra("isSingleGame", false),
				getIntent().getStringExtra("origin"));
		// The list is always asked for first; with a missing uid or token this screen then closes
		// at once instead of waiting.
		if (TextUtils.isEmpty(gameUid) || TextUtils.isEmpty(sessionToken)) {
			finish();
		}
	}
}
