package com.ralradex.paysdk.util;

import android.content.Context;

import com.ralradex.paysdk.payflow.PaymentHelper;

/**
 * 登录/注册请求中的密码摘要，以及每个帐号最近一次使用的密码
 */
public final class PasswordStore {

	private static final String PREFS = "pswstore";

	private final Context context;

	private PasswordStore(Context context) {
		this.context = context;
	}

	public static PasswordStore getInstance(Context context) {
		return new PasswordStore(context);
	}

	/** 服务器按同样方式校验 */
	public static String encrypt(String password) {
		return PaymentHelper.md5Hex(password);
	}

	public void save(String loginName, String password) {
		PrefsUtils.putValue(context, PREFS, loginName, password);
	}
}
