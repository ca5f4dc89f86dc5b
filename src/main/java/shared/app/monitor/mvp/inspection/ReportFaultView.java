/*
 * Steps of one report: start, then success or a failure message.
 */
package shared.app.monitor.mvp.inspection;

public interface ReportFaultView {

    void onReportStart();

    void onReportSuccess();

    void onReportFailed(String message);
}
