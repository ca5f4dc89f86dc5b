/*
 * Screen that lists a project's alarm points page by page in a pull-to-refresh list. The title-bar
 * fragment supplies the project through onProjectSelected, which starts an automatic refresh.
 * Refresh and load-more both go through loadPage to the presenter, whose success callback replaces
 * or appends adapter data, closes the indicators and switches load-more on or off, while failure
 * only closes the indicators. pageNo holds the last page the server confirmed, and the factory id
 * from the launch intent is handed back to the fragment so it can preselect a project.
 */
package com.garbemex.monitoring.main.alarmhouseholds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.app.adapter.AlarmHouseHoldsAdapter;
import com.garbemex.monitoring.base.MobileBaseActivity;
import com.garbemex.monitoring.main.common.FactoryChooseBackTitleBarFragment;
import com.garbemex.monitoring.presenter.factory.FindAlarmPointsPresenter;
import com.garbemex.monitoring.presenter.factory.FindAlarmPointsView;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.FindAlarmPointsByFactoryIdResponse;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlarmHouseHoldsActivity extends MobileBaseActivity implements FactoryChooseBackTitleBarFragment.MainAction, FindAlarmPointsView {

    /**
     * Filled from the launch intent in loadDefaultFactory; stays null when the extra is absent.
     */
    public Number factoryId;

    public FindAlarmPointsPresenter presenter;
    public AlarmHouseHoldsAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Last page reported by the server; 0 means nothing has loaded since the last refresh, which
     * finishLoading uses to clear the list.
     */
    public int pageNo;
    /**
     * Null until the title bar reports a selection; while null, loadPage sends no request.
     */
    public ProjectListResponse project;

    /**
     * The id is stored as a Serializable extra under the key that loadDefaultFactory reads back.
     */
    public static void start(Activity activity, Number factoryId) {
        Intent intent = new Intent(activity, AlarmHouseHoldsActivity.class);
        intent.putExtra("defaultFactoryId", factoryId);
        activity.startActivity(intent);
    }

    @Override
    public Number getDefaultFactoryId() {
        return factoryId;
    }

    @Override
    public void onFindAlarmPointsStart() {

    }

    @Override
    public void onRightIconClick() {

    }

    @Override
    public int getRightIconRes() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarm_house_holds);
        // Read before anything else so getDefaultFactoryId already holds the launch value.
        loadDefaultFactory();
        presenter = new FindAlarmPointsPresenter(appDelegate, this, this);
        // Must run before initListeners, because it assigns refreshLayout.
        initRecycler();
        initListeners();
        initPresenterHooks();
    }

    public final void loadDefaultFactory() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("defaultFactoryId")) {
                factoryId = (Number) bundle.getSerializable("defaultFactoryId");
            }
        }
    }

    public final void initRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_alarm_house_holds);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_horizontal_divider);
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(decoration);
        adapter = new AlarmHouseHoldsAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout = findView(R.id.refresh_house_holds);
    }

    public final void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadNextPage();
            }
        });
    }

    public final void initPresenterHooks() {

    }


    @Override
    public void onFindAlarmPointsSuccess(FindAlarmPointsByFactoryIdResponse result) {
        if (result == null) {
            return;
        }
        // Uses the page number from the response, not the one requested: page 1 replaces the list
        // and ends the refresh, and any later page is appended and ends load-more.
        pageNo = result.getPageNo();
        if (pageNo == 1) {
            adapter.setNewData(result.getLists());
            refreshLayout.finishRefresh();

        } else {
            adapter.addData(result.getLists());
            refreshLayout.finishLoadMore();

        }
        updateHasMore(result);
    }

    public final void updateHasMore(FindAlarmPointsByFactoryIdResponse result) {
        // A null result counts as no more pages. Example: pageNo 2 with totalPage 3 keeps
        // load-more on; pageNo 3 of 3 turns it off.
        boolean hasMore = result != null && result.getPageNo() < result.getTotalPage();
        if (refreshLayout.isEnableLoadMore() != hasMore) {
            refreshLayout.setEnableLoadMore(hasMore);
        }
    }

    @Override
    public void onProjectSelected(ProjectListResponse projectListResponse) {
        project = projectListResponse;
        // autoRefresh fires the refresh listener, which resets paging and requests page 1 for the
        // new project.
        refreshLayout.autoRefresh();
    }

    public final void loadNextPage() {
        // Asks for the page after the last confirmed one, e.g. pageNo 2 requests page 3.
        loadPage(pageNo + 1);
    }

    public final void refreshData() {
        // Resetting to 0 makes the request page 1 and lets finishLoading clear the list if no data
        // arrives. Load-more is switched back on because updateHasMore may have disabled it.
        pageNo = 0;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        loadPage(pageNo + 1);
    }

    public final void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only a first page that fails or is skipped clears the list; a failure while loading more
        // keeps the rows already shown.
        if (pageNo == 0) {
            adapter.setNewData(null);
        }
    }

    public final void loadPage(int page) {
        if (project == null) {
            finishLoading();
            return;
        }
        // Pages hold 20 rows, and the factory id comes from the selected project rather than from
        // the launch extra.
        presenter.findAlarmPoints(project.getFactoryId(), page, 20);
    }

    @Override
    public void onFindAlarmPointsFailed(ProtocolException pe) {
        finishLoading();
    }
}
