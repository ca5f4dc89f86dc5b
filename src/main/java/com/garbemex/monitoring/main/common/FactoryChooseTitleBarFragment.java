/*
 * Shows the current project's name in the title bar and lets the user switch projects through a
 * popup. initData asks the presenter for the full list, and the first successful load filters it,
 * puts an "all projects" entry with id 0 first, and stores the list and current project in the
 * DataManager singleton. Choosing a project in the popup changes the current project and asks the
 * host activity to refresh its fragments. The host activity must implement TitleBarCallback;
 * mainAction is used by clicks and load callbacks. Later loads and searches only update an open
 * popup's items.
 */
package com.garbemex.monitoring.main.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garbemex.monitoring.module.TitleBarCallback;
import com.garbemex.monitoring.module.DataManager;
import com.garbemex.monitoring.presenter.factory.ProjectListPresenter;
import com.garbemex.monitoring.presenter.factory.ProjectListView;
import com.garbemex.monitoring.ui.BaseFragment;
import com.garbemex.monitoring.popup.ProjectChoosePopup;
import c.f.b.j.f.SearchableItem;
import core.app.common.prefs.PreferenceUtil;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;
import com.garbemex.monitoring.protocols.bean.response.UserProjectResponse;
import com.garbemex.monitoring.widget.AlarmImageView;
import com.garbemex.monitoring.widget.RedPointImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar fragment that shows the current project and lets the user choose another one.
 */
