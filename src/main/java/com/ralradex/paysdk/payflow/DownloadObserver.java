/*
 * Forwards each change notification to DownloadLauncher.refreshProgress. Because the handler is
 * null, onChange is called directly instead of being posted to a looper.
 */
package com.ralradex.paysdk.payflow;

import android.database.ContentObserver;
import android.util.Log;

final class DownloadObserver extends ContentObserver {
    public DownloadObserver() {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        Log.d("jodo unzip", "downloading...");
        DownloadLauncher.refreshProgress();
    }
}
