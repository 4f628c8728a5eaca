/*
 * Unzips one archive into a target directory on whatever thread runs it. It then reports
 * UNZIP_RESULT 0 to the handler, or 99 if any exception was thrown.
 */
package com.ralradex.paysdk.payflow;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralradex.paysdk.util.FileUtils;

import java.io.File;

final class UnzipRunnable
        implements Runnable
{
    final String zipPath;
    final String targetDir;
    final boolean overwrite;
    final Handler handler;

    UnzipRunnable(String zipPath, String targetDir, boolean overwrite, Handler handler)
    {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        this.overwrite = overwrite;
        this.handler = handler;
    }

    public final void run()
    {
        try
        {

            Log.d("jodo unzip", "before unzip");
            // The handler also goes to FileUtils.unzip; the result message is sent only after that
            // call returns.
            FileUtils.unzip(new File(this.zipPath), this.targetDir, this.overwrite, this.handler);
            Log.d("jodo unzip", "after unzip");
            Message msg = this.handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 0, 0);
            this.handler.sendMessage(msg);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            Log.d("jodo unzip", "unzip error");
            // The archive may be partly extracted when 99 is sent; nothing already written is
            // removed here.
            Message msg = this.handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 99, 0);
            this.handler.sendMessage(msg);
        }
    }
}
