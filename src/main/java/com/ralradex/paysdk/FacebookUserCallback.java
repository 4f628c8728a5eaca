/*
 * Turns a fetched Facebook user and session into a login call on the activity, passing login type
 * 2, the user id, the access token and the expiry in seconds.
 */
package com.ralradex.paysdk;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.ralradex.paysdk.cache.UserInfoCallback;
import com.ralradex.paysdk.util.StringUtils;

final class FacebookUserCallback implements UserInfoCallback {
    FacebookUserCallback(FacebookSessionCallback fbSessioncallback) {
        owner = fbSessioncallback;
    } final  FacebookSessionCallback owner;

    @Override
    public final void onUserInfo(GraphUser user, Session session) {
        String id = user.getId();
        String accessToken = session.getAccessToken();
        // Converts the expiry from milliseconds to whole seconds; for example, 1,700,000,000,500
        // ms becomes 1,700,000,000.
        int expires = (int) (session.getExpirationDate().getTime() / 1000L);
        // An empty token or id fails the pre-login with a localized message instead.
        if ((StringUtils.isEmpty(accessToken)) || (StringUtils.isEmpty(id)))
            owner.activity.oauthPreLoginFailed(owner.activity.getStringByName("jodoplay_get_fackbook_account_message_failed"));
        else
            owner.activity.oauthLogin(2, id, accessToken, expires);
    }
}
