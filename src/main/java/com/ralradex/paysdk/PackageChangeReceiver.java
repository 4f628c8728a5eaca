/*
 * Listens for package broadcasts. When PackageUtils recognizes the changed package as a target, it
 * posts a PackageChangedRunnable to the activity's UI thread.
 */
package com.ralradex.paysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralradex.paysdk.util.PackageUtils;

final class PackageChangeReceiver extends BroadcastReceiver {
	 final JodoJPointActivity activity;


	PackageChangeReceiver(JodoJPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Uri data = intent.getData();
		// The package name is the scheme-specific part of the data URI; for example,
		// "package:com.example.app" gives "com.example.app".
		String packageName = data.getSchemeSpecificPart();
		if (PackageUtils.isTargetPackage(packageName, context))
			this.activity.runOnUiThread(new PackageChangedRunnable(
					this));
	}
}
