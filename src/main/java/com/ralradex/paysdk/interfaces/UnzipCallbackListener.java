package com.ralradex.paysdk.interfaces;

public interface UnzipCallbackListener {

	void onProgressCallback(int progress, int total);

	/** result: 0 成功, 1 无文件, 2 路径错误, 99 未知错误 */
	void onResultCallback(int result);
}
