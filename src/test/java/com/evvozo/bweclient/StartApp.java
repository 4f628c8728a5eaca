package com.evvozo.bweclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PayServerStandIn;

/**
 * The start: runs the app in its host (Robolectric) as a person opens it, from the launcher
 * splash_jodo through splash_evvozo to the game screen, and prints each screen and what it shows.
 * README: mvn -q test -Dtest=StartApp -DredirectTestOutput=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		PayServerStandIn.start();
		Activity screen = Robolectric.buildActivity(splash_jodo.class).setup().get();
		while (true) {
			System.out.println("Screen: " + screen.getClass().getSimpleName() + ", shows: " + texts(screen.getWindow().getDecorView()));
			if (screen instanceof Bweclient)
				break;
			Intent next = null;
			for (long end = System.currentTimeMillis() + 3000; next == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(screen).getNextStartedActivity();
			}
			screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		System.out.println("The game screen is up (the engine stand-in draws nothing); wake lock held: "
				+ ((Bweclient) screen).mWakeLock.isHeld());
	}

	static String texts(View view) {
		if (view instanceof TextView)
			return "[" + ((TextView) view).getText() + "]";
		String all = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			all += texts(((ViewGroup) view).getChildAt(i));
		return all;
	}
}
