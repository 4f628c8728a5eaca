/*
 * Receives a Facebook graph user together with the session it was read from.
 */
package com.ralradex.paysdk.cache;

import com.facebook.Session;
import com.facebook.model.GraphUser;

public interface UserInfoCallback {
    void onUserInfo(GraphUser user, Session session);
}
