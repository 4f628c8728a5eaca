/*
 * Handles the server reply to a Login request and reports it to the Login's listener. Transport
 * failures map to -3 (network) and -4 (unknown). A parsed reply with status 0 fills the account
 * from the response data, saves it, makes it current, stores the credentials and then reports
 * success. Any other status is passed on with the server's code and message.
 */
package com.ralradex.paysdk.auth;

import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.JsonUtils;
import com.ralradex.paysdk.util.PasswordStore;
import com.ralradex.paysdk.util.ResourceUtils;

final class LoginCallback implements ResponseCallback {

	final Login login;

	LoginCallback(Login login) {
		this.login = login;
	}

	@Override
	public final void onResponse(int respCode, String respContent) {
		// If respCode matches none of the three constants, no listener method is called.
		if (ApiRequestTask.NETWORK_ERROR.equals(respCode)) {
			login.listener.onLoginFailed(-3, login.context.getString(ResourceUtils.getResourceId(login.context, "string", "jodoplay_login_failed_network_error")));

		} else if (ApiRequestTask.UNKNOWN_ERROR.equals(respCode)) {
			login.listener.onLoginFailed(-4, login.context.getString(ResourceUtils.getResourceId(login.context, "string", "jodoplay_login_failed_unknow_error")));

		} else if (ApiRequestTask.SUCCESS.equals(respCode)) {

			try {

				ApiResponse response = ApiResponse.parse(respContent);
				if (0 == response.getStatus().getCode()) {
					//以下做其它处理:保存帐号密码
					//更新account,更新持久化数据,通知观察者
					login.account.setGameUid(JsonUtils.getString(response.getData(), "gameuid", ""));
					// Missing data fields fall back to empty strings rather than failing.
					login.account.setSessionToken(JsonUtils.getString(response.getData(), "sessiontoken", ""));
					login.account.setNickName(JsonUtils.getString(response.getData(), "nickname", ""));
					login.account.setLastLoginTime_ms(System.currentTimeMillis());

					//管理类数据更新，持久化。

					JodoAccountManager.getInstance(login.context).saveAccount(login.account);
					JodoAccountManager.getInstance(login.context).setCurrentAccount(login.account);
					PasswordStore.getInstance(login.context).save(login.account.getLoginName(), login.account.getLoginPassword());

					// The listener is told only after the account is saved and made current, so it
					// can read the stored state.
					login.listener.onLoginSuccess(login.account);

				} else {
					//fail
					login.listener.onLoginFailed(response.getStatus().getCode(), response.getStatus().getMessage());
				}
			}
			catch (Exception e) {
				// Any exception here, including a reply that fails to parse, is reported as -4.
				// The stack trace is printed only in T mode.
				if (ManifestConfig.instance.isTMode()) {
					e.printStackTrace();
				}
				login.listener.onLoginFailed(-4, login.context.getString(ResourceUtils.getResourceId(login.context, "string", "jodoplay_login_failed_unknow_error")));
			}

		}
	}

}
