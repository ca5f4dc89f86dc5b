package com.garbemex.monitoring;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbemex.monitoring.application.EnergyApplication;
import com.garbemex.monitoring.main.MainActivity;
import com.garbemex.monitoring.main.login.LoginActivity;
import com.garbemex.monitoring.module.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import core.app.common.prefs.PreferenceUtil;
import core.app.monitor.config.ServerConfig;
import stubs.server.MonitorServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against its own server stand-in (stubs/server, with its seed) on a free port, with
 * the app's server address pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public MonitorServer server;
    public EnergyApplication app;

    @Before
    public void startServer() throws Exception {
        server = MonitorServer.start(0, new File("stubs/server/seed.json"));
        ServerConfig.baseUrl = "http://127.0.0.1:" + server.port() + "/IntelligentApp";
        DataManager.release();
        app = (EnergyApplication) RuntimeEnvironment.getApplication();
        // A real device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4806");
    }

    @After
    public void stopServer() {
        app.requestQueue.stop();
        server.stop();
    }

    /**
     * Runs the main looper, where the network answers arrive, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 30 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in through the login screen (protocol already agreed) and opens the main screen it starts.
     */
    public MainActivity login(String userName, String password) {
        PreferenceUtil.putBoolean(app, "agree_protocol", true);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userNameEdit.setText(userName);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("MainActivity"));
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * The text of the snackbar the activity shows, or null.
     */
    public static String snackbarText(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * Whether some view under root shows exactly this text.
     */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.isShown();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
