/*
 * Checks under Robolectric that an open JodoJPointActivity reloads its web view once for each
 * install of a package with a launcher activity. An install of a package with no launcher activity
 * registered gives no reload. Once the activity is destroyed, a further install gives no reload
 * either.
 */
package com.ralradex.paysdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JodoJPointActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sends the same package-added broadcast the system sends after an install, as a package: URI.
	 */
	private void install(String pkg) {
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		// Broadcast receivers run on the main looper, so without this idle the reload count would
		// be read before the activity had seen the install.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void installingATargetAppReloadsThePage() {
		ComponentName target = new ComponentName("com.target.app", "com.target.app.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The MAIN/LAUNCHER filter is what makes com.target.app launchable; com.plain.library gets
		// none, which is why its install leaves the count at 0.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, launcher);
		ActivityController<JodoJPointActivity> page = Robolectric.buildActivity(JodoJPointActivity.class,
				new Intent().putExtra("url", "https://danji.payserver.example/jpoint?action=list")).setup();

		install("com.plain.library");
		assertEquals(0, shadowOf(page.get().webView).getReloadInvocations());
		install("com.target.app");
		assertEquals(1, shadowOf(page.get().webView).getReloadInvocations());

		page.destroy();
		install("com.target.app");
		// The count staying at 1 after destroy means the activity has to stop listening for
		// installs when it is destroyed.
		assertEquals(1, shadowOf(page.get().webView).getReloadInvocations());
	}
}
