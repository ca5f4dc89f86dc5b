/*
 * Shows the current project's week report as an HTML page that the server builds, in a WebView,
 * with the week label above it. initData sets the week to the one holding today, creates the
 * presenter and refreshes. Tapping the label opens the week chooser. An accepted result replaces
 * week and refreshes again. reload builds a GET URL from the project id and the week's start and
 * end dates, sends it with the session headers, and loads the returned HTML.
 */
package com.garbemex.monitoring.module.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.report.weekselect.WeekSelectActivity;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.WeekReportRequest;
import com.garbemex.monitoring.protocols.bean.response.UserProjectResponse;
import com.garbemex.monitoring.ui.BaseFragment;

import java.util.Calendar;
import java.util.Map;

import core.app.monitor.config.ServerConfig;
import core.app.monitor.report.week.model.WeekBean;
import core.app.monitor.report.week.model.WeekUtil;

/**
 * Report tab: the current project's week report, a page the server renders, for the chosen week
 * (at first this week); tapping the week opens the week chooser.
 */
public class ReportFragment extends BaseFragment {

    public TextView weekText;
    public WebView webView;
    /**
     * Set in initData before the first refresh and replaced only by an accepted chooser result;
     * reload reads it without a null check.
     */
    public WeekBean week;

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void initView(View view) {
        weekText = (TextView) view.findViewById(R.id.text_report_week);
        webView = (WebView) view.findViewById(R.id.web_week_report);
    }

    @Override
    public void initListener() {
        weekText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeekSelectActivity.launchForResult(ReportFragment.this, week);
            }
        });
    }

    @Override
    public void initData() {
        week = WeekUtil.getWeekOf(Calendar.getInstance());
        presenter = new BasePresenter(appDelegate, this);
        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 4097 and RESULT_OK are used; a cancelled chooser keeps
        // the current week and does not reload.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
            week = data.getParcelableExtra("week");
            refresh();
        }
    }

    /**
     * Loads the chosen week's report of the current project: GET weekReport with the request's
     * fields as the query.
     */
    @Override
    public void reload() {
        UserProjectResponse.ProjectsBean project = DataManager.getInstance().getCurrentProject();
        // Without a current project nothing loads and the label keeps its old text.
        if (project == null) {
            return;
        }
        weekText.setText(week.toString());
        WeekReportRequest report = new WeekReportRequest();
        report.setFactoryId(project.getProjectId());
        report.setStartDate(week.getStartDate());
        report.setEndDate(week.getEndDate());
        // The request object only gathers the values; they are read back and joined into the query
        // string in the same order.
        String url = ServerConfig.baseUrl + "/weekReport?factoryId=" + report.getFactoryId()
                + "&startDate=" + report.getStartDate() + "&endDate=" + report.getEndDate();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String page) {
                // The server's base URL is the page's base, so relative links and resources in the
                // report resolve against the server.
                webView.loadDataWithBaseURL(ServerConfig.baseUrl + "/", page, "text/html", "utf-8", null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(R.string.connect_server_error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The session headers go with this raw Volley request too, so the report loads
                // under the logged-in session.
                return ProtocolRequest.sessionHeaders();
            }
        };
        // Volley's cache is turned off, so each reload fetches the report again instead of reusing
        // a stored page.
        request.setShouldCache(false);
        presenter.add(request);
    }
}
