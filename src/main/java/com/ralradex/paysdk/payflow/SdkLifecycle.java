/*
 * Static entry points that a host game calls from its activity lifecycle and login flow,
 * forwarding to Chartboost, Facebook app events and the payment and unzip helpers. Most unzip
 * overloads check a per-version preference flag first. If the flag is set, they answer the handler
 * with result 0 at once. Otherwise they start ResourceUnzipper with a wrapping handler that sets
 * the flag on result 0. UNZIP_PROGRESS and UNZIP_RESULT are the message codes shared by the
 * unzipper, the helpers and UnzipHandler.
 */
package com.ralradex.paysdk.payflow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.facebook.AppEventsLogger;
import com.ralradex.chartboost.ChartboostLifecycle;
import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.config.JodoConfig;
import com.ralradex.paysdk.util.Logger;
import com.ralradex.paysdk.util.PackageInfoUtils;
import com.ralradex.paysdk.util.PrefsUtils;
import com.ralradex.paysdk.util.StringUtils;
import com.ralradex.paysdk.util.TaskRunner;
import com.ralradex.paysdk.interfaces.RoleLoadedCallbackListener;
import com.ralradex.paysdk.interfaces.UnzipCallbackListener;
import com.ralradex.paysdk.model.UnzipInfo;

@SuppressWarnings("unused")
public class SdkLifecycle
{

    /**
     * Message what codes. Progress messages carry the done count in arg1 and the total in arg2;
     * result messages carry the code in arg1.
     */
    public final static int UNZIP_PROGRESS = 200;
    public final static int UNZIP_RESULT = 201;

    /**
     * The context argument is not used; the answer comes from LoginState alone.
     */
    public static boolean isLogin(Context context)
    {
        return LoginState.isLoggedIn();
    }

    /**
     * The listener is stored before the login check, so it replaces any earlier one even when the
     * call is rejected.
     */
    public static void onRoleLoaded(Context context, String serverId, String serverName, String roleName, int level, RoleLoadedCallbackListener listener)
    {
        LoginState.setRoleLoadedListener(listener);

        JodoAccount account = JodoAccountManager.getInstance(context).getCurrentAccount();
        // Needs both a current account and the logged-in state; otherwise only an error is logged,
        // and callRoleLoaded is not called.
        if ((account != null) && (LoginState.isLoggedIn()))
        {
            PaymentHelper.callRoleLoaded(context, account.getGameUid(), serverId, serverName, roleName,
                    level

            );
        }
        else
        {
            Logger.error("please login first before invoking onRoleLoaded");
        }
    }

    public static boolean onBackPressed(Context activity)
    {
        return ChartboostLifecycle.handleBackPressed(activity);
    }

