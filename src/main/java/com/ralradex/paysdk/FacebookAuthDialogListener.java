/*
 * Handles the choice made in the Facebook login dialog. What each button index means depends on
 * whether the dialog was opened for an already known Facebook login. A choice either continues
 * with the stored user id and token, opens a fresh Facebook session whose result goes to the
 * activity's auth callback, or shows the privacy policy page in the web view with a listener that
 * holds this object.
 */
package com.ralradex.paysdk;

import android.content.DialogInterface;

import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.cache.OauthCache;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.Logger;

final class FacebookAuthDialogListener implements DialogInterface.OnClickListener {
    FacebookAuthDialogListener(JodoLoginActivity loginActivity, boolean facebookLogin, String id, String token, Integer expires) {
        activity = loginActivity;
        isFacebookLogin = facebookLogin;
        userId = id;
        accessToken = token;
        expiresAt = expires;
    }

    final JodoLoginActivity activity;
    final String accessToken;
    final Integer expiresAt;
    final boolean isFacebookLogin;
    final String userId;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {

            // For a known login, index 0 continues, 1 switches account and 2 shows the policy.
            if (isFacebookLogin) {
                switch (which) {
                    case 0:
                        // When reauth is required, the stored token is not reused; the session is
                        // reset and reopened, the same as index 1.
                        if (LoginState.needFacebookReauth()) {
                            OauthCache.resetSession(activity);
                            OauthCache.openSession(activity, activity.mFacebookAuthCallBack);
                        } else {
                            // Login type 2 is the same value FacebookUserCallback passes after a
                            // fresh session.
                            activity.oauthLogin(2, userId, accessToken, expiresAt);
                        }
                        break;

                    case 1:
                        OauthCache.resetSession(activity);
                        OauthCache.openSession(activity, activity.mFacebookAuthCallBack);
                        break;

                    case 2:
                        JodoWebviewActivity.loadUrl(activity,
                                "http://payments.example/feedback/facebook_privacy_policy.html", 3993, true, new PrivacyPolicyAcceptListener(this));
                        break;
                }

            }else{
                // Otherwise there are only two choices: 0 opens a new session and 1 shows the
                // policy with a different listener.
                switch (which) {
                    case 0:
                        OauthCache.resetSession(activity);
                        OauthCache.openSession(activity, activity.mFacebookAuthCallBack);
                        break;

                    case 1:
                        JodoWebviewActivity.loadUrl(activity,
                                "http://payments.example/feedback/facebook_privacy_policy.html", 3993, true, new PrivacyPolicyListener(this));

                        break;

                }
            }
        } catch (Throwable throwable) {
            // Errors are swallowed and only logged in T mode.
            if (ManifestConfig.instance.isTMode())
                Logger.error(throwable);
        }
    }
}
