/*
 * Checks SingleGameSdk.showPayView before a pay page may open. While the "isIniting" preference is
 * set, it only shows the jodoplay_is_initing toast and starts nothing. When init is done but this
 * run has not logged in, it shows jodoplay_get_payment_message and keeps the order pending. Init
 * then logs in the saved account, and the pending order opens its pay page. That page's URL
 * carries the SIM operator as serverid and the second order's cp order id.
 */
package com.ralradex.paysdk.payflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ralradex.paysdk.SingleGameSdk;
import com.ralradex.paysdk.TestServer;
import com.ralradex.paysdk.model.JodoPayInfo;
import com.ralradex.paysdk.util.PrefsUtils;
import com.ralradex.paysdk.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTaskTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pays 100 for the given cp order id, with a listener that ignores the result, because only
	 * toasts and intents are checked.
	 */
	private void pay(String cpOrderId) {
		JodoPayInfo info = new JodoPayInfo();
		info.setPrice(100);
		info.setCporderid(cpOrderId);
		SingleGameSdk.showPayView(app, info, (cporderid, code, price, ext, msg) -> { });
	}

	@Test
	public void singleGamePayRefusedWhileInitRunsAndPendingUntilLogin() throws Exception {
		// The SIM operator set here is the value later expected as serverid in the pay URL.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("carrier");
		TestServer.setUp(app);
		TestServer.login(app);
		PrefsUtils.putBoolean(app, "initconfig", "isIniting", true);
		pay("cp1");
		assertEquals(ResourceUtils.getString(app, "jodoplay_is_initing", null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// the saved account is known, but this run has not logged in yet
		PrefsUtils.putBoolean(app, "initconfig", "isIniting", false);
		// Clears only the logged-in flag; the saved account stays on disk for the restarted init
		// to use.
		TestServer.logout();
		pay("cp2");
		assertEquals(ResourceUtils.getString(app, "jodoplay_get_payment_message", null), ShadowToast.getTextOfLatestToast());
		// the init started again logs the saved account in, then the pending order opens its pay page
		Intent intent = null;
		// Polls for up to 500 × 10 ms, about 5 s, running the main looper each time, because the
		// login and page start arrive in the background.
		for (int i = 0; i < 500 && intent == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(app).getNextStartedActivity();
		}
		// The pay page receives its address as the "url" extra of the started intent.
		String url = intent.getStringExtra("url");
		assertTrue(url, url.contains("&serverid=46000&") && url.contains("&cporderid=cp2&"));
	}
}
