/*
 * Listener for login results, giving the user id and session token.
 */
package com.ralradex.paysdk.interfaces;

public interface LoginCallbackListener {

	/** code: 0 成功, 1 关闭 */
	void onLoginCallback(int code, String uid, String sessionToken);
}
