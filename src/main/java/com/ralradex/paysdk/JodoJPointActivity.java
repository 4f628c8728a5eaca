/*
 * A web view screen for the free J-point list that builds its address from name-value pairs and
 * reloads the page when a package is installed while it is open; the receiver lives from onCreate
 * to onDestroy.
 */
package com.ralradex.paysdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ralradex.paysdk.webviews.GLCWebviewCallbackListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 免费J点列表页；有应用安装时由 PackageChangeReceiver 刷新
 */
public class JodoJPointActivity extends JodoWebviewActivity {

	private PackageChangeReceiver receiver;

	public static void loadUrl(Context context, String url,
			List<NameValuePair> pairs, int requestCode, boolean isSingleGame,
			GLCWebviewCallbackListener callbackListener) {
		StringBuilder page = new StringBuilder(url);
		try {
			for (int i = 0; i < pairs.size(); i++) {
				// Names and values are URL-encoded in UTF-8, the first pair after '?' and later
				// ones after '&', so base with pairs (a, "x y") and (b, "1") becomes
				// base?a=x+y&b=1.
				page.append(i == 0 ? '?' : '&')
						.append(URLEncoder.encode(pairs.get(i).getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pairs.get(i).getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		start(context, JodoJPointActivity.class, page.toString(), requestCode, true, callbackListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new PackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package-added broadcasts carry a package: data URI, and a filter without this scheme
		// would not match them.
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
