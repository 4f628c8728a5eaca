/*
 * Finds a resource archive on external storage and extracts it into a storage folder, reporting
 * through Android Handler messages. A start method copies its settings into the static fields,
 * optionally adds a window overlay with a progress bar, and then calls unzipInBackground. That
 * method locates the archive and, if the folder exists, runs ExtractTask on a new thread. Progress
 * goes out as UNZIP_PROGRESS with done and total entry counts. The outcome goes out as
 * UNZIP_RESULT: 1 when no archive is found, 2 when the folder is missing, and 99 on an exception;
 * extractAll reports 0 on success. All state is static, so a second start overwrites fields an
 * earlier run is still reading.
 */
package com.ralradex.paysdk.payflow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralradex.paysdk.util.FileUtils;
import com.ralradex.paysdk.util.ResourceUtils;
import com.ralradex.paysdk.util.TaskRunner;
import com.ralradex.paysdk.model.UnzipInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ResourceUnzipper
{
    /**
     * Set by the start methods before unzipInBackground or initProgressView reads any of them.
     */
    static Context context;
    static boolean enableOverride;
    static UnzipInfo unzipInfo;
    /**
     * Target directory; unzipInBackground appends a trailing separator, which extractAll relies on
     * when it concatenates directory entry names.
     */
    static String storageFolder;
    static Handler callbackHandler;

    /**
     * When true and no archive is found, the caller's handler gets no result message; only
     * progressHandler hears result 1.
     */
    static boolean autoDownload;
    static WindowManager windowManager;
    static RelativeLayout progressLayout;

    static ProgressBar progressBar;
    static TextView progressText;

    /**
     * Entry count of the open archive, sent as arg2 of each progress message; extractedCount, sent
     * as arg1, counts every processed entry, skipped ones included.
     */
    static int totalEntries;
    static int extractedCount;
    /**
     * Combined as <external storage root>/Android/obb/<package name> by findResourcePackage.
     */
    private static final String obbSubPath = File.separator + "Android" + File.separator + "obb" + File.separator;
    private static final String testSubPath = File.separator + "JODO_PAYSDK_TEST" + File.separator;
    /**
     * Set by unzipInBackground from findResourcePackage; null means no archive was found.
     */
    static String zipFilePath;
    /**
     * When true, no overlay is created and extractAll sends progress only to the caller's handler.
     */
    static boolean useCustomActivity;
    /**
     * Created at class initialization and drives the overlay. It receives result messages even
     * when no overlay exists.
     */
    static Handler progressHandler = new ProgressHandler();

    /**
     * Looks first in the app's obb directory, then in the test directory, and returns the absolute
     * path of the first match or null. In the obb directory the FileNameComparator order makes the
     * longest, then lexically greatest, matching name win. In the test directory files sort oldest
     * first, so the oldest .zip wins.
     */
    private static String findResourcePackage(Context context)
    {
        String obbPackagePath = Environment.getExternalStorageDirectory().toString() + obbSubPath + context.getPackageName();
        File obbDir = new File(obbPackagePath);
        if ((obbDir.isDirectory()) && (obbDir.exists()))
        {
            FileNameComparator comparator = new FileNameComparator();
            List<File> list = new ArrayList();
            File[] subDirFiles = obbDir.listFiles();
            for (File file : subDirFiles) {
                list.add(file);
            }
            Collections.sort(list, comparator);
            for (File file : list)
            {
                String fileName = file.getName();
                // Example: for package com.example.app, "main.3.com.example.app.obb" matches,
                // while "patch.3.com.example.app.obb" does not.
                if ((fileName.startsWith("main.")) && (fileName.contains("." + context.getPackageName() + ".obb"))) {
                    return file.getAbsolutePath();
                }
            }
        }
        String zipFilePackagePath = Environment.getExternalStorageDirectory().toString() + testSubPath + context.getPackageName();
        File zipFileDir = new File(zipFilePackagePath);
        if ((zipFileDir.isDirectory()) && (zipFileDir.exists())) {
            FileTimeComparator comparator = new FileTimeComparator();
            List<File> list = new ArrayList();
            File[] subDirFiles = zipFileDir.listFiles();
            for (File file : subDirFiles) {
                list.add(file);
            }
            Collections.sort(list, comparator);
            for (File file : list)
            {
                String fileName = file.getName();
                // Only the name suffix is tested, so any listed entry whose name ends in .zip
                // qualifies.
                if (fileName.endsWith(".zip")) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /**
     * Takes its settings from an UnzipInfo, which must not be null because its getters are called
     * directly. A null handler is logged, and the method returns without sending any message.
     */
    public static void startUnzip(Context context, UnzipInfo unzipInfo, Handler handler)
    {
        Log.d("jodo unzip", "currentUnzip isMainThread=" + TaskRunner.isMainThread());

        if (handler == null)
        {
            Log.e("jodo unzip", "handler is null");
            return;
        }


        ResourceUnzipper.context = context;
        ResourceUnzipper.unzipInfo = unzipInfo;
        ResourceUnzipper.callbackHandler = handler;

        ResourceUnzipper.storageFolder = unzipInfo.getStorageFolderAbsolutePath();
        ResourceUnzipper.enableOverride = unzipInfo.isEnableOverride();
        ResourceUnzipper.useCustomActivity = unzipInfo.isUseCustomizedActivtiy();
        ResourceUnzipper.autoDownload = unzipInfo.isAutoDownloadExtFiles();
        // The overlay is added here on the calling thread, before any progress message can arrive
        // for it.
        if (!useCustomActivity) {
            initProgressView();
        }
        // The archive lookup runs on this calling thread; only the extraction itself moves to a
        // new thread.
        unzipInBackground(handler);
    }

    /**
     * Takes the same flow as startUnzip, with settings passed as arguments; a null
     * storageFolderPath makes unzipInBackground report result 99.
     */
    public static void startUnzipFromPath(Context context, String storageFolderPath, boolean isEnableOverride, boolean isUseCustomizedActivtiy, Handler handler)
    {
        Log.d("jodo unzip", "currentUnzip isMainThread=" + TaskRunner.isMainThread());

        if (handler == null)
        {
            Log.e("jodo unzip", "handler is null");
            return;
        }

        // The path form has no UnzipInfo and no auto-download.
        ResourceUnzipper.context = context;
        ResourceUnzipper.unzipInfo = null;
        ResourceUnzipper.callbackHandler = handler;
        // With autoDownload false, a missing archive always reaches the caller's handler as result
        // 1.
        ResourceUnzipper.autoDownload = false;

        ResourceUnzipper.storageFolder = storageFolderPath;
        ResourceUnzipper.enableOverride = isEnableOverride;
        ResourceUnzipper.useCustomActivity = isUseCustomizedActivtiy;

        if (!isUseCustomizedActivtiy) {
            initProgressView();
        }
        unzipInBackground(handler);
    }

    // Extracts every entry of the found package into the storage folder, reporting progress per entry.
    static void extractAll(Handler handler)
    {
        ZipFile zipFile = null;
        try
        {
            Log.d("jodo unzip", "before unzip");
            // zipFilePath must already be set by unzipInBackground. A missing or corrupt archive
            // throws here and ends in the catch with result 99.
            zipFile = new ZipFile(zipFilePath);
            totalEntries = zipFile.size();
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // One 1 KB buffer is reused for every entry.
            byte[] buffer = new byte[1024];
            extractedCount = 0;
            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                // The directory path is storageFolder plus the entry name; mkdir creates only the
                // last level, so it fails quietly when the parent does not exist yet.
                if (entry.isDirectory())
                {
                    Log.d("upZipFile", "dir ze.getName() = " + entry.getName());
                    String dirPath = storageFolder + entry.getName();
                    File dir = new File(dirPath);
                    // Canonical-path containment skips entries such as "../x" that would resolve
                    // outside the folder.
                    if (isInsideStorageFolder(dir)) {
                        dir.mkdir();
                    }
                }
                else if (isInsideStorageFolder(new File(storageFolder, entry.getName())))
                {
                    Log.d("upZipFile", "file ze.getName() = " + entry.getName());
                    File target = FileUtils.getRealFile(storageFolder, entry.getName());
                    // An existing file is kept unless enableOverride is set; a skipped file still
                    // counts toward progress.
                    if (isInsideStorageFolder(target) && (!target.exists() || enableOverride))
                    {
                        // The false argument truncates rather than appends. Try-with-resources
                        // closes both streams even when a read or write fails.
                        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target, false));
                             InputStream in = new BufferedInputStream(zipFile.getInputStream(entry)))
                        {
                            while (true)
                            {
                                int read = in.read(buffer, 0, 1024);
                                if (read == -1) {
                                    break;
                                }
                                out.write(buffer, 0, read);
                            }
                        }
                    }
                }
                // Counted for every entry, whether a file, a skipped file or a directory. Example:
                // an archive of 10 entries sends progress 1/10 through 10/10.
                extractedCount++;
                // The caller's handler always gets progress; the overlay's handler gets it only
                // when the overlay exists.
                if (!useCustomActivity) {
                    progressHandler.sendMessage(progressHandler.obtainMessage(SdkLifecycle.UNZIP_PROGRESS, extractedCount, totalEntries));
                }
                handler.sendMessage(handler.obtainMessage(SdkLifecycle.UNZIP_PROGRESS, extractedCount, totalEntries));
            }
            zipFile.close();
            Log.d("jodo unzip", "finish");
            Log.d("jodo unzip", "after unzip");
            // On success, progressHandler gets a bare result message, and the caller's handler
            // gets result 0.
            progressHandler.sendEmptyMessage(SdkLifecycle.UNZIP_RESULT);
            handler.sendMessage(handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 0, 0));
            Log.d("jodo unzip", "return result:0");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d("jodo unzip", "unzip error");
            // zipFile is still null when the ZipFile constructor itself failed.
            if (zipFile != null) {
                try { zipFile.close(); } catch (IOException ignored) { }
            }
            progressHandler.sendEmptyMessage(SdkLifecycle.UNZIP_RESULT);
            // Any exception reports 99, even after some files were written; those files are left
            // in place.
            handler.sendMessage(handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 99, 0));
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. The separator is added to the
     * base before the prefix test, so a base of /data/res does not accept /data/resources/x.
     * Example: /data/res/a.png passes, while /data/res/../b.png becomes /data/b.png and fails.
     * Throws IOException when a canonical path cannot be resolved.
     */
    private static boolean isInsideStorageFolder(File file) throws IOException
    {
        String base = new File(storageFolder).getCanonicalPath();
        String path = file.getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(basePrefix);
    }

    /**
     * Runs on the caller's thread. It normalizes storageFolder, finds the archive, and then either
     * reports a result at once or starts ExtractTask on a new thread. An exception before that
     * thread starts is reported as 99.
     */
    private static void unzipInBackground(final Handler handler)
    {
        try
        {
            Log.d("jodo unzip", "enter");
            // Example: "/sdcard/res" becomes "/sdcard/res/", so directory entry names can be
            // appended directly.
            if (!storageFolder.endsWith(File.separator)) {
                storageFolder += File.separator;
            }
            zipFilePath = findResourcePackage(context);
            Log.d("jodo unzip", "zipFile: " + zipFilePath);

            if (zipFilePath == null)
            {
                // With a custom activity no progress view was created.
                if (!useCustomActivity) {
                    windowManager.removeView(progressLayout);
                }
                // arg1 1 marks a missing archive.
                Message msg1 = progressHandler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 1, 0);
                progressHandler.sendMessage(msg1);

                Log.d("jodo unzip", "资源包不存在,autoDownloadExtFiles:" + autoDownload);
                // With autoDownload on, this path sends the caller's handler no result message at
                // all.
                if (!autoDownload)
                {
                    msg1 = handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 1, 0);
                    handler.sendMessage(msg1);
                }
                Log.d("jodo unzip", "return result: 1");
            }
            else
            {
                File folder = new File(storageFolder);
                // The target folder must already exist; it is not created here, and a missing one
                // reports result 2.
                if ((folder.exists()) && (folder.isDirectory()))
                {
                    // Extraction leaves this thread, so the start methods return before any file
                    // is written.
                    Thread thread = new Thread(new ExtractTask(handler));
                    Log.d("jodo unzip", "before run");
                    thread.start();
                    Log.d("jodo unzip", "after run");
                }
                else
                {
                    progressHandler.sendEmptyMessage(SdkLifecycle.UNZIP_RESULT);
                    Message msg1 = handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 2, 0);
                    handler.sendMessage(msg1);
                    Log.d("jodo unzip", "return result: 2");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            Log.d("jodo unzip", "outer error");
            // Both handlers hear the failure; the caller gets code 99.
            progressHandler.sendEmptyMessage(SdkLifecycle.UNZIP_RESULT);
            Message msg = handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 99, 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Builds a full-screen overlay window holding a progress bar and a text view, with the layout
     * chosen by orientation. It reads the static context, so context must be set first. No try
     * surrounds it, so an exception from inflating or adding the view reaches the start method's
     * caller.
     */
    private static void initProgressView()
    {
        // An overlay that an earlier start left attached is taken down before the new one is made.
        ProgressHandler.removeOverlay();
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // Adding a window of this type needs the SYSTEM_ALERT_WINDOW permission.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        // These flags keep key input and outside touches going to the app window beneath the
        // overlay.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;


        LayoutInflater inflater = LayoutInflater.from(context);
        // Every orientation other than landscape uses the portrait layout.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Layouts and view ids are looked up by name, so each orientation needs its own
            // resources with these exact names.
            progressLayout = (RelativeLayout)inflater.inflate(ResourceUtils.getResourceId(context, "layout", "jodoplay_float_landscape"), null);
            progressBar = progressLayout.findViewById(ResourceUtils.getResourceId(context, "id", "unzip_progress_landscape"));

            progressText = progressLayout.findViewById(ResourceUtils.getResourceId(context, "id", "unzip_below_landscape"));
        }
        else
        {
            progressLayout = (RelativeLayout)inflater.inflate(ResourceUtils.getResourceId(context, "layout", "jodoplay_float_portrait"), null);
            progressBar = progressLayout.findViewById(ResourceUtils.getResourceId(context, "id", "unzip_progress_portrait"));
            progressText = progressLayout.findViewById(ResourceUtils.getResourceId(context, "id", "unzip_below_portrait"));
        }
        windowManager.addView(progressLayout, params);
    }
}
