package com.ralradex.paysdk.wallet;

import android.content.Context;

import com.ralradex.paysdk.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取配置的Google钱包商品列表：[{"price":..,"productId":..,"priceText":..}]
 */
public final class WalletItemLoader {

	public static List<ChannelItem> load(Context context, String json) {
		List<ChannelItem> items = new ArrayList<ChannelItem>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				items.add(new ChannelItem(item.getInt("price"), item
						.getString("productId"), item.getString("priceText")));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException("gw_item_list: " + json, e);
		}
		return items;
	}
}
