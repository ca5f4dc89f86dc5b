/*
 * Hosts two tabbed alarm fragments (current and history) and keeps the filters they read through
 * AlarmFilterProvider: project, alarm level, monitored device and time range. Startup runs a chain
 * of requests: project list, then pretreated states, then alarm types, then alarm levels, each
 * started from the previous success callback. Once the chain is done, the visible fragment is
 * refreshed. isDataIncomplete reports true until all four lists have arrived. After that, each
 * filter change updates its label, shows the progress dialog and refreshes the current tab. The
 * device list is fetched lazily on the first tap of the monitor chooser, and is cleared whenever
 * the project changes.
 */
package com.garbemex.monitoring.main.alarm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbemex.monitoring.module.DataManager;
import lib.monitor.app.main.AlarmFilterProvider;
import lib.monitor.app.main.fragment.RefreshableFragment;
import lib.monitor.app.main.fragment.current.CurrentAlarmFragment;
import lib.monitor.app.main.fragment.history.HistoryAlarmFragment;
import lib.monitor.app.main.ui.BadgeHelper;
import lib.monitor.app.main.ui.adapter.TabFragmentPagerAdapter;
import lib.monitor.app.main.ui.dialog.DeviceInfoChooseDialog;
import lib.monitor.app.main.ui.dialog.StaticInfoChooseDialog;
import lib.monitor.app.main.ui.dialog.TimeRangeDialog;
import lib.monitor.app.mvp.presenter.DeviceListPresenter;
import lib.monitor.app.mvp.presenter.DeviceListView;
import lib.monitor.app.mvp.presenter.FaultEventPresenter;
import lib.monitor.app.mvp.presenter.FaultEventView;
import com.garbemex.monitoring.presenter.factory.ProjectListPresenter;
import com.garbemex.monitoring.presenter.factory.ProjectListView;
import com.garbemex.monitoring.popup.ProjectChoosePopup;
import c.f.b.j.f.SearchableItem;
import core.foundation.base.util.DimensionUtils;
import core.app.common.prefs.PreferenceUtil;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.login.LoginActivity;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.DeviceInfoResponse;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;
import com.garbemex.monitoring.protocols.bean.response.StaticInfoResponse;
import com.garbemex.monitoring.widget.NoScrollerViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报警信息列表页面
 */
