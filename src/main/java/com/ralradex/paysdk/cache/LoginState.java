/*
 * Holds process-wide login state in static fields and passes results on to the game's registered
 * listeners. initSdk resubmits a saved account's login, choosing password or OAuth by account
 * type, and reports init success without depending on that login's result. handleLoginSuccess
 * later marks the session as logged in, records the type used by the guest checks, and runs any
 * order parked by setPendingOrder. Init results are posted to the main thread, while login and
 * order results are delivered on the calling thread.
 */
package com.ralradex.paysdk.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralradex.paysdk.LoginCallbackAdapter;
import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.auth.Login;
import com.ralradex.paysdk.auth.OauthLogin;
import com.ralradex.paysdk.interfaces.InitCallbackListener;
import com.ralradex.paysdk.interfaces.LoginCallbackListener;
import com.ralradex.paysdk.interfaces.OrderCallbackListener;
import com.ralradex.paysdk.interfaces.RoleLoadedCallbackListener;
import com.ralradex.paysdk.interfaces.SingleGameOrderCallbackListener;
import com.ralradex.paysdk.util.PrefsUtils;

/**
 * SDK 的登录状态，以及初始化、登录、订单、角色上报的监听器
 */
public final class LoginState {

	/**
	 * Set only by handleLoginSuccess; no method in this class sets it back to false.
	 */
	private static boolean loggedIn = false;
	/**
	 * Set through setExpired and combined with loggedIn in isLoginValid.
	 */
	private static boolean expired = false;
	/**
	 * Stays -1 until the first successful login, then holds the account's type, where 1 marks a
	 * guest.
	 */
	private static int loginType = -1;
	/**
	 * Runs once and is cleared by the next handleLoginSuccess; a second setPendingOrder before
	 * that replaces the first order.
	 */
	private static Runnable pendingOrder = null;

	private static InitCallbackListener initListener = null;
	private static LoginCallbackListener loginListener = null;
	private static OrderCallbackListener orderListener = null;
	private static SingleGameOrderCallbackListener singleGameOrderListener = null;
	private static RoleLoadedCallbackListener roleLoadedListener = null;

	/** 用保存的当前帐号重新登录，然后结束初始化 */
	public static void initSdk(Context context) {
		JodoAccount account = JodoAccountManager.getInstance(context).getCurrentAccount();
		// Without a saved account, no login is attempted and init still reports success.
		if (account != null) {
			LoginCallbackAdapter listener = new LoginCallbackAdapter(context);
			// Type 0 logs in with name and password; every other type goes through OauthLogin with
			// the saved token and expiry.
			if (account.getType() == 0) {
				new Login(context, account.getLoginName(), account.getLoginPassword(), listener).submit();
			} else {
				new OauthLogin(context, account.getType(), account.getLoginName(), account.getOauthToken(),
						account.getOauthExpire(), listener).submit();
			}
		}
		// Runs whether or not an account was found; the code sent to the init listener is 0 in
		// both cases.
		initFinished(context);
	}

	public static void initForExNet(Context context) {
		// Skips the saved-account login entirely.
		initFinished(context);
	}

	public static void notifyInitFailed(String msg) {
		// Code 1 means failure; unlike initFinished, the 'isIniting' flag is left unchanged.
		tellInitListener(1, msg);
	}

	private static void initFinished(Context context) {
		// Clears the 'isIniting' flag before success is reported.
		PrefsUtils.putValue(context, "initconfig", "isIniting", false);
		tellInitListener(0, "init success");
	}

	private static void tellInitListener(final int code, final String msg) {
		// Read once, so the posted runnable uses the listener registered at call time even if
		// setInitListener replaces it before the post runs.
		final InitCallbackListener listener = initListener;
		if (listener != null) {
			// Posted to the main looper, so the callback runs later on the UI thread, even when
			// this is called from that thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onInitCallback(code, msg);
				}
			});
		}
	}

	public static void handleLoginSuccess(Context context, JodoAccount account, boolean fromLoginView) {
		loggedIn = true;
		loginType = account.getType();
		// The order is taken out and cleared before it runs, so an order that parks a new one is
		// neither lost nor rerun here.
		if (pendingOrder != null) {
			Runnable order = pendingOrder;
			pendingOrder = null;
			order.run();
		}
		// Only logins started from the login view reach the game's login listener; other logins
		// update state silently.
		if (fromLoginView) {
			notifyLoginResult(0, account.getGameUid(), account.getSessionToken());
		}
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static boolean isLoginValid() {
		// Returns false after setExpired(true) even while the session is still logged in.
		return loggedIn && !expired;
	}

	public static boolean isAccountLogin() {
		// True for any logged-in type other than 1, including type 0 password logins.
		return loggedIn && loginType != 1;
	}

	/** type 1 为游客帐号 */
	public static boolean isGuestLogin() {
		return loggedIn && loginType == 1;
	}

	public static void setExpired(boolean isExpired) {
		expired = isExpired;
	}

	public static boolean needFacebookReauth() {
		// Reads the same flag that isLoginValid uses; no separate Facebook check is made.
		return expired;
	}

	public static void setInitListener(InitCallbackListener listener) {
		initListener = listener;
	}

	public static InitCallbackListener getInitListener() {
		return initListener;
	}

	public static void setLoginListener(LoginCallbackListener listener) {
		loginListener = listener;
	}

	public static void notifyLoginResult(int code, String uid, String sessionToken) {
		// Called on the caller's thread, unlike init results; with no listener registered, the
		// result is dropped.
		if (loginListener != null) {
			loginListener.onLoginCallback(code, uid, sessionToken);
		}
	}

	public static void setOrderListener(OrderCallbackListener listener) {
		orderListener = listener;
	}

	/**
	 * This overload fills a separate slot, so a single-game listener and a plain order listener
	 * can both be registered at once.
	 */
	public static void setOrderListener(SingleGameOrderCallbackListener listener) {
		singleGameOrderListener = listener;
	}

	public static void notifyOrderResult(String cporderid, int code, int price, String ext, String msg) {
		// Both listeners get the result: first the single-game one with price and ext, then the
		// plain one through notifyPayResult.
		if (singleGameOrderListener != null) {
			singleGameOrderListener.onOrderCallback(cporderid, code, price, ext, msg);
		}
		notifyPayResult(cporderid, code, msg);
	}

	public static void notifyPayResult(String cporderid, int code, String msg) {
		if (orderListener != null) {
			orderListener.onOrderCallback(cporderid, code, msg);
		}
	}

	public static void setRoleLoadedListener(RoleLoadedCallbackListener listener) {
		roleLoadedListener = listener;
	}

	public static RoleLoadedCallbackListener getRoleLoadedListener() {
		return roleLoadedListener;
	}

	/** 未登录时暂存的订单，登录成功后执行一次 */
	public static void setPendingOrder(Runnable order) {
		pendingOrder = order;
	}
}
