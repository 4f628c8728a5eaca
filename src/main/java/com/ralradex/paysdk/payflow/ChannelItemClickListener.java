/*
 * Turns a tap on one row of a channel list into a payment start. The tapped position picks a
 * ChannelItem from the held list. That item's price and product id are joined with the order and
 * role details given at construction and passed to PaymentHelper.startGoogleWallet. The held
 * dialog is then cancelled.
 */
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
    /**
     * Raw list: every element must be a ChannelItem, because onItemClick casts whatever sits at
     * the clicked position.
     */
    final List items;
    final Context context;
    final String uid;
    final String serverId;
    final String serverName;
    final String roleName;
    final int roleLevel;
    final boolean priceFixed;
    final String ext;
    final String cpOrderId;
    final String productName;
    final String token;
    final AlertDialog dialog;

    ChannelItemClickListener(List items, Context context, String uid, String serverId, String serverName, String roleName, int roleLevel, boolean priceFixed, String ext, String cpOrderId, String productName, String token, AlertDialog dialog) {
        this.items = items;
        this.context = context;
        this.uid = uid;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.priceFixed = priceFixed;
        this.ext = ext;
        this.cpOrderId = cpOrderId;
        this.productName = productName;
        this.token = token;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The adapter position indexes this list directly, so the list must hold the rows in the
        // adapter's order; a shorter list throws IndexOutOfBoundsException.
        ChannelItem item = (ChannelItem)this.items.get(position);
        PaymentHelper.startGoogleWallet(this.context, this.uid, this.serverId, this.serverName, this.roleName, this.roleLevel, item.getPrice(), this.priceFixed, this.ext, this.cpOrderId, this.productName, item.getProductId(), this.token);
        // Reached only after startGoogleWallet returns; if that call throws, the dialog stays
        // open.
        this.dialog.cancel();
    }
}