public class AlarmListActivity extends MobileBaseActivity implements FaultEventView, ProjectListView, AlarmFilterProvider, DeviceListView {
    /**
     * Drives the static-info chain; its results come back through onStaticInfoLoaded and are told
     * apart by tag.
     */
    public FaultEventPresenter faultEventPresenter;
    public FragmentPagerAdapter pagerAdapter;
    public ProjectListPresenter projectPresenter;
    public DeviceListPresenter devicePresenter;
    public NoScrollerViewPager pager;
    public TabLayout tabLayout;
    public ProjectChoosePopup projectPopup;
    public TextView projectNameText;
    public TextView alarmLevelText;
    public TextView monitorChooseText;
    public ImageView calendarImage;
    public List<ProjectListResponse> projectList;
    /**
     * Read from the intent extras; used only to preselect a project and an alarm level once their
     * lists arrive.
     */
    public Number defaultFactoryId;
    public ProjectListResponse selectedProject;
    public List<StaticInfoResponse> pretreatedList;
    public List<StaticInfoResponse> alarmTypeList;
    public String defaultAlarmLevel;
    public List<StaticInfoResponse> alarmLevelList;
    public StaticInfoResponse selectedAlarmLevel;
    /**
     * Both time bounds stay null until the time-range dialog reports a choice.
     */
    public String endTime;
    public String beginTime;
    public List<DeviceInfoResponse> deviceList;
    public DeviceInfoResponse selectedDevice;
    public boolean isRequesting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first, so the defaults are set before loadInitialData starts the request
        // chain.
        readIntentExtras();
        setContentView(R.layout.activity_alarm_list);
        faultEventPresenter = new FaultEventPresenter(appDelegate, this, this);
        projectPresenter = new ProjectListPresenter(appDelegate, this, this);
        devicePresenter = new DeviceListPresenter(appDelegate, this, this);
        initViews();
        bindListeners();
        loadInitialData();
        BadgeHelper.update(context);
        // The user-id check runs after the loads have started; with no user id, the login screen
        // is opened and this screen finishes.
        if (DataManager.getInstance().getUserId() == null) {
            LoginActivity.launch(context);
            finish();
        }
    }

    public final void readIntentExtras() {
        // With no intent or extras, both defaults stay null. findDefaultProject then returns null,
        // and findDefaultAlarmLevel matches a null id or falls back to the first entry.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("defaultFactoryId")) {
            defaultFactoryId = (Number) bundle.getSerializable("defaultFactoryId");
        }
        if (bundle.containsKey("alarmLevel")) {
            defaultAlarmLevel = bundle.getString("alarmLevel");
        }
    }

    public final void loadInitialData() {
        loadProjectList();
        // Resets a per-user counter to 0. For user id 42 the key is "alarm_num_prefix_42".
        PreferenceUtil.putInt(context, "alarm_num_prefix_" + DataManager.getInstance().getUserId(), 0);
    }

    public final void bindListeners() {
        projectNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (projectList == null || projectList.isEmpty()) {
                    showMessageRes(R.string.no_project_list);
                    return;
                }
                // A new popup is built on every tap, using the current selection. While it exists,
                // search results go to the popup instead of the master list (see
                // onProjectListSuccess).
                projectPopup = new ProjectChoosePopup(AlarmListActivity.this, projectList, selectedProject, projectSelectListener);
                projectPopup.show(projectNameText);
            }

        });
        // Removes the listeners added by setupWithViewPager, so only the one below handles tab
        // selection.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false switches tabs without the smooth-scroll animation.
                pager.setCurrentItem(tab.getPosition(), false);
                // The calendar and the monitor chooser appear only on the tab whose title equals
                // the history_alarm string. The calendar uses INVISIBLE, which keeps its space,
                // while the chooser uses GONE, which removes it from the layout.
                boolean isHistoryTab = TextUtils.equals(tab.getText(), getString(R.string.history_alarm));
                calendarImage.setVisibility(isHistoryTab ? View.VISIBLE : View.INVISIBLE);
                monitorChooseText.setVisibility(isHistoryTab ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.image_alarm_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        calendarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeRangeDialog timeChooseDialog = new TimeRangeDialog(context, beginTime, endTime, timeRangeListener);
                timeChooseDialog.show();
            }
        });
        alarmLevelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alarmLevelList == null || alarmLevelList.isEmpty()) {
                    return;
                }
                // 选择报警等级
                StaticInfoChooseDialog staticInfoChooseDialog = new StaticInfoChooseDialog(context, alarmLevelList, staticInfoSelectListener, selectedAlarmLevel);
                staticInfoChooseDialog.show();
            }
        });
        monitorChooseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap the device list is requested for the selected project's
                // factory, and the dialog opens later from onDeviceListLoaded. With no project
                // selected, nothing happens. Later taps open the dialog directly.
                if (deviceList == null || deviceList.isEmpty()) {
                    if (getSelectedProject() == null) {
                        return;
                    }
                    devicePresenter.requestDeviceList(getSelectedProject().getFactoryId());
                } else {
                    DeviceInfoChooseDialog deviceInfoChooseDialog = new DeviceInfoChooseDialog(context, deviceList, deviceInfoSelectListener, getSelectedDevice());
                    deviceInfoChooseDialog.show();
                }
            }
        });
    }

    public final void initViews() {
        projectNameText = (TextView) findViewById(R.id.text_project_name);
        alarmLevelText = (TextView) findViewById(R.id.text_alarm_level_choose);
        monitorChooseText = (TextView) findViewById(R.id.text_monitor_choose);
        pager = findView(R.id.pager_env_fragment);
        // With two tabs, a limit of 2 keeps both fragments alive when switching.
        pager.setOffscreenPageLimit(2); // Fragment预加载, 保留2个Fragment的缓存
        // The fragment order must match the title order in the alarm_tabs array, since the adapter
        // pairs them by position.
        pagerAdapter = new TabFragmentPagerAdapter(getFragmentManager(), createFragments(), getTabTitles());
        pager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_trend_bar_content);
        tabLayout.setupWithViewPager(pager);
        // 显示TabLayout的分隔线
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                tabStrip.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_vertical_divider));
                tabStrip.setDividerPadding(DimensionUtils.dpToPx(context, 2.0F));
            }
        });
        calendarImage = (ImageView) findViewById(R.id.image_calendar);
        calendarImage.setVisibility(View.INVISIBLE);
    }

    public final List<String> getTabTitles() {
        return Arrays.asList(getResources().getStringArray(R.array.alarm_tabs));
    }

    public final List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CurrentAlarmFragment.newInstance());
        fragments.add(HistoryAlarmFragment.newInstance());
        return fragments;
    }

    /**
     * 刷新当前Tab页
     */
    public final void refreshCurrentFragment() {
        // Without an adapter, only the progress dialog is dismissed. Otherwise the fragment at the
        // pager's current position is refreshed, if it implements RefreshableFragment.
        if (pagerAdapter == null) {
            dismissProgressDialog();
            return;
        }
        Fragment fragment = pagerAdapter.getItem(pager.getCurrentItem());
        if (fragment instanceof RefreshableFragment) {
            ((RefreshableFragment) fragment).refresh();
        }
    }

    /**
     * 刷新报警等级
     */
    public final void updateAlarmLevelText() {
        if (alarmLevelText != null) {
            alarmLevelText.setText(selectedAlarmLevel != null ? selectedAlarmLevel.getDesc() : "-");
        }
    }

    /**
     * 刷新监控对象
     */
    public final void updateMonitorChooseText() {
        if(monitorChooseText != null){
            // A null device shows the "all" label, which matches the placeholder entry added in
            // onDeviceListLoaded.
            monitorChooseText.setText(selectedDevice != null? selectedDevice.getDesc() :
                    getString(R.string.all_alarm_statistics));
        }
    }

    /**
     * 刷新项目名称
     */
    public final void updateProjectNameText() {
        // A null project leaves the previous label in place.
        if (projectNameText != null && selectedProject != null) {
            projectNameText.setText(selectedProject.getDisplayName());
        }
    }

    @Override
    public boolean isDataIncomplete() {
        // 任一数据未请求回来时返回true
        return (projectList == null) || (alarmTypeList == null) || (alarmLevelList == null)
                || (pretreatedList == null);
    }

    @Override
    public void onStaticInfoLoaded(String tag, List<StaticInfoResponse> staticInfoList) {
        // Each tag starts the next request in the chain, so the level list only arrives after the
        // pretreated and type lists. The tag must be non-null, since equals is called on it.
        if (tag.equals("FAULTEVENT_PRETREATED")) {
            pretreatedList = staticInfoList;
            faultEventPresenter.requestAlarmTypes();
        } else if (tag.equals("FAULTEVENT_PRETYPE")) {
            alarmTypeList = staticInfoList;
            faultEventPresenter.requestAlarmLevels();
        } else if (tag.equals("FAULTEVENT_ALARMLEVEL")) {
            dismissProgressDialog();
            // A null result becomes an empty list, and an "all levels" entry is inserted at index
            // 0, so the list is never empty afterwards. A non-null list from the presenter is
            // changed in place.
            alarmLevelList = staticInfoList == null ? new ArrayList<StaticInfoResponse>() : staticInfoList;
            alarmLevelList.add(0, new StaticInfoResponse(getString(R.string.all_alarm_level), null));
            // Picks the entry whose id equals defaultAlarmLevel, else the first entry, which is
            // the "all levels" placeholder.
            selectedAlarmLevel = findDefaultAlarmLevel(alarmLevelList);
            alarmLevelText.setText(selectedAlarmLevel == null ? null : selectedAlarmLevel.getDesc());
            // The dialog is dismissed and then shown again, so it stays up across the first
            // refresh of the current tab.
            showProgressDialog();
            refreshCurrentFragment();
        }
    }

    @Override
    public void onStaticInfoFailed(String tag, ProtocolException e) {
        dismissProgressDialog();
        showShortMessage(e.getMessage());
        if (isRequesting) {
            isRequesting = false;
        }
    }

    @Override
    public void onDeviceListLoaded(List<DeviceInfoResponse> deviceList) {
        dismissProgressDialog();
        // 选择监控对象
        this.deviceList = deviceList == null ? new ArrayList<DeviceInfoResponse>() : deviceList;
        this.deviceList.add(0, new DeviceInfoResponse(getString(R.string.all_alarm_statistics), null));
        selectedDevice = this.deviceList.get(0);
        DeviceInfoChooseDialog deviceInfoChooseDialog = new DeviceInfoChooseDialog(context, this.deviceList, deviceInfoSelectListener, getSelectedDevice());
        deviceInfoChooseDialog.show();
    }

    @Override
    public StaticInfoResponse getSelectedAlarmLevel() {
        // Returns null until the level list has loaded, even if selectedAlarmLevel is already set.
        return alarmLevelList == null || alarmLevelList.isEmpty() ? null : selectedAlarmLevel;
    }

    @Override
    public void onLoadStart() {
        showProgressDialog();
    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public DeviceInfoResponse getSelectedDevice() {
        return selectedDevice;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        faultEventPresenter.detach();
        projectPresenter.detach();
    }

    /**
     * Devices belong to a project's factory, so picking a project clears the device list and the
     * device selection. The next chooser tap then fetches devices again.
     */
    public final ProjectChoosePopup.OnChooseListener projectSelectListener = new ProjectChoosePopup.OnChooseListener() {
        @Override
        public void onItemChosen(SearchableItem item) {
            if (item instanceof ProjectListResponse) {
                selectedProject = (ProjectListResponse) item;
                updateProjectNameText();
                deviceList = null;
                selectedDevice = null;
                updateMonitorChooseText();
                // Refreshes only after the alarm levels have loaded, which means the startup chain
                // has finished.
                if (alarmLevelList != null) {
                    showProgressDialog();
                    refreshCurrentFragment();
                }
            }
        }

        @Override
        public void onSearch(String keyword) {
            // Keyword results arrive in onProjectListSuccess and go to the popup, because
            // projectPopup is non-null by then.
            projectPresenter.requestProjectList(keyword);
        }
    };

    public StaticInfoChooseDialog.OnStaticInfoSelectListener staticInfoSelectListener = new StaticInfoChooseDialog.OnStaticInfoSelectListener() {
        @Override
        public void onSelected(StaticInfoResponse bean) {
            // The chosen bean may be the "all levels" placeholder inserted in onStaticInfoLoaded.
            selectedAlarmLevel = bean;
            updateAlarmLevelText();
            showProgressDialog();
            refreshCurrentFragment();
        }
    };

    public DeviceInfoChooseDialog.OnDeviceInfoSelectListener deviceInfoSelectListener = new DeviceInfoChooseDialog.OnDeviceInfoSelectListener() {
        @Override
        public void onSelected(DeviceInfoResponse bean) {
            selectedDevice = bean;
            updateMonitorChooseText();
            showProgressDialog();
            refreshCurrentFragment();
        }
    };

    /**
     * For example, a defaultAlarmLevel of "2" returns the entry with id "2". With no match, the
     * first element is returned, or null for an empty list.
     */
    public final StaticInfoResponse findDefaultAlarmLevel(@NonNull List<StaticInfoResponse> alarmLevelList) {
        for (StaticInfoResponse bean : alarmLevelList) {
            if (TextUtils.equals(bean.getId(), defaultAlarmLevel)) {
                return bean;
            }
        }
        return alarmLevelList.isEmpty() ? null : alarmLevelList.get(0);
    }

    /**
     * Compares by intValue, so a Long 7 default matches an Integer 7 factory id. Returns null when
     * nothing matches or the default is null.
     */
    public final ProjectListResponse findDefaultProject(List<ProjectListResponse> projectList) {
        for (ProjectListResponse bean : projectList) {
            if ((bean.getFactoryId() != null)
                    && (defaultFactoryId != null)
                    && (bean.getFactoryId().intValue() == defaultFactoryId.intValue())) {
                return bean;
            }
        }
        return null;
    }

    public TimeRangeDialog.OnTimeRangeListener timeRangeListener = new TimeRangeDialog.OnTimeRangeListener() {
        @Override
        public void onTimeRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
            // The day values go into resource format strings unchanged; no adjustment is made
            // here.
            beginTime = getString(R.string.format_begin_detail_time, startYear, startMonth, startDay);
            endTime = getString(R.string.format_end_detail_time, endYear, endMonth, endDay);
            showProgressDialog();
            refreshCurrentFragment();
        }

        @Override
        public void onDismiss() {
        }
    };

    @Override
    public List<StaticInfoResponse> getPretreatedList() {
        return pretreatedList;
    }

    @Override
    public List<ProjectListResponse> getProjectList() {
        return projectList;
    }

    @Override
    public void onProjectListSuccess(List<ProjectListResponse> projectList) {
        dismissProgressDialog();
        if (projectPopup != null) {
            List<ProjectListResponse> filterProjectList = projectList == null ? new ArrayList<ProjectListResponse>() : new ArrayList<>(projectList);
            projectPopup.updateList(filterProjectList);
        } else {
            if (projectList == null) {
                showMessageRes(R.string.empty_project_info);
                if (isRequesting) {
                    isRequesting = false;
                }
            } else {
                // A non-null list is copied, and an "all projects" entry is put first. A default
                // is picked, and only then is the static-info chain started.
                this.projectList = new ArrayList<>();
                this.projectList.addAll(projectList);
                this.projectList.add(0, new ProjectListResponse(getString(R.string.all_project), 0));
                selectedProject = findDefaultProject(this.projectList);
                updateProjectNameText();
                faultEventPresenter.requestPretreatedStates();
            }
            updateProjectNameText();
        }
    }

    @Override
    public void onDeviceListFailed(ProtocolException e) {
        dismissProgressDialog();
        // A message is shown only when the exception carries non-empty text.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            showShortMessage(e.getMessage());
        }
    }

    @Override
    public void onProjectListFailed(ProtocolException e) {
        dismissProgressDialog();
        showShortMessage(e.getMessage());
        if (isRequesting) {
            isRequesting = false;
        }
    }

    @Override
    public void onRequestStart() {
        showProgressDialog();
    }

    @Override
    public void loadProjectList() {
        showProgressDialog();
        // A null keyword asks for the unfiltered list used at startup.
        projectPresenter.requestProjectList(null);
    }

    @Override
    public ProjectListResponse getSelectedProject() {
        return selectedProject;
    }

    @Override
    public String getBeginTime() {
        return beginTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    /**
     * The extra keys match those read in readIntentExtras. The Number goes through the
     * Serializable putExtra overload and is read back with getSerializable.
     */
    public static void startForResult(Activity context, int requestCode, Number defaultFactoryId, String defaultAlarmLevel) {
        Intent intent = new Intent(context, AlarmListActivity.class);
        intent.putExtra("defaultFactoryId", defaultFactoryId);
        intent.putExtra("alarmLevel", defaultAlarmLevel);
        context.startActivityForResult(intent, requestCode);
    }
}
