/*
 * Checks that the rating dialog appears only once both the launch count and the days since first
 * launch reach JodoConfig's values. Each launch rewrites the first-launch time in PromptHelper's
 * preferences, runs init and idles the main looper so the posted prompt check runs. The first
 * launches - 1 calls meet the day count, and the launches-th call falls one day short, so no
 * dialog appears. The next call meets both, and the positive button opens the app's Play Store
 * page.
 */
package com.ralradex.paysdk.payflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ralradex.paysdk.SingleGameSdk;
import com.ralradex.paysdk.config.JodoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rating prompt: each init counts a launch and posts PaymentHelper.promptRunnable. */
@RunWith(RobolectricTestRunner.class)
public class PromptHelperTest {

	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The same preference file and key PromptHelper reads, so the test can backdate the first
	 * launch.
	 */
	private final SharedPreferences prefs = game.getSharedPreferences(PromptHelper.PREFS, 0);

	private void launch(int daysAgo) {
		// daysAgo * 24 * 3600 stays an int and becomes a long at * 1000L; for example, 3 days
		// gives 259,200,000 ms.
		prefs.edit().putLong(PromptHelper.FIRST_LAUNCH, System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L).commit();
		// A null listener is passed because this test only looks at the dialog, not at the init
		// result.
		SingleGameSdk.initSdk(game, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initAsksForARatingOnlyAfterTheConfiguredDaysAndLaunches() {
		int days = JodoConfig.getInstance().getdaysUntilPrompt(game);
		int launches = JodoConfig.getInstance().getlaunchesUntilPrompt(game);
		for (int i = 1; i < launches; i++) {
			launch(days);
		}
		// This is the launches-th launch, so the count is met, but one day short keeps the dialog
		// away.
		launch(days - 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		launch(days);
		// The dialog exists only now, at one launch past the count with the full day count met.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://play.google.com/store/apps/details?id=" + game.getPackageName(),
				shadowOf(game).getNextStartedActivity().getDataString());
	}
}
