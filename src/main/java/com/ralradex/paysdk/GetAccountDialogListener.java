/*
 * Dialog button handler that starts fetching the device's Google account, delivers results to the
 * activity's googleAccountHandler, then closes the dialog.
 */
package com.ralradex.paysdk;

import android.content.DialogInterface;

import com.ralradex.paysdk.util.LoginUtils;

final class GetAccountDialogListener implements DialogInterface.OnClickListener {
    final JodoLoginActivity activity;

    GetAccountDialogListener(JodoLoginActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LoginUtils.fetchGoogleAccount(activity, activity.googleAccountHandler, true);
        dialog.dismiss();
    }
}
