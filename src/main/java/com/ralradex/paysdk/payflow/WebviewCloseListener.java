/*
 * Webview callback that, when the payment webview closes, asks CheckPayResultService to check the
 * order using the order, role and price details fixed at construction. Opening the webview does
 * nothing.
 */
package com.ralradex.paysdk.payflow;

import android.content.Context;

import com.ralradex.paysdk.CheckPayResultService;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.webviews.GLCWebviewCallbackListener;

public final class WebviewCloseListener implements GLCWebviewCallbackListener
{
    final Context context;
    final String cpOrderId;
    final String uid;
    final String serverId;
    final String serverName;
    final String roleName;
    final int roleLevel;
    final int price;
    final boolean priceFixed;
    final String ext;
    final String productName;
    final String token;

    /**
     * The argument order differs from the other listeners in this package: cpOrderId comes second,
     * right after context.
     */
    public WebviewCloseListener(Context context, String cpOrderId, String uid, String serverId, String serverName, String roleName, int roleLevel, int price, boolean priceFixed, String ext, String productName, String token) {
        this.context = context;
        this.cpOrderId = cpOrderId;
        this.uid = uid;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.price = price;
        this.priceFixed = priceFixed;
        this.ext = ext;
        this.productName = productName;
        this.token = token;
    }

    @Override
    public final void onOpenWebview()
    {
    }

    @Override
    public final void onCloseWebview(String url)
    {
        // The check runs only for an account or guest login; otherwise closing the webview does
        // nothing. The closing url is never read.
        if ((LoginState.isAccountLogin()) || (LoginState.isGuestLogin())) {
            // The product id is passed as an empty string, the game uid and purchase data as null.
            CheckPayResultService.call(this.context, this.cpOrderId, this.uid, this.serverId, this.serverName, this.roleName, this.roleLevel, this.price, this.priceFixed, this.ext, this.productName, "", this.token, null, null);
        }
    }
}
