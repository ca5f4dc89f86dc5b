/*
 * Runs the inspection tab: a title row whose clicks go to the host activity through
 * TitleBarCallback, and a paged list of faults for the project chosen in DataManager. pageNo holds
 * the last page that loaded. reload sets it to 0 and asks for page 1, and load-more asks for
 * pageNo + 1. onSuccess stores the page number the server returned and clears the list when that
 * number is 1. The fragment is its own request callback, and both outcomes stop the refresh
 * layout's animations through finishLoading.
 */
package com.garbemex.monitoring.module.inspection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.inspection.detail.FaultDetailActivity;
import com.garbemex.monitoring.main.inspection.report.ReportFaultActivity;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.module.TitleBarCallback;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.response.InspectionListResponse;
import com.garbemex.monitoring.protocols.bean.response.UserProjectResponse;
import com.garbemex.monitoring.ui.BaseFragment;
import com.garbemex.monitoring.widget.AlarmImageView;
import com.garbemex.monitoring.widget.RedPointImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import core.app.common.prefs.PreferenceUtil;
import shared.app.monitor.core.view.picture.PictureAdapter;

/**
 * Inspection tab. It has its own title row (the user icon opens the drawer, the alarm badge the
 * alarm list) and lists the current project's reported faults 10 a page: pull down to reload,
 * push up for the next page. A tap opens the fault's detail; the report button opens
 * ReportFaultActivity, and a successful report reloads the list.
 */
public class InspectionFragment extends BaseFragment implements ProtocolRequest.Callback<InspectionListResponse> {

    public RedPointImageView userImage;
    public AlarmImageView alarmView;
    public View reportButton;
    public SmartRefreshLayout refreshLayout;
    public InspectionAdapter adapter;

    /**
     * The host activity, used for the drawer, the alarm list and the alarm count; null until
     * onAttach.
     */
    public TitleBarCallback mainAction;
    /**
     * The last page shown, or 0 when none has loaded since reload; onFailure relies on 0 to know
     * that the list should be emptied.
     */
    public int pageNo;

    public static InspectionFragment newInstance() {
        return new InspectionFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement TitleBarCallback fails here with a ClassCastException.
        mainAction = (TitleBarCallback) activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inspection;
    }

