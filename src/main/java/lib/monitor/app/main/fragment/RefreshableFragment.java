/*
 * Carries one alarm tab from the host's filters to the paged "alarmQuery" request and back into a
 * RecyclerView. onAttach takes the host activity as the AlarmFilterProvider, and initData builds
 * the presenter and makes the first load once the host's lists are there. Loads go through reload,
 * which restarts at page 1, or the load-more listener, which asks for pageNo + 1. Both end in
 * loadPage, where the subclass adds its own conditions. onSuccess and onFailure both stop the
 * spinners and hide the host's progress dialog. pageNo, the last page received, ties the
 * listeners, the request and the answers together.
 */
package lib.monitor.app.main.fragment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.garbemex.common.util.ColorUtils;
import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.alarm.AlarmDetailActivity;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.AlarmQueryRequest;
import com.garbemex.monitoring.protocols.bean.response.AlarmQueryResponse;
import com.garbemex.monitoring.protocols.bean.response.StaticInfoResponse;
import com.garbemex.monitoring.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lib.monitor.app.main.AlarmFilterProvider;

/**
 * A tab of the alarm list: the alarms that "alarmQuery" selects with the host's filters, 20 a
 * page; pull down to reload, push up for the next page. A tap opens the alarm's detail. The tabs
 * differ in the handle states they ask for (fillQuery).
 */
public abstract class RefreshableFragment extends BaseFragment implements ProtocolRequest.Callback<AlarmQueryResponse> {

    /**
     * Rows asked per request; with 20, page 3 covers rows 41 to 60.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The host activity, cast in onAttach; a host that doesn't implement AlarmFilterProvider fails
     * there with ClassCastException.
     */
    public AlarmFilterProvider filterProvider;
    public SmartRefreshLayout refreshLayout;
    public AlarmAdapter adapter;
    /**
     * Number of the last page the server returned, and 0 after reload until an answer comes; load
     * more asks for pageNo + 1, and onFailure reads 0 as a failed first page.
     */
    public int pageNo;

