/*
 * Reports the loaded role of the current account to the server through a signed ApiRequestTask and
 * passes the outcome to the role listener held by LoginState. The session token comes from
 * JodoAccountManager's current account, while the uid comes from the caller.
 */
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 上报角色信息，结果通知角色监听器：0 成功，12 失败
 */
public final class RoleLoadedService {

	public static void call(Context context, String uid, String serverId, String serverName, String roleName, int level) {
		String sessionToken = JodoAccountManager.getInstance(context).getCurrentAccount().getSessionToken();
		List params = new ArrayList();
		params.add(new BasicNameValuePair("ac", "roleloaded"));
		params.add(new BasicNameValuePair("gameuid", uid));
		params.add(new BasicNameValuePair("sessiontoken", sessionToken));
		params.add(new BasicNameValuePair("serverid", serverId));
		params.add(new BasicNameValuePair("servername", serverName));
		params.add(new BasicNameValuePair("rolename", roleName));
		params.add(new BasicNameValuePair("rolelevel", String.valueOf(level)));
		params.add(new BasicNameValuePair("cpid", ManifestConfig.instance.getCpId()));
		params.add(new BasicNameValuePair("gameid", ManifestConfig.instance.getGameId()));
		params.add(new BasicNameValuePair("channelid", ManifestConfig.instance.getChannel()));
		new ApiRequestTask(context, UrlProvider.getApiUrl(context), true, params, new ResponseCallback() {
			@Override
			public void onResponse(int respCode, String respContent) {
				// The listener is read when the reply arrives, so one set after the call still
				// gets it; with none set, the result is dropped.
				RoleLoadedCallbackListener listener = LoginState.getRoleLoadedListener();
				// These defaults cover a network error or a reply that does not parse: respCode -1
				// gives 12 with this message.
				int code = 12;
				String msg = "role report failed";
				try {
					if (ApiRequestTask.SUCCESS.equals(respCode)) {
						ApiResponse response = ApiResponse.parse(respContent);
						// Only server code 0 maps to 0; any other, such as 3, becomes 12 but keeps
						// the server's message.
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
