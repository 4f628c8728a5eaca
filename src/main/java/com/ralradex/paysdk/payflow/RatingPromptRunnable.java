/*
 * Calls PromptHelper.showPrompt with the context stored by PaymentHelper.init and with the day and
 * launch thresholds from JodoConfig. Any exception is only printed.
 */
package com.ralradex.paysdk.payflow;

import com.ralradex.paysdk.config.JodoConfig;

final class RatingPromptRunnable implements
		Runnable {
	@Override
	public final void run() {
		try {
			PromptHelper.showPrompt(PaymentHelper.appContext,
					JodoConfig.getInstance().getdaysUntilPrompt(
							PaymentHelper.appContext), JodoConfig.getInstance()
							.getlaunchesUntilPrompt(PaymentHelper.appContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
