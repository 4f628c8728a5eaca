package com.evvozo.bweclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class BweclientTest {

	private final ActivityController<Bweclient> game = Robolectric.buildActivity(Bweclient.class).setup();

	/** What the engine's Lua side received, as the bridge stand-in logs it. */
	static List<String> lua() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge"))
			calls.add(item.msg);
		return calls;
	}

	static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			msgs.add(item.msg.split(" ")[0]);
		return msgs;
	}

	static AlertDialog click(int button) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void keepsTheScreenOnAndHandsTheLifecycleOn() {
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		game.pause();
		assertFalse(lock.isHeld());
		game.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertNotSame(lock, ShadowPowerManager.getLatestWakeLock());
		assertEquals("[activateApp, deactivateApp, activateApp]", logs("AppEventsLogger").toString());
		game.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("[callLuaGlobalFunctionWithString __G__onDestroy ]", lua().toString());
	}

	@Test
	public void dialogsAnswerLua() {
		Bweclient.showAlertDialog("t", "m", 7);
		click(AlertDialog.BUTTON_POSITIVE);
		Bweclient.showMsgDialog("t", "m", 8);
		click(AlertDialog.BUTTON_POSITIVE);
		Bweclient.showMsgDialog("t", "m", 9);
		click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("[callLuaFunctionWithString 7 CLICKED, releaseLuaFunction 7, callLuaFunctionWithString 8 OK, "
				+ "releaseLuaFunction 8, callLuaFunctionWithString 9 Cancel, releaseLuaFunction 9]", lua().toString());

		Bweclient._showDialog("title", "message");
		AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

		Bweclient.showTipDialog();
		dialog = click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("YES", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertEquals("NO", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(game.get().getString(com.fairyland.romance.jd.R.string.paying_message),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void switchAccountOpensLoginAndClosesTheGame() {
		Bweclient.JodoPlaySwitchAccount();
		assertEquals(jodoLaunch.class.getName(), shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void answersDeviceQueries() {
		ConnectivityManager cm = (ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(Bweclient.isWifiConnected());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(Bweclient.isWifiConnected());

		ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
		app.processName = game.get().getPackageName();
		app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		ActivityManager am = (ActivityManager) game.get().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(app));
		assertFalse(game.get().isAppOnForeground());
		app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		assertTrue(game.get().isAppOnForeground());
	}
}
