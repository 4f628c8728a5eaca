/*
 * Order result listener that also receives the order's price and its ext value.
 */
package com.ralradex.paysdk.interfaces;

public interface SingleGameOrderCallbackListener {

	void onOrderCallback(String cporderid, int statusCode, int price, String ext, String msg);
}
