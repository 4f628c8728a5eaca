/*
 * Wraps the Facebook SDK's active Session and the 'oauth' prefs file, which stores the last
 * Facebook user's id, token and expiry. clearCache closes the session and then wipes the file.
 */
package com.ralradex.paysdk.cache;

import android.app.Activity;
import android.content.Context;

import com.facebook.Session;
import com.ralradex.paysdk.util.PrefsUtils;

/**
 * Facebook 会话，以及上次登录用的 Facebook 用户（id、token、过期时间）
 */
public final class OauthCache {
    public static final String NAME = "oauth";

    public static void resetSession(Context context) {
        Session session = Session.getActiveSession();
        // With no active session there is nothing to close.
        if (session != null)
            session.closeAndClearTokenInformation();
    }

    public static void openSession(Activity activity, Session.StatusCallback callback) {
        // The true argument lets the SDK show its login UI; the callback hears each change in
        // session state.
        Session.openActiveSession(activity, true, callback);
    }

    public static void requestUserInfo(UserInfoCallback callback) {
        Session session = Session.getActiveSession();
        callback.onUserInfo(session.getUser(), session);
    }

    public static void save(Context context, String id, String token, int expires) {
        PrefsUtils.putValue(context, NAME, "id", id);
        PrefsUtils.putValue(context, NAME, "token", token);
        // The expiry is stored as an int under the key 'expires'.
        PrefsUtils.putValue(context, NAME, "expires", expires);
    }

    public static void clearCache(Context context) {
        resetSession(context);
        // Clears every key in the file, not just the three that save writes; commit writes
        // synchronously.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
