/*
 * Opens one address in a web view screen and calls a listener when it opens and when it is
 * destroyed. The listener is a static field set by start, so only the one from the latest start is
 * called; subclasses reuse start with their own class.
 */
package com.ralradex.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralradex.paysdk.webviews.GLCWebviewCallbackListener;

/**
 * 在WebView中打开一个地址，打开和关闭时通知监听器
 */
public class JodoWebviewActivity extends Activity {

	static GLCWebviewCallbackListener listener;
	WebView webView;

	public static void loadUrl(Context context, String url, int requestCode,
			boolean javaScript, GLCWebviewCallbackListener callbackListener) {
		start(context, JodoWebviewActivity.class, url, requestCode, javaScript, callbackListener);
	}

	static void start(Context context, Class<? extends JodoWebviewActivity> screen, String url,
			int requestCode, boolean javaScript, GLCWebviewCallbackListener callbackListener) {
		listener = callbackListener;
		Intent intent = new Intent(context, screen)
				.putExtra("url", url).putExtra("javaScript", javaScript);
		// From an activity the screen opens for a result; any other context needs
		// FLAG_ACTIVITY_NEW_TASK to start it.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra("javaScript", false));
		// A plain WebViewClient keeps followed links inside this view instead of passing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
		listener.onOpenWebview();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports the address shown at close, which can differ from the first one after redirects
		// or navigation.
		listener.onCloseWebview(webView.getUrl());
	}
}
