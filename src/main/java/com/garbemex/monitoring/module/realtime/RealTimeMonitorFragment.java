/*
 * Shows, for the current project, a drop-down of its devices and, for the chosen device, a list of
 * each point's latest reading plus a chart of today's samples with one coloured line per point.
 * reload clears every view, then asks for the project's devices. onSuccess fills the device lists,
 * binds the drop-down and selects the first device. selectDevice clears both views again and sends
 * two requests whose answers go to showPoints and showCurve. The device list, the names and the
 * chart's line order are kept in step so that positions and label indexes line up.
 */
package com.garbemex.monitoring.module.realtime;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garbemex.common.util.ColorUtils;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.common.view.DropdownListView;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.DeviceCurveRequest;
import com.garbemex.monitoring.protocols.bean.request.ProjectPointerRequest;
import com.garbemex.monitoring.protocols.bean.request.RealTimeDataOfDeviceRequest;
import com.garbemex.monitoring.protocols.bean.response.CurvePointerResponse;
import com.garbemex.monitoring.protocols.bean.response.DeviceCurveResponse;
import com.garbemex.monitoring.protocols.bean.response.ProjectPointerResponse;
import com.garbemex.monitoring.protocols.bean.response.RealTimeDataOfDeviceResponse;
import com.garbemex.monitoring.protocols.bean.response.UserProjectResponse;
import com.garbemex.monitoring.ui.BaseFragment;
import com.garbemex.monitoring.widget.EnableBreakPointLineChart;
import com.garbemex.monitoring.widget.LineChartLabelView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Electric safety tab: the current project's devices in a drop-down list; for the chosen device
 * its points' latest readings and today's curves, x in minutes of the day, one line per point.
 * Tapping a legend label hides or shows its line.
 */
public class RealTimeMonitorFragment extends BaseFragment implements ProtocolRequest.Callback<ProjectPointerResponse> {

