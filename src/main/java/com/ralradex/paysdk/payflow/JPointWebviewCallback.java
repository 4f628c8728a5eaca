/*
 * Webview callback for the JPoint list: opening the webview finishes the static JPoint_Splash
 * instance, and closing it does nothing.
 */
package com.ralradex.paysdk.payflow;

import com.ralradex.jpoint.JPoint_Splash;
import com.ralradex.paysdk.webviews.GLCWebviewCallbackListener;

final class JPointWebviewCallback implements GLCWebviewCallbackListener {

	@Override
	public void onOpenWebview() {
		JPoint_Splash.instance.finish();
	}

	@Override
	public void onCloseWebview(String url) {

	}
}
