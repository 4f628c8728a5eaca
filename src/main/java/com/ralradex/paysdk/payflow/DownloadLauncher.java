/*
 * Every field is static, and each launch overwrites the download id, views, handler and context.
 * launch queues the file with the system download manager, shows a progress overlay, and then
 * registers a content observer on the downloads provider and a completion receiver.
 * refreshProgress turns a query of the current id into a progress message. cleanup unregisters
 * both the observer and the receiver through the stored context, so it must come after a launch.
 */
package com.ralradex.paysdk.payflow;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralradex.paysdk.model.UnzipInfo;
import com.ralradex.paysdk.util.PackageInfoUtils;
import com.ralradex.paysdk.util.ResourceUtils;

import java.io.File;

/**
 * Downloads the extension package into the obb folder with a progress overlay; once it is
 * complete, DownloadCompleteReceiver unzips it. One download at a time.
 */
public final class DownloadLauncher
{
    static DownloadManagerWrapper downloadManager;
    /**
     * The id returned by enqueue; refreshProgress queries only this id.
     */
    static long downloadId;
    static WindowManager windowManager;
    static View downloadView;
    static ProgressBar progressBar;
    static TextView progressText;
    static UnzipInfo unzipInfo;
    static Handler callbackHandler;
    /**
     * The context from the last launch; cleanup unregisters through it, so it must be the same
     * context that registered.
     */
    static Context context;
    static final Handler progressHandler = new DownloadProgressHandler();
    /**
     * The observer and receiver are single shared instances, registered again on each launch.
     */
    static final DownloadObserver observer = new DownloadObserver();
    static final DownloadCompleteReceiver receiver = new DownloadCompleteReceiver();

    public static void launch(Context context, UnzipInfo unzipInfo, Handler handler)
    {
        DownloadLauncher.context = context;
        DownloadLauncher.unzipInfo = unzipInfo;
        DownloadLauncher.callbackHandler = handler;

        DownloadManager manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager = new DownloadManagerWrapper(manager);
        // The folder and name that ResourceUnzipper.findResourcePackage looks for.
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "obb" + File.separator + context.getPackageName());
        // The return value of mkdirs is ignored; it returns false for a folder that already
        // exists, which is fine here.
        obbDir.mkdirs();
        // For example, version code 12 and package com.a.b give main.12.com.a.b.obb.
        File target = new File(obbDir, "main." + PackageInfoUtils.getVersionCode(context) + "." + context.getPackageName() + ".obb");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(unzipInfo.getDownloadUrl()));
        // The destination is a local file, so the system service writes directly into the obb
        // folder.
        request.setDestinationUri(Uri.fromFile(target));
        // enqueue returns at once and the transfer continues in the system service; the id is
        // stored before any progress query uses it.
        downloadId = manager.enqueue(request);
        Log.d("jodo unzip", "download " + unzipInfo.getDownloadUrl() + " -> " + target + ", id:" + downloadId);

        // The overlay views are created before the observer is registered, so progress updates
        // have a bar and text to fill.
        initDownloadView(context);
        // true watches descendant URIs, so changes to any of this app's downloads trigger the
        // observer, not only this id.
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, observer);
        // This broadcast is delivered for completed downloads of any id.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    static void refreshProgress()
    {
        // Slot 0 holds bytes so far, slot 1 the total, and slot 2 the status.
        int[] bytesAndStatus = downloadManager.queryDownload(downloadId);
        // The total is unknown (-1) until the download has started.
        if (bytesAndStatus[1] > 0) {
            // Sends what 77 with arg1 set to bytes so far and arg2 set to the total, for example
            // 5,000,000 and 20,000,000.
            progressHandler.sendMessage(progressHandler.obtainMessage(77, bytesAndStatus[0], bytesAndStatus[1]));
        }
    }

    static void cleanup()
    {
        // Precondition: launch has run; otherwise context is null, and unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        context.getContentResolver().unregisterContentObserver(observer);
        context.unregisterReceiver(receiver);
    }

    private static void initDownloadView(Context context)
    {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // The same full-screen overlay as ResourceUnzipper's progress view.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.RGBA_8888);

        // The layout and view ids are looked up by name at runtime, so the host app must ship
        // resources with these exact names.
        downloadView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "jodoplay_download_float"), null);
        progressBar = downloadView.findViewById(ResourceUtils.getResourceId(context, "id", "download_progress"));
        progressText = downloadView.findViewById(ResourceUtils.getResourceId(context, "id", "download_below"));
        // The overlay is full-screen, not focusable and passes touches outside it through to the
        // windows below.
        windowManager.addView(downloadView, params);
    }
}
