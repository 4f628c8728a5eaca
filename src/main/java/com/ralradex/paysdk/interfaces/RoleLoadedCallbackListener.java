package com.ralradex.paysdk.interfaces;

public interface RoleLoadedCallbackListener {

	/** code: 0 成功, 12 失败 */
	void onRoleLoadedFinished(int code, String msg);
}
