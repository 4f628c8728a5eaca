/*
 * Robolectric tests of the SDK's server calls against the local test server that TestServer.setUp
 * prepares before each test. They cover role reporting before login, after login and with a
 * changed session token, listing the undelivered orders a test puts into PayServerStandIn.paid,
 * and what happens when every HTTPS request fails. Results come back through listener callbacks
 * into concurrent lists, and TestServer.await reads the awaited result from them.
 */
package com.ralradex.paysdk.payflow;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralradex.paysdk.TestServer;
import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.auth.Login;
import com.ralradex.paysdk.auth.LoginListener;
import com.ralradex.paysdk.interfaces.RoleLoadedCallbackListener;
import com.ralradex.paysdk.interfaces.SingleGameInitCallbackListener;
import com.ralradex.paysdk.model.Order;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.PayServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestServer.setUp(ctx);
	}

	@Test
	public void roleReportNeedsALoginAndAValidSession() throws Exception {
		// The listener keeps only the result code; a CopyOnWriteArrayList lets a callback add to
		// it from any thread while the test waits on it.
		List<Integer> codes = new CopyOnWriteArrayList<Integer>();
		RoleLoadedCallbackListener listener = (code, msg) -> codes.add(code);
		TestServer.logout();
		SdkLifecycle.onRoleLoaded(ctx, "s1", "server", "role", 5, listener);
		// With nobody logged in, onRoleLoaded writes this message under the tag jodo; the test
		// checks that log instead of a listener code.
		assertEquals("please login first before invoking onRoleLoaded", ShadowLog.getLogsForTag("jodo").get(0).msg);
		JodoAccount account = TestServer.login(ctx);
		SdkLifecycle.onRoleLoaded(ctx, "s1", "server", "role", 5, listener);
		assertEquals(0, (int) TestServer.await(codes));

		// Clearing the list makes the next await see only the code of the following call.
		codes.clear();
		account.setSessionToken("stale");
		SdkLifecycle.onRoleLoaded(ctx, "s1", "server", "role", 5, listener);
		assertEquals(12, (int) TestServer.await(codes));
	}

	@Test
	public void undeliveredOrdersAreListed() {
		JodoAccount account = TestServer.login(ctx);
		PayServerStandIn.paid.put(account.getGameUid(), java.util.Collections.singletonList(new String[] { "cp9", "o9", "600", "" }));
		final List<List<Order>> box = new CopyOnWriteArrayList<List<Order>>();
		PaymentHelper.fetchUndeliveredOrders(ctx, new SingleGameInitCallbackListener() {
			public void onInitCallback(int code, String msg) {}
			// Only the undelivered-orders callback is used here; the init callback is ignored.
			public void onHandleUndeliveriedOrders(List<Order> orders) { box.add(orders); }
		});
		List<Order> orders = TestServer.await(box);
		assertEquals(1, orders.size());
		assertEquals("cp9", orders.get(0).getCporderid());
		assertEquals("o9", orders.get(0).getOrderid());
		assertEquals(600, orders.get(0).getPrice());
	}

	@Test
	public void serverDownGivesNoOrdersAndTheLoginNetworkError() {
		JodoAccount account = TestServer.login(ctx);
		final List<Object> box = new CopyOnWriteArrayList<Object>();
		System.setProperty("https.proxyHost", "127.0.0.1"); // nothing listens on port 1: every request fails
		System.setProperty("https.proxyPort", "1");
		try {
			PaymentHelper.fetchUndeliveredOrders(ctx, new SingleGameInitCallbackListener() {
				public void onInitCallback(int code, String msg) {}
				public void onHandleUndeliveriedOrders(List<Order> orders) { box.add(orders); }
			});
			// Even when the request fails, the listener still receives a list, an empty one, so a
			// caller is not left waiting.
			assertEquals("[]", TestServer.await(box).toString());
			box.clear();
			// The password does not matter, because the request never reaches a server; the
			// failure must come through the two-argument onLoginFailed with -3.
			new Login(ctx, account.getLoginName(), "secret", new LoginListener() {
				public void onLoginSuccess(JodoAccount account) { box.add(account); }
				public void onLoginFailed(int errCode, String errMsg) { box.add(errCode); }
				public void onLoginFailed(int status, int code, String errMsg) {}
			}).submit();
			assertEquals(-3, TestServer.await(box));
		} finally {
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		}
	}
}