    @Override
    public void initView(View view) {
        userImage = (RedPointImageView) view.findViewById(R.id.image_inspection_user);
        alarmView = (AlarmImageView) view.findViewById(R.id.alarm_view_inspection);
        reportButton = view.findViewById(R.id.button_inspection_report);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_inspection);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_inspection);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_horizontal_divider);
        // getDrawable can return null; the decoration then keeps its default divider.
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(decoration);
        adapter = new InspectionAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainAction.toggleDrawer();
            }
        });
        alarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainAction.openAlarmList();
            }
        });
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportFaultActivity.start(InspectionFragment.this);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Asks for the page after the last one loaded; for example, after page 2 has
                // loaded, a push up requests page 3.
                loadPage(pageNo + 1);
            }
        });
    }

    @Override
    public void initData() {
        presenter = new BasePresenter(appDelegate, this);
        // The list loads here; onViewVisible only updates the red point and the alarm badge, not
        // the list.
        refresh();
    }

    @Override
    public void onViewVisible() {
        updateRedPoint();
        updateAlarmNumber();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ReportFaultActivity answers RESULT_OK once the fault is reported.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * The current project changed, a pull down or a report: the list starts again from page 1
     * (refresh first cancels a page still on its way, which would land in the new list).
     */
    @Override
    public void reload() {
        // pageNo 0 marks the empty state, so a failure of this first page also clears the list.
        pageNo = 0;
        // Load-more is turned on again because an earlier list may have reached its last page and
        // switched it off.
        refreshLayout.setEnableLoadMore(true);
        loadPage(1);
    }

    public final void loadPage(int page) {
        UserProjectResponse.ProjectsBean project = DataManager.getInstance().getCurrentProject();
        // With no current project, no request goes out; onFailure(null) stops the animations and,
        // when pageNo is 0, empties the list, and onFailure does not read its argument.
        if (project == null) {
            onFailure(null);
            return;
        }
        // LinkedHashMap keeps the keys of the posted body in insertion order.
        Map<String, Object> body = new LinkedHashMap<>();
        // The project id DataManager holds is the project's factory id, and 0 is the "all
        // projects" entry.
        body.put("factoryId", project.getProjectId());
        body.put("pageNo", page);
        body.put("pageSize", 10);
        presenter.post("inspectionList", body, InspectionListResponse.class, this);
    }

    @Override
    public void onSuccess(InspectionListResponse result, String cookie) {
        // Page 1 replaces the list, later pages are appended; more pages follow while this one is
        // below totalPage.
        pageNo = result.getPageNo();
        if (pageNo == 1) {
            adapter.data.clear();
        }
        if (result.getLists() != null) {
            adapter.data.addAll(result.getLists());
        }
        adapter.notifyDataSetChanged();
        // Both the refresh and the load-more animation are stopped, because this callback does not
        // know which gesture started the request.
        finishLoading();
        // For example, pageNo 2 of totalPage 3 keeps load-more on, while pageNo 3 of 3 turns it
        // off until the next reload.
        refreshLayout.setEnableLoadMore(pageNo < result.getTotalPage());
    }

    /**
     * pageNo is kept, so the next push up asks for the same page again; nothing loaded since a
     * refresh empties the list.
     */
    @Override
    public void onFailure(ProtocolException e) {
        finishLoading();
        if (pageNo == 0) {
            adapter.data.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public final void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void updateRedPoint() {
        // as in the title bar: the red point shows once a version newer than 44 has been recorded
        if (userImage != null) {
            userImage.setRedPointVisibility(PreferenceUtil.getInt(context, "latest_version", 0) > 44 ? View.VISIBLE : View.GONE);
        }
    }

    public void updateAlarmNumber() {
        // Checks that the fragment is added and visible and that the badge and the host exist, so
        // a call from the host while the tab is not on screen does nothing.
        if (isAdded() && isVisible() && alarmView != null && mainAction != null) {
            alarmView.setAlarmNumber(mainAction.getAlarmNumber());
        }
    }

    public class InspectionAdapter extends RecyclerView.Adapter<InspectionHolder> {

        public final List<InspectionListResponse.ListsBean> data = new ArrayList<>();

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public InspectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InspectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspection, parent, false));
        }

        @Override
        public void onBindViewHolder(InspectionHolder holder, int position) {
            final InspectionListResponse.ListsBean inspection = data.get(position);
            holder.nameText.setText(inspection.getDisplayName());
            holder.addressText.setText(inspection.getAddress());
            holder.descriptionText.setText(inspection.getDescription());
            // Creator and creation time are joined by two spaces in one text.
            holder.timeText.setText(inspection.getCreater() + "  " + inspection.getCreateTime());
            // Cleared first so that a reused holder does not keep the previous row's picture when
            // this fault has none.
            holder.pictureImage.setImageDrawable(null);
            if (inspection.getPictures() != null && !inspection.getPictures().isEmpty()) {
                // Only the first picture is shown, as the thumbnail.
                PictureAdapter.display(holder.pictureImage, inspection.getPictures().get(0), 256);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row, bound to this fault by the captured bean, opens its detail.
                    FaultDetailActivity.start(context, inspection);
                }
            });
        }
    }

    public static class InspectionHolder extends RecyclerView.ViewHolder {
        public final ImageView pictureImage;
        public final TextView nameText, addressText, descriptionText, timeText;

        public InspectionHolder(View itemView) {
            super(itemView);
            pictureImage = (ImageView) itemView.findViewById(R.id.image_inspection_picture);
            nameText = (TextView) itemView.findViewById(R.id.text_inspection_name);
            addressText = (TextView) itemView.findViewById(R.id.text_inspection_address);
            descriptionText = (TextView) itemView.findViewById(R.id.text_inspection_description);
            timeText = (TextView) itemView.findViewById(R.id.text_inspection_time);
        }
    }
}
