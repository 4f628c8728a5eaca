package com.ralradex.paysdk.payflow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Drives ResourceUnzipper's overlay: 200 shows the progress, 201 ends it (and with result 1 and
 * auto-download on, starts the download).
 */
final class ProgressHandler
        extends Handler
{
    ProgressHandler()
    {
        super(Looper.getMainLooper());
    }

    public final void handleMessage(Message msg)
    {
        if (msg.what == SdkLifecycle.UNZIP_PROGRESS)
        {
            int p = msg.arg1 * 100 / msg.arg2;
            ResourceUnzipper.progressBar.setProgress(p);
            ResourceUnzipper.progressText.setText("Unzip... " + p + "%");
        }
        else if (msg.what == SdkLifecycle.UNZIP_RESULT)
        {
            removeOverlay();
            // unzipInBackground keeps result 1 from the caller when auto-download is on: the
            // download starts here and the caller hears the result of its unzip.
            if (msg.arg1 == 1 && ResourceUnzipper.autoDownload) {
                DownloadLauncher.launch(ResourceUnzipper.context, ResourceUnzipper.unzipInfo, ResourceUnzipper.callbackHandler);
            }
        }
    }

    static void removeOverlay()
    {
        if (ResourceUnzipper.progressLayout != null && ResourceUnzipper.progressLayout.getParent() != null) {
            ResourceUnzipper.windowManager.removeView(ResourceUnzipper.progressLayout);
        }
    }
}
