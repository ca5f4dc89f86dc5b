/*
 * Lists the cameras of the project chosen in DataManager and opens a full-screen player for the
 * tapped camera. initView installs an empty CameraAdapter, and initData creates the presenter and
 * calls refresh. reload clears the list and posts a camera-list request for the current project,
 * with the fragment itself as the callback. onSuccess appends what arrived, so the adapter's list
 * is state that reload empties and onSuccess fills.
 */
package com.garbemex.monitoring.module.env;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.main.envmonitor.video.FullScreenPlayActivity;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.request.CameraListRequest;
import com.garbemex.monitoring.protocols.bean.response.CameraListResponse;
import com.garbemex.monitoring.protocols.bean.response.UserProjectResponse;
import com.garbemex.monitoring.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Environment tab: the current project's cameras; a tap plays the camera's first channel full
 * screen.
 */
public class EnvMonitorFragment extends BaseFragment implements ProtocolRequest.Callback<CameraListResponse> {

    /**
     * Created in initView; reload and onSuccess both write into its data list, so they depend on
     * the view having been built.
     */
    public CameraAdapter adapter;

    public static EnvMonitorFragment newInstance() {
        return new EnvMonitorFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_env_monitor;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_env_camera);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CameraAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The presenter has to exist before any reload, because reload posts through it.
        presenter = new BasePresenter(appDelegate, this);
        refresh();
    }

    /**
     * Loads the cameras of the current project.
     */
    @Override
    public void reload() {
        // Clearing and redrawing first means that a project with no cameras, or no current project
        // at all, shows an empty list instead of the previous project's cameras.
        adapter.data.clear();
        adapter.notifyDataSetChanged();
        UserProjectResponse.ProjectsBean project = DataManager.getInstance().getCurrentProject();
        // With no current project, no request is sent and the list stays empty.
        if (project != null) {
            presenter.post("cameraList", new CameraListRequest(project.getProjectId(), null), CameraListResponse.class, this);
        }
    }

    @Override
    public void onSuccess(CameraListResponse data, String cookie) {
        // A response without a camera list leaves the cleared list as it is; notifyDataSetChanged
        // still runs.
        if (data.getCameras() != null) {
            adapter.data.addAll(data.getCameras());
        }
        adapter.notifyDataSetChanged();
    }

    public class CameraAdapter extends RecyclerView.Adapter<CameraHolder> {

        public final List<CameraListResponse.CamerasBean> data = new ArrayList<>();

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CameraHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false));
        }

        @Override
        public void onBindViewHolder(CameraHolder holder, int position) {
            // Final so the click listener can capture this camera; the listener is set again on
            // each bind because holders are reused for other positions.
            final CameraListResponse.CamerasBean camera = data.get(position);
            holder.nameText.setText(camera.getCameraName());
            holder.idText.setText(camera.getCameraId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is keyed by the camera's pkId, not by the cameraId shown in the
                    // row.
                    FullScreenPlayActivity.launch(getActivity(), camera.getPkId(), 0);
                }
            });
        }
    }

    public static class CameraHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, idText;

        public CameraHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.text_camera_name);
            idText = (TextView) itemView.findViewById(R.id.text_camera_id);
        }
    }
}
