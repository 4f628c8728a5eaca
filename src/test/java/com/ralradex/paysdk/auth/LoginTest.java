package com.ralradex.paysdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.ralradex.paysdk.TestServer;
import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.cache.LoginState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final List<Object> results = new CopyOnWriteArrayList<Object>();

	/** Success hands on the account, failure its code. */
	private final class Results implements LoginListener, RegisterListener {
		public void onLoginSuccess(JodoAccount account) { results.add(account); }
		public void onLoginFailed(int errCode, String errMsg) { results.add(errCode); }
		public void onLoginFailed(int status, int code, String errMsg) { results.add(status); }
		public void onRegisterSuccess(JodoAccount account) { results.add(account); }
		public void onRegisterFailed(int errCode, String errMsg) { results.add(errCode); }
	}

	private Object answer() {
		Object answer = TestServer.await(results);
		results.clear();
		return answer;
	}

	@Before
	public void setUp() {
		TestServer.setUp(ctx);
	}

	@Test
	public void loginRegisteredAccountThenWrongPasswordAndTakenName() {
		String name = TestServer.uniqueName();
		new Register(ctx, name, "secret", new Results()).submit();
		JodoAccount registered = (JodoAccount) answer();

		new Login(ctx, name, "secret", new Results()).submit();
		JodoAccount account = (JodoAccount) answer();
		assertEquals(registered.getGameUid(), account.getGameUid());
		assertSame(account, JodoAccountManager.getInstance(ctx).getCurrentAccount());
		LoginState.setLoginListener((code, uid, token) -> results.add(code + " " + uid + " " + token));
		LoginState.handleLoginSuccess(ctx, account, true);
		assertEquals("0 " + account.getGameUid() + " " + account.getSessionToken(), answer());
		LoginState.setLoginListener(null);

		new Login(ctx, name, "wrong", new Results()).submit();
		assertEquals(1004, answer());
		new Register(ctx, name, "other", new Results()).submit();
		assertEquals(1003, answer());
	}

	@Test
	public void oauthLoginRefusesExpiredTokenWithoutAsking() {
		int now = (int) (System.currentTimeMillis() / 1000);
		new OauthLogin(ctx, 2, "fb" + now, "token", now - 60, new Results()).submit();
		assertEquals(1005, results.get(0));
		results.clear();

		new OauthLogin(ctx, 2, "fb" + now, "token", now + 3600, new Results()).submit();
		JodoAccount account = (JodoAccount) answer();
		assertEquals(2, account.getType());
		assertSame(account, JodoAccountManager.getInstance(ctx).getAccountByOauthId("fb" + now));
	}
}
