package com.ralradex.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralradex.paysdk.cache.HeaderManager;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.interfaces.SingleGameInitCallbackListener;
import com.ralradex.paysdk.model.Order;
import com.ralradex.paysdk.util.PrefsUtils;
import com.ralradex.paysdk.util.ResourceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PayServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the init listeners and polled by TestServer.await; copy-on-write so reads and adds
	 * need no locking.
	 */
	private final List<String> heard = new CopyOnWriteArrayList<String>();

	@Test
	public void initHearsSuccessIgnoresASecondInitWhileOneRunsAndHearsTheNetworkErrorOffline() {
		PayServerStandIn.start();
		JodoPlaySDKManager.initSDK(app, (code, msg) -> heard.add(code + " " + msg));
		assertEquals("0 init success", TestServer.await(heard));
		assertEquals("bwecp", ManifestConfig.instance.getCpId());
		assertTrue(HeaderManager.instance.getHeaders().size() > 0);

		heard.clear();
		// Writes the same preference a running init sets, which makes the SDK see an init already
		// in progress.
		PrefsUtils.putBoolean(app, "initconfig", "isIniting", true);
		JodoPlaySDKManager.initSDK(app, (code, msg) -> heard.add(code + " " + msg));
		// Drains the main looper so that a late callback would land before the empty-list assert.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[]", heard.toString());

		// A null active network makes the device look offline to code that asks
		// ConnectivityManager.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// SingleGameSdk.initSdk clears the flag first, so it runs
		SingleGameSdk.initSdk(app, new SingleGameInitCallbackListener() {
			public void onInitCallback(int code, String msg) { heard.add(code + " " + msg); }
			public void onHandleUndeliveriedOrders(List<Order> orders) { }
		});
		// The expected message is read from the app's resources, so the assert follows whatever
		// text the string resource holds.
		assertEquals("1 " + ResourceUtils.getString(app, "jodoplay_init_failed_network_error", null), TestServer.await(heard));
	}
}
