/*
 * Registration outcome: the saved account, or an error code with message.
 */
package com.ralradex.paysdk.auth;

import com.ralradex.paysdk.account.JodoAccount;

public interface RegisterListener {

	void onRegisterSuccess(JodoAccount account);
	void onRegisterFailed(int errCode, String errMsg);
	
}
