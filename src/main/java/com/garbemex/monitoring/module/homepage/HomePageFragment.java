/*
 * Shows the alarm summary for the project chosen in DataManager. initData only creates the
 * presenter, and onViewVisible calls refresh. reload posts an alarm-count request for the user and
 * project, with the fragment as the callback. onSuccess turns the counts into an alarm level and
 * the text rows, and onFailure shows level 3 with the error message in the subtitle.
 */
package com.garbemex.monitoring.module.homepage;

import android.view.View;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.alarmhouseholds.AlarmHouseHoldsActivity;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.AlarmCountInfoRequest;
import com.garbemex.monitoring.protocols.bean.response.AlarmCountResponse;
import com.garbemex.monitoring.ui.BaseFragment;
import com.garbemex.monitoring.widget.AlarmLevelLayout;

/**
 * Home tab: the open alarms of the current project (or of all projects) in an AlarmLevelLayout,
 * red with serious or urgent alarm points, orange with ordinary ones only, green without, and
 * their counts as text. The alarm-households row opens AlarmHouseHoldsActivity for the project.
 */
public class HomePageFragment extends BaseFragment implements ProtocolRequest.Callback<AlarmCountResponse> {

    public AlarmLevelLayout alarmLevelLayout;
    public TextView alarmUsersText, alarmPointsText, joinText, runningDaysText;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView(View view) {
        alarmLevelLayout = (AlarmLevelLayout) view.findViewById(R.id.layout_home_alarm_level);
        alarmUsersText = (TextView) view.findViewById(R.id.text_home_alarm_users);
        alarmPointsText = (TextView) view.findViewById(R.id.text_home_alarm_points);
        joinText = (TextView) view.findViewById(R.id.text_home_join);
        runningDaysText = (TextView) view.findViewById(R.id.text_home_running_days);
    }

    @Override
    public void initListener() {
        alarmUsersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getProjectId is read when the row is clicked, so the households screen follows
                // whichever project is current at that moment.
                AlarmHouseHoldsActivity.start(getActivity(), getProjectId());
            }
        });
    }

    @Override
    public void initData() {
        // The load is left to onViewVisible, so the counts are fetched each time the tab is shown
        // rather than once.
        presenter = new BasePresenter(appDelegate, this);
    }

    @Override
    public void onViewVisible() {
        refresh();
    }

    /**
     * The current project changed, or the tab is shown again: the counts are asked anew.
     */
    @Override
    public void reload() {
        presenter.post("alarmCount", new AlarmCountInfoRequest(DataManager.getInstance().getUserId(), getProjectId()),
                AlarmCountResponse.class, this);
    }

    /**
     * null without a current project, 0 for all projects.
     */
    public final Number getProjectId() {
        return DataManager.getInstance().getCurrentProject() == null ? null : DataManager.getInstance().getCurrentProject().getProjectId();
    }

    @Override
    public void onSuccess(AlarmCountResponse data, String cookie) {
        // Every count goes through count, so a null field in the response reads as 0 instead of
        // failing on unboxing.
        int urgent = count(data.getUrgencyAlarmPoints());
        int serious = count(data.getSeriousAlarmPoints());
        int ordinary = count(data.getOrdinaryAlarmPoints());
        // Level 0 when any urgent or serious point is open, 1 when only ordinary ones are, 2 when
        // none are; for example, urgent 0, serious 0 and ordinary 4 gives 1.
        alarmLevelLayout.setAlarmLevel(urgent + serious > 0 ? 0 : ordinary > 0 ? 1 : 2);
        alarmLevelLayout.subtitleText.setText(getString(R.string.format_home_alarm_count, count(data.getAlarmCount())));
        alarmUsersText.setText(getString(R.string.format_home_alarm_users, count(data.getAlarmUsers())));
        // The points row takes three values in the order urgent, serious, ordinary.
        alarmPointsText.setText(getString(R.string.format_home_alarm_points, urgent, serious, ordinary));
        joinText.setText(getString(R.string.format_home_join, count(data.getJoinUsers()), count(data.getJoinPoints())));
        runningDaysText.setText(getString(R.string.format_home_running_days, count(data.getRunningDays())));
    }

    @Override
    public void onFailure(ProtocolException e) {
        // Level 3 is set only here, on a failed request, and the subtitle then shows the
        // exception's message instead of a count.
        alarmLevelLayout.setAlarmLevel(3);
        alarmLevelLayout.subtitleText.setText(e.getMessage());
    }

    public static int count(Integer value) {
        // Unboxes an Integer that may be missing: count(null) is 0 and count(7) is 7.
        return value == null ? 0 : value;
    }
}
