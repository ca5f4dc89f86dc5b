package lib.monitor.app.main.fragment.history;

import com.garbemex.monitoring.protocols.bean.request.AlarmQueryRequest;

import lib.monitor.app.main.fragment.RefreshableFragment;

/**
 * The confirmed alarms, with their confirmer and time, also filtered by the chosen device and
 * time range.
 */
public class HistoryAlarmFragment extends RefreshableFragment {

    public static HistoryAlarmFragment newInstance() {
        return new HistoryAlarmFragment();
    }

    @Override
    public void fillQuery(AlarmQueryRequest request) {
        request.setHandleState(new int[]{2});
        request.setDeviceId(filterProvider.getSelectedDevice() == null ? null : filterProvider.getSelectedDevice().getId());
        request.setBeginTime(filterProvider.getBeginTime());
        request.setEndTime(filterProvider.getEndTime());
    }
}
