/*
 * Mutable record that pairs the game's order id with the server's order id and the price. All
 * fields stay null or 0 until set.
 */
package com.ralradex.paysdk.model;

/**
 * 服务器上已支付未发货的订单
 */
public class Order {

	private String cporderid;
	private String orderid;
	private int price;

	public String getCporderid() { return cporderid; }
	public void setCporderid(String cporderid) { this.cporderid = cporderid; }

	public String getOrderid() { return orderid; }
	public void setOrderid(String orderid) { this.orderid = orderid; }

	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
}
