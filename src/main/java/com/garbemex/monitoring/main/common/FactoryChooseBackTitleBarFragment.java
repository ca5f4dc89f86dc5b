/*
 * Title bar that lets the user pick a project from a server-loaded list and reports the choice to
 * the host activity through MainAction. initData requests the full list. The first success filters
 * it, prepends an all-projects entry, chooses the highlighted entry and passes the host the
 * project that matches its default factory id. Tapping the project name opens a popup over that
 * list, and popup searches request the list again by keyword. Once a popup exists, every later
 * result only refreshes the popup's items. The drag-user icon finishes the activity, and the
 * optional right icon is delegated to the host.
 */
package com.garbemex.monitoring.main.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.popup.ProjectChoosePopup;
import c.f.b.j.f.SearchableItem;
import com.garbemex.monitoring.presenter.factory.ProjectListPresenter;
import com.garbemex.monitoring.presenter.factory.ProjectListView;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;
import com.garbemex.monitoring.ui.BaseFragment;
import com.garbemex.monitoring.widget.RedPointImageView;

import java.util.ArrayList;
import java.util.List;

public class FactoryChooseBackTitleBarFragment extends BaseFragment implements ProjectListView {

    public RedPointImageView dragUserView;
    public ImageView rightImage;
    public TextView projectNameView;

    /**
     * Set in onAttach; initView and the click handlers read it afterwards.
     */
    public MainAction mainAction;
    public ProjectListPresenter factoryPresenter;
    /**
     * Null until the first successful response; later responses go to the popup, so this keeps the
     * first filtered list.
     */
    public List<ProjectListResponse> factoryList;
    /**
     * Entry highlighted in the popup; set by selectDefaultProject and by choices made in the
     * popup.
     */
    public ProjectListResponse selectedProject;
    /**
     * Created on the first tap of the project name; once set, list responses are routed to it
     * instead of to factoryList.
     */
    public ProjectChoosePopup popup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_factory_choose_back_title_bar;
    }

    @Override
    public void initView(View view) {
        dragUserView = (RedPointImageView) view.findViewById(R.id.image_home_drag_user);
        rightImage = (ImageView) view.findViewById(R.id.image_right);
        projectNameView = (TextView) view.findViewById(R.id.text_project_name);

        // The icon is shown only for a nonzero resource id; otherwise its visibility from the
        // layout is left as is.
        if (mainAction != null && mainAction.getRightIconRes() != 0) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(mainAction.getRightIconRes());
        }
    }

    @Override
    public void initListener() {

        dragUserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainAction != null) {
                    mainAction.onRightIconClick();
                }
            }
        });

        projectNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (factoryList == null || factoryList.isEmpty()) {
                    showToast(R.string.no_project_list);
                } else {
                    // A new popup is built on every tap, holding the current list and highlighted
                    // entry.
                    popup = new ProjectChoosePopup(getActivity(), factoryList, selectedProject, popupListener);
                    popup.show(projectNameView);
                }
            }
        });

    }

    @Override
    public void initData() {
        factoryPresenter = new ProjectListPresenter(appDelegate, this, this);
        factoryPresenter.requestProjectList(null);

    }

    public final ProjectChoosePopup.OnChooseListener popupListener = new ProjectChoosePopup.OnChooseListener() {
        @Override
        public void onItemChosen(SearchableItem bean) {
            // Chosen items of any other type are ignored.
            if (bean instanceof ProjectListResponse) {
                selectedProject = (ProjectListResponse) bean;
                mainAction.onProjectSelected(selectedProject);
                showProjectName(selectedProject);
            }
        }

        @Override
        public void onSearch(String keyword) {
            factoryPresenter.requestProjectList(keyword);
        }
    };

    @Override
    public void onProjectListStart() {
        // The loading indicator appears only while factoryList is still unset; keyword searches
        // made later run without it.
        if (factoryList == null) {
            showLoading();
        }
    }

    @Override
    public void onProjectListFailed(ProtocolException pe) {
        hideLoading();
    }

    @Override
    public void onProjectListSuccess(List<ProjectListResponse> list) {
        hideLoading();

        if (popup != null) {
            // Search results are copied into a new list, which is empty when the response is null;
            // they are neither filtered nor given the all-projects entry.
            List<ProjectListResponse> result = new ArrayList<>();
            if (list != null) {
                result = new ArrayList<>(list);
            }
            popup.updateList(result);
        } else {
            // Example: three projects, one with factory id 0, filter down to two, and the
            // all-projects entry at index 0 brings the list to three.
            factoryList = filterProjects(list);
            factoryList.add(0, new ProjectListResponse(getString(R.string.all_project), 0));

            selectDefaultProject();

            if (mainAction != null) {
                // The host gets the entry matching its default factory id, which can differ from
                // selectedProject; when nothing matches it receives null and the title text stays
                // unchanged.
                ProjectListResponse defaultProject = findProjectByFactory(factoryList);
                mainAction.onProjectSelected(defaultProject);
                showProjectName(defaultProject);
            }
        }
    }

    public final List<ProjectListResponse> filterProjects(List<ProjectListResponse> projects) {
        List<ProjectListResponse> result = new ArrayList<>();
        if (projects != null) {
            for (int i = 0; i < projects.size(); i++) {
                // Entries with a null or zero factory id, or no display name, are dropped.
                if (projects.get(i).getFactoryId() != null && projects.get(i).getFactoryId().intValue() != 0
                        && projects.get(i).getDisplayName() != null) {
                    result.add(projects.get(i));
                }
            }
        }
        return result;
    }

    public final ProjectListResponse findProjectByFactory(List<ProjectListResponse> factoryList) {
        for (ProjectListResponse res : factoryList) {
            // Compares int values, so Number objects of different types but equal value still
            // match; returns the first match, or null.
            if (res.getFactoryId() != null && mainAction.getDefaultFactoryId() != null
                    && res.getFactoryId().intValue() == mainAction.getDefaultFactoryId().intValue()) {
                return res;
            }
        }
        return null;
    }

    public final void selectDefaultProject() {
        if (factoryList != null && !factoryList.isEmpty()) {
            // 默认是选中全部
            selectedProject = factoryList.get(0);
            // Overrides that default with the first entry whose id equals the current project's
            // project id, compared as ints.
            if (DataManager.getInstance().getCurrentProject() != null) {
                for (ProjectListResponse projectListResponse : factoryList) {
                    if (projectListResponse.getId() != null
                        && DataManager.getInstance().getCurrentProject().getProjectId() != null
                        && projectListResponse.getId().intValue() == DataManager.getInstance().getCurrentProject().getProjectId().intValue()) {
                        selectedProject = projectListResponse;
                        break;
                    }
                }
            }
        }
    }

    public final void showProjectName(ProjectListResponse project) {
        if (projectNameView != null && project != null) {
            projectNameView.setText(project.getDisplayName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time, so a host lacking MainAction is caught before initView or the list
        // callbacks use mainAction.
        if (!(activity instanceof MainAction)) {
            throw new IllegalStateException("activity must implement MainAction interface");
        }

        mainAction = (MainAction) activity;
    }

    public interface MainAction {
        Number getDefaultFactoryId();

        int getRightIconRes();

        void onRightIconClick();

        void onProjectSelected(ProjectListResponse selected);
    }
}