public class FactoryChooseTitleBarFragment
        extends BaseFragment
        implements ProjectListView {

    public RedPointImageView dragUserImage;
    public TextView projectName;
    public AlarmImageView alarmView;

    public TitleBarCallback mainAction;

    public ProjectListPresenter presenter;

    /**
     * Set only by the first successful load, so null means no list has arrived yet; it includes
     * the id-0 "all projects" entry at index 0.
     */
    public List<ProjectListResponse> projects;
    public ProjectChoosePopup projectPopup;
    /**
     * Read only when the popup is built: when true the "all projects" entry is kept in the popup
     * list.
     */
    public boolean filtered;

    public final ProjectChoosePopup.OnChooseListener itemListener = new ProjectChoosePopup.OnChooseListener() {
        @Override
        public void onItemChosen(SearchableItem item) {
            if (item instanceof ProjectListResponse) {
                ProjectListResponse project = (ProjectListResponse) item;
                UserProjectResponse.ProjectsBean userFactory = DataManager.getInstance().getCurrentProject();
                // A null current project counts as a change; the project id is compared with the
                // chosen item's factory id by int value.
                if (userFactory == null ||
                        userFactory.getProjectId().intValue() != project.getFactoryId().intValue()) {
                    DataManager.getInstance().setCurrentProject(project);
                    mainAction.refreshFragments();
                }
                // Runs even when the same project is chosen again, so the label always matches the
                // current project.
                updateProjectName();
            }
        }

        @Override
        public void onSearch(String searchKeyWord) {
            // Search results come back through onProjectListSuccess. Because the popup exists by
            // then, they only replace the popup's items.
            presenter.requestProjectList(searchKeyWord);
        }
    };

    @Override
    public void initData() {
        presenter = new ProjectListPresenter(appDelegate, this, this);
        // A null keyword requests the unfiltered list; the result comes back through
        // onProjectListSuccess or onProjectListFailed.
        presenter.requestProjectList(null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throwing here means mainAction is non-null whenever the click listeners and load
        // callbacks use it.
        if (activity instanceof TitleBarCallback) {
            mainAction = (TitleBarCallback) activity;
        } else {
            throw new IllegalStateException("activity must implement TitleBarCallback interface");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_factory_choose_title_bar;
    }

    @Override
    public void onViewVisible() {
        // Loading is shown only before the first list arrives, because projects is never set by
        // failures or popup updates.
        if (projects == null) {
            showLoading();
        }
    }

    @Override
    public void initListener() {
        dragUserImage.setOnClickListener(new View.OnClickListener() {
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

        projectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list always holds the "all projects" entry, so a size of 1 means no real
                // project passed filtering, and a toast is shown instead.
                if (projects != null && projects.size() > 1) {
                    List<ProjectListResponse> items = filtered ? projects : removeAllProjectItem(projects);
                    // A new popup is built on each click. Once projectPopup is non-null, later
                    // loads update it instead of resetting the project list.
                    projectPopup = new ProjectChoosePopup(getActivity(), items,
                            DataManager.getInstance().getCurrentProject(), itemListener);
                    projectPopup.show(projectName);
                } else {
                    showToast(R.string.no_project_list);
                }
            }
        });
    }

    @Override
    public void initView(View rootView) {
        dragUserImage = (RedPointImageView) rootView.findViewById(R.id.image_home_drag_user);
        alarmView = (AlarmImageView) rootView.findViewById(R.id.alarm_view);
        projectName = (TextView) rootView.findViewById(R.id.text_project_name);
    }

    @Override
    public void onProjectListFailed(ProtocolException exception) {
        hideLoading();
    }

    @Override
    public void onProjectListSuccess(List<ProjectListResponse> factories) {
        hideLoading();
        if (projectPopup != null) {
            // This local projects hides the field, so search results go only into the popup as a
            // fresh copy (null becomes empty). The stored list and DataManager stay unchanged.
            List<ProjectListResponse> projects =
                    factories == null ? new ArrayList<ProjectListResponse>() : new ArrayList<>(factories);
            projectPopup.updateList(projects);
        } else {
            // Example: ids [0, 5, null, 7 with no display name] keep only 5, and adding the entry
            // gives [all(0), 5].
            projects = filterValidProjects(factories);
            ProjectListResponse projectListResponse = new ProjectListResponse(getString(R.string.all_project), 0);
            projects.add(0, projectListResponse);
            DataManager.getInstance().setProjectList(projects);
            // The first load always selects the "all projects" entry, whatever project was current
            // before.
            DataManager.getInstance().setCurrentProject(projects.get(0));
            mainAction.refreshFragments();
            updateProjectName();
        }
    }

    /**
     * Filters out the projects which its factoryId is 0 or with invalid fields.
     *
     * @param factories - a list of factories
     * @return the factories list with valid factories
     */
    public final List<ProjectListResponse> filterValidProjects(List<ProjectListResponse> factories) {
        // A null input gives an empty list, never null, so callers can add to it.
        List<ProjectListResponse> projects = new ArrayList<>();
        if (factories != null) {
            for (int i = 0; i < factories.size(); i++) {
                if (factories.get(i).getFactoryId() != null &&
                        factories.get(i).getFactoryId().intValue() != 0 &&
                        factories.get(i).getDisplayName() != null) {
                    projects.add(factories.get(i));
                }
            }
        }
        return projects;
    }

    /**
     * Removes the 'All project' item from the project list.
     *
     * @param projectList - the list of project of all factories
     * @return - the list of projects without the 'All project' item
     */
    public final List<ProjectListResponse> removeAllProjectItem(List<ProjectListResponse> projectList) {
        // Works on a copy so the stored projects list and the one in DataManager keep their entry.
        List<ProjectListResponse> copyProjects = new ArrayList<>(projectList);

        for (int i = 0; i < copyProjects.size(); i++) {
            ProjectListResponse item = copyProjects.get(i);
            if (item.getFactoryId() != null && item.getFactoryId().intValue() == 0) {
                // Only the first id-0 item is removed; breaking right away also avoids skipping
                // the element that shifts into index i.
                copyProjects.remove(i);
                break;
            }
        }

        return copyProjects;
    }

    public final void updateProjectName() {
        // Does nothing before initView has bound projectName or before any current project is set.
        if (projectName != null && DataManager.getInstance().getCurrentProject() != null) {
            projectName.setText(DataManager.getInstance().getCurrentProject().getDisplayName());
        }
    }

    // public API to refresh the project name from outside.
    public void refreshTitle() {
        updateProjectName();
    }

    public void updateRedPoint() {
        // show the red point when a version newer than 44 has been recorded
        int version = PreferenceUtil.getInt(context, "latest_version", 0);
        // With no stored value the default 0 keeps the red point hidden.
        boolean showRedPoint =  version > 44;
        dragUserImage.setRedPointVisibility(showRedPoint ? View.VISIBLE : View.GONE);
    }

    public void updateAlarmNumber() {
        // Does nothing while the fragment is detached or hidden, or before its views and host
        // callback are set.
        if (isAdded() && !isHidden() && alarmView != null && mainAction != null) {
            alarmView.setAlarmNumber(mainAction.getAlarmNumber());
        }
    }

    public void setFiltered(boolean filter) {
        // Has no effect on a popup already shown; it applies at the next click on the project
        // name.
        this.filtered = filter;
    }
}
