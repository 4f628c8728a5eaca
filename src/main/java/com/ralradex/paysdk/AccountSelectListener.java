/*
 * Fills the login form from a remembered account when the user picks an entry in a selection
 * dialog. The clicked index selects an account from the list given at construction, and that
 * account's login name and password are copied into the activity's two input fields.
 */
package com.ralradex.paysdk;

import android.content.DialogInterface;

import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.Logger;

import java.util.List;

final class AccountSelectListener implements DialogInterface.OnClickListener {

    AccountSelectListener(JodoLoginActivity loginActivity, List accountList) {
        activity = loginActivity;
        accounts = accountList;
    }

    final JodoLoginActivity activity;
    final List accounts;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The dialog index is used directly as a list index, so the list order must match the
            // order of the items the dialog shows; an out-of-range index throws and is caught
            // below.
            JodoAccount account = (JodoAccount) accounts.get(which);
            if (account != null) {
                activity.mAccountEditor.setText(account.getLoginName());
                activity.mPswEditor.setText(account.getLoginPassword());
                // Puts the cursor at the end of each filled field.
                activity.mAccountEditor.setSelection(activity.mAccountEditor.getText().length());
                activity.mPswEditor.setSelection(activity.mPswEditor.getText().length());
            }
        } catch (Throwable throwable) {
            // Failures are swallowed and only logged when the manifest config reports T mode.
            if (ManifestConfig.instance.isTMode())
                Logger.error(throwable);
        }
    }
}
