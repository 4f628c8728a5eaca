package com.ralradex.paysdk;

import com.ralradex.paysdk.webviews.GLCWebviewCallbackListener;

/**
 * After the privacy policy page of the first Facebook dialog, that dialog is shown again.
 */
final class PrivacyPolicyListener implements GLCWebviewCallbackListener {
    PrivacyPolicyListener(FacebookAuthDialogListener dialogListener) {
        owner = dialogListener;
    }

    final FacebookAuthDialogListener owner;

    @Override
    public final void onOpenWebview() {
    }

    @Override
    public final void onCloseWebview(String url) {
        owner.activity.showFacebookDialog();
    }
}