    /**
     * Lets each tab add its own conditions, such as handle states, after the shared fields are set
     * and just before the request is posted.
     */
    public abstract void fillQuery(AlarmQueryRequest request);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        filterProvider = (AlarmFilterProvider) activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_alarm);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_alarm);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // One adapter per view; its data list is the one onSuccess fills.
        adapter = new AlarmAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // a failed start is tried again from the top
                if (filterProvider.isDataIncomplete()) {
                    // No alarm query is sent on this path, so the pull spinner has to be stopped
                    // here or it would stay up while the host loads its lists again.
                    finishLoading();
                    filterProvider.loadProjectList();
                } else {
                    refresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // With pageNo 2 this asks for page 3; onSuccess switches load more off once the
                // last page has come.
                loadPage(pageNo + 1);
            }
        });
    }

    @Override
    public void initData() {
        // The presenter must exist before any load, and setUserVisibleHint checks it to skip
        // reloads before initData has run.
        presenter = new BasePresenter(appDelegate, this);
        // before that the host refreshes this tab once its lists have come
        if (!filterProvider.isDataIncomplete()) {
            refresh();
        }
    }

    /**
     * A tab shown again reloads, so filters chosen on the other tab hold here too.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initData, when there is no presenter yet; the first load is
        // then left to initData.
        if (isVisibleToUser && presenter != null) {
            // Hidden again by onSuccess, by onFailure, or by reload when the host's lists are
            // incomplete.
            filterProvider.showProgressDialog();
            refresh();
        }
    }

    /**
     * Reloads from page 1; until the host has all its lists there is nothing to ask.
     */
    @Override
    public void reload() {
        // Reset first, so an onFailure of this load sees 0.
        pageNo = 0;
        if (filterProvider.isDataIncomplete()) {
            // No request will be sent, so nothing else would hide the dialog or stop the spinner.
            filterProvider.dismissProgressDialog();
            finishLoading();
            return;
        }
        // An earlier last page may have switched load more off.
        refreshLayout.setEnableLoadMore(true);
        loadPage(1);
    }

    public final void loadPage(int page) {
        AlarmQueryRequest request = new AlarmQueryRequest();
        request.setUserId(DataManager.getInstance().getUserId());
        // A null project or level leaves its field null, which the host's contract treats as no
        // filter.
        request.setProjectId(filterProvider.getSelectedProject() == null ? null : filterProvider.getSelectedProject().getFactoryId());
        StaticInfoResponse level = filterProvider.getSelectedAlarmLevel();
        // A level without an id sends no level either.
        request.setAlarmLevel(level == null || level.getId() == null ? null : Integer.valueOf(level.getId()));
        request.setPageNo(page);
        request.setPageSize(PAGE_SIZE);
        // Called last, so a tab may also override the shared fields.
        fillQuery(request);
        // The answer comes back to this fragment's onSuccess or onFailure.
        presenter.post("alarmQuery", request, AlarmQueryResponse.class, this);
    }

    @Override
    public void onSuccess(AlarmQueryResponse data, String cookie) {
        filterProvider.dismissProgressDialog();
        AlarmQueryResponse.PageViewBean page = data.getPageView();
        // page 1 replaces the list, later pages are appended; more follow while below totalPage
        pageNo = page.getPageNo();
        if (pageNo == 1) {
            adapter.data.clear();
        }
        // A page without a list still stops the spinners and updates load more.
        if (page.getLists() != null) {
            adapter.data.addAll(page.getLists());
        }
        adapter.notifyDataSetChanged();
        finishLoading();
        // For example, page 3 of totalPage 3 switches load more off, while page 2 of 3 keeps it
        // on.
        refreshLayout.setEnableLoadMore(pageNo < page.getTotalPage());
    }

    /**
     * pageNo is kept, so the next push up asks for the same page again; nothing loaded since a
     * refresh empties the list.
     */
    @Override
    public void onFailure(ProtocolException e) {
        filterProvider.dismissProgressDialog();
        finishLoading();
        if (pageNo == 0) {
            adapter.data.clear();
            adapter.notifyDataSetChanged();
        }
        // A failure without a message shows no toast.
        if (e.getMessage() != null) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops both the pull-down and the push-up spinner, since callers don't know which one started
     * the load.
     */
    public final void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * In batch mode each row has a tick box and a tap ticks it; otherwise a tap opens the detail.
     */
    public class AlarmAdapter extends RecyclerView.Adapter<AlarmHolder> {

        /**
         * Rows in the server's order, page after page; the fragment changes this list and then
         * notifies.
         */
        public final List<AlarmQueryResponse.PageViewBean.ListsBean> data = new ArrayList<>();
        /**
         * Pkids ticked in batch mode, in the order they were ticked; as a set it holds each pkid
         * once.
         */
        public final Set<String> checkedIds = new LinkedHashSet<>();
        public boolean batchMode;

        /**
         * Switching either way drops every tick and redraws, so the rows show or hide their boxes.
         */
        public void setBatchMode(boolean batchMode) {
            this.batchMode = batchMode;
            checkedIds.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public AlarmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlarmHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm, parent, false));
        }

        @Override
        public void onBindViewHolder(final AlarmHolder holder, int position) {
            final AlarmQueryResponse.PageViewBean.ListsBean alarm = data.get(position);
            holder.levelText.setText(alarm.getLevelName());
            // Level 3 or above uses alarm_color_outer, level 2 uses waring_color_outer, and any
            // lower level uses secondary_text.
            holder.levelText.setTextColor(ColorUtils.getColor(context, alarm.getLevel() >= 3 ? R.color.alarm_color_outer
                    : alarm.getLevel() == 2 ? R.color.waring_color_outer : R.color.secondary_text));
            holder.nameText.setText(alarm.getName());
            holder.placeText.setText(getString(R.string.format_alarm_place, alarm.getDisplayName(), alarm.getDeviceName(), alarm.getPointName()));
            holder.timeText.setText(alarm.getOccurTime());
            holder.confirmText.setVisibility(TextUtils.isEmpty(alarm.getConfirmer()) ? View.GONE : View.VISIBLE);
            holder.confirmText.setText(getString(R.string.format_alarm_confirmed, alarm.getConfirmer(), alarm.getConfirmTime()));
            holder.checkBox.setVisibility(batchMode ? View.VISIBLE : View.GONE);
            // Rows are recycled, so the box state is set from checkedIds on every bind.
            holder.checkBox.setChecked(checkedIds.contains(alarm.getPkid()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside batch mode a tap opens the detail with the host's handle-state list.
                    // In batch mode, remove returning false means the row was not ticked, so it is
                    // added and ticked. Otherwise the remove has already unticked it in the set,
                    // and only the box is cleared.
                    if (!batchMode) {
                        AlarmDetailActivity.start(context, alarm, filterProvider.getPretreatedList());
                    } else if (!checkedIds.remove(alarm.getPkid())) {
                        checkedIds.add(alarm.getPkid());
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
            });
        }
    }

    /**
     * Holds each row's views, looked up once when the row is inflated, so binding doesn't search
     * the layout again.
     */
    public static class AlarmHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView levelText, nameText, placeText, timeText, confirmText;

        public AlarmHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_alarm);
            levelText = (TextView) itemView.findViewById(R.id.text_alarm_level);
            nameText = (TextView) itemView.findViewById(R.id.text_alarm_name);
            placeText = (TextView) itemView.findViewById(R.id.text_alarm_place);
            timeText = (TextView) itemView.findViewById(R.id.text_alarm_time);
            confirmText = (TextView) itemView.findViewById(R.id.text_alarm_confirm);
        }
    }
}
