/*
 * Logs in through an external OAuth identity. The constructor reuses the stored account for the
 * same OAuth id and refreshes its token, or creates a new account with the given type. It records
 * the expiry on the account either way. submit fails locally when that expiry has passed.
 * Otherwise it sends type, open id, token, expiry and the manifest ids, with an MD5 sign, to the
 * OAuth URL. OauthLoginCallback reads this object's package-visible fields when the reply comes.
 */
package com.ralradex.paysdk.auth;

import android.content.Context;

import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.cache.OauthCache;
import com.ralradex.paysdk.config.ManifestConfig;
import com.ralradex.paysdk.util.ResourceUtils;
import com.ralradex.paysdk.payflow.PaymentHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class OauthLogin {
    Context context;
    private String oauthId;
    int type;
    private int expire;
    LoginListener listener;
    private String oauthToken;
    public static boolean loginInProgress = false;

    JodoAccount account;

    public OauthLogin(Context context, int type, String openId, String token, int expire, LoginListener listener) {
        this.context = context;
        this.oauthId = openId;
        this.type = type;
        this.expire = expire;
        this.oauthToken = token;
        this.listener = listener;
        this.account = JodoAccountManager.getInstance(context).getAccountByOauthId(this.oauthId);
        if (null == this.account) {
            this.account = new JodoAccount(this.oauthId, this.oauthToken, type);
        } else {
            // An existing account keeps its other saved fields; only the token and, below, the
            // expiry are replaced.
            this.account.setOauthToken(token);
        }
        this.account.setOauthExpire(expire);
    }

    /**
     * Resolves a string resource by name at run time; OauthLoginCallback uses it too.
     */
    static String getResourceString(Context cxt, String name) {
        return cxt.getString(ResourceUtils.getResourceId(cxt, "string", name));
    }

    public final void submit() {
        // Seconds since the epoch; the comparison below treats the expiry in the same unit.
        int now = (int) (System.currentTimeMillis() / 1000);
        // An expiry of zero or less never counts as expired. Example: expiry 1000 and now 2000
        // gives a local failure with code 1005, and no request is sent. For type 2 the OauthCache
        // is cleared first.
        if (this.account.getOauthExpire() > 0 && this.account.getOauthExpire() < now) {
            if (2 == this.type) {
                OauthCache.clearCache(context);
            }

            this.listener.onLoginFailed(1005, getResourceString(this.context, "jodoplay_login_message_failed"));
        } else {
            List params = new ArrayList();
            params.add(new BasicNameValuePair("type", Integer.toString(this.type)));
            params.add(new BasicNameValuePair("openid", this.oauthId));
            params.add(new BasicNameValuePair("opentoken", this.oauthToken));
            params.add(new BasicNameValuePair("expire", Integer.toString(this.expire)));
            params.add(new BasicNameValuePair("cpid", ManifestConfig.instance.getCpId()));
            params.add(new BasicNameValuePair("gameid", ManifestConfig.instance.getGameId()));
            params.add(new BasicNameValuePair("channelid", ManifestConfig.instance.getChannel()));
            // Sign input is the seven values joined with no separator in parameter order, with
            // numbers as decimal text; type, id, token and expiry go in as given.
            String allParam = String.format("%s%s%s%s%s%s%s",
                    type, oauthId, oauthToken, expire,
                    ManifestConfig.instance.getCpId(), ManifestConfig.instance.getGameId(),
                    ManifestConfig.instance.getChannel());
            String sign = PaymentHelper.md5Hex(allParam);
            params.add(new BasicNameValuePair("sign", sign));
            ApiRequestTask task = new ApiRequestTask(this.context, UrlProvider.getOauthUrl(this.context), false, params, new OauthLoginCallback(this));
            task.execute();
        }
    }
}
