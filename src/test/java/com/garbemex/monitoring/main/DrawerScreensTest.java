/*
 * Logs into the app against the test server and drives each screen reachable from the main drawer,
 * checking what it shows, what it stores in preferences, what the server receives and which
 * activity or intent it starts next. Most tests log in first because the screens read the session
 * and current user from DataManager, then build the screen directly instead of going through the
 * drawer. Names, numbers and prices expected here come from the server's seed data. Clicks are
 * followed by an idle of the main looper or by waitFor, since posted work and network replies
 * arrive there.
 */
package com.garbemex.monitoring.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garbemex.common.util.ColorUtils;
import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.login.LoginActivity;
import com.garbemex.monitoring.main.slide.about.AboutActivity;
import com.garbemex.monitoring.main.slide.customerservice.CustomerServiceActivity;
import com.garbemex.monitoring.main.slide.enterprise.EnterpriseActivity;
import com.garbemex.monitoring.main.slide.feedback.FeedbackActivity;
import com.garbemex.monitoring.main.slide.personalcenter.PasswordChangeActivity;
import com.garbemex.monitoring.main.slide.personalcenter.PersonalCenterActivity;
import com.garbemex.monitoring.main.slide.qrcode.QRCodeActivity;
import com.garbemex.monitoring.main.slide.serverchoice.ServerChoiceActivity;
import com.garbemex.monitoring.main.slide.systemsetting.SystemSettingActivity;
import com.garbemex.monitoring.main.webview.WebViewActivity;
import com.garbemex.monitoring.module.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import core.app.common.prefs.PreferenceUtil;
import core.app.monitor.config.ServerConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerScreensTest extends AppTestBase {

    /**
     * The MainActivity that login returns is dropped; only the session it leaves behind in
     * DataManager and preferences matters to the screen built next.
     */
    public <T extends Activity> T openAs(String userName, String password, Class<T> screen) {
        login(userName, password);
        return Robolectric.buildActivity(screen).setup().get();
    }

    public <T extends Activity> T open(Class<T> screen) {
        // Every test using this helper acts as the seed's demo user.
        return openAs("zhdemo", "DEMO_PASSWORD", screen);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper first because a click may post its startActivity call; returns null
     * when nothing was started, and each call takes one started intent off the queue.
     */
    public static Intent next(Activity activity) {
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void personalCenterShowsTheUsersInfoAndOpensPasswordChange() {
        final PersonalCenterActivity screen = open(PersonalCenterActivity.class);
        // The fields fill only when the user-info reply arrives, so the user-name value being
        // non-empty marks that the whole reply has been shown.
        waitFor(() -> screen.userNameView.valueView.length() > 0);

        assertEquals(screen.getString(R.string.personal_center), text(screen, R.id.tv_title));
        assertEquals("zhdemo", screen.userNameView.valueView.getText().toString());
        assertEquals("Demo Visitor", screen.nameView.valueView.getText().toString());
        assertEquals(screen.getString(R.string.male), screen.genderView.valueView.getText().toString());
        assertEquals("13800000001", screen.contactView.valueView.getText().toString());
        assertEquals("D0001", screen.employeeNumView.valueView.getText().toString());
        screen.passwordChangeText.performClick();
        assertEquals(PasswordChangeActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void personalCenterShowsTheServersRefusal() {
        login("zhdemo", "DEMO_PASSWORD");
        // Swapping in a session cookie the server does not know makes the screen's request come
        // back refused, and the screen shows the server's own message in a snackbar.
        DataManager.getInstance().setCookie("JSESSIONID=gone");
        final PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitFor(() -> snackbarText(screen) != null);
        assertEquals("Not logged in or the session has expired", snackbarText(screen));
    }

    /**
     * One idle is enough for the field checks, which answer at once; a request's reply may arrive
     * later, so callers that expect one still use waitFor.
     */
    public void change(PasswordChangeActivity screen, String old, String password, String confirm) {
        screen.oldPasswordInput.setText(old);
        screen.newPasswordInput.setText(password);
        screen.confirmPasswordInput.setText(confirm);
        screen.confirmButton.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheOldPassword() {
        final PasswordChangeActivity screen = open(PasswordChangeActivity.class);
        // Each row gives codes for old, new and confirm plus the expected message: 0 is empty, 1
        // is "New#1" and 2 is "New#2". For example {1, 1, 2, ...} sends "x", "New#1", "New#2" and
        // must be refused as not the same, without a progress dialog, so no request is made.
        int[][] cases = {{0, 1, 1, R.string.please_input_old_password}, {1, 0, 1, R.string.please_input_new_password},
                {1, 1, 0, R.string.please_input_confirm_password}, {1, 1, 2, R.string.password_not_same}};
        for (int[] c : cases) {
            change(screen, c[0] == 0 ? "" : "x", c[1] == 0 ? "" : "New#1", c[2] == 0 ? "" : c[2] == 1 ? "New#1" : "New#2");
            assertEquals(screen.getString(c[3]), snackbarText(screen));
            assertFalse(screen.isProgressDialogShowing());
        }
        // With every field valid the check reaches the server, which refuses the wrong old
        // password; the screen stays open for another try.
        change(screen, "wrong", "New#1", "New#1");
        waitFor(() -> "The old password is wrong".equals(snackbarText(screen)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        final PasswordChangeActivity screen = open(PasswordChangeActivity.class);
        change(screen, "DEMO_PASSWORD", "New#1", "New#1");
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.password_change_success), ShadowToast.getTextOfLatestToast());

        // login itself asserts that MainActivity opens, so this line proves the new password is
        // accepted.
        login("zhdemo", "New#1");
        PreferenceUtil.remove(app, "password");
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.userNameEdit.setText("zhdemo");
        again.passwordEdit.setText("DEMO_PASSWORD");
        again.loginButton.performClick();
        // The old password is now refused, and the server's message appears on the login screen.
        waitFor(() -> snackbarText(again) != null);
        assertEquals("Wrong user name or password", snackbarText(again));
    }

    @Test
    public void enterpriseShowsBaseAndEnergyPagesSwitchedByTabsAndSwipes() {
        login("zhdemo", "DEMO_PASSWORD");
        // The pages load the current project's base and energy info, so a single project from the
        // list is made current before the screen is built.
        DataManager.getInstance().setCurrentProject(DataManager.getInstance().getProjectList().get(1));
        final EnterpriseActivity screen = Robolectric.buildActivity(EnterpriseActivity.class).setup().get();
        View pager = screen.findViewById(R.id.pager_enterprise_info);
        waitFor(() -> showsText(pager, "Riverside Garment Factory"));

        RadioButton energyTab = (RadioButton) screen.findViewById(R.id.radio_button_elc_info);
        energyTab.performClick();
        shadowOf(getMainLooper()).idle();
        // Clicking the energy tab moves the pager to page 1; setting page 0 below checks the other
        // direction, from pager back to the checked radio button.
        assertEquals(1, screen.viewPager.getCurrentItem());
        // The current tab shows in the selected colour.
        assertEquals(ColorUtils.getColor(screen, R.color.tab_selected), energyTab.getCurrentTextColor());
        // This price and time-window line comes from the seed data for the chosen project.
        assertTrue(showsText(pager, "0.65元/kWh  11:00-13:00,21:00-23:00"));
        screen.viewPager.setCurrentItem(0);
        assertTrue(((RadioButton) screen.findViewById(R.id.radio_button_base_info)).isChecked());
    }

    @Test
    public void systemSettingKeepsTheSoundSwitchAndOpensTheChannelSettings() {
        // The switch starts unchecked only if the screen reads this stored value; checking it must
        // write true straight back under the same key.
        PreferenceUtil.putBoolean(app, "sys_voice", false);
        SystemSettingActivity screen = open(SystemSettingActivity.class);
        assertFalse(screen.soundSwitch.isChecked());
        screen.soundSwitch.setChecked(true);
        assertTrue(PreferenceUtil.getBoolean(app, "sys_voice"));
        // With sound on, the voice toggle layout is expected to be hidden.
        assertEquals(View.GONE, screen.voiceToggleLayout.getVisibility());

        screen.systemVoiceLayout.performClick();
        Intent settings = next(screen);
        // The click opens the system's notification-channel settings, carrying the channel id in
        // EXTRA_CHANNEL_ID.
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("0x1001", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void aboutAndQrCodeShowTheirTexts() {
        AboutActivity about = open(AboutActivity.class);
        assertEquals(about.getString(R.string.about), text(about, R.id.tv_title));
        assertEquals(about.getString(R.string.app_name), text(about, R.id.text_about_app_name));
        // The version line is the format string filled with the build's version name.
        assertEquals(about.getString(R.string.format_version_name, "1.2.710d2cc"), text(about, R.id.text_about_app_version_name));
        assertEquals(about.getString(R.string.company_desc), text(about, R.id.text_about_company_desc));
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        assertEquals(qr.getString(R.string.qr_code), text(qr, R.id.tv_title));
    }

    @Test
    public void feedbackNeedsCommentsCutsThemAndStoresThem() {
        final FeedbackActivity screen = open(FeedbackActivity.class);
        // Sending with no comments shows a prompt instead of a request.
        screen.findViewById(R.id.btn_send).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(screen.getString(R.string.please_input_comments), snackbarText(screen));

        StringBuilder comments = new StringBuilder();
        // 25 blocks of ten characters make 250; the input keeps only 200, and the server must
        // receive exactly those first 200.
        for (int i = 0; i < 25; i++) {
            comments.append("0123456789");
        }
        screen.commentsInput.setText(comments);
        assertEquals(200, screen.commentsInput.length());
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(screen::isFinishing);
        // server.feedbacks holds received bodies in arrival order; this test sends one, so it is
        // at index 0.
        assertEquals(comments.substring(0, 200), server.feedbacks.get(0).get("content").getAsString());
        assertEquals(screen.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceTakesThePartnersNumberAndDialsIt() {
        login("zhdemo", "DEMO_PASSWORD");
        // With no number in the session the screen must fetch the partner's number from the
        // server, hence the wait; the next test sets one and reads it at once.
        DataManager.getInstance().setContactNumber(null);
        final CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        waitFor(() -> screen.phoneNumView.getText().toString().equals("400-820-6688"));

        screen.phoneNumView.performClick();
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-6688", dial.getDataString());
        screen.findViewById(R.id.text_privacy_protocol).performClick();
        Intent page = next(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The privacy link opens WebViewActivity on a bundled asset page passed in the "url"
        // extra.
        assertEquals("file:///android_asset/privacyProtocol.html", page.getStringExtra("url"));
    }

    @Test
    public void customerServiceShowsTheSessionsNumber() {
        login("zhdemo", "DEMO_PASSWORD");
        DataManager.getInstance().setContactNumber("021-66660000");
        // No wait is needed: a number already in the session is shown during setup.
        CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        assertEquals("021-66660000", screen.phoneNumView.getText().toString());
    }

    @Test
    public void serverChoiceAddsChoosesAndChangesTheServer() {
        ServerChoiceActivity screen = open(ServerChoiceActivity.class);
        // Before any choice the screen shows the current base URL, which setup points at the test
        // server.
        assertEquals(ServerConfig.baseUrl, text(screen, R.id.text_server_choice_server_address));

        screen.findViewById(R.id.button_add_server).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText("http://10.0.0.5/IntelligentApp");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Added servers are kept as a JSON array string under "addServerList".
        assertEquals("[\"http://10.0.0.5/IntelligentApp\"]", PreferenceUtil.getString(app, "addServerList"));

        screen.findViewById(R.id.layout_address_choose).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the chooser is the address just added; choosing it only changes the shown
        // address until the change button is pressed.
        shadowOf(choice.getListView()).performItemClick(0);
        shadowOf(getMainLooper()).idle();
        assertEquals("http://10.0.0.5/IntelligentApp", text(screen, R.id.text_server_choice_server_address));

        screen.findViewById(R.id.button_change_server).performClick();
        // The change button stores the choice under "chooseServer" and sends the user back to the
        // login screen.
        assertEquals("http://10.0.0.5/IntelligentApp", PreferenceUtil.getString(app, "chooseServer"));
        assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
