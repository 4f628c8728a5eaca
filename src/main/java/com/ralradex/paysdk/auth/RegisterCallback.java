/*
 * Handles the reply to a Register request and reports it through RegisterListener. Network and
 * unknown transport errors map to -3 and -4. A status of 0 fills in and saves the account and
 * makes it current before reporting success. Any other status passes the server's code and message
 * through.
 */
package com.ralradex.paysdk.auth;

import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.PasswordStore;
import com.ralradex.paysdk.util.ResourceUtils;

final class RegisterCallback implements ResponseCallback {

	final Register register;
	
	RegisterCallback(Register register) {
		this.register = register;
	}
	
	@Override
	public final void onResponse(int respCode, String respContent) {
		// A respCode matching none of the three constants reports nothing.
		if (ApiRequestTask.NETWORK_ERROR.equals(respCode)) {
			register.listener.onRegisterFailed(-3, register.context.getString(ResourceUtils.getResourceId(register.context, "string", "jodoplay_register_failed_network_error")));
		}
		else if (ApiRequestTask.UNKNOWN_ERROR.equals(respCode)) {
			register.listener.onRegisterFailed(-4, register.context.getString(ResourceUtils.getResourceId(register.context, "string", "jodoplay_register_failed_unknow_error")));
		}
		else if (ApiRequestTask.SUCCESS.equals(respCode)) {
			try {

				ApiResponse response = ApiResponse.parse(respContent);
				// Status 0 is success. Unlike the login callbacks, data fields are read with
				// getString and no defaults, and no nickname is taken. Anything thrown lands in
				// the -4 branch.
				if (	0 == response.getStatus().getCode()) {
					
					//以下做其它处理:保存帐号密码
					//更新account,更新持久化数据,通知观察者
					register.account.setGameUid(response.getData().getString("gameuid"));
					register.account.setSessionToken(response.getData().getString("sessiontoken"));
					register	.account.setLastLoginTime_ms(System.currentTimeMillis());	//上次登陆时间

					JodoAccountManager.getInstance(register.context).saveAccount(register.account);
					JodoAccountManager.getInstance(register.context).setCurrentAccount(register.account);
					PasswordStore.getInstance(register.context).save(register.account.getLoginName(), register.account.getLoginPassword());

					// Reported last, after the account and credentials are stored.
					register.listener.onRegisterSuccess(register.account);
					
				}
				else {
					//fail
					register.listener.onRegisterFailed(response.getStatus().getCode(), response.getStatus().getMessage());
				}
			}
			catch (Exception e) {
				if (ManifestConfig.instance.isTMode()) {
					e.printStackTrace();
				}
				register.listener.onRegisterFailed(-4, register.context.getString(ResourceUtils.getResourceId(register.context, "string", "jodoplay_register_failed_unknow_error")));
			}
			
		}
	}

}
