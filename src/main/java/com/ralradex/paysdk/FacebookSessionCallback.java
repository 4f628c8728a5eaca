/*
 * Receives Facebook session state changes for the login activity and, once the session is open,
 * requests the user's profile through FacebookUserCallback.
 */
package com.ralradex.paysdk;

import com.facebook.Session;
import com.facebook.SessionState;
import com.ralradex.paysdk.cache.OauthCache;

final class FacebookSessionCallback implements Session.StatusCallback {
    FacebookSessionCallback(JodoLoginActivity activityParam) {
        activity = activityParam;
    }

    final JodoLoginActivity activity;

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        // An exception on an unopened session reports a pre-login failure with no message; any
        // other state, with no exception, is ignored.
        if (session != null && session.isOpened()) {
            OauthCache.requestUserInfo(new FacebookUserCallback(this));
        } else if (exception != null)
            activity.oauthPreLoginFailed(null);
    }

}
