package com.ralradex.paysdk.payflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PromptHelperTest {
	@Test
	public void asksOncePastBothThresholds() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentHelper.appContext = a;
		InitManager.instance.initialize(a);
		InitManager.instance.initialize(a);
		shadowOf(Looper.getMainLooper()).idle(); // the posted prompt, under the shipped thresholds
		PromptHelper.showPrompt(a, 1, 2);
		SharedPreferences prefs = a.getSharedPreferences(PromptHelper.PREFS, 0); // first launch a day ago
		prefs.edit().putLong(PromptHelper.FIRST_LAUNCH, prefs.getLong(PromptHelper.FIRST_LAUNCH, 0) - 24 * 3600 * 1000L).commit();
		PromptHelper.showPrompt(a, 1, 3);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		PromptHelper.showPrompt(a, 1, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(),
				shadowOf(a).getNextStartedActivity().getDataString());

		ShadowAlertDialog.reset();
		PromptHelper.showPrompt(a, 0, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
