/*
 * Public entry points of the SDK for init, login, account change and payment. Every entry except
 * showChangeAccountView first checks the thread: off the main thread it posts a runnable to the
 * main looper and returns, on the main thread it does the work. Login screens open only after
 * LoginState holds the caller's listener, and payment needs both a current account and a valid
 * login, or else code 5 is reported for the order.
 */
package com.ralradex.paysdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.cache.HeaderManager;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.interfaces.InitCallbackListener;
import com.ralradex.paysdk.interfaces.LoginCallbackListener;
import com.ralradex.paysdk.interfaces.OrderCallbackListener;
import com.ralradex.paysdk.model.JodoPayInfo;
import com.ralradex.paysdk.payflow.PaymentHelper;
import com.ralradex.paysdk.payflow.SdkLifecycle;
import com.ralradex.paysdk.util.TaskRunner;

public final class JodoPlaySDKManager
        extends SdkLifecycle {
    /**
     * True means the work went to the main looper and the caller must stop; false means the caller
     * is already on the main thread.
     */
    private static boolean postToMainThread(Runnable runnable) {
        if (TaskRunner.isMainThread())
            return false;
        new Handler(Looper.getMainLooper()).post(runnable);
        return true;
    }

    public static void initSDK(Context context, InitCallbackListener listener) {
        if (postToMainThread(new InitSdkRunnable(context, listener)))
            return;
        SingleGameSdk.doInit(context, listener);
    }

    public static void showLoginView(Context context, LoginCallbackListener listener) {
        if (postToMainThread(new ShowLoginViewRunnable(context, listener)))
            return;
        startLoginActivity(context, listener, false);
    }

    public static void showChangeAccountView(Context context, LoginCallbackListener listener) {
        startLoginActivity(context, listener, true);
    }

    private static void startLoginActivity(Context context, LoginCallbackListener listener, boolean changeAccount) {
        // The SDK is initialised (constants and request headers) before the first login.
        if (HeaderManager.instance.getHeaders() == null)
            initSDK(context, LoginState.getInitListener());
        LoginState.setLoginListener(listener);
        context.startActivity(new Intent(context, JodoLoginActivity.class).putExtra("changeAccount", changeAccount));
    }

    public static void showPayView(Context context, JodoPayInfo info, OrderCallbackListener listener) {
        if (postToMainThread(new ShowPayViewRunnable(context, info, listener)))
            return;
        // Stored before either branch, so the listener is already in place when the failure below
        // is reported.
        LoginState.setOrderListener(listener);
        JodoAccount account = JodoAccountManager.getInstance(context).getCurrentAccount();
        if (account != null && LoginState.isLoginValid()) {
            PaymentHelper.showPayView(context, account.getGameUid(), info.getServerid(), info.getServername(),
                    info.getRolename(), info.getRolelevel(), info.getPrice(), info.isPriceFixed(), info.getExt(),
                    info.getCporderid(), info.getProductName(), account.getSessionToken());
        } else {
            // Code 5 with a message to log in again is reported for this order, and the pay view
            // is not opened.
            LoginState.notifyPayResult(info.getCporderid(), 5, "获取用户信息失败，请重新登录");
        }
    }
}
