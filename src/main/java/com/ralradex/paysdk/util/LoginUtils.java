package com.ralradex.paysdk.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;

public final class LoginUtils {

    /**
     * 查找设备上的 Google 帐号：找到发消息 1（save 时把帐号存为 ctk/mail），找不到发消息 2
     */
    public static void fetchGoogleAccount(Context context, Handler handler, boolean save) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length > 0) {
            if (save)
                PrefsUtils.putValue(context, "ctk", "mail", accounts[0].name);
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }
}
