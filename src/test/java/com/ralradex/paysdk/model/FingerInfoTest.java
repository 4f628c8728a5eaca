package com.ralradex.paysdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralradex.paysdk.util.StringUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device facts the headers and single-game pay (serverid/servername/rolename) take from FingerInfo. */
@RunWith(RobolectricTestRunner.class)
public class FingerInfoTest {

	@Test
	public void fieldsComeFromTheDevice() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46000");
		shadowOf(tm).setSimOperatorName("Carrier");

		FingerInfo f = FingerInfo.getFinger(ctx);
		assertEquals("46000", f.getSimoperator());
		assertEquals("Carrier", f.getSimoperatorname());
		assertFalse(StringUtils.isBlank(f.getMobileSummary()));
		assertEquals(String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode),
				f.getSelfvc());
		// Without ANDROID_ID the random id is kept, so the device keeps one uid.
		assertFalse(StringUtils.isBlank(f.getUid()));
		assertEquals(f.getUid(), FingerInfo.getFinger(ctx).getUid());
		JSONObject json = new JSONObject(f.toJson());
		assertEquals(f.getUid(), json.getString("uid"));
		assertEquals("46000", json.getString("simoperator"));

		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", FingerInfo.getFinger(ctx).getUid());
	}
}
