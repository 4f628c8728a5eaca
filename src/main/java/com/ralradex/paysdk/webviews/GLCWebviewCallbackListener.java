package com.ralradex.paysdk.webviews;

public interface GLCWebviewCallbackListener {

	void onOpenWebview();

	void onCloseWebview(String url);
}
