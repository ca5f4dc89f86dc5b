/*
 * Shows the details of one alarm record handed over by the caller. The static launcher puts the
 * alarm bean and a list of handle-state entries into the intent. onCreate reads both back, binds
 * the layout's views, wires the back icon and then fills every text view. The handle state is
 * shown by looking up its description in the passed list rather than printing the raw value.
 */
package com.garbemex.monitoring.main.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.monitor.app.main.FormatUtil;
import com.garbemex.common.log.LogUtils;
import lib.monitor.base.util.CheckUtil;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.protocols.bean.response.AlarmQueryResponse;
import com.garbemex.monitoring.protocols.bean.response.StaticInfoResponse;

import java.io.Serializable;
import java.util.List;

public class AlarmDetailActivity extends MobileBaseActivity {
    /**
     * The list is cast to Serializable so that the Serializable putExtra overload is chosen. The
     * list object passed in must therefore implement Serializable, or the cast throws
     * ClassCastException.
     */
    public static void start(Context context, AlarmQueryResponse.PageViewBean.ListsBean listBean, List<StaticInfoResponse> staticInfoList) {
        Intent intent = new Intent(context, AlarmDetailActivity.class);
        intent.putExtra("bean", listBean);
        intent.putExtra("alarm_state", (Serializable) staticInfoList);
        context.startActivity(intent);
    }

    /**
     * The view fields stay null until initViews runs; listBean and staticInfoList are filled in
     * onCreate from the extras written by start.
     */
    public ImageView backImage;
    public TextView alarmLevelText;
    public TextView occurrenceTimeText;
    public TextView factoryNameText;
    public TextView monitorPositionText;
    public TextView measuringPointText;
    public TextView alarmValueText;
    public TextView alarmRuleText;
    public TextView alarmTypeText;
    public TextView alarmEventText;
    public TextView processStateText;
    public TextView confirmPersonText;
    public TextView confirmTimeText;
    public AlarmQueryResponse.PageViewBean.ListsBean listBean;
    public List<StaticInfoResponse> staticInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_detail);
        listBean = (AlarmQueryResponse.PageViewBean.ListsBean) getIntent().getSerializableExtra("bean");
        // The extra key "alarm_state" must match the one used in start; the value passes through
        // CheckUtil.checkNotNull before the unchecked cast to List.
        Serializable serializableExtra = getIntent().getSerializableExtra("alarm_state");
        CheckUtil.checkNotNull(serializableExtra);
        staticInfoList = (List) serializableExtra;
        LogUtils.print(listBean.toString());
        // The order matters: views are bound first, because initBackListener and populateViews
        // both dereference the view fields.
        initViews();
        initBackListener();
        populateViews();
    }

    /**
     * Every plain field goes through FormatUtil.format before display. The process-state view is
     * written only when a matching state entry is found, and otherwise keeps its layout text.
     */
    public final void populateViews() {
        alarmLevelText.setText(FormatUtil.format(listBean.getLevelName()));
        occurrenceTimeText.setText(FormatUtil.format(listBean.getOccurTime()));
        factoryNameText.setText(FormatUtil.format(listBean.getDisplayName()));
        monitorPositionText.setText(FormatUtil.format(listBean.getDeviceName()));
        measuringPointText.setText(FormatUtil.format(listBean.getPointName()));
        alarmValueText.setText(FormatUtil.format(listBean.getValue()));
        alarmRuleText.setText(FormatUtil.format(listBean.getConditionFormula()));
        alarmTypeText.setText(FormatUtil.format(listBean.getTypeName()));
        alarmEventText.setText(FormatUtil.format(listBean.getName()));
        if (staticInfoList != null) {
            for (StaticInfoResponse staticInfoResponse : staticInfoList) {
                // The handle state is turned into a string by concatenation, so a handle state of
                // 2 becomes "2" and matches the entry whose id is "2". The loop stops at the first
                // match.
                if (staticInfoResponse.getId().equals("" + listBean.getHandleState())) {
                    processStateText.setText(staticInfoResponse.getDesc());
                    break;
                }
            }
        }
        confirmPersonText.setText(FormatUtil.format(listBean.getConfirmer()));
        confirmTimeText.setText(FormatUtil.format(listBean.getConfirmTime()));
    }

    public final void initBackListener() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon behaves the same as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Must run before initBackListener and populateViews, which read these fields without null
     * checks.
     */
    public final void initViews() {
        backImage = findView(R.id.image_alarm_detail_back);
        alarmLevelText = findView(R.id.text_alarm_detail_alarm_level);
        occurrenceTimeText = findView(R.id.text_alarm_detail_occurrence_time);
        factoryNameText = findView(R.id.text_alarm_detail_factory_name);
        monitorPositionText = findView(R.id.text_alarm_detail_monitor_position);
        measuringPointText = findView(R.id.text_alarm_detail_measuring_point);
        alarmValueText = findView(R.id.text_alarm_detail_alarm_value);
        alarmRuleText = findView(R.id.text_alarm_detail_alarm_rule);
        alarmTypeText = findView(R.id.text_alarm_detail_alarm_type);
        alarmEventText = findView(R.id.text_alarm_detail_alarm_event);
        processStateText = findView(R.id.text_alarm_detail_process_state);
        confirmPersonText = findView(R.id.text_alarm_detail_confirm_person);
        confirmTimeText = findView(R.id.text_alarm_detail_confirm_time);
    }
}
