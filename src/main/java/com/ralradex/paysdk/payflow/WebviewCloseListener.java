package com.ralradex.paysdk.payflow;

import android.content.Context;

import com.ralradex.paysdk.CheckPayResultService;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.webviews.GLCWebviewCallbackListener;

/**
 * Webview listener that, once the webview closes, asks the pay-result service to check the order,
 * but only for a logged-in user.
 */
public final class WebviewCloseListener implements GLCWebviewCallbackListener
{
    final Context context;
    final String title;
    final String content;
    final String productId;
    final String url;
    final String payType;
    final int requestCode;
    final int flags;
    final boolean autoConfirm;
    final String orderId;
    final String userId;
    final String token;

    public WebviewCloseListener(Context context, String title, String content, String productId, String url, String payType, int requestCode, int flags, boolean autoConfirm, String orderId, String userId, String token) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.productId = productId;
        this.url = url;
        this.payType = payType;
        this.requestCode = requestCode;
        this.flags = flags;
        this.autoConfirm = autoConfirm;
        this.orderId = orderId;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public final void onOpenWebview()
    {
    }

    @Override
    public final void onCloseWebview(String webviewType)
    {
        // Account and guest logins both qualify; with neither, closing the webview triggers no
        // result check.
        if ((LoginState.isAccountLogin()) || (LoginState.isGuestLogin())) {
            // The extra argument is passed as an empty string and the last two as null.
            CheckPayResultService.call(this.context, this.title, this.content, this.productId, this.url, this.payType, this.requestCode, this.flags, this.autoConfirm, this.orderId, this.userId, "", this.token, null, null);
        }
    }
}
