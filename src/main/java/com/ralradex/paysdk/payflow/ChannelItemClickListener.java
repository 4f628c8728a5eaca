package com.ralradex.paysdk.payflow;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralradex.paysdk.model.ChannelItem;

import java.util.List;

/**
 * Item handler for a list of channel items; each click starts Google Wallet with the chosen item's
 * price and product id, then closes the dialog.
 */
final class ChannelItemClickListener implements AdapterView.OnItemClickListener
{
    final List items;
    final Context context;
    final String title;
    final String url;
    final String payType;
    final String requestCode;
    final int flags;
    final boolean autoConfirm;
    final String orderId;
    final String userId;
    final String extra;
    final String token;
    final AlertDialog dialog;

    ChannelItemClickListener(List items, Context context, String title, String url, String payType, String requestCode, int flags, boolean autoConfirm, String orderId, String userId, String extra, String token, AlertDialog dialog) {
        this.items = items;
        this.context = context;
        this.title = title;
        this.url = url;
        this.payType = payType;
        this.requestCode = requestCode;
        this.flags = flags;
        this.autoConfirm = autoConfirm;
        this.orderId = orderId;
        this.userId = userId;
        this.extra = extra;
        this.token = token;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The list is raw, so each element must be a ChannelItem and position must be in range, or
        // this throws.
        ChannelItem item = (ChannelItem)this.items.get(position);
        PaymentHelper.startGoogleWallet(this.context, this.title, this.url, this.payType, this.requestCode, this.flags, item.getPrice(), this.autoConfirm, this.orderId, this.userId, this.extra, item.getProductId(), this.token);
        // Cancel runs after the wallet start, so if startGoogleWallet throws the dialog stays
        // open.
        this.dialog.cancel();
    }
}
