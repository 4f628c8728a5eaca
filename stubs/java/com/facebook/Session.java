// Stand-in for the Facebook Android SDK's Session (Facebook sign-in service). No network: a session
// opens for the Facebook user the run names in the system property "facebook.user" (none named: the
// sign-in fails), with a fresh access token that expires in 60 days.
package com.facebook;

import android.app.Activity;

import com.facebook.model.GraphUser;

import java.util.Date;
import java.util.UUID;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session active;
    private SessionState state = SessionState.CLOSED;
    private String userId;
    private String accessToken;
    private Date expirationDate;

    public static Session getActiveSession() {
        return active;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        active = new Session();
        active.userId = System.getProperty("facebook.user");
        Exception error = null;
        if (active.userId == null) {
            active.state = SessionState.CLOSED_LOGIN_FAILED;
            error = new Exception("Facebook sign-in failed");
        } else {
            active.state = SessionState.OPENED;
            active.accessToken = UUID.randomUUID().toString().replace("-", "");
            active.expirationDate = new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
        }
        callback.call(active, active.state, error);
        return active;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    /** The signed-in user, as the "me" request gives it. */
    public GraphUser getUser() {
        final String id = userId;
        return new GraphUser() {
            public String getId() {
                return id;
            }
        };
    }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        accessToken = null;
        expirationDate = null;
    }
}
