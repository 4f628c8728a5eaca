/*
 * Adapts login results to the shared login state: a success hands the account to
 * LoginState.handleLoginSuccess with a false flag, while both failure callbacks ignore their
 * arguments.
 */
package com.ralradex.paysdk;

import android.content.Context;

import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.auth.LoginListener;
import com.ralradex.paysdk.util.Logger;

public final class LoginCallbackAdapter implements LoginListener {
    public LoginCallbackAdapter(Context contextParam) {
        context = contextParam;
    } final Context context;

    @Override
    public final void onLoginFailed(int errorCode, String message) {
    }

    @Override
    public final void onLoginFailed(int errorCode, int state, String errorText) {

    }

    @Override
    public final void onLoginSuccess(JodoAccount jodoAccount) {
        try {
            LoginState.handleLoginSuccess(context, jodoAccount, false);
        } catch (Throwable throwable) {
            // Errors never reach the caller; they are logged only when T mode is on.
            if (ManifestConfig.instance.isTMode())
                Logger.error(throwable);
        }
    }
}
