// Stand-in for the AppsFlyer attribution service: it takes the in-app events the app reports
// and records them in the log instead of sending them.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppsFlyerLib {

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i("AppsFlyerLib", context.getPackageName() + " event " + eventName + " " + eventValues);
	}
}
