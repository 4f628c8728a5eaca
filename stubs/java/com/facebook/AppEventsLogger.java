// Stand-in for the Facebook Android SDK's AppEventsLogger (Facebook app-event analytics): logs the
// app's activate/deactivate events locally instead of sending them.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
        Log.i("AppEventsLogger", "activateApp " + context.getPackageName() + " " + applicationId);
    }

    public static void deactivateApp(Context context, String applicationId) {
        Log.i("AppEventsLogger", "deactivateApp " + context.getPackageName() + " " + applicationId);
    }
}
