/*
 * Static wrappers that pass the Back key and an activity's stop event to the Chartboost SDK; the
 * back call also logs whether Chartboost used the key.
 */
package com.ralradex.chartboost;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.ralradex.paysdk.util.Logger;

public final class ChartboostLifecycle {

	/** 返回 Chartboost 是否处理了返回键（正在显示广告时由它关闭广告） */
	public static boolean handleBackPressed(Context context) {
		boolean handled = Chartboost.onBackPressed();
		Logger.info("chartboost onBackPressed: " + handled);
		return handled;
	}

	public static void stopChartboost(Activity activity) {
		Chartboost.onStop(activity);
	}
}
