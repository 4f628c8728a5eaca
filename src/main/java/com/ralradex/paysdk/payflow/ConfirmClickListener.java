/*
 * Confirm-button handler for a payment prompt. It carries the order and role details captured at
 * construction. On click it first tries PaymentHelper.showGoogleWalletDialog, and falls back to
 * PaymentHelper.showOtherPayment with the same arguments when that attempt throws.
 */
package com.ralradex.paysdk.payflow;

import android.content.Context;
import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final Context context;
    final String uid;
    final String serverId;
    final String serverName;
    final String roleName;
    final int roleLevel;
    final int price;
    final boolean priceFixed;
    final String ext;
    final String cpOrderId;
    final String productName;
    final String token;

    ConfirmClickListener(Context context, String uid, String serverId, String serverName, String roleName, int roleLevel, int price, boolean priceFixed, String ext, String cpOrderId, String productName, String token) {
        this.context = context;
        this.uid = uid;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.price = price;
        this.priceFixed = priceFixed;
        this.ext = ext;
        this.cpOrderId = cpOrderId;
        this.productName = productName;
        this.token = token;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Any Exception, of any type, from the wallet dialog sends the identical arguments to
        // showOtherPayment. The clicked dialog itself is neither dismissed nor cancelled here.
        try {
            PaymentHelper.showGoogleWalletDialog(this.context, this.uid, this.serverId, this.serverName, this.roleName, this.roleLevel, this.price, this.priceFixed, this.ext, this.cpOrderId, this.productName, this.token);
        } catch (Exception e) {
            PaymentHelper.showOtherPayment(this.context, this.uid, this.serverId, this.serverName, this.roleName, this.roleLevel, this.price, this.priceFixed, this.ext, this.cpOrderId, this.productName, this.token);
        }
    }
}
