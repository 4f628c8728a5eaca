/*
 * Registers a login name and password. The constructor reuses a stored account with the same login
 * name and only replaces its password, or creates a new one. submit encrypts the password and
 * signs the same fields the password login does, but with the action "register". It sends them to
 * the API URL with a RegisterCallback, which reads this object's context, listener and account.
 */
package com.ralradex.paysdk.auth;

import android.content.Context;

import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.PasswordStore;
import com.ralradex.paysdk.payflow.PaymentHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用户注册
 * 封装了用户数据，对外提供流程接口
 * 1, 提交注册
 *
 */
public final class Register {
	Context context	= null;
	private String	loginName	= null;
	private String	password	= null;
	RegisterListener listener		= null;
	JodoAccount account = null;

	public Register(Context context, String loginName, String password, RegisterListener listener) {
		this		.context	= context;
		this		.loginName	= loginName;
		this		.password	= password;
		this		.listener	= listener;

		//相同帐号的，账号密码被更新。
		account		= JodoAccountManager.getInstance(context).getAccountByLoginName(this.loginName);
		// A match keeps its other saved fields, so registering an existing name overwrites its
		// stored password once registration succeeds and the callback saves it.
		if (null == account) {
			this	.account	= new JodoAccount(loginName, password);
		}
		else {
			this	.account	.setLoginPassword(password);
		}
	}

	public final void submit() {
		//password encrypt
		String encryptedPass = PasswordStore.encrypt(password);
		List	params = new ArrayList(3);
		params.add(new BasicNameValuePair("ac"	, "register"));			//access
		params.add(new BasicNameValuePair("ln"	, loginName	));				//login name
		params.add(new BasicNameValuePair("psw"	, encryptedPass	));		//login password
		params.add(new BasicNameValuePair("cpid"	, ManifestConfig.instance.getCpId()	));				//cpid
		params.add(new BasicNameValuePair("gameid"	, ManifestConfig.instance.getGameId()	));				//gameid
		params.add(new BasicNameValuePair("channelid"	, ManifestConfig.instance.getChannel()	));				//channelid

		//sign	:	md5(ALL_PARAMS)
		String all_param = String.format("%s%s%s%s%s%s"
				, "register", loginName, encryptedPass, ManifestConfig.instance.getCpId(), ManifestConfig.instance.getGameId(), ManifestConfig.instance.getChannel());

		// MD5 of "register", name, encrypted password, cpid, gameid and channel, joined with no
		// separator in parameter order.
		String sign = PaymentHelper.md5Hex(all_param);
		params.add(new BasicNameValuePair("sign", sign));

		ApiRequestTask task = new ApiRequestTask(context, UrlProvider.getApiUrl(context), false, params, new RegisterCallback(this));
		task.execute();
	}

}
