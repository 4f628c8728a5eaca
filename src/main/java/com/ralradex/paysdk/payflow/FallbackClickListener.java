package com.ralradex.paysdk.payflow;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Click handler that always goes straight to the other-payment flow, passing every stored order
 * argument through unchanged.
 */
final class FallbackClickListener implements DialogInterface.OnClickListener
{
    final Context context;
    final String title;
    final String content;
    final String url;
    final String payType;
    final int requestCode;
    final int flags;
    final boolean autoConfirm;
    final String orderId;
    final String userId;
    final String extra;
    final String token;

    FallbackClickListener(Context context, String title, String content, String url, String payType, int requestCode, int flags, boolean autoConfirm, String orderId, String userId, String extra, String token) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.url = url;
        this.payType = payType;
        this.requestCode = requestCode;
        this.flags = flags;
        this.autoConfirm = autoConfirm;
        this.orderId = orderId;
        this.userId = userId;
        this.extra = extra;
        this.token = token;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PaymentHelper.showOtherPayment(this.context, this.title, this.content, this.url, this.payType, this.requestCode, this.flags, this.autoConfirm, this.orderId, this.userId, this.extra, this.token);
    }
}
