/*
 * Login outcome callbacks; the three-argument failure adds a numeric server subcode.
 */
package com.ralradex.paysdk.auth;

import com.ralradex.paysdk.account.JodoAccount;

public interface LoginListener {

	void onLoginSuccess(JodoAccount account);
	void onLoginFailed(int errCode, String errMsg);

    void onLoginFailed(int status, int code, String errMsg)  ;
}
