/*
 * Reacts to a download broadcast by reading the status of the download whose id DownloadLauncher
 * holds, then finishing that flow. It relies on static state in DownloadLauncher having been set
 * before the broadcast arrives: the manager, the id, the window manager, the floating view, the
 * unzip info and the callback handler. On success it hands off to ResourceUnzipper; on failure it
 * reports through the callback handler.
 */
package com.ralradex.paysdk.payflow;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("jodo unzip", "receiver");
        int[] bytesAndStatus = DownloadLauncher.downloadManager.queryDownload(DownloadLauncher.downloadId);
        // Only index 2 of the array returned by queryDownload is read, and it is used as the
        // download status.
        int status = bytesAndStatus[2];

        // Paused, pending and running states only log, and the floating view and handler are left
        // untouched.
        switch (status) {
            case DownloadManager.STATUS_PAUSED:
                Log.v("jodo unzip", "STATUS_PAUSED");
            case DownloadManager.STATUS_PENDING:
                Log.v("jodo unzip", "STATUS_PENDING");
            case DownloadManager.STATUS_RUNNING:
                Log.v("jodo unzip", "STATUS_RUNNING");
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                Log.v("jodo unzip", "下载完成");
                //下载完成取消进度回调
                DownloadLauncher.cleanup();

                //取消下载浮动
                DownloadLauncher.windowManager.removeView(DownloadLauncher.downloadView);

                //开始解压
                ResourceUnzipper.startUnzip(context, DownloadLauncher.unzipInfo, DownloadLauncher.callbackHandler);
                break;
            case DownloadManager.STATUS_FAILED:
                Log.v("jodo unzip", "下载失败");
                Log.d("jodo unzip", "eventHandler:" + String.valueOf(DownloadLauncher.callbackHandler));
                //取消下载浮动
                DownloadLauncher.windowManager.removeView(DownloadLauncher.downloadView);
                // Failure sends result code 1 in arg1, the same code unzipObbPackage sends when no
                // package file is found, so the handler sees one code for both cases.
                DownloadLauncher.callbackHandler.sendMessage(DownloadLauncher.callbackHandler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 1, 0));
                Log.d("jodo unzip", "after hanlder.");
                //删除下载失败文件
                DownloadLauncher.downloadManager.removeDownload(new long[]{DownloadLauncher.downloadId});
                //下载失败取消进度回调
                DownloadLauncher.cleanup();
                break;
        }
    }
}
