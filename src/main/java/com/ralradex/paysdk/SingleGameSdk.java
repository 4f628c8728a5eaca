/*
 * Entry point for single-player games. initSdk resets a prefs flag and starts initialization, and
 * showPayView fills in server and role fields from device info before opening the payment view. A
 * boolean stored under "initconfig"/"isIniting" marks an init in progress: doInit starts only
 * while it is false, and showPayView refuses to pay while it is true. When the user is not logged
 * in, the order is stored in LoginState as a pending OrderTask and init runs again with the stored
 * init listener.
 */
package com.ralradex.paysdk;

import android.content.Context;
import android.widget.Toast;

import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.cache.HeaderManager;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.NetworkUtils;
import com.ralradex.paysdk.util.PrefsUtils;
import com.ralradex.paysdk.util.ResourceUtils;
import com.ralradex.paysdk.interfaces.InitCallbackListener;
import com.ralradex.paysdk.interfaces.SingleGameInitCallbackListener;
import com.ralradex.paysdk.interfaces.SingleGameOrderCallbackListener;
import com.ralradex.paysdk.model.FingerInfo;
import com.ralradex.paysdk.model.JodoPayInfo;
import com.ralradex.paysdk.payflow.OrderTask;
import com.ralradex.paysdk.payflow.PaymentHelper;
import com.ralradex.paysdk.payflow.SdkLifecycle;
import com.ralradex.shares.net.shares.NetInitializer;
import com.ralradex.shares.net.shares.ShareInitializer;

public final  class SingleGameSdk
        extends SdkLifecycle {
    /**
     * Prefs file name and key for the init-in-progress flag.
     */
    static final String SINGLE_GAME_INIT = "initconfig";
    
    static final String SINGLE_GAME_IS_INITING = "isIniting";

    public static void initSdk(Context context, SingleGameInitCallbackListener listener) {
        // Clearing the flag first means one left set by an earlier, unfinished init cannot block
        // this one.
        PrefsUtils.putValue(context, SINGLE_GAME_INIT, SINGLE_GAME_IS_INITING, false);
        doInit(context, listener);
    }

    public static void showPayView(Context context, JodoPayInfo info, SingleGameOrderCallbackListener listener) {
        // While init is running, payment is refused with a toast and this order is not kept.
        if (PrefsUtils.getBoolean(context, SINGLE_GAME_INIT, SINGLE_GAME_IS_INITING, false)) {
            Toast.makeText(context, ResourceUtils.getString(context, "jodoplay_is_initing", ""), Toast.LENGTH_SHORT).show();
        } else {
            // Overwrites any caller-set values: server id and name become the SIM operator code
            // and name, the role name becomes a device summary, and the role level is fixed at 15.
            FingerInfo finger = FingerInfo.getFinger(context);
            info.setServerid(finger.getSimoperator());
            System.out.println("serverid:" + finger.getSimoperator());

            info.setServername(finger.getSimoperatorname());
            System.out.println("servername:" + finger.getSimoperatorname());

            info.setRolename(FingerInfo.getFinger(context).getMobileSummary());
            System.out.println("rolename:" + FingerInfo.getFinger(context).getMobileSummary());

            info.setRolelevel(15);

            if (!NetworkUtils.isConnected(context)) {
                Toast.makeText(context, ResourceUtils.getString(context, "jodoplay_please_connect_network_before_payment", ""), Toast.LENGTH_LONG).show();
            } else if (!isLogin(context)) {
                Toast.makeText(context, ResourceUtils.getString(context, "jodoplay_get_payment_message", ""), Toast.LENGTH_LONG).show();
                LoginState.setPendingOrder(new OrderTask(context, info, listener));
                doInit(context, LoginState.getInitListener());
            } else {
                LoginState.setOrderListener(listener);
                JodoAccount mCurrentAccount = JodoAccountManager.getInstance(context).getCurrentAccount();
                // A current account alone is not enough, because LoginState must also report the
                // login as valid. Otherwise the order listener gets result 5 with a message asking
                // the user to log in again.
                if (mCurrentAccount != null && LoginState.isLoginValid()) {
                    String gameuid = mCurrentAccount.getGameUid();
                    String sessionToken = mCurrentAccount.getSessionToken();
                    PaymentHelper.showPayView(context, gameuid, info
                            .getServerid(), info.getServername(), info.getRolename(), info
                            .getRolelevel(), info.getPrice(), info.isPriceFixed(), info
                            .getExt(), info.getCporderid(), info.getProductName(), sessionToken);
                } else {
                    LoginState.notifyOrderResult(info.getCporderid(),5, info.getPrice(),info.getExt(), "获取用户信息失败，请重新登录");
                }
            }
        }
    }

    static void doInit(Context context, InitCallbackListener listener) {
        // The flag in prefs acts as the re-entry guard. It is cleared here when the network is
        // down, by LoginState when init ends, and by initSdk before it starts.
        if (!PrefsUtils.getBoolean(context, SINGLE_GAME_INIT, SINGLE_GAME_IS_INITING, false)) {
            PrefsUtils.putValue(context, SINGLE_GAME_INIT, SINGLE_GAME_IS_INITING, true);
            // Constants, headers and the listener are set before the network check, so the
            // listener is already stored when notifyInitFailed runs below.
            ManifestConfig.instance.initConstants(context);
            HeaderManager.instance.buildHeaders(context);
            LoginState.setInitListener(listener);
            if (NetworkUtils.isConnected(context)) {
                // With a network, the flag stays set after this method returns, and the four
                // initializers run in this order.
                PaymentHelper.init(context);
                
                ShareInitializer.init(context);
                
                NetInitializer.init(context);
            	
            	NetInitializer.initWithPackage( context,context.getPackageName());
                
            } else {
                LoginState.notifyInitFailed(ResourceUtils.getString(context, "jodoplay_init_failed_network_error", ""));
                //we should enable the re-init here
                PrefsUtils.putValue(context, SINGLE_GAME_INIT, SINGLE_GAME_IS_INITING, false);
            }
        }
    }
}
