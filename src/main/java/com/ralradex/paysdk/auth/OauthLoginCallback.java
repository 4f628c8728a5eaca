/*
 * Handles the reply to an OauthLogin request. It uses the same mapping as the password login
 * callback: -3 for network, -4 for unknown or exception, and status 0 saves and selects the
 * account. On success it also clears the expired flag in LoginState. Status 1005 is treated
 * specially for type 2 logins: the expired flag is set, and when the data carries ec "190", the
 * three-argument failure with the numeric sc subcode is used.
 */
package com.ralradex.paysdk.auth;

import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.JsonUtils;
import com.ralradex.paysdk.util.PasswordStore;

final class OauthLoginCallback implements ResponseCallback {
    final OauthLogin login;

    OauthLoginCallback(OauthLogin login) {
        this.login = login;
    }

    @Override
    public final void onResponse(int respCode, String respContent) {
        if (ApiRequestTask.NETWORK_ERROR.equals(respCode)) {
            this.login.listener.onLoginFailed(-3, OauthLogin.getResourceString(this.login.context, "jodoplay_login_failed_network_error"));
        } else if (ApiRequestTask.UNKNOWN_ERROR.equals(respCode)) {
            this.login.listener.onLoginFailed(-4, OauthLogin.getResourceString(this.login.context, "jodoplay_login_failed_unknow_error"));
        } else if (ApiRequestTask.SUCCESS.equals(respCode)) {
            try {
                ApiResponse response = ApiResponse.parse(respContent);
                if (response.getStatus().getCode() == 0) {
                    // Cleared first, so a successful login undoes an earlier expiry mark.
                    LoginState.setExpired(false);
                    this.login.account.setGameUid(JsonUtils.getString(response.getData(), "gameuid", ""));
                    this.login.account.setSessionToken(JsonUtils.getString(response.getData(), "sessiontoken", ""));
                    this.login.account.setNickName(JsonUtils.getString(response.getData(), "nickname", ""));
                    this.login.account.setLastLoginTime_ms(System.currentTimeMillis());
                    JodoAccountManager.getInstance(this.login.context).saveAccount(this.login.account);
                    JodoAccountManager.getInstance(this.login.context).setCurrentAccount(this.login.account);
                    PasswordStore.getInstance(this.login.context).save(this.login.account.getLoginName(), this.login.account.getLoginPassword());
                    this.login.listener.onLoginSuccess(this.login.account);
                } else if (response.getStatus().getCode() == 1005) {
                    if (2 == this.login.type) {
                        // Set before the subcode is parsed, so it stays set even if that parse
                        // throws and the catch reports -4.
                        LoginState.setExpired(true);
                        // Reads as: data present and ec equal to "190". Example: data with ec
                        // "190" and sc "7" gives onLoginFailed(1005, 7, " "); an ec of "191" or no
                        // data falls to the two-argument call.
                        if (!(response.getData() == null || response.getData().getString("ec") == null || !response.getData().getString("ec").equals("190"))) {
                            this.login.listener.onLoginFailed(response.getStatus().getCode(), Integer.parseInt(response.getData().getString("sc")), " ");
                        } else {
                            this.login.listener.onLoginFailed(response.getStatus().getCode(), response.getStatus().getMessage());
                        }
                    } else {
                        // Other login types with 1005 do not touch LoginState.
                        this.login.listener.onLoginFailed(response.getStatus().getCode(), response.getStatus().getMessage());
                    }
                } else {
                    this.login.listener.onLoginFailed(response.getStatus().getCode(), response.getStatus().getMessage());
                }
            } catch (Exception e) {
                // The stack trace prints only in T mode; the listener still gets -4.
                if (ManifestConfig.instance.isTMode()) {
                    e.printStackTrace();
                }
                this.login.listener.onLoginFailed(-4, OauthLogin.getResourceString(this.login.context, "jodoplay_login_failed_unknow_error"));
            }
        }
    }
}
