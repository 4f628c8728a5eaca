/*
 * Mutable holder for one payment request's server, role, price, ext and game order id, filled
 * through setters before the payment is started. price decides isPriceFixed: any positive amount
 * counts as fixed, while 0 (the value when unset) or a negative value leaves the amount open.
 * rolelevel and price default to 0, and the strings default to null, until they are set.
 */
package com.ralradex.paysdk.model;

/**
 * 一次支付的请求信息
 */
public class JodoPayInfo {

	private String serverid;
	private String servername;
	private String rolename;
	private int rolelevel;
	private int price;
	private String ext;
	private String cporderid;
	private String productName;

	public String getServerid() { return serverid; }
	public void setServerid(String serverid) { this.serverid = serverid; }

	public String getServername() { return servername; }
	public void setServername(String servername) { this.servername = servername; }

	public String getRolename() { return rolename; }
	public void setRolename(String rolename) { this.rolename = rolename; }

	public int getRolelevel() { return rolelevel; }
	public void setRolelevel(int rolelevel) { this.rolelevel = rolelevel; }

	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }

	public String getExt() { return ext; }
	public void setExt(String ext) { this.ext = ext; }

	public String getCporderid() { return cporderid; }
	public void setCporderid(String cporderid) { this.cporderid = cporderid; }

	/** 游戏给出了金额即为定额支付 */
	public boolean isPriceFixed() { return price > 0; }

	public String getProductName() { return productName; }
}
