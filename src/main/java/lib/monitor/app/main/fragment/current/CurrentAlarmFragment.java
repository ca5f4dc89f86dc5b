/*
 * Adds confirming to the alarm tab: the list asks only for handle state 1, and two bottom bars
 * switch between normal and batch mode. actionView offers confirm all and batch. Batch hides it,
 * turns on the adapter's tick boxes and inflates confirmView, whose confirm and cancel come back
 * here. Both confirm paths go through confirm, which posts the request and, on success, leaves
 * batch mode and refreshes the list.
 */
package lib.monitor.app.main.fragment.current;

import android.view.View;
import android.widget.Toast;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.alarm.view.BottomActionView;
import com.garbemex.monitoring.main.alarm.view.BottomConfirmView;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.AlarmAllConfirmRequest;
import com.garbemex.monitoring.protocols.bean.request.AlarmConfirmRequest;
import com.garbemex.monitoring.protocols.bean.request.AlarmQueryRequest;
import com.garbemex.monitoring.protocols.bean.response.AlarmConfirmResponse;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;

import java.util.ArrayList;
import java.util.List;

import lib.monitor.app.main.fragment.RefreshableFragment;

/**
 * The unconfirmed alarms. "Confirm all" confirms those of the shown projects; "batch" lets the
 * user tick alarms and confirm just those, or cancel.
 */
public class CurrentAlarmFragment extends RefreshableFragment implements BottomActionView.ActionListener, BottomConfirmView.ConfirmListener {

    public BottomActionView actionView;
    public BottomConfirmView confirmView;

    public static CurrentAlarmFragment newInstance() {
        return new CurrentAlarmFragment();
    }

    @Override
    public void fillQuery(AlarmQueryRequest request) {
        request.setHandleState(new int[]{1});
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        actionView = (BottomActionView) view.findViewById(R.id.view_bottom_action);
        confirmView = (BottomConfirmView) view.findViewById(R.id.view_bottom_confirm);
        // Normal mode starts with the action bar shown.
        actionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        super.initListener();
        actionView.setOnButtonClick(this);
        confirmView.setOnButtonClick(this);
    }

    /**
     * The shown projects: the chosen one, or with "all projects" every project of the list.
     */
    @Override
    public void onConfirmAll() {
        // Without the host's lists the shown projects aren't known yet, so nothing is sent.
        if (filterProvider.isDataIncomplete()) {
            return;
        }
        ProjectListResponse selected = filterProvider.getSelectedProject();
        List<Number> factoryIds = new ArrayList<>();
        // A null or zero factory id counts as no single project. For example, list ids 0, 5, null
        // and 7 send [5, 7].
        if (selected != null && selected.getFactoryId() != null && selected.getFactoryId().intValue() != 0) {
            factoryIds.add(selected.getFactoryId());
        } else {
            for (ProjectListResponse project : filterProvider.getProjectList()) {
                if (project.getFactoryId() != null && project.getFactoryId().intValue() != 0) {
                    factoryIds.add(project.getFactoryId());
                }
            }
        }
        // With no project to confirm, no request is sent and no dialog is shown.
        if (factoryIds.isEmpty()) {
            return;
        }
        confirm("alarmAllConfirm", new AlarmAllConfirmRequest(DataManager.getInstance().getUserId(),
                factoryIds.toArray(new Number[0]), null));
    }

    @Override
    public void onConfirmBatch() {
        // Ticks start empty, since setBatchMode clears them.
        adapter.setBatchMode(true);
        actionView.setVisibility(View.GONE);
        confirmView.inflateLayout();
    }

    @Override
    public void onConfirm() {
        // A request with no ticks would confirm nothing, so a toast asks the user to choose first.
        if (adapter.checkedIds.isEmpty()) {
            showToast(R.string.choose_alarm_first);
            return;
        }
        // Sends a copy of the ticks, so the set can change while the request is out.
        confirm("alarmConfirm", new AlarmConfirmRequest(new ArrayList<>(adapter.checkedIds), null));
    }

    @Override
    public void onCancel() {
        adapter.setBatchMode(false);
        actionView.setVisibility(View.VISIBLE);
    }

    /**
     * Once confirmed the alarms leave this tab: the list reloads.
     */
    public final void confirm(String name, Object body) {
        // Only the failure path hides this here; on success it stays up through refresh.
        filterProvider.showProgressDialog();
        presenter.post(name, body, AlarmConfirmResponse.class, new ProtocolRequest.Callback<AlarmConfirmResponse>() {
            @Override
            public void onSuccess(AlarmConfirmResponse data, String cookie) {
                // Batch mode ends only after a successful confirm, so a failed one keeps the ticks
                // for another try.
                if (adapter.batchMode) {
                    confirmView.clearContent();
                    onCancel();
                }
                showToast(R.string.alarm_confirmed);
                refresh();
            }

            @Override
            public void onFailure(ProtocolException e) {
                filterProvider.dismissProgressDialog();
                // A failure without a message falls back to the generic text.
                Toast.makeText(context, e.getMessage() == null ? getString(R.string.alarm_confirm_failed) : e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
