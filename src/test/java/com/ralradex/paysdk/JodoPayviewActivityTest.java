package com.ralradex.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evvozo.bweclient.Bweclient;
import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.cache.LoginState;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JodoPayviewActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A copy-on-write list, because the order result can be added while TestServer.await reads the
	 * list between looper runs.
	 */
	private final List<String> results = new CopyOnWriteArrayList<String>();

	@Test
	public void jodoPlayPayOpensSignedPayPageAndClosingChecksTheOrder() throws Exception {
		TestServer.setUp(app);
		JodoAccount account = TestServer.login(app);
		Robolectric.buildActivity(Bweclient.class).setup();
		Bweclient.JodoPlayPay("s1", "server", "role", 3, 100, "role1", "cp1");
		// Runs the work JodoPlayPay posted to the main looper, so the started pay activity is
		// recorded before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
		// the game's own listener ignores the result: listen in its place
		LoginState.setOrderListener((cporderid, code, msg) -> results.add(cporderid + " " + code + " " + msg));

		// The intent JodoPlayPay started is reused as is, so the activity gets the same extras the
		// SDK put in.
		Intent intent = shadowOf(app).getNextStartedActivity();
		ActivityController<JodoPayviewActivity> controller = Robolectric.buildActivity(JodoPayviewActivity.class, intent).setup();
		JodoPayviewActivity view = controller.get();
		// The URL is matched with its neighbouring separators, so that "cp1" cannot match inside a
		// longer value.
		String url = shadowOf(view.webView).getLastLoadedUrl();
		assertTrue(url, url.contains("uid=" + account.getGameUid() + "&") && url.contains("&cporderid=cp1&")
				&& url.contains("&ext=role1&"));
		// the server stand-in serves the page only when psw signs the order's fields
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

		// With Robolectric, the same instance after configurationChange means the activity handles
		// the change itself instead of being recreated.
		RuntimeEnvironment.setQualifiers("+land"); // the device turns: the page stays, no pay check yet
		controller.configurationChange();
		assertSame(view, controller.get());

		view.onBackPressed();
		assertTrue(view.isFinishing());
		// Back only marks the activity finishing; the order check is heard after pause, stop and
		// destroy have run.
		controller.pause().stop().destroy();
		assertEquals("cp1 7 paid failed, reason:unpaid", TestServer.await(results));
	}
}
