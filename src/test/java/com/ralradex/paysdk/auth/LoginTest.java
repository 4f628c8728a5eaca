/*
 * Checks that a Facebook login (type 2) fails with code 1005 when its token has expired. The first
 * case finds the expiry in the past during submit. The second feeds OauthLoginCallback a
 * successful response whose state code is 1005.
 */
package com.ralradex.paysdk.auth;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralradex.paysdk.account.JodoAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void expiredFacebookTokenIsAFailure() {
		Context ctx = RuntimeEnvironment.getApplication();
		final List<Integer> codes = new ArrayList<Integer>();
		// Seconds since the epoch, the same unit as the expiry argument; for example, now - 60 is
		// one minute ago.
		int now = (int) (System.currentTimeMillis() / 1000);
		LoginListener listener = new LoginListener() {
			public void onLoginSuccess(JodoAccount account) {}
			public void onLoginFailed(int errCode, String errMsg) { codes.add(errCode); }
			public void onLoginFailed(int status, int code, String errMsg) {}
		};
		new OauthLogin(ctx, 2, "fb" + now, "token", now - 60, listener).submit();
		// Asserted right after submit with no looper run, so the expiry check reports during
		// submit itself.
		assertEquals("[1005]", codes.toString());

		// the server finds the token expired and gives no Facebook error code
		new OauthLoginCallback(new OauthLogin(ctx, 2, "fb" + now, "token", 0, listener))
				.onResponse(ApiRequestTask.SUCCESS, "{\"state\":{\"code\":1005,\"msg\":\"expired\"}}");
		assertEquals("[1005, 1005]", codes.toString());
	}
}
