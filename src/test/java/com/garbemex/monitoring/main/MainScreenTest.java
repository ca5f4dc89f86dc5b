/*
 * Logs in and drives MainActivity: the title bar's project chooser, the bottom tabs, the drawer
 * menu, the upgrade check, logout and key handling, checking results against the seed data and
 * against what the test server recorded. open waits until the title bar holds its project list, so
 * each test starts from a loaded screen, and keeps the activity in main for the other helpers.
 * serve replaces the running server with one whose seed has one extra entry; it must run before
 * open so that the app's requests reach the new port.
 */
package com.garbemex.monitoring.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbemex.monitoring.AppTestBase;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.login.LoginActivity;
import com.garbemex.monitoring.main.slide.about.AboutActivity;
import com.garbemex.monitoring.main.slide.customerservice.CustomerServiceActivity;
import com.garbemex.monitoring.main.slide.enterprise.EnterpriseActivity;
import com.garbemex.monitoring.main.slide.feedback.FeedbackActivity;
import com.garbemex.monitoring.main.slide.personalcenter.PersonalCenterActivity;
import com.garbemex.monitoring.main.slide.qrcode.QRCodeActivity;
import com.garbemex.monitoring.main.slide.systemsetting.SystemSettingActivity;
import com.garbemex.monitoring.module.DataManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import core.app.common.prefs.PreferenceUtil;
import core.app.monitor.config.ServerConfig;
import stubs.server.MonitorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Set by open and replaced when a test recreates the activity; chooseMenu, settleDrawer and
     * press all act on it.
     */
    public MainActivity main;

    public MainActivity open(String userName, String password) {
        main = login(userName, password);
        // A non-null project list shows that the reply to the project request has been handled.
        waitFor(() -> main.titleBarFragment.projects != null);
        return main;
    }

    public String nextActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Gives the class name for an explicit intent, the action for an implicit one such as a
        // dial or view intent, and null when nothing was started; each call consumes one intent.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /**
     * Menu items are found by icon resource instead of position, so a reordered menu does not
     * break the tests; each item with a matching icon is clicked.
     */
    public void chooseMenu(int iconRes) {
        for (int i = 0; i < main.drawerWrapperLayout.drawMenuList.size(); i++) {
            if (main.drawerWrapperLayout.drawMenuList.get(i).getIconRes() == iconRes) {
                shadowOf(main.drawerWrapperLayout.menuList).performItemClick(i);
            }
        }
    }

    /**
     * Runs the drawer's slide as frames would (nothing draws here).
     */
    public void settleDrawer() {
        // 50 rounds of 20 ms give one second of looper time; computeScroll advances the drawer's
        // slide, which would otherwise only move when frames are drawn.
        for (int i = 0; i < 50; i++) {
            main.drawerLayout.computeScroll();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    public void press(int keyCode) {
        // Both halves of the key press are sent, then the looper is idled so posted reactions such
        // as drawer moves and snackbars happen before the caller asserts.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Restarts the server stand-in on its seed with one entry added to one of its lists.
     */
    public void serve(String list, String entry) throws Exception {
        // The seed is read fresh from the file on each call, so one call adds exactly one entry;
        // the copy is written to a temp file deleted when the JVM exits.
        JsonObject seed = JsonParser.parseReader(new FileReader("stubs/server/seed.json")).getAsJsonObject();
        seed.getAsJsonArray(list).add(JsonParser.parseString(entry));
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The old server stops before a new one starts on a free port, and baseUrl is moved to it
        // so requests made after this reach the changed data.
        server.stop();
        server = MonitorServer.start(0, file);
        ServerConfig.baseUrl = "http://127.0.0.1:" + server.port() + "/IntelligentApp";
    }

    @Test
    public void openingShowsPartnerUserAndAlarmsAndRegistersWithTheServer() {
        // A stored alarm count of 3 is set before login, and the title bar's alarm view is
        // expected to show it.
        PreferenceUtil.putInt(app, "alarm_num_prefix_1", 3);
        open("zhdemo", "DEMO_PASSWORD");
        // Three separate replies are awaited: the push registration id, the partner's contact
        // number and a statistics record on the server.
        waitFor(() -> PreferenceUtil.getString(app, "register_push_id") != null
                && DataManager.getInstance().getContactNumber() != null && !server.statistics.isEmpty());

        assertTrue(PreferenceUtil.getString(app, "logo_url_prefix_zhdemo").endsWith("/IntelligentApp/picture/logo"));
        assertEquals("400-820-6688", DataManager.getInstance().getContactNumber());
        assertEquals("1", PreferenceUtil.getString(app, "register_push_id"));
        // The server keys push registrations by the device id set in setup; the demo user's id is
        // 1.
        assertEquals(1, server.pushes.get("5f3a9c2e7b1d4806").get("userId").getAsInt());
        // Opening is recorded with interaction 2; the logout test expects a second record with 3.
        assertEquals(2, server.statistics.get(0).get("interaction").getAsInt());
        assertEquals("zhdemo", ((TextView) main.findViewById(R.id.text_drawer_username)).getText().toString());
        assertEquals(3, main.titleBarFragment.alarmView.alarmNumber);
        main.titleBarFragment.alarmView.performClick();
        assertEquals("com.garbemex.monitoring.main.alarm.AlarmListActivity", nextActivity(main));
    }

    @Test
    public void titleBarChoosesAndSearchesProjects() {
        open("zhdemo", "DEMO_PASSWORD");
        // The four projects include an all-projects entry with id 0, which is current right after
        // login.
        assertEquals(4, main.titleBarFragment.projects.size());
        assertEquals(0, DataManager.getInstance().getCurrentProject().getProjectId().intValue());
        assertEquals(main.getString(R.string.all_project), main.titleBarFragment.projectName.getText().toString());

        main.titleBarFragment.projectName.performClick();
        final com.garbemex.monitoring.popup.ProjectChoosePopup popup = main.titleBarFragment.projectPopup;
        assertEquals(4, popup.adapter.getCount());
        ((TextView) popup.window.getContentView().findViewById(R.id.edit_search)).setText("021-55501010");
        waitFor(() -> popup.adapter.getCount() == 1);
        shadowOf(popup.listView).performItemClick(0);

        // Choosing that entry makes project 101 current and puts its name in the title.
        assertEquals(101, DataManager.getInstance().getCurrentProject().getProjectId().intValue());
        assertEquals("Riverside", main.titleBarFragment.projectName.getText().toString());
    }

    @Test
    public void withoutProjectsTheChooserSaysSo() throws Exception {
        // A seed user with an empty project list, written in the lenient JSON that JsonParser
        // accepts.
        serve("users", "{userId: 9, userName: 'nobody', password: 'No#1', fullName: 'No One', partnerId: '7',"
                + " appRoleId: 3, modules: [1, 2, 3, 4, 5], projects: []}");
        open("nobody", "No#1");
        main.titleBarFragment.projectName.performClick();
        assertEquals(main.getString(R.string.no_project_list), ShadowToast.getTextOfLatestToast());
        // With no projects the popup is never created; a toast is shown instead.
        assertNull(main.titleBarFragment.projectPopup);
    }

    @Test
    public void tabsSwitchFragmentsAndLeaveAllProjects() {
        open("zhdemo", "DEMO_PASSWORD");
        main.tabWrapperLayout.electricSafetyTab.performClick();
        assertSame(main.realTimeMonitorFragment, main.currentFragment);
        assertTrue(main.tabWrapperLayout.electricSafetyTab.isSelected());
        assertFalse(main.tabWrapperLayout.homeTab.isSelected());
        // Leaving the home tab leaves all-projects: the current project becomes the one whose id
        // equals the factory id of list entry 1, and the chooser then offers three entries instead
        // of four.
        assertEquals(main.titleBarFragment.projects.get(1).getFactoryId().intValue(),
                DataManager.getInstance().getCurrentProject().getProjectId().intValue());

        main.titleBarFragment.projectName.performClick();
        assertEquals(3, main.titleBarFragment.projectPopup.adapter.getCount());

        main.tabWrapperLayout.inspectionTab.performClick();
        assertSame(main.inspectionFragment, main.currentFragment);
        // The project title bar is hidden on the inspection tab and shown again on return to home.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_factory_choose_title_bar).getVisibility());
        main.tabWrapperLayout.envMonitorTab.performClick();
        assertSame(main.envMonitorFragment, main.currentFragment);
        main.tabWrapperLayout.reportTab.performClick();
        assertSame(main.reportFragment, main.currentFragment);
        main.tabWrapperLayout.homeTab.performClick();
        assertSame(main.homePageFragment, main.currentFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_factory_choose_title_bar).getVisibility());
    }

    @Test
    public void aTurnOfTheScreenKeepsTheSessionAndTheTabsWork() {
        open("zhdemo", "DEMO_PASSWORD");
        // A new MainActivity built from the same intent and then recreated acts as a screen turn;
        // one child in the content layout shows that fragments were not added twice, and the
        // loaded point list shows the session still works.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        turned.recreate();
        main = turned.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.layout_main_content)).getChildCount());
        main.tabWrapperLayout.electricSafetyTab.performClick();
        assertSame(main.realTimeMonitorFragment, main.currentFragment);
        waitFor(() -> main.realTimeMonitorFragment.pointAdapter.getItemCount() > 0);
    }

    @Test
    public void specialAccountGetsTheSpecialInspectionScreen() {
        // This seed account gets specialInspectionFragment on the inspection tab instead of
        // inspectionFragment.
        open("user10000000001", "Inspect#01");
        main.tabWrapperLayout.inspectionTab.performClick();
        assertSame(main.specialInspectionFragment, main.currentFragment);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        open("zhdemo", "DEMO_PASSWORD");
        int[] icons = {R.drawable.ic_menu_personal, R.drawable.ic_menu_enterprise, R.drawable.ic_menu_system_setting,
                R.drawable.ic_menu_about, R.drawable.ic_menu_feedback, R.drawable.ic_menu_service_phone, R.drawable.ic_menu_qr_code};
        Class<?>[] screens = {PersonalCenterActivity.class, EnterpriseActivity.class, SystemSettingActivity.class,
                AboutActivity.class, FeedbackActivity.class, CustomerServiceActivity.class, QRCodeActivity.class};
        // The menu has one item more than those listed here; the upgrade entry used by the tests
        // below is in the menu too.
        assertEquals(icons.length + 1, main.drawerWrapperLayout.menuList.getAdapter().getCount());
        for (int i = 0; i < icons.length; i++) {
            chooseMenu(icons[i]);
            assertEquals(screens[i].getName(), nextActivity(main));
        }
    }

    @Test
    public void upgradeCheckWithoutNewerVersionSaysSo() {
        open("zhdemo", "DEMO_PASSWORD");
        // The seed's latest version code, 44, is stored after login and is not newer, so no red
        // point shows.
        waitFor(() -> PreferenceUtil.getInt(app, "latest_version", 0) == 44);
        assertEquals(View.GONE, main.titleBarFragment.dragUserImage.redPointVisibility);

        chooseMenu(R.drawable.ic_menu_upgrade);
        waitFor(() -> snackbarText(main) != null);
        assertEquals(main.getString(R.string.soft_already_new_version), snackbarText(main));
    }

    @Test
    public void newerVersionShowsRedPointAndItsDialogOpensTheDownload() throws Exception {
        // Adding version 45 to the seed gives the server a newer version than the app's.
        serve("versions", "{versionCode: 45, versionName: '1.3.0', apk: 'monitor-1.3.0.apk'}");
        open("zhdemo", "DEMO_PASSWORD");
        waitFor(() -> main.titleBarFragment.dragUserImage.redPointVisibility == View.VISIBLE);
        assertEquals(45, PreferenceUtil.getInt(app, "latest_version", 0));

        chooseMenu(R.drawable.ic_menu_upgrade);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.soft_update_info, "1.3.0"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The dialog's positive button opens the download URL for the new version's file through a
        // view intent.
        assertTrue(view.getDataString().endsWith("/IntelligentApp/download/monitor-1.3.0.apk"));
    }

    @Test
    public void failedUpgradeCheckShowsTheError() {
        open("zhdemo", "DEMO_PASSWORD");
        // Stopping the server after login makes the upgrade request fail, which shows the error
        // snackbar.
        server.stop();
        chooseMenu(R.drawable.ic_menu_upgrade);
        waitFor(() -> snackbarText(main) != null);
        assertEquals(main.getString(R.string.check_upgrade_error), snackbarText(main));
    }

    @Test
    public void exitLoginUnregistersClearsTheLoginAndOpensIt() {
        open("zhdemo", "DEMO_PASSWORD");
        waitFor(() -> server.pushes.size() == 1);
        // autoLogin is set so that logout can be seen removing it.
        PreferenceUtil.putBoolean(app, "autoLogin", true);
        main.findViewById(R.id.button_drawer_exit_login).performClick();
        // Logout removes the push registration on the server and records a second statistics
        // entry.
        waitFor(() -> server.pushes.isEmpty() && server.statistics.size() == 2);

        assertNull(PreferenceUtil.getString(app, "userName"));
        assertNull(PreferenceUtil.getString(app, "password"));
        assertFalse(PreferenceUtil.contains(app, "autoLogin"));
        assertEquals(3, server.statistics.get(1).get("interaction").getAsInt());
        assertEquals(LoginActivity.class.getName(), nextActivity(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuKeyTogglesDrawerAndBackClosesItThenLeavesOnSecondPress() {
        open("zhdemo", "DEMO_PASSWORD");
        press(KeyEvent.KEYCODE_MENU);
        settleDrawer();
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        press(KeyEvent.KEYCODE_BACK);
        settleDrawer();
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));

        press(KeyEvent.KEYCODE_BACK);
        assertEquals(main.getString(R.string.exit_tips), snackbarText(main));
        // Waiting one millisecond past the press-again window lets the first back press expire, so
        // the next press only shows the hint again; the press after that, inside the window,
        // finishes the activity.
        ShadowLooper.idleMainLooper(main.getResources().getInteger(R.integer.press_again_to_exit_duration) + 1, TimeUnit.MILLISECONDS);
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(main.isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitNowLeavesTheWholeApp() {
        open("zhdemo", "DEMO_PASSWORD");
        // A second open activity lets the test see that the snackbar's exit action finishes it as
        // well as the main screen.
        Activity other = org.robolectric.Robolectric.buildActivity(AboutActivity.class).setup().get();
        press(KeyEvent.KEYCODE_BACK);
        main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }
}
