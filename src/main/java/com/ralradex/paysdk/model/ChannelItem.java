/*
 * Immutable price tier: a numeric price, the product id it maps to, and the display text for that
 * price, all fixed at construction.
 */
package com.ralradex.paysdk.model;

/**
 * Google 钱包的一档价格
 */
public class ChannelItem {

	private final Integer price;
	private final String productId;
	private final String priceText;

	public ChannelItem(Integer price, String productId, String priceText) {
		this.price = price;
		this.productId = productId;
		this.priceText = priceText;
	}

	public Integer getPrice() { return price; }

	public String getProductId() { return productId; }

	public String getPriceText() { return priceText; }
}
