package com.ralradex.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.util.ResourceUtils;

/**
 * 自定义支付界面：在WebView中打开签名后的支付地址，关闭后检查支付结果
 */
public class JodoPayviewActivity extends Activity {

	public static void show(Context context, String url, String cpOrderId,
			String uid, String serverId, String serverName, String roleName,
			int roleLevel, int price, boolean priceFixed, String ext,
			String productName, String token) {
		Intent intent = new Intent(context, JodoPayviewActivity.class)
				.putExtra("url", url)
				.putExtra("order", new String[] { cpOrderId, uid, serverId,
						serverName, roleName, ext, productName, token })
				.putExtra("roleLevel", roleLevel).putExtra("price", price)
				.putExtra("priceFixed", priceFixed);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResourceId(this, "layout", "jodoplay_payview"));
		WebView webView = (WebView) findViewById(ResourceUtils.getResourceId(this, "id", "jodoplay_payview_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		findViewById(ResourceUtils.getResourceId(this, "id", "jodoplay_payview_close"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
					}
				});
	}

	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		runOnUiThread(new PayViewCloseTask(this, this));
		// 与Webview支付关闭时相同的支付结果检查
		if (LoginState.isAccountLogin() || LoginState.isGuestLogin()) {
			Intent i = getIntent();
			String[] o = i.getStringArrayExtra("order");
			CheckPayResultService.call(getApplicationContext(), o[0], o[1],
					o[2], o[3], o[4], i.getIntExtra("roleLevel", 0),
					i.getIntExtra("price", 0),
					i.getBooleanExtra("priceFixed", false), o[5], o[6], "",
					o[7], null, null);
		}
	}
}
