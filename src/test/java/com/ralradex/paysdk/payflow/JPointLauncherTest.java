/*
 * Covers the J-point entry points. A splash opened as if from a pinned shortcut starts
 * JodoJPointActivity with the logged-in account's list URL and then finishes. If the current
 * account is one built from only a name and password, the splash finishes and starts nothing.
 * JPointLauncher.createShortcutIfNeeded counts its calls and pins nothing until the count reaches
 * JodoConfig's waiting setting. At that call it pins one shortcut, which later calls leave
 * unchanged.
 */
package com.ralradex.paysdk.payflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralradex.jpoint.JPoint_Splash;
import com.ralradex.paysdk.JodoJPointActivity;
import com.ralradex.paysdk.TestServer;
import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.config.JodoConfig;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JPointLauncherTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the intent a pinned shortcut sends: an origin tag and isSingleGame false, then runs
	 * the splash through setup.
	 */
	private JPoint_Splash openFromShortcut() {
		Intent shortcut = new Intent(app, JPoint_Splash.class).putExtra("origin", "shortcut1")
				.putExtra("isSingleGame", false);
		return Robolectric.buildActivity(JPoint_Splash.class, shortcut).setup().get();
	}

	@Test
	public void shortcutOpensTheListForTheLoggedInAccountAndRefusesWithoutUid() {
		TestServer.setUp(app);
		JodoAccount account = TestServer.login(app);
		JPoint_Splash splash = openFromShortcut();

		Intent list = shadowOf(app).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(JodoJPointActivity.class, list).setup().get();
		// The activity's web view is taken as the first child of the content view.
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// The expected URL asks for the first page (pn=0) of ten items and ends with the origin
		// that came from the shortcut intent.
		assertEquals("https://danji.payserver.example/jpoint?action=list&pn=0&psize=10&gameuid="
				+ account.getGameUid() + "&sessiontoken=" + account.getSessionToken() + "&origin=shortcut1",
				shadowOf(webView).getLastLoadedUrl());
		assertTrue(splash.isFinishing());

		// Replaces the current account with one made from only a name and password, the case the
		// test name calls without uid.
		JodoAccountManager.getInstance(app).setCurrentAccount(new JodoAccount("nobody", "secret"));
		assertTrue(openFromShortcut().isFinishing());
		// Null here means the splash started no list page.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void shortcutIsMadeOnceWhenTheLaunchCountReachesTheSetting() {
		// The waiting count comes from JodoConfig, so the test follows whatever value the app
		// configures.
		int waiting = JodoConfig.getInstance().getjpointShortcutWaitingTimes(app);
		for (int i = 1; i < waiting; i++)
			JPointLauncher.createShortcutIfNeeded(app, true);
		// After waiting - 1 calls, for example 2 calls when the setting is 3, nothing is pinned
		// yet.
		assertTrue(app.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());

		JPointLauncher.createShortcutIfNeeded(app, true);
		// a second request would replace the pinned shortcut (same id) with this one's extras
		JPointLauncher.createShortcutIfNeeded(app, false);
		List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
		assertEquals(1, pinned.size());
		assertEquals("Free J-points", pinned.get(0).getShortLabel().toString());
		Intent launch = pinned.get(0).getIntent();
		assertEquals(JPoint_Splash.class.getName(), launch.getComponent().getClassName());
		assertTrue(launch.getBooleanExtra("isSingleGame", false));
	}
}
