package com.ralradex.paysdk.interfaces;

public interface InitCallbackListener {

	/** code: 0 成功, 1 失败 */
	void onInitCallback(int code, String msg);
}
