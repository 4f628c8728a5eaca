/*
 * Listener told an order's result status, with the order id and a message.
 */
package com.ralradex.paysdk.interfaces;

public interface OrderCallbackListener {

	void onOrderCallback(String cporderid, int statusCode, String msg);
}
