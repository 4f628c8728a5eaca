/*
 * Closes the pay view and uses the host activity to look up and apply the "jodoplay_payview_out"
 * exit animation.
 */
package com.ralradex.paysdk;

import android.app.Activity;

import com.ralradex.paysdk.util.ResourceUtils;

/**
 * PayViewActivity 关闭任务
 *
 */
final class PayViewCloseTask implements Runnable {
	 final JodoPayviewActivity activity;
	 final Activity hostActivity;
	 
	 PayViewCloseTask(
			JodoPayviewActivity payviewActivity,
			Activity host) {
		this.activity = payviewActivity;
		this.hostActivity = host;
	}

	@Override
	public final void run() {
		this.activity.finish();
		// Called right after finish so it sets this exit transition; 0 means no enter animation
		// for the next activity shown.
		this.hostActivity.overridePendingTransition(0, ResourceUtils.getResourceId(this.hostActivity,
						"anim", "jodoplay_payview_out"));
	}
}