    /**
     * Starts Chartboost only when a non-blank app id is configured. Any Throwable, including a
     * missing library class, is printed rather than thrown, so the game's onCreate continues.
     */
    public static void onCreate(Activity activity)
    {
        Logger.info("jodoplaysdk: onCreate call");
        try
        {
            if (!StringUtils.isBlank(JodoConfig.getInstance().getchartboostId(activity))){
                Chartboost.startWithAppId(activity, JodoConfig.getInstance().getchartboostId(activity), JodoConfig.getInstance().getchartboostKey(activity));
                Chartboost.onCreate(activity);
                Logger.info("MarkingManager: chartboostSDK init success");
            }

        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same Chartboost start as onCreate, without the log line.
     */
    public static void onSdkInitFinished(Activity activity)
    {

        try
        {
            if (!StringUtils.isBlank(JodoConfig.getInstance().getchartboostId(activity))){
                Chartboost.startWithAppId(activity, JodoConfig.getInstance().getchartboostId(activity), JodoConfig.getInstance().getchartboostKey(activity));
                Chartboost.onCreate(activity);
                Logger.info("MarkingManager: chartboostSDK init success");
            }

        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same Chartboost start again on each activity start.
     */
    public static void onStart(Activity activity)
    {
        Logger.info("jodoplaysdk: onStart call");
        try
        {
            if (!StringUtils.isBlank(JodoConfig.getInstance().getchartboostId(activity))){
                Chartboost.startWithAppId(activity, JodoConfig.getInstance().getchartboostId(activity), JodoConfig.getInstance().getchartboostKey(activity));
                Chartboost.onCreate(activity);
                Logger.info("MarkingManager: chartboostSDK init success");
            }

        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Activates Facebook app events with the configured promo app id and pairs with onPause;
     * failures are printed, not thrown.
     */
    public static void onResume(Activity activity)
    {
        Logger.info("jodoplaysdk: onResume call");
        try
        {
            AppEventsLogger.activateApp(activity, JodoConfig.getInstance().getfacebookPromoAppid(activity));
        }catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void onPause(Activity activity)
    {
        Logger.info("jodoplaysdk: onPause call");

        try
        {
            AppEventsLogger.deactivateApp(activity, JodoConfig.getInstance().getfacebookPromoAppid(activity));
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * onStop and onDestroy both call the same Chartboost stop.
     */
    public static void onStop(Activity activity)
    {
        ChartboostLifecycle.stopChartboost(activity);
    }

    public static void onDestroy(Activity activity)
    {
        ChartboostLifecycle.stopChartboost(activity);
    }

    public static void startDownload(Context context, UnzipInfo unzipInfo, Handler handler)
    {
        DownloadLauncher.launch(context, unzipInfo, handler);
    }

    /**
     * Unlike the other overloads, this one checks no per-version flag and passes straight to
     * PaymentHelper.unzipObbPackage.
     */
    public static void unzipExtResourceFilesToSpecificFolder(Context context, String storageFolderPath, boolean isEnableOverride, Handler handler)
    {
        PaymentHelper.unzipObbPackage(context, storageFolderPath, isEnableOverride, handler);

    }

    /**
     * A null handler is logged, and the call returns with no message.
     */
    public static void unzipExtResourceFilesToSpecificFolder(Context context, UnzipInfo unzipInfo, final Handler handler)
    {
        Log.d("jodo unzip", "isMainThread=" + TaskRunner.isMainThread());
        if (handler == null)
        {
            Log.e("jodo unzip", "handler is null");
            return;
        }

        // The key includes the version code, so each new app version extracts once more; for
        // example, version 12 uses "hasUnizp_12".
        int versionCode = PackageInfoUtils.getVersionCode(context);
        boolean hasUnizp = PrefsUtils.hasFlag(context, "hasUnizp_" + versionCode);
        if (!hasUnizp)
        {
            // The flag is set once the unzip ends with result 0, so a failed one is tried again.
            ResourceUnzipper.startUnzip(context, unzipInfo, markOnSuccess(context, "hasUnizp_" + versionCode, handler));
        }
        else
        {
            // Already extracted for this version: the handler gets result 0 without the archive
            // being opened.
            Message msg = handler.obtainMessage(UNZIP_RESULT, 0, 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Uses the same flag key as the UnzipInfo overload, so a success through either one makes both
     * skip extraction for this version.
     */
    public static void unzipExtResourceFilesToSpecificFolder(Context context, String storageFolderPath, boolean isEnableOverride, boolean isUseCustomizedActivtiy, final Handler handler)
    {
        Log.d("jodo unzip", "isMainThread=" + TaskRunner.isMainThread());
        if (handler == null)
        {
            Log.e("jodo unzip", "handler is null");
            return;
        }

        int versionCode = PackageInfoUtils.getVersionCode(context);
        boolean hasUnizp = PrefsUtils.hasFlag(context, "hasUnizp_" + versionCode);
        if (!hasUnizp)
        {
            ResourceUnzipper.startUnzipFromPath(context, storageFolderPath, isEnableOverride, isUseCustomizedActivtiy, markOnSuccess(context, "hasUnizp_" + versionCode, handler));
        }
        else
        {
            Message msg = handler.obtainMessage(SdkLifecycle.UNZIP_RESULT, 0, 0);
            handler.sendMessage(msg);
        }
    }

    /**
     * Hands each unzip message on to the caller's handler and marks the flag on result 0.
     */
    private static Handler markOnSuccess(final Context context, final String flag, final Handler handler)
    {
        // Built on the caller handler's looper, so the flag is written and the message passed on
        // in that thread, in arrival order.
        return new Handler(handler.getLooper())
        {
            public void handleMessage(Message msg)
            {
                if (msg.what == UNZIP_RESULT && msg.arg1 == 0) {
                    PrefsUtils.markFlag(context, flag);
                }
                // dispatchMessage runs the caller's handler synchronously with the same message,
                // after the flag is written.
                handler.dispatchMessage(msg);
            }
        };
    }

    /**
     * A null listener throws at once, whereas a null handler is only logged.
     */
    public static void unzipExtFile2SpecificFolder(Context context, UnzipInfo unzipInfo, final UnzipCallbackListener listener)
    {
        Log.d("jodo unzip", "listener:" + listener);
        if (listener == null)
        {
            throw new RuntimeException("UnzipCallbackListener listener cannot be null");
        }
        // UnzipHandler uses the default Handler constructor, which binds to the calling thread's
        // looper, so this must run on a thread that has one.
        Handler handler = new UnzipHandler(listener);
        SdkLifecycle.unzipExtResourceFilesToSpecificFolder(context, unzipInfo, handler);
    }

}
