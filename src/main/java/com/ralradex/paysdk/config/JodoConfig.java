/*
 * Singleton that supplies SDK constants and typed reads of the app's manifest meta-data. Each
 * getter reads the package's meta-data Bundle again through PackageManager, so no value is cached.
 * Every getter falls back to its default when the key, or the whole meta-data block, is absent.
 * ManifestConfig reuses the package-private metaData and getString helpers.
 */
package com.ralradex.paysdk.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * SDK 常量，以及应用 manifest 的 meta-data 中的各项配置（缺省值见各方法）
 */
public final class JodoConfig {

	private static final JodoConfig instance = new JodoConfig();

	public static JodoConfig getInstance() {
		return instance;
	}

	public String getAPI_VERSION() {
		return "1";
	}

	public String getTAG() {
		return "jodo";
	}

	public boolean isDEBUG_MODE() {
		// Fixed at false, so UrlProvider always picks the release base address.
		return false;
	}

	static Bundle metaData(Context context) {
		try {
			Bundle md = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Returns an empty Bundle instead of null, so callers can read keys without a null
			// check.
			return md == null ? new Bundle() : md;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, this is handled the same as having no
			// meta-data.
			return new Bundle();
		}
	}

	/** aapt 会把纯数字的值存成数字，这里一律取其文本 */
	static String getString(Bundle metaData, String key, String def) {
		Object value = metaData.get(key);
		// A missing key returns def; a present value of any type is returned as its String.valueOf
		// text, so a boolean true becomes "true".
		return value == null ? def : String.valueOf(value);
	}

	public String getchartboostId(Context context) {
		return getString(metaData(context), "chartboostId", "");
	}

	public String getchartboostKey(Context context) {
		return getString(metaData(context), "chartboostKey", "");
	}

	public String getfacebookPromoAppid(Context context) {
		return getString(metaData(context), "facebookPromoAppid", "");
	}

	public boolean getenableGoogleWalletBase(Context context) {
		// The typed getters return the default when the key is stored as another type, for example
		// a string "true" read with getBoolean.
		return metaData(context).getBoolean("enableGoogleWalletBase", false);
	}

	public int getenableGoogleWalletRoleLevel(Context context) {
		return metaData(context).getInt("enableGoogleWalletRoleLevel", 0);
	}

	public boolean getenableGoogleWalletSelector(Context context) {
		return metaData(context).getBoolean("enableGoogleWalletSelector", false);
	}

	public String getgw_item_list(Context context) {
		// The default is the text of an empty JSON array.
		return getString(metaData(context), "gw_item_list", "[]");
	}

	public int getinnerPayview(Context context) {
		return metaData(context).getInt("innerPayview", 0);
	}

	public int getdaysUntilPrompt(Context context) {
		// The defaults here, 3 days and 7 launches, are the thresholds passed to the rating prompt
		// check.
		return metaData(context).getInt("daysUntilPrompt", 3);
	}

	public int getlaunchesUntilPrompt(Context context) {
		return metaData(context).getInt("launchesUntilPrompt", 7);
	}

	public int getjpointShortcutWaitingTimes(Context context) {
		return metaData(context).getInt("jpointShortcutWaitingTimes", 3);
	}

	public boolean isEnabledJpointShortcut(Context context) {
		return metaData(context).getBoolean("enabledJpointShortcut", true);
	}
}
