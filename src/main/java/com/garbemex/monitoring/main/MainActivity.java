/*
 * Runs the main screen: a side drawer of menu items, a bottom tab bar, and one content area whose
 * fragment changes with the selected tab. onCreate sets things up in a fixed order: the push
 * broadcast receiver and EventBus subscription first, then the three presenters, then the views
 * and listeners, and last initData, which relies on the presenters and tab bar already being set.
 * Tab changes come back through onMenuSelected, which swaps the content fragment and adjusts the
 * title bar. Push broadcasts, EventBus messages and onResume refresh the alarm numbers and red
 * points, and the current user and project are shared through the DataManager singleton.
 */
package com.garbemex.monitoring.main;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.common.log.LogUtils;
import com.garbemex.common.util.MetaDataUtils;
import core.app.common.prefs.PreferenceUtil;
import core.foundation.app.push.PushMessageHandler;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.analytics.AnalyticsManager;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.event.MessageEvent;
import com.garbemex.monitoring.main.alarm.AlarmListActivity;
import com.garbemex.monitoring.main.common.FactoryChooseTitleBarFragment;
import com.garbemex.monitoring.main.login.LoginActivity;
import com.garbemex.monitoring.main.slide.about.AboutActivity;
import com.garbemex.monitoring.main.slide.customerservice.CustomerServiceActivity;
import com.garbemex.monitoring.main.slide.enterprise.EnterpriseActivity;
import com.garbemex.monitoring.main.slide.feedback.FeedbackActivity;
import com.garbemex.monitoring.main.slide.personalcenter.PersonalCenterActivity;
import com.garbemex.monitoring.main.slide.qrcode.QRCodeActivity;
import com.garbemex.monitoring.main.slide.serverchoice.ServerChoiceActivity;
import com.garbemex.monitoring.main.slide.systemsetting.SystemSettingActivity;
import com.garbemex.monitoring.module.DataManager;
import lib.core.framework.main.DrawMenuItem;
import com.garbemex.monitoring.module.TitleBarCallback;
import com.garbemex.monitoring.module.env.EnvMonitorFragment;
import com.garbemex.monitoring.module.homepage.HomePageFragment;
import com.garbemex.monitoring.module.inspection.InspectionFragment;
import com.garbemex.monitoring.module.inspection.SpecialInspectionFragment;
import com.garbemex.monitoring.module.realtime.RealTimeMonitorFragment;
import com.garbemex.monitoring.module.report.ReportFragment;
import com.garbemex.monitoring.module.upgrade.UpgradeHelper;
import com.garbemex.core.mvp.contract.PartnerInfoPresenter;
import com.garbemex.core.mvp.contract.PartnerInfoView;
import com.garbemex.monitoring.mvp.presenter.LogoutPresenter;
import com.garbemex.monitoring.mvp.presenter.PushPresenter;
import com.garbemex.monitoring.mvp.presenter.PushView;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.PartnerInfoResponse;
import com.garbemex.monitoring.util.DeviceUtils;
import com.garbemex.monitoring.util.UpgradeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends MobileBaseActivity
        implements TitleBarCallback, TabWrapperLayout.OnTabSelectListener, PartnerInfoView, PushView {

    /**
     * Title bar fragment declared in the layout and looked up once in bindViews; updateRedPoints
     * and updateAlarmNumbers touch it only while it is added.
     */
    public FactoryChooseTitleBarFragment titleBarFragment;

    public DrawerLayout drawerLayout;
    public TabWrapperLayout tabWrapperLayout;
    public DrawerWrapperLayout drawerWrapperLayout;

    /**
     * Tab fragments are created anew by initData on every onCreate and swapped into the main
     * content area by onMenuSelected; both inspection fragments are created, and isSpecialUser
     * decides which one the Inspection tab shows.
     */
    public HomePageFragment homePageFragment;
    public RealTimeMonitorFragment realTimeMonitorFragment;
    public EnvMonitorFragment envMonitorFragment;
    public InspectionFragment inspectionFragment;
    public SpecialInspectionFragment specialInspectionFragment;

    // report
    public ReportFragment reportFragment;

    /**
     * Last menu passed to onMenuSelected; it is null until the first selection, so the home tab
     * chosen in initData always goes through the switch, while choosing the tab already shown
     * changes nothing.
     */
    public AppMenu currentMenu;

    /**
     * True during the press-again-to-exit window that follows a first back press; a delayed task
     * clears it.
     */
    public boolean exitPending;

    public PartnerInfoPresenter partnerInfoPresenter;

    public PushPresenter pushPresenter;

    public LogoutPresenter logoutPresenter;

    public AlarmMessageReceiver alarmMessageReceiver;

    /**
     * 启动MainActivity
     *
     * @param context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setGestureEnabled(false);

        // Both the receiver and the EventBus subscription are undone in onDestroy.
        registerAlarmReceiver();
        EventBus.getDefault().register(this);

        // The partner info and push presenters report back through this activity's PartnerInfoView
        // and PushView callbacks.
        partnerInfoPresenter = new PartnerInfoPresenter(appDelegate, this, this);

        pushPresenter = new PushPresenter(appDelegate, this, this);

        // Unlike the two presenters above, this one gets null for its last two arguments instead
        // of this activity.
        logoutPresenter = new LogoutPresenter(appDelegate, null, null);
        // bindViews must run before setupListeners and initData, because both use tabWrapperLayout
        // and drawerWrapperLayout.
        bindViews();
        setupListeners();
        // After recreation from saved state the manager has restored the tabs' fragments, which no
        // field holds: they are removed, and initData makes the tabs' fragments again and selects
        // the home tab.
        if (savedInstanceState != null) {
            Fragment restored;
            // Each pass removes whichever fragment is currently in the content container and
            // executes the removal at once, so the next lookup finds the next restored fragment;
            // the loop ends when the container is empty.
            while ((restored = getFragmentManager().findFragmentById(R.id.layout_main_content)) != null) {
                getFragmentManager().beginTransaction().remove(restored).commit();
                getFragmentManager().executePendingTransactions();
            }
        }
        initData();
    }

    /**
     * 弹出升级提醒的Dialog
     */
    public void showUpgradeDialog(String versionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogCompat);
        // The new version name is formatted into the soft_update_info text.
        String message = String.format(getResources().getString(R.string.soft_update_info), versionName);
        builder.setTitle(R.string.soft_update_title);
        builder.setMessage(message);
        // 更新
        builder.setPositiveButton(R.string.soft_update_upgrade,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the upgrade, then closes the dialog.
                        UpgradeHelper.startUpgrade(context);
                        dialog.dismiss();
                    }
                });
        // 稍后更新
        builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消弹出更新窗口
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void registerAlarmReceiver() {
        alarmMessageReceiver = new AlarmMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Priority 1000 places this receiver early when the push message action is sent as an
        // ordered broadcast.
        intentFilter.setPriority(1000);
        intentFilter.addAction(PushMessageHandler.MESSAGE_RECEIVED_ACTION);
        registerReceiver(alarmMessageReceiver, intentFilter);
    }

    public void unregisterAlarmReceiver() {
        // Guarded so that onDestroy does not fail if registration never happened.
        if (alarmMessageReceiver != null) {
            unregisterReceiver(alarmMessageReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The menu key opens or closes the drawer and consumes the key.
            case KeyEvent.KEYCODE_MENU:
                toggleDrawer();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back closes an open drawer first, without starting the exit countdown.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawers();
                    return true;
                }

                // On the first back press a snackbar offers an immediate exit and exitPending is
                // set; a second press before press_again_to_exit_duration runs out reaches the
                // break, so super.onKeyDown handles back as usual. After the delay, a press starts
                // the cycle again.
                if (!exitPending) {
                    exitPending = true;
                    MobileBaseActivity.SnackbarBuilder snackbarBuilder = new MobileBaseActivity.SnackbarBuilder();
                    snackbarBuilder.setMessage(R.string.exit_tips);
                    snackbarBuilder.setAction(R.string.exit_now, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            energyApplication.exitApp();
                        }
                    });
                    snackbarBuilder.build().show();
                    getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitPending = false;
                        }
                    }, getResources().getInteger(R.integer.press_again_to_exit_duration));
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The query start, finish and error callbacks are left empty.
     */
    @Override
    public void onQueryStart() {
    }

    @Override
    public void onQueryFinished() {
    }

    @Override
    public void onQueryError(ProtocolException e) {
    }

    @Override
    public void onPartnerInfoLoaded(PartnerInfoResponse partnerInfoResponse) {
        LogUtils.debug("queryLogo", "result:" + (partnerInfoResponse != null ? partnerInfoResponse : ""));
        if (partnerInfoResponse != null) {
            // The logo URL is stored under a key built from the user name, e.g. user "u1" gives
            // "logo_url_prefix_u1", and then the drawer reloads its logo from it.
            PreferenceUtil.putString(context, "logo_url_prefix_" + DataManager.getInstance().getUserName(),
                    partnerInfoResponse.getAppLogoUrl());
            // Contact number comes from getConcatNumber on the response.
            DataManager.getInstance().setContactNumber(partnerInfoResponse.getConcatNumber());
            if (drawerWrapperLayout != null) {
                drawerWrapperLayout.loadCompanyLogo();
            }
        }
    }

    @Override
    public void onPartnerInfoError(ProtocolException e) {
        LogUtils.debug("queryLogo", "queryPartnerError:" + (e != null ? e.getMessage() : ""));
    }

    @Override
    public void saveRegisterPushId() {
        // The user id is saved as text under register_push_id, using the application context.
        PreferenceUtil.putString(BaseApplication.getAppContext(), "register_push_id",
                String.valueOf(DataManager.getInstance().getUserId()));
    }

    @Override
    public int getAlarmNumber() {
        // Alarm count is read from a key built from the user id, e.g. id 42 gives
        // "alarm_num_prefix_42"; a null id makes Java string concatenation produce
        // "alarm_num_prefix_null".
        return PreferenceUtil.getInt(context, "alarm_num_prefix_" + DataManager.getInstance().getUserId());
    }

    @Override
    public void refreshFragments() {
        // Only fragments that are currently added are refreshed; tabs never shown are skipped.
        if (homePageFragment != null && homePageFragment.isAdded()) {
            homePageFragment.refresh();
        }
        if (realTimeMonitorFragment != null && realTimeMonitorFragment.isAdded()) {
            realTimeMonitorFragment.refresh();
        }
        if (envMonitorFragment != null && envMonitorFragment.isAdded()) {
            envMonitorFragment.refresh();
        }
        if (inspectionFragment != null && inspectionFragment.isAdded()) {
            inspectionFragment.refresh();
        }
        if (specialInspectionFragment != null && specialInspectionFragment.isAdded()) {
            specialInspectionFragment.refresh();
        }
        if (reportFragment != null && reportFragment.isAdded()) {
            reportFragment.refresh();
        }
    }

    @Override
    public boolean onMenuSelected(boolean fromPager, AppMenu menu) {
        // This method always returns true, so TabWrapperLayout marks the tab selected even when it
        // is reselected and nothing is switched.
        if (currentMenu != menu) {
            currentMenu = menu;
            switch (menu) {
                case HomePage:
                    // Only the home tab turns the title bar filter on; the other tabs turn it off,
                    // except Inspection, which leaves it as it was and hides the title bar.
                    setTitleBarEnabled(true);
                    switchFragment(R.id.layout_main_content, homePageFragment);
                    setTitleBarVisible(true);
                    break;
                case RealTimeMonitor:
                    // selectDefaultProject runs before the fragment is shown, so it may first move
                    // away from a project with id 0.
                    selectDefaultProject();
                    setTitleBarEnabled(false);
                    switchFragment(R.id.layout_main_content, realTimeMonitorFragment);
                    setTitleBarVisible(true);
                    break;
                case EnvMonitor:
                    selectDefaultProject();
                    setTitleBarEnabled(false);
                    switchFragment(R.id.layout_main_content, envMonitorFragment);
                    setTitleBarVisible(true);
                    break;
                case Inspection:
                    selectDefaultProject();
                    // Special users see SpecialInspectionFragment in the Inspection tab; every
                    // other user sees InspectionFragment.
                    switchFragment(R.id.layout_main_content, isSpecialUser() ? specialInspectionFragment : inspectionFragment);
                    setTitleBarVisible(false);
                    break;
                case Report:
                    selectDefaultProject();
                    setTitleBarEnabled(false);
                    switchFragment(R.id.layout_main_content, reportFragment);
                    setTitleBarVisible(true);
                    break;
                default:
                    break;
            }
        }

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Upgrade results with code 0 show either the upgrade dialog or an already-up-to-date
        // message, and any other code shows an error. Non-upgrade events refresh the drawer menu
        // and the red points instead.
        if (event.isUpgradeResult()) {
            if (event.getCode() == 0) {
                if (event.hasNewVersion()) {
                    showUpgradeDialog(event.getVersionName());
                } else {
                    showMessageRes(R.string.soft_already_new_version);
                }
            } else {
                showMessageRes(R.string.check_upgrade_error);
            }
        } else {
            drawerWrapperLayout.refreshMenu();
            updateRedPoints();
        }
    }


    @Override
    public void openAlarmList() {
        // Uses request code 5510 and passes the current project's id, or null when no project is
        // selected.
        AlarmListActivity.startForResult(this, 5510,
                (DataManager.getInstance().getCurrentProject() != null
                        ? DataManager.getInstance().getCurrentProject().getProjectId() : null), null);
    }

    public final void checkUpgrade() {
        UpgradeManager.getInstance().checkUpgrade(context.getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Badge counts are refreshed each time the screen returns to the foreground.
        updateAlarmNumbers();
    }

    public final void updateRedPoints() {
        if (titleBarFragment != null && titleBarFragment.isAdded()) {
            titleBarFragment.updateRedPoint();
        }
        if (inspectionFragment != null && inspectionFragment.isAdded()) {
            inspectionFragment.updateRedPoint();
        }
        if (specialInspectionFragment != null && specialInspectionFragment.isAdded()) {
            specialInspectionFragment.updateRedPoint();
        }
    }

    public final void updateAlarmNumbers() {
        if (titleBarFragment != null && titleBarFragment.isAdded()) {
            titleBarFragment.updateAlarmNumber();
        }
        if (inspectionFragment != null && inspectionFragment.isAdded()) {
            inspectionFragment.updateAlarmNumber();
        }
        if (specialInspectionFragment != null && specialInspectionFragment.isAdded()) {
            specialInspectionFragment.updateAlarmNumber();
        }
    }

    @Override
    public void onDestroy() {
        // DataManager is released when the user leaves the main screen, not when the activity is
        // only recreated (a turn of the screen), so the session survives that.
        super.onDestroy();
        if (!isChangingConfigurations()) {
            DataManager.release();
        }
        // Presenters, receiver and EventBus subscription are released here; UpgradeManager release
        // pairs with its init in initData.
        partnerInfoPresenter.destroy();
        pushPresenter.destroy();
        unregisterAlarmReceiver();
        EventBus.getDefault().unregister(this);
        UpgradeManager.getInstance().release(context.getApplicationContext());
    }

    /**
     * Inner class, so it can call the activity's updateAlarmNumbers; the action check repeats the
     * filter from registerAlarmReceiver.
     */
    public class AlarmMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PushMessageHandler.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                updateAlarmNumbers();
            }
        }
    }

    @Override
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void refreshTitleBar() {
        // The title bar is looked up again through the fragment manager rather than through the
        // titleBarFragment field.
        FactoryChooseTitleBarFragment titleBar = (FactoryChooseTitleBarFragment) getFragmentManager().findFragmentById(R.id.fragment_factory_choose_title_bar);
        if (titleBar != null) {
            titleBar.refreshTitle();
        }
    }

    public void setTitleBarEnabled(boolean enabled) {
        FactoryChooseTitleBarFragment titleBar = (FactoryChooseTitleBarFragment) getFragmentManager().findFragmentById(R.id.fragment_factory_choose_title_bar);
        if (titleBar != null) {
            // The enabled flag is passed straight to setFiltered.
            titleBar.setFiltered(enabled);
        }
    }

    public final void setTitleBarVisible(boolean visible) {
        View titleBarView = findViewById(R.id.fragment_factory_choose_title_bar);
        if (titleBarView != null) {
            // GONE, rather than INVISIBLE, so the title bar's container takes no space while
            // hidden.
            titleBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 特定用户的巡检Tab使用另一个巡检界面
     *
     * @return 是否为特定用户
     */
    public final boolean isSpecialUser() {
        // Compares the current user name with two fixed names; TextUtils.equals returns false for
        // a null name, so no user is treated as special.
        return TextUtils.equals(DataManager.getInstance().getUserName(), "user10000000001")
                || TextUtils .equals(DataManager.getInstance().getUserName(), "user10000000002");
    }

    /**
     * 当前项目的projectId为0时, 切换到项目列表中的第二个项目
     */
    public final void selectDefaultProject() {
        // Acts only when a current project exists, its id is non-null and equals 0, and the list
        // holds at least two projects. For example, with list ids [0, 7, 9] and current id 0,
        // project 7 becomes current and the title bar and fragments refresh; a list of one project
        // leaves things unchanged.
        if (DataManager.getInstance().getCurrentProject() != null
                && DataManager.getInstance().getCurrentProject().getProjectId() != null
                && DataManager.getInstance().getCurrentProject().getProjectId().intValue() == 0
                && DataManager.getInstance().getProjectList() != null
                && DataManager.getInstance().getProjectList().size() >=2) {
            DataManager.getInstance().setCurrentProject(DataManager.getInstance().getProjectList().get(1));
            refreshTitleBar();
            refreshFragments();
        }
    }

    public final void initData() {
        // Fresh fragment instances on every call; they must exist before selectTab below, because
        // that call reaches onMenuSelected and switches to homePageFragment.
        homePageFragment = HomePageFragment.newInstance();
        realTimeMonitorFragment = RealTimeMonitorFragment.newInstance();
        envMonitorFragment = EnvMonitorFragment.newInstance();
        inspectionFragment = InspectionFragment.newInstance();
        specialInspectionFragment = SpecialInspectionFragment.newInstance();
        // report
        reportFragment = ReportFragment.newInstance();

        // The result arrives later in onPartnerInfoLoaded or onPartnerInfoError.
        partnerInfoPresenter.queryPartnerInfo(DataManager.getInstance().getPartnerId());
        tabWrapperLayout.selectTab(false, AppMenu.HomePage);
        UpgradeManager.getInstance().init(context.getApplicationContext());
        // Push registration and the analytics event are sent only when a user id is known.
        if (DataManager.getInstance().getUserId() != null) {
            pushPresenter.registerPush(DeviceUtils.getDeviceId(context), DataManager.getInstance().getUserId(),
                    MetaDataUtils.getMetaData(context, "JPUSH_APPKEY"));
            AnalyticsManager.StatisticalObject statisticalObject = new AnalyticsManager.StatisticalObject();
            statisticalObject.setInteraction(2);
            // business_id is a static counter raised before each send, so every event gets the
            // next id; this start event uses interaction 2 and logout uses 3.
            AnalyticsManager.business_id++;
            statisticalObject.setDeviceId(DeviceUtils.getDeviceId(context));
            statisticalObject.setSuccess(true);
            AnalyticsManager.getInstance().send(getApplicationContext(), AnalyticsManager.business_id, statisticalObject);
        }

    }

    public final void setupListeners() {
        tabWrapperLayout.setOnTabSelectListener(this);
        drawerWrapperLayout.setOnDrawerWrapperListener(new DrawerWrapperLayout.OnDrawerWrapperListener() {
            @Override
            public void onExitLogin() {
                // The server logout is sent only with a user id, but the saved name, password and
                // auto-login flag are always removed before returning to the login screen and
                // finishing this activity.
                if(DataManager.getInstance().getUserId() != null){
                    logoutPresenter.logout(DeviceUtils.getDeviceId(context), DataManager.getInstance().getUserId());
                }
                PreferenceUtil.remove(context, "userName");
                PreferenceUtil.remove(context, "password");
                PreferenceUtil.remove(context, "autoLogin");
                AnalyticsManager.StatisticalObject statisticalObject = new AnalyticsManager.StatisticalObject();
                statisticalObject.setInteraction(3);
                AnalyticsManager.business_id++;
                statisticalObject.setSuccess(true);
                AnalyticsManager.getInstance().send(getApplicationContext(), AnalyticsManager.business_id, statisticalObject);
                LoginActivity.launch(context);
                finish();
            }

            @Override
            public void onMenuItemSelected(DrawMenuItem menuData) {
                // The drawer is closed first; the entry is then chosen by its icon resource id,
                // and unknown icons do nothing.
                toggleDrawer();
                switch (menuData.getIconRes()) {
                    case R.drawable.ic_menu_personal:
                        PersonalCenterActivity.start(context);
                        break;
                    case R.drawable.ic_menu_enterprise:
                        EnterpriseActivity.start(context);
                        break;
                    case R.drawable.ic_menu_system_setting:
                        SystemSettingActivity.start(context);
                        break;
                    case R.drawable.ic_menu_server_choice:
                        ServerChoiceActivity.start(context);
                        break;
                    case R.drawable.ic_menu_about:
                        AboutActivity.start(context);
                        break;
                    case R.drawable.ic_menu_feedback:
                        FeedbackActivity.start(context);
                        break;
                    case R.drawable.ic_menu_service_phone:
                        CustomerServiceActivity.start(context);
                        break;
                    case R.drawable.ic_menu_qr_code:
                        QRCodeActivity.start(context);
                        break;
                    case R.drawable.ic_menu_upgrade:
                        checkUpgrade();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public final void bindViews() {
        // Uses the base class helpers findFragment and findView to resolve the layout ids.
        titleBarFragment = (FactoryChooseTitleBarFragment) findFragment(R.id.fragment_factory_choose_title_bar);
        drawerLayout = findView(R.id.layout_drawer_layout);
        tabWrapperLayout = findView(R.id.layout_main_tab_wrapper);
        drawerWrapperLayout = findView(R.id.layout_drawer_wrapper);
    }
}
