/*
 * Collects a device fingerprint on each getFinger call and serializes it to a flat JSON object.
 * The telephony fields start as empty strings and stay empty when the service is missing, the IMEI
 * read is refused, or a value is null. uid takes the Android ID, and selfvc takes the app's
 * version code as text.
 */
package com.ralradex.paysdk.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralradex.paysdk.util.PackageInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息，作为请求头 uinfo 发给服务器
 */
public class FingerInfo {

	private String uid;
	private String imei = "";
	private String simoperator = "";
	private String simoperatorname = "";
	private String mobileSummary;
	private String selfvc;

	public static FingerInfo getFinger(Context context) {
		FingerInfo f = new FingerInfo();
		// Not null-guarded like the telephony fields; if the ID is null, JSONObject.put in toJson
		// removes the 'uid' key instead of storing null.
		f.uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			try {
				// A SecurityException leaves imei as the empty string it started with.
				f.imei = nonNull(tm.getDeviceId());
			} catch (SecurityException e) {
				// 新系统上普通应用不能读 IMEI
			}
			f.simoperator = nonNull(tm.getSimOperator());
			f.simoperatorname = nonNull(tm.getSimOperatorName());
		}
		// For example, maker X, model Y and release 10 give "X Y Android 10".
		f.mobileSummary = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
		f.selfvc = String.valueOf(PackageInfoUtils.getVersionCode(context));
		return f;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	public String getUid() { return uid; }

	public String getImei() { return imei; }

	public String getSimoperator() { return simoperator; }

	public String getSimoperatorname() { return simoperatorname; }

	public String getMobileSummary() { return mobileSummary; }

	public String getSelfvc() { return selfvc; }

	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("imei", imei);
			json.put("simoperator", simoperator);
			json.put("simoperatorname", simoperatorname);
			// Serialized under the key 'mobile', not under the field's name.
			json.put("mobile", mobileSummary);
			json.put("selfvc", selfvc);
		} catch (JSONException e) {
			// 键值均非空，不会发生
		}
		return json.toString();
	}
}
