package com.ralradex.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralradex.paysdk.webviews.GLCWebviewCallbackListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 免费J点列表页；有应用安装时由 PackageChangeReceiver 刷新
 */
public class JodoJPointActivity extends Activity {

	static GLCWebviewCallbackListener listener;
	WebView webView;
	private PackageChangeReceiver receiver;

	public static void loadUrl(Context context, String url,
			List<NameValuePair> pairs, int requestCode, boolean isSingleGame,
			GLCWebviewCallbackListener callbackListener) {
		listener = callbackListener;
		StringBuilder page = new StringBuilder(url);
		try {
			for (int i = 0; i < pairs.size(); i++) {
				page.append(i == 0 ? '?' : '&')
						.append(URLEncoder.encode(pairs.get(i).getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pairs.get(i).getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		Intent intent = new Intent(context, JodoJPointActivity.class)
				.putExtra("url", page.toString());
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
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
		receiver = new PackageChangeReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
		if (listener != null)
			listener.onOpenWebview();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (listener != null)
			listener.onCloseWebview(webView.getUrl());
	}
}
