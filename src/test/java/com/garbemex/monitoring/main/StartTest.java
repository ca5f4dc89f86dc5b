/*
 * Drives the app from its launcher intent through the splash screen to the login screen under
 * Robolectric. The main looper is advanced by the splash duration resource so the splash's delayed
 * start runs. The started intent is then built into a LoginActivity whose key views must all be
 * shown.
 */
package com.garbemex.monitoring.main;

import android.content.Intent;

import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import static android.os.Looper.getMainLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void launcherReachesTheLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Idling the main looper for the configured splash duration runs tasks posted with up to
        // that delay, so the splash's hand-off has happened before the next started activity is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(splash.getResources().getInteger(R.integer.splash_duration)));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // isShown is true only when the view and every ancestor are visible, so each listed view
        // must be on screen and not merely present in the layout.
        for (int id : new int[]{R.id.image_company_logo, R.id.edit_login_user_name, R.id.edit_login_password,
                R.id.button_login_login, R.id.button_login_customer_experience, R.id.checkbox_agree,
                R.id.text_user_protocol, R.id.text_privacy_protocol}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }
}
