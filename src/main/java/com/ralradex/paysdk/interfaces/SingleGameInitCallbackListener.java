/*
 * Init listener that also receives the orders already paid but not yet delivered.
 */
package com.ralradex.paysdk.interfaces;

import com.ralradex.paysdk.model.Order;

import java.util.List;

public interface SingleGameInitCallbackListener extends InitCallbackListener {

	void onHandleUndeliveriedOrders(List<Order> orders);
}
