package com.ralradex.paysdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.auth.Register;
import com.ralradex.paysdk.auth.RegisterListener;
import com.ralradex.paysdk.cache.HeaderManager;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.config.ManifestConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import standin.PayServerStandIn;

/** Test support: the constants, headers and server stand-in an init sets up; a registered, logged-in account. */
public final class TestServer {

	public static void setUp(Context context) {
		ManifestConfig.instance.initConstants(context);
		HeaderManager.instance.buildHeaders(context);
		PayServerStandIn.start();
		newProcess();
	}

	/** Each test has a new application: the account manager of an earlier one is dropped, as in a new process. */
	public static void newProcess() {
		try {
			java.lang.reflect.Field instance = JodoAccountManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static String uniqueName() {
		return "player" + System.nanoTime();
	}

	public static JodoAccount login(Context context) {
		final List<Object> box = new CopyOnWriteArrayList<Object>();
		new Register(context, uniqueName(), "secret", new RegisterListener() {
			public void onRegisterSuccess(JodoAccount account) { box.add(account); }
			public void onRegisterFailed(int errCode, String errMsg) { box.add(errCode); }
		}).submit();
		JodoAccount account = (JodoAccount) await(box);
		LoginState.handleLoginSuccess(context, account, false);
		return account;
	}

	/** Nothing in the program logs out: a test that needs nobody logged in clears the state. */
	public static void logout() throws ReflectiveOperationException {
		java.lang.reflect.Field loggedIn = LoginState.class.getDeclaredField("loggedIn");
		loggedIn.setAccessible(true);
		loggedIn.set(null, false);
	}

	/** Runs the main looper until a background answer has arrived (or 5 s passed). */
	public static <T> T await(List<T> box) {
		for (int i = 0; i < 500 && box.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(10000000L);
		}
		return box.get(0);
	}
}
