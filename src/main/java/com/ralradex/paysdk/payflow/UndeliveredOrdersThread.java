/*
 * Worker thread that fetches the player's undelivered orders and passes them to a listener. It
 * sends the given url and params through RequestBuilder with signing and compression off, parses
 * the reply into Order objects, and calls onHandleUndeliveriedOrders on this thread.
 */
package com.ralradex.paysdk.payflow;

import android.content.Context;

import com.ralradex.paysdk.interfaces.SingleGameInitCallbackListener;
import com.ralradex.paysdk.model.Order;
import com.ralradex.paysdk.network.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UndeliveredOrdersThread extends Thread {
	final Context context;
	final String url;
	final List params;
	final SingleGameInitCallbackListener listener;

	UndeliveredOrdersThread(Context context, String url, List params,
			SingleGameInitCallbackListener listener) {
		this.context = context;
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public final void run() {
		String message = RequestBuilder.create(context, this.url, this.params, null)
				.setSignRequired(false).setCompressed(false)
				.build();
		System.out.println("checkOrders message:" + message);
		List<Order> cpOrders = new ArrayList<Order>();
		try {
			// Expected shape: {"data":{"list":[[cporderid, orderid, price], ...]}}, where each row
			// is read by position, so ["c1","o9","600"] yields price 600. A missing data or list
			// key leaves the list empty, and a JSONException keeps the rows parsed before it.
			JSONObject json = new JSONObject(message);
			if (json.has("data")) {
				JSONObject data = json.getJSONObject("data");
				if (data.has("list")) {
					JSONArray list = data.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						JSONArray item = list.getJSONArray(i);
						Order cpOrder = new Order();
						cpOrder.setCporderid(item.getString(0));
						cpOrder.setOrderid(item.getString(1));
						cpOrder.setPrice(Integer.parseInt(item.getString(2)));
						cpOrders.add(cpOrder);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The listener is called even when nothing was parsed, and then receives an empty list.
		if (this.listener != null) {
			this.listener.onHandleUndeliveriedOrders(cpOrders);
		}
	}
}
