package lib.monitor.app.main;

import com.garbemex.monitoring.protocols.bean.response.DeviceInfoResponse;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;
import com.garbemex.monitoring.protocols.bean.response.StaticInfoResponse;

import java.util.List;

/**
 * What the alarm list screen has chosen, read by its tab fragments to build their queries. A
 * null selection or time means no filter.
 */
public interface AlarmFilterProvider {

    /**
     * True while any of the projects, handle states, alarm types or alarm levels is missing.
     */
    boolean isDataIncomplete();

    /**
     * Starts again the chain of requests that fills the lists.
     */
    void loadProjectList();

    List<ProjectListResponse> getProjectList();

    ProjectListResponse getSelectedProject();

    StaticInfoResponse getSelectedAlarmLevel();

    DeviceInfoResponse getSelectedDevice();

    List<StaticInfoResponse> getPretreatedList();

    String getBeginTime();

    String getEndTime();

    void showProgressDialog();

    void dismissProgressDialog();
}
