package com.ralradex.paysdk;

import android.content.Context;

import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.auth.ApiRequestTask;
import com.ralradex.paysdk.auth.ApiResponse;
import com.ralradex.paysdk.auth.ResponseCallback;
import com.ralradex.paysdk.auth.UrlProvider;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.interfaces.RoleLoadedCallbackListener;
import com.ralradex.paysdk.payflow.PaymentHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 上报角色信息，结果通知角色监听器：0 成功，12 失败
 */
public final class RoleLoadedService {

	public static void call(Context context, String uid, String serverId, String serverName, String roleName, int level) {
		String sessionToken = JodoAccountManager.getInstance(context).getCurrentAccount().getSessionToken();
		String[] values = { "roleloaded", uid, sessionToken, serverId, serverName, roleName, String.valueOf(level),
				ManifestConfig.instance.getCpId(), ManifestConfig.instance.getGameId(), ManifestConfig.instance.getChannel() };
		String[] names = { "ac", "gameuid", "sessiontoken", "serverid", "servername", "rolename", "rolelevel",
				"cpid", "gameid", "channelid" };
		List params = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			params.add(new BasicNameValuePair(names[i], values[i]));
		}
		params.add(new BasicNameValuePair("sign", PaymentHelper.md5Hex(values)));
		new ApiRequestTask(context, UrlProvider.getApiUrl(context), false, params, new ResponseCallback() {
			@Override
			public void onResponse(int respCode, String respContent) {
				RoleLoadedCallbackListener listener = LoginState.getRoleLoadedListener();
				int code = 12;
				String msg = "role report failed";
				try {
					if (ApiRequestTask.SUCCESS.equals(respCode)) {
						ApiResponse response = ApiResponse.parse(respContent);
						code = response.getStatus().getCode() == 0 ? 0 : 12;
						msg = response.getStatus().getMessage();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (listener != null) {
					listener.onRoleLoadedFinished(code, msg);
				}
			}
		}).execute();
	}
}
