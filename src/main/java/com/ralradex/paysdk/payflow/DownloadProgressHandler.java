/*
 * Turns progress messages (what 77, arg1 current size, arg2 total size) into a percentage shown on
 * DownloadLauncher's progress bar and text. Any other message code is ignored.
 */
package com.ralradex.paysdk.payflow;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class DownloadProgressHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        if (message.what == 77) {
            long download_cursize = message.arg1;
            long download_total_size = message.arg2;

            Log.d("jodo unzip", "download_cursize:" + download_cursize + ",download_total_size:" + download_total_size);
            // Multiplies before dividing, in long arithmetic: 512 of 2048 gives 51200 / 2048 = 25.
            int p = (int) (download_cursize * 100 / download_total_size);
            Log.d("jodo unzip", "progress:" + p);

            DownloadLauncher.progressBar.setProgress(p);
            DownloadLauncher.progressText.setText("Download... " + p + "%");
        }
    }
}
