package com.ralradex.paysdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

public final class ShortcutHelper {

	/** 在桌面创建快捷方式：新系统请求 ShortcutManager 固定，旧系统发安装快捷方式广播 */
	public static void createShortcut(Context context, Intent launch, int iconRes, String name) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ShortcutInfo info = new ShortcutInfo.Builder(context, name)
					.setShortLabel(name)
					.setIcon(Icon.createWithResource(context, iconRes))
					.setIntent(launch).build();
			context.getSystemService(ShortcutManager.class).requestPinShortcut(info, null);
		} else {
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(context, iconRes));
			context.sendBroadcast(shortcut);
		}
	}
}
