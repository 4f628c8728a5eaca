/*
 * Hosts the login and register forms in one activity, swapping layouts through setupViews and
 * routing every button through onClick by resource name. Requests report back through the
 * LoginListener and RegisterListener methods here: success goes to LoginState and closes the
 * screen, failure shows a toast. Saved accounts and Facebook choices appear in dialogs whose
 * listeners call back into this activity, and leaving without a login reports code 1 to
 * LoginState.
 */
package com.ralradex.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.Session;
import com.ralradex.paysdk.account.JodoAccount;
import com.ralradex.paysdk.account.JodoAccountManager;
import com.ralradex.paysdk.auth.Login;
import com.ralradex.paysdk.auth.LoginListener;
import com.ralradex.paysdk.auth.OauthLogin;
import com.ralradex.paysdk.auth.Register;
import com.ralradex.paysdk.auth.RegisterListener;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.cache.OauthCache;
import com.ralradex.paysdk.util.PrefsUtils;
import com.ralradex.paysdk.util.ResourceUtils;
import com.ralradex.paysdk.util.StringUtils;

import java.util.List;
import java.util.UUID;

/**
 * 登录界面：帐号密码登录、注册、保存的帐号、Google 帐号、Facebook 登录
 */
public class JodoLoginActivity extends Activity implements View.OnClickListener, LoginListener, RegisterListener {
    /**
     * Both editors are looked up again on each layout switch, since setContentView replaces the
     * previous views.
     */
    EditText mAccountEditor;
    EditText mPswEditor;
    Session.StatusCallback mFacebookAuthCallBack = new FacebookSessionCallback(this);
    Handler googleAccountHandler = new LoginMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login layout is set first so that the saved-account dialog opens over it.
        setupLoginViews();
        // The change-account view lists the saved accounts for a new login.
        if (getIntent().getBooleanExtra("changeAccount", false))
            showAccounts();
    }

    private void setupViews(String layout, String... buttons) {
        // Every layout passed here needs views named jodoplay_login_account and
        // jodoplay_login_password, since the password editor is used at once.
        setContentView(ResourceUtils.getResourceId(this, "layout", layout));
        mAccountEditor = findViewById(ResourceUtils.getResourceId(this, "id", "jodoplay_login_account"));
        mPswEditor = findViewById(ResourceUtils.getResourceId(this, "id", "jodoplay_login_password"));
        mPswEditor.addTextChangedListener(new PasswordTextWatcher(this));
        // Each named button gets this activity as click listener, so a button with no matching
        // case in onClick falls to the default.
        for (String button : buttons)
            findViewById(ResourceUtils.getResourceId(this, "id", button)).setOnClickListener(this);
    }

    void setupLoginViews() {
        setupViews("jodoplay_login", "jodoplay_login_accounts", "jodoplay_login_submit", "jodoplay_login_register",
                "jodoplay_login_facebook", "jodoplay_login_close");
    }

    void setupRegisterViews() {
        setupViews("jodoplay_login_register", "jodoplay_register_submit", "jodoplay_register_back");
        // Until the device's Google account has been got, registering offers to fill it in.
        if (!PrefsUtils.getBoolean(this, "ctk", "got", false))
            new AlertDialog.Builder(this).setMessage(getStringByName("jodoplay_ctk_get_google_account"))
                    .setPositiveButton(getStringByName("jodoplay_ok"), new GetAccountDialogListener(this))
                    .setNegativeButton(getStringByName("jodoplay_cancel"), null).show();
    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every click, so a submit sends the text as it stands at that
        // moment.
        String name = mAccountEditor.getText().toString();
        String password = mPswEditor.getText().toString();
        // Dispatch is by the resource entry name of the clicked view, so renaming an id in a
        // layout means changing its case here too.
        switch (getResources().getResourceEntryName(view.getId())) {
            case "jodoplay_login_submit":
                new Login(this, name, password, this).submit();
                break;
            case "jodoplay_register_submit":
                new Register(this, name, password, this).submit();
                break;
            case "jodoplay_login_accounts":
                showAccounts();
                break;
            case "jodoplay_login_register":
                setupRegisterViews();
                break;
            case "jodoplay_register_back":
                setupLoginViews();
                break;
            case "jodoplay_login_facebook":
                showFacebookDialog();
                break;
            default:
                // jodoplay_login_close and any unmatched button end here as a cancelled login.
                onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the close button both report code 1 with null values to LoginState before the
        // screen closes.
        LoginState.notifyLoginResult(1, null, null);
        finish();
    }

    void showAccounts() {
        // Only password accounts (type 0) are listed, most recently saved first.
        List<JodoAccount> accounts = JodoAccountManager.getInstance(this).getAccounts();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With no saved accounts the dialog offers registration instead of an empty list.
        if (accounts.isEmpty()) {
            builder.setMessage(getStringByName("jodoplay_no_saved_account"))
                    .setPositiveButton(getStringByName("jodoplay_register"), new RegisterDialogListener(this))
                    .setNegativeButton(getStringByName("jodoplay_cancel"), null);
        } else {
            String[] names = new String[accounts.size()];
            // Names are copied in list order, so the index the dialog reports points to the same
            // account in the list given to AccountSelectListener.
            for (int i = 0; i < names.length; i++)
                names[i] = accounts.get(i).getLoginName();
            builder.setTitle(getStringByName("jodoplay_saved_accounts")).setItems(names, new AccountSelectListener(this, accounts));
        }
        builder.show();
    }

    /** With a saved Facebook user: continue / another account / privacy policy; without: log in / privacy policy. */
    void showFacebookDialog() {
        // An empty stored Facebook id means no saved user; the token and expiry fall back to empty
        // and 0.
        String id = PrefsUtils.getString(this, OauthCache.NAME, "id", "");
        boolean saved = !StringUtils.isEmpty(id);
        String[] items = saved
                ? new String[] { getStringByName("jodoplay_facebook_continue"), getStringByName("jodoplay_facebook_other"), getStringByName("jodoplay_privacy_policy") }
                : new String[] { getStringByName("jodoplay_facebook_login"), getStringByName("jodoplay_privacy_policy") };
        new AlertDialog.Builder(this).setTitle(getStringByName("jodoplay_facebook")).setItems(items,
                new FacebookAuthDialogListener(this, saved, id, PrefsUtils.getString(this, OauthCache.NAME, "token", ""),
                        PrefsUtils.getInt(this, OauthCache.NAME, "expires", 0))).show();
    }

    void oauthLogin(int type, String id, String token, int expires) {
        // The credentials are cached before the server login is sent, so they stay stored even if
        // that login fails.
        OauthCache.save(this, id, token, expires);
        new OauthLogin(this, type, id, token, expires, this).submit();
    }

    void oauthPreLoginFailed(String message) {
        toast(message != null ? message : getStringByName("jodoplay_get_fackbook_account_message_failed"));
    }

    String getStringByName(String name) {
        return ResourceUtils.getString(this, name, "");
    }

    String getDefaultMail() {
        return PrefsUtils.getString(this, "ctk", "mail", "");
    }

    String getDefaultPassword() {
        // Eight characters of a random UUID, which are its first eight hex digits since the first
        // hyphen sits at index 8.
        return UUID.randomUUID().toString().substring(0, 8);
    }

    void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess(JodoAccount account) {
        // Hands the account to LoginState before closing the screen.
        LoginState.handleLoginSuccess(this, account, true);
        finish();
    }

    @Override
    public void onLoginFailed(int errCode, String errMsg) {
        // A failed login leaves the form open and shows the server's message.
        toast(errMsg);
    }

    /** A Facebook token the server found expired: the next Facebook login asks Facebook again. */
    @Override
    public void onLoginFailed(int status, int code, String errMsg) {
        toast(getStringByName("jodoplay_login_message_failed"));
    }

    @Override
    public void onRegisterSuccess(JodoAccount account) {
        // A new registration counts as a successful login with the new account.
        onLoginSuccess(account);
    }

    @Override
    public void onRegisterFailed(int errCode, String errMsg) {
        toast(errMsg);
    }
}
