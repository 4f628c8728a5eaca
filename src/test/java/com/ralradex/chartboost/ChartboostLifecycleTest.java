package com.ralradex.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.evvozo.bweclient.Bweclient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChartboostLifecycleTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Bundle metaData() {
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData;
	}

	private static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			msgs.add(item.msg);
		return msgs;
	}

	@Test
	public void bweclientBackPressReachesChartboost() {
		metaData().remove("chartboostId");
		Bweclient game = Robolectric.buildActivity(Bweclient.class).setup().get();
		assertTrue(logs("Chartboost").isEmpty());

		game.onBackPressed();
		assertTrue(logs("jodo").contains("chartboost onBackPressed: false"));
	}

	@Test
	public void gameScreenStartsChartboostWhenAnIdIsConfigured() {
		metaData().putString("chartboostId", "cb-app");
		metaData().putString("chartboostKey", "cb-key");
		Robolectric.buildActivity(Bweclient.class).create();
		assertEquals("[started with app id cb-app]", logs("Chartboost").toString());
	}
}
