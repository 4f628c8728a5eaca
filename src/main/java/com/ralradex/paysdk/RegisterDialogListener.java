/*
 * Dialog button handler that records in the "ctk" prefs that registration started from the dialog,
 * switches the login activity to its register views and closes the dialog.
 */
package com.ralradex.paysdk;

import android.content.DialogInterface;

import com.ralradex.paysdk.util.PrefsUtils;

final class RegisterDialogListener implements DialogInterface.OnClickListener {
    final JodoLoginActivity activity;

    RegisterDialogListener(JodoLoginActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PrefsUtils.putValue(activity, "ctk", "reg_from_dialog", true);
        activity.setupRegisterViews();
        dialog.dismiss();
    }
}
