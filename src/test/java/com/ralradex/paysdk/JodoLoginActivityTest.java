package com.ralradex.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvozo.bweclient.Bweclient;
import com.evvozo.bweclient.jodoLaunch;
import com.ralradex.paysdk.cache.LoginState;
import com.ralradex.paysdk.model.JodoPayInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PayServerStandIn;

/** Login, from jodoLaunch as Bweclient.JodoPlayLogin opens it. */
@RunWith(RobolectricTestRunner.class)
public class JodoLoginActivityTest {

    private Bweclient game;
    private jodoLaunch launch;
    private AlertDialog accountList;

    @Before
    public void setUp() {
        // start returns at once after its first call, so every test shares one server and its
        // registered accounts.
        PayServerStandIn.start();
        game = Robolectric.buildActivity(Bweclient.class).setup().get();
    }

    /**
     * Idling first lets a pending startActivity be recorded; setup then takes the activity through
     * create, start and resume.
     */
    private <T extends Activity> T next(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The login screen; logged in, jodoLaunch shows the change-account view with its account list. */
    private JodoLoginActivity open() {
        // Without the reset, an older dialog would be taken as the account list and break the
        // assertion below.
        ShadowAlertDialog.reset();
        Bweclient.JodoPlayLogin();
        launch = next(jodoLaunch.class);
        JodoLoginActivity login = next(JodoLoginActivity.class);
        accountList = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LoginState.isLoggedIn(), accountList != null);
        return login;
    }

    /**
     * Gives up after 500 rounds of 10 ms, about 5 s, then fails on the final check. Each round
     * idles the main looper so callbacks posted by background requests can run.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(Activity activity, String id) {
        // View ids are found by resource name at run time, so the test needs no compiled R
        // references.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Login reached jodoLaunch's callback: jodoLaunch closed, LoginRet set and appended to jodo.dat; gives the uid. */
    private String loggedIn(JodoLoginActivity login) throws Exception {
        // jodoLaunch finishing is the sign that the login callback ran; the server answer arrives
        // asynchronously, so it is polled for.
        until(() -> launch.isFinishing());
        assertTrue(login.isFinishing());
        String ret = Bweclient.getLoginRet();
        String dat = new String(Files.readAllBytes(new File(game.getExternalFilesDir(null), "jodo.dat").toPath()));
        // endsWith checks that this login's LoginRet is the last thing written to jodo.dat.
        assertTrue(dat.endsWith(ret));
        String uid = new JSONObject(ret).getString("uid");
        assertFalse(uid.isEmpty());
        return uid;
    }

    private static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void registerWithGoogleAccountThenChangeAccountPicksSavedOne() throws Exception {
        String mail = "p" + System.nanoTime() + "@gmail.com";
        shadowOf(AccountManager.get(game)).addAccount(new Account(mail, "com.google"));
        JodoLoginActivity login = open();
        click(login, "jodoplay_login_accounts");
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // no saved account: register
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // fill in the Google account
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Google account found", ShadowToast.getTextOfLatestToast());
        assertEquals(mail, login.mAccountEditor.getText().toString());
        String password = login.mPswEditor.getText().toString();
        // The password is generated by the register step, here 8 characters; it is kept to check
        // that the saved account fills it back in.
        assertEquals(8, password.length());
        click(login, "jodoplay_register_submit");
        String uid = loggedIn(login);

        // Now logged in, so open() sees the account list dialog, whose first item must be the
        // account just registered.
        login = open();
        assertEquals(mail, shadowOf(accountList).getItems()[0].toString());
        shadowOf(accountList).clickOnItem(0);
        assertEquals(mail, login.mAccountEditor.getText().toString());
        assertEquals(password, login.mPswEditor.getText().toString());
        click(login, "jodoplay_login_submit");
        // The same uid shows the saved account logged in to the registered user rather than
        // creating a new one.
        assertEquals(uid, loggedIn(login));
    }

    @Test
    public void wrongPasswordStaysPasswordKeepsVisibleAsciiCloseGivesLoginClose() throws Exception {
        JodoLoginActivity login = open();
        login.mPswEditor.setText("pa ss\u00e9\tw\u00f6rd");
        // Tracing the input: the space, é, tab and ö are dropped and the rest kept in order,
        // giving passwrd.
        assertEquals("passwrd", login.mPswEditor.getText().toString());
        login.mAccountEditor.setText("nobody" + System.nanoTime());
        click(login, "jodoplay_login_submit");
        until(() -> "wrong login name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(launch.isFinishing());

        click(login, "jodoplay_login_close");
        assertTrue(login.isFinishing());
        assertEquals("LOGIN_CLOSE", shadowOf(latest()).getMessage().toString());
    }

    @Test
    public void facebookLoginAfterPrivacyPolicyThenContinueWithSavedUser() throws Exception {
        // The Session stub signs in as the user this property names; a fresh name makes the oauth
        // call create a new account.
        System.setProperty("facebook.user", "fb" + System.nanoTime());
        JodoLoginActivity login = open();
        click(login, "jodoplay_login_facebook");
        AlertDialog dialog = latest();
        assertEquals(2, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(1); // privacy policy, then the same dialog again
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<JodoWebviewActivity> policy = Robolectric.buildActivity(JodoWebviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        WebView page = (WebView) ((ViewGroup) policy.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://payments.example/feedback/facebook_privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(200, ((HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection()).getResponseCode());
        // Reset before destroying, so latest() returns the dialog shown again on return from the
        // policy page, not the first one.
        ShadowAlertDialog.reset();
        policy.pause().stop().destroy();
        dialog = latest();
        assertEquals(2, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(0);
        String uid = loggedIn(login);

        login = open();
        click(login, "jodoplay_login_facebook");
        dialog = latest();
        // A third item appears once a Facebook user has been saved, and item 0 now continues with
        // that user.
        assertEquals(3, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(0); // continue with the saved Facebook user
        assertEquals(uid, loggedIn(login));
    }

    @Test
    public void payWithoutCurrentAccountIsRefused() {
        final StringBuilder result = new StringBuilder();
        JodoPayInfo info = new JodoPayInfo();
        info.setCporderid("cp9");
        JodoPlaySDKManager.showPayView(game, info, (cporderid, code, msg) -> result.append(cporderid + " " + code));
        // The callback runs before showPayView returns, since result is read straight after with
        // no idling; code 5 is the refusal code this test expects.
        assertEquals("cp9 5", result.toString());
    }
}