    /**
     * Lines take these five colours in turn by their index, so the sixth line wraps back to the
     * first colour (5 % 5 = 0).
     */
    public static final int[] LINE_COLORS = {Color.rgb(0x15, 0x65, 0xC0), Color.rgb(0xE5, 0x39, 0x35),
            Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0xFB, 0x8C, 0x00), Color.rgb(0x8E, 0x24, 0xAA)};

    public DropdownListView deviceDropdown;
    public LineChartLabelView chartLabelView;
    public EnableBreakPointLineChart lineChart;
    public PointAdapter pointAdapter;
    public ArrayAdapter<String> deviceAdapter;
    /**
     * devices and deviceNames are filled together in the same order, so a drop-down position
     * indexes both. deviceAdapter and deviceDropdown.items hold this same deviceNames list, so
     * clearing or filling it in place is what they show.
     */
    public final List<ProjectPointerResponse.DeviceIdBean> devices = new ArrayList<>();
    public final List<String> deviceNames = new ArrayList<>();

    public static RealTimeMonitorFragment newInstance() {
        return new RealTimeMonitorFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_real_time_monitor;
    }

    @Override
    public void initView(View view) {
        deviceDropdown = (DropdownListView) view.findViewById(R.id.dropdown_real_time_device);
        chartLabelView = (LineChartLabelView) view.findViewById(R.id.view_real_time_chart_label);
        lineChart = (EnableBreakPointLineChart) view.findViewById(R.id.chart_real_time_curve);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_real_time_point);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        pointAdapter = new PointAdapter();
        recyclerView.setAdapter(pointAdapter);
        // ArrayAdapter shows the list it is given, deviceNames, rather than a copy, so later
        // changes to deviceNames reach the adapter after notifyDataSetChanged.
        deviceAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, deviceNames);
        deviceDropdown.items = deviceNames;
    }

    @Override
    public void initListener() {
        deviceDropdown.setOnSelectedItemChange(new DropdownListView.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                selectDevice(position);
            }
        });
        chartLabelView.setOnLabelCheckChangeListener(new LineChartLabelView.OnLabelCheckChangeListener() {
            @Override
            public boolean onLabelCheckChanged(int index, boolean checked) {
                // Label indexes match data-set indexes because showCurve adds labels in the same
                // order as the lines. With no chart data there is nothing to toggle, so it answers
                // false.
                if (lineChart.getData() == null) {
                    return false;
                }
                lineChart.getData().getDataSets().get(index).setVisible(checked);
                lineChart.invalidate();
                return true;
            }
        });
    }

    @Override
    public void initData() {
        presenter = new BasePresenter(appDelegate, this);
        refresh();
    }

    /**
     * Loads the devices of the current project and shows the first.
     */
    @Override
    public void reload() {
        // Everything from the previous project is cleared before the new request, so a project
        // with no devices, or no current project at all, leaves empty views.
        devices.clear();
        deviceNames.clear();
        deviceAdapter.notifyDataSetChanged();
        showPoints(null);
        showCurve(null);
        UserProjectResponse.ProjectsBean project = DataManager.getInstance().getCurrentProject();
        if (project != null) {
            presenter.post("projectPointer", new ProjectPointerRequest(DataManager.getInstance().getUserId(), project.getProjectId()),
                    ProjectPointerResponse.class, this);
        }
    }

    @Override
    public void onSuccess(ProjectPointerResponse data, String cookie) {
        // A null device list is treated as empty; the names loop then adds nothing and the
        // drop-down shows the empty text.
        if (data.getDevices() != null) {
            devices.addAll(data.getDevices());
        }
        for (ProjectPointerResponse.DeviceIdBean device : devices) {
            deviceNames.add(device.getDeviceName());
        }
        deviceAdapter.notifyDataSetChanged();
        // the dropdown's header and popup exist once its own posted setup has run
        deviceDropdown.post(new Runnable() {
            @Override
            public void run() {
                deviceDropdown.setAdapter(deviceAdapter);
                // Only a non-empty list selects a device, because selectDevice indexes into
                // devices.
                deviceDropdown.currentItemView.setText(devices.isEmpty() ? getString(R.string.empty) : deviceNames.get(0));
                if (!devices.isEmpty()) {
                    selectDevice(0);
                }
            }
        });
    }

    /**
     * Asks for the device's latest readings and today's curves.
     */
    public final void selectDevice(int position) {
        // presenter.destroy() runs before the old readings and curve are cleared and the two new
        // requests are sent for the chosen device.
        presenter.destroy();
        showPoints(null);
        showCurve(null);
        Number deviceId = devices.get(position).getDeviceId();
        // A current project must exist here; reload only asks for devices when one is set, and
        // selection follows that request.
        Number projectId = DataManager.getInstance().getCurrentProject().getProjectId();
        RealTimeDataOfDeviceRequest request = new RealTimeDataOfDeviceRequest();
        request.setDeviceId(deviceId);
        request.setFactoryId(projectId);
        // Asks for page 1 with up to 100 readings; the project id goes in as the factory id.
        request.setPageNo(1);
        request.setPageSize(100);
        presenter.post("realTimeData", request, RealTimeDataOfDeviceResponse.class, new ProtocolRequest.Callback<RealTimeDataOfDeviceResponse>() {
            @Override
            public void onSuccess(RealTimeDataOfDeviceResponse data, String cookie) {
                showPoints(data.getLists());
            }

            @Override
            public void onFailure(ProtocolException e) {
                RealTimeMonitorFragment.this.onFailure(e);
            }
        });
        // Locale.US keeps the date digits ASCII whatever the device language, for example
        // "2024-03-05" in the yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        presenter.post("deviceCurve", new DeviceCurveRequest(DataManager.getInstance().getUserId(), deviceId, projectId, 1, today),
                DeviceCurveResponse.class, new ProtocolRequest.Callback<DeviceCurveResponse>() {
                    @Override
                    public void onSuccess(DeviceCurveResponse data, String cookie) {
                        showCurve(data);
                    }

                    @Override
                    public void onFailure(ProtocolException e) {
                        // Both requests report failure through the fragment's own onFailure, the
                        // same handler the device-list request uses.
                        RealTimeMonitorFragment.this.onFailure(e);
                    }
                });
    }

    /**
     * A null list just empties the table, which is how reload and selectDevice clear it.
     */
    public final void showPoints(List<RealTimeDataOfDeviceResponse.ListsBean> points) {
        pointAdapter.data.clear();
        if (points != null) {
            pointAdapter.data.addAll(points);
        }
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * One line per point of the curve groups, in order; none without a curve.
     */
    public final void showCurve(DeviceCurveResponse curve) {
        List<ILineDataSet> lines = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        Calendar dayStart = Calendar.getInstance();
        // This sets local midnight of today. The millisecond field keeps the current time's value,
        // because this set call does not touch it.
        dayStart.set(dayStart.get(Calendar.YEAR), dayStart.get(Calendar.MONTH), dayStart.get(Calendar.DATE), 0, 0, 0);
        for (int i = 0; curve != null && curve.getGraphs() != null && i < curve.getGraphs().size(); i++) {
            for (DeviceCurveResponse.GraphsBean graph : curve.getGraphs().get(i)) {
                List<Entry> entries = new ArrayList<>();
                for (CurvePointerResponse sample : graph.getDatas()) {
                    // x is minutes since that midnight: a sample at 08:30 is about 30,600,000 ms
                    // after it, and 30,600,000 / 60000 gives x near 510.
                    entries.add(new Entry((sample.getTimeStamp() - dayStart.getTimeInMillis()) / 60000f, (float) sample.getValue()));
                }
                LineDataSet line = new LineDataSet(entries, graph.getPointName());
                // The colour comes from the running count of lines over all groups, not from the
                // index inside a group.
                line.setColor(LINE_COLORS[lines.size() % LINE_COLORS.length]);
                lines.add(line);
                labels.add(line.getLabel());
                colors.add(line.getColor());
            }
        }
        // With no lines the chart gets null data, not an empty LineData, and the legend is
        // cleared, so the label listener then sees null and ignores taps.
        lineChart.setData(lines.isEmpty() ? null : new LineData(lines));
        if (lines.isEmpty()) {
            chartLabelView.clearLabels();
        } else {
            chartLabelView.setLabels(labels, colors);
        }
    }

    public class PointAdapter extends RecyclerView.Adapter<PointHolder> {

        public final List<RealTimeDataOfDeviceResponse.ListsBean> data = new ArrayList<>();

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public PointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PointHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_real_time_point, parent, false));
        }

        @Override
        public void onBindViewHolder(PointHolder holder, int position) {
            RealTimeDataOfDeviceResponse.ListsBean point = data.get(position);
            holder.nameText.setText(point.getPointName());
            // A null value shows "-". Otherwise the unit follows after a space when present, so
            // 220 with unit "V" shows "220 V", and without a unit it shows "220".
            holder.valueText.setText(point.getValue() == null ? "-" : point.getValue() + (point.getUnit() == null ? "" : " " + point.getUnit()));
            holder.statusText.setText(point.getStatusStr(context));
            holder.statusText.setTextColor(ColorUtils.getColor(context, point.isAlarm() ? R.color.alarm_color_outer : R.color.good_color_outer));
        }
    }

    public static class PointHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, valueText, statusText;

        public PointHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.text_point_name);
            valueText = (TextView) itemView.findViewById(R.id.text_point_value);
            statusText = (TextView) itemView.findViewById(R.id.text_point_status);
        }
    }
}
