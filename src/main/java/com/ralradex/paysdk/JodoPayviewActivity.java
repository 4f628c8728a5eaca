/*
 * Opens a pay address in a JavaScript-enabled web view whose close listener carries the order
 * details, and sends Back through PayViewCloseTask instead of finishing at once.
 */
package com.ralradex.paysdk;

import android.content.Context;

import com.ralradex.paysdk.payflow.WebviewCloseListener;

/**
 * 自定义支付界面：在WebView中打开签名后的支付地址，关闭后检查支付结果
 */
public class JodoPayviewActivity extends JodoWebviewActivity {

	public static void show(Context context, String url, String cpOrderId,
			String uid, String serverId, String serverName, String roleName,
			int roleLevel, int price, boolean priceFixed, String ext,
			String productName, String token) {
		// Request code -1 means a calling activity gets no result back.
		start(context, JodoPayviewActivity.class, url, -1, true,
				new WebviewCloseListener(context, cpOrderId, uid, serverId,
						serverName, roleName, roleLevel, price, priceFixed,
						ext, productName, token));
	}

	@Override
	public void onBackPressed() {
		runOnUiThread(new PayViewCloseTask(this, this));
	}
}
