/*
 * Handles outcome messages from the Google account lookup on the login activity. Message 1 records
 * in the "ctk" prefs that the account was obtained, fills the form with the activity's default
 * mail and password, and shows a success toast. Message 2 only shows a failure toast. Any other
 * message code is ignored.
 */
package com.ralradex.paysdk;

import android.os.Handler;
import android.os.Message;

import com.ralradex.paysdk.util.PrefsUtils;
import com.ralradex.paysdk.util.ResourceUtils;

final class LoginMessageHandler extends Handler {
    LoginMessageHandler(JodoLoginActivity activityParam) {
        activity = activityParam;
    }

    final JodoLoginActivity activity;

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                PrefsUtils.putValue(activity, "ctk", "got", true);
                activity.mAccountEditor.setText(activity.getDefaultMail());
                activity.mPswEditor.setText(activity.getDefaultPassword());
                activity.toast(ResourceUtils.getString(activity, "jodoplay_ctk_get_google_account_success", ""));
                break;

            case 2:
                activity.toast(ResourceUtils.getString(activity, "jodoplay_ctk_get_google_account_failed", ""));
                break;
        }
    }
}
