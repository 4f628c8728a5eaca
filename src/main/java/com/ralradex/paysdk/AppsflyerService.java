/*
 * Reports a completed order to AppsFlyer as the order_completed event, with the price string as
 * its only value.
 */
package com.ralradex.paysdk;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer 事件上报
 */
final class AppsflyerService {

	static void sendOrderPaySuccessEvent(Context context, String price) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("price", price);
		AppsFlyerLib.trackEvent(context, "order_completed", values);
	}
}
