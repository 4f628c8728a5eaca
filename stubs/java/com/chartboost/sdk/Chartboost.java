// Stand-in for the Chartboost ad SDK (com.chartboost.sdk.Chartboost): keeps the app id, the
// signature and the activity it is attached to; it loads and shows no ads.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost {

	private static String appId;
	private static String appSignature;
	private static Activity activity;

	public static void startWithAppId(Activity host, String id, String signature) {
		appId = id;
		appSignature = signature;
		activity = host;
		Log.i("Chartboost", "started with app id " + id);
	}

	public static void onCreate(Activity host) {
		if (appId == null)
			throw new IllegalStateException("startWithAppId has not been called");
		activity = host;
	}

	/** True when an ad on screen took the back press; no ad is ever shown here. */
	public static boolean onBackPressed() {
		return false;
	}

	public static void onStop(Activity host) {
		if (activity == host)
			activity = null;
	}
}
