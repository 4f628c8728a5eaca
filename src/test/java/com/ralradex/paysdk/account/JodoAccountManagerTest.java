/*
 * Checks that accounts survive a process restart through the persistent file. An account is
 * registered and logged in, then logged in again by password to get a session token. Dropping the
 * JodoAccountManager singleton with TestServer.newProcess forces getInstance to build a new
 * manager from storage. The restored current account must carry the same name, password and latest
 * token. The second half checks that PersistentCache never writes back an entry that was removed
 * or cleared when another entry is saved later.
 */
package com.ralradex.paysdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.content.Context;

import com.ralradex.paysdk.TestServer;
import com.ralradex.paysdk.auth.Login;
import com.ralradex.paysdk.auth.LoginListener;
import com.ralradex.paysdk.cache.PersistentCache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JodoAccountManagerTest {

	@Test
	public void accountsAreRestoredFromTheFileAfterARestart() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		TestServer.setUp(ctx);
		JodoAccount registered = TestServer.login(ctx);
		final List<JodoAccount> box = new CopyOnWriteArrayList<JodoAccount>();
		new Login(ctx, registered.getLoginName(), "secret", new LoginListener() {
			public void onLoginSuccess(JodoAccount account) { box.add(account); }
			public void onLoginFailed(int errCode, String errMsg) {}
			public void onLoginFailed(int status, int code, String errMsg) {}
		}).submit();
		JodoAccount loggedIn = TestServer.await(box);
		// Kept only so the identity check below can show that newProcess really forced a new
		// instance.
		JodoAccountManager before = JodoAccountManager.getInstance(ctx);

		// a new process: nothing in memory, only p.dt
		TestServer.newProcess();
		JodoAccountManager after = JodoAccountManager.getInstance(ctx);

		assertNotSame(before, after);
		// Registering and logging in with the same login name leave one entry, not two.
		assertEquals(1, after.getAccounts().size());
		JodoAccount current = after.getCurrentAccount();
		assertEquals(registered.getLoginName(), current.getLoginName());
		assertEquals("secret", current.getLoginPassword());
		// The token from the later Login call is the one restored, so the file holds the newest
		// session.
		assertEquals(loggedIn.getSessionToken(), current.getSessionToken());
		assertEquals(current, after.getAccountByLoginName(registered.getLoginName()));

		// a removed or cleared entry stays gone when another is saved
		PersistentCache cache = new PersistentCache(ctx);
		// Each restore uses a new PersistentCache, so the outcome comes from what was saved, not
		// from what this instance holds in memory.
		cache.remove(after);
		cache.put(registered);
		assertFalse(new PersistentCache(ctx).restore(after));
		cache.clear();
		cache.put(after);
		assertFalse(new PersistentCache(ctx).restore(registered));
	}
}
