/*
 * Dialog button handler that cancels its dialog, whichever button was pressed.
 */
package com.ralradex.paysdk.payflow;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
