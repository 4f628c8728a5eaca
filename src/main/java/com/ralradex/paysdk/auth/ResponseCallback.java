/*
 * Callback that receives a numeric response code and the response body text.
 */
package com.ralradex.paysdk.auth;

public interface ResponseCallback {

	void onResponse(int respCode, String respContent);
}
