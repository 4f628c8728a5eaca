package com.ralradex.paysdk;

import com.ralradex.paysdk.webviews.GLCWebviewCallbackListener;

/**
 * After the privacy policy page of the saved-Facebook-account dialog, the login goes on as if
 * "continue" was picked.
 */
final class PrivacyPolicyAcceptListener implements GLCWebviewCallbackListener {
    PrivacyPolicyAcceptListener(FacebookAuthDialogListener dialogListener) {
        owner = dialogListener;
    }

    final FacebookAuthDialogListener owner;

    @Override
    public final void onOpenWebview() {
    }

    @Override
    public final void onCloseWebview(String url) {
        owner.onClick(null, 0);
    }
}
