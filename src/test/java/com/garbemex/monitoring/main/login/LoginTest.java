/*
 * Tests LoginActivity against the test server: good and bad credentials, empty fields, no server,
 * leaving the screen mid-login, stored credentials, the demo button, the first-start agreement
 * dialog and the protocol links. Most tests set agree_protocol first so the agreement dialog is
 * skipped; typeAndLogin then fills both fields, clicks login and idles the main looper, and the
 * test waits on isFinishing or a snackbar. Success is read from DataManager's session and the
 * stored preferences.
 */
package com.garbemex.monitoring.main.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.webview.WebViewActivity;
import com.garbemex.monitoring.module.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import core.app.common.prefs.PreferenceUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    public LoginActivity open() {
        // setup takes the activity through create, start and resume with no intent.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    public LoginActivity typeAndLogin(String userName, String password) {
        PreferenceUtil.putBoolean(app, "agree_protocol", true);
        LoginActivity login = open();
        login.userNameEdit.setText(userName);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
        // Runs pending main-looper work once, so checks made without a request have shown their
        // snackbar by return; callers wait for server answers themselves.
        shadowOf(getMainLooper()).idle();
        return login;
    }

    @Test
    public void rightPasswordOpensMainAndFillsTheSession() {
        final LoginActivity login = typeAndLogin("lichen", "Safe#2024");
        waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("com.garbemex.monitoring.main.MainActivity", next.getComponent().getClassName());
        DataManager session = DataManager.getInstance();
        // The session holds the server's user fields and a JSESSIONID cookie; user name and
        // password are also saved to preferences.
        assertEquals(2, session.getUserId().intValue());
        assertEquals("lichen", session.getUserName());
        assertEquals("Li Chen", session.getFullName());
        assertEquals("7", session.getPartnerId());
        assertTrue(session.getCookie().startsWith("JSESSIONID="));
        assertEquals("lichen", PreferenceUtil.getString(app, "last_login_userName"));
        assertEquals("Safe#2024", PreferenceUtil.getString(app, "password"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        final LoginActivity login = typeAndLogin("lichen", "wrong");
        waitFor(() -> snackbarText(login) != null);

        // The server's message text appears as-is in the snackbar, and no cookie is stored.
        assertEquals("Wrong user name or password", snackbarText(login));
        assertFalse(login.isFinishing());
        assertNull(DataManager.getInstance().getCookie());
    }

    @Test
    public void emptyFieldsShowTheirMessageAndSendNothing() {
        LoginActivity login = typeAndLogin("", "x");
        // Each empty field has its own tip and the progress dialog stays hidden.
        assertEquals(login.getString(R.string.username_cannot_null), snackbarText(login));
        assertFalse(login.isProgressDialogShowing());

        login = typeAndLogin("lichen", "");
        assertEquals(login.getString(R.string.password_cannot_null), snackbarText(login));
        assertFalse(login.isProgressDialogShowing());
    }

    @Test
    public void noServerAnswerShowsConnectError() {
        // Stopping the server before logging in makes the request fail to connect.
        server.stop();
        final LoginActivity login = typeAndLogin("lichen", "Safe#2024");
        waitFor(() -> snackbarText(login) != null);

        assertEquals(login.getString(R.string.connect_server_error), snackbarText(login));
    }

    @Test
    public void leavingTheScreenCancelsItsLogin() throws Exception {
        PreferenceUtil.putBoolean(app, "agree_protocol", true);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.userNameEdit.setText("lichen");
        login.passwordEdit.setText("Safe#2024");
        login.loginButton.performClick();
        // The activity is destroyed right after the click; the sleep gives the request time to
        // answer and idle runs any callback, which must start nothing and leave the session empty.
        controller.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();

        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(DataManager.getInstance().getUserName());
    }

    @Test
    public void storedCredentialsLogInByThemselves() {
        PreferenceUtil.putBoolean(app, "agree_protocol", true);
        PreferenceUtil.putString(app, "userName", "lichen");
        PreferenceUtil.putString(app, "password", "Safe#2024");
        // With agreement, user name and password already stored, opening the screen logs in
        // without typing.
        final LoginActivity login = open();
        waitFor(login::isFinishing);

        assertEquals("lichen", DataManager.getInstance().getUserName());
    }

    @Test
    public void demoButtonLogsInWithTheDemoAccount() {
        PreferenceUtil.putBoolean(app, "agree_protocol", true);
        final LoginActivity login = open();
        // The experience button logs in as the demo account.
        login.customerExperienceButton.performClick();
        waitFor(login::isFinishing);

        assertEquals("zhdemo", DataManager.getInstance().getUserName());
    }

    @Test
    public void firstStartAsksForAgreementWhichStartsTheSdks() {
        // Clearing the push SDK's context lets the test see that agreeing starts it.
        JPushInterface.initContext = null;
        LoginActivity login = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Agreeing stores agree_protocol and initializes the push SDK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(PreferenceUtil.getBoolean(app, "agree_protocol"));
        assertTrue(JPushInterface.initContext != null);
        login.finish();
    }

    @Test
    public void protocolLinksOpenTheirPages() {
        PreferenceUtil.putBoolean(app, "agree_protocol", true);
        LoginActivity login = open();
        login.findViewById(R.id.text_user_protocol).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Each link opens WebViewActivity with an intent whose URI string names its page.
        assertTrue(page.toUri(0).contains("userProtocol.html"));

        login.findViewById(R.id.text_privacy_protocol).performClick();
        assertTrue(shadowOf(login).getNextStartedActivity().toUri(0).contains("privacyProtocol.html"));
    }
}
