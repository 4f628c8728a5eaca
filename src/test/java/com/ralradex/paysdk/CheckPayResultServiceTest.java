package com.ralradex.paysdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.cache.LoginState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PayServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class CheckPayResultServiceTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final List<String> results = new CopyOnWriteArrayList<String>();
	private JodoAccount account;

	@Before
	public void setUp() {
		TestServer.setUp(ctx);
		account = TestServer.login(ctx);
		LoginState.setOrderListener((cporderid, code, msg) -> results.add(cporderid + " " + code + " " + msg));
	}

	private String check(String cpOrderId) {
		results.clear();
		CheckPayResultService.call(ctx, cpOrderId, account.getGameUid(), "s1", "server", "role", 3, 100, true, "ext",
				"gems", "", account.getSessionToken(), null, null);
		return TestServer.await(results);
	}

	@Test
	public void paidOrderAndNetworkFailure() {
		PayServerStandIn.paid.put(account.getGameUid(), java.util.Collections.singletonList(new String[] { "cp2", "o2", "100", "ext" }));
		assertEquals("cp2 6 paid success", check("cp2"));

		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("cp3 8 unknown error", check("cp3"));
	}
}
