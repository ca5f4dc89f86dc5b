package com.garbemex.monitoring.module;

import com.garbemex.common.base.application.BaseApplication;
import com.garbemex.monitoring.protocols.bean.response.ProjectListResponse;
import com.garbemex.monitoring.protocols.bean.response.UserProjectResponse;

import java.util.List;

import core.app.common.prefs.PreferenceUtil;

/**
 * The logged-in user's session: who is logged in, the session cookie, the user's projects and the
 * project currently chosen. Filled by the login screen, released when the main screen goes.
 */
public class DataManager {

    public static DataManager instance;

    public Number userId;
    public String userName;
    public String fullName;
    public String partnerId;
    public String cookie;
    public String uniquenessId;
    public String contactNumber;
    public List<ProjectListResponse> projectList;
    public UserProjectResponse.ProjectsBean currentProject;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public Number getUserId() {
        return userId;
    }

    public void setUserId(Number userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setUniquenessId(String uniquenessId) {
        this.uniquenessId = uniquenessId;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * The partner's logo URL that the main screen stored for this user.
     */
    public String getCompanyLogo() {
        return PreferenceUtil.getString(BaseApplication.getAppContext(), "logo_url_prefix_" + userName);
    }

    public List<ProjectListResponse> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectListResponse> projectList) {
        this.projectList = projectList;
    }

    public UserProjectResponse.ProjectsBean getCurrentProject() {
        return currentProject;
    }

    /**
     * Keeps the chosen project as a ProjectsBean whose projectId is the factory id; the "all
     * projects" entry has id 0.
     */
    public void setCurrentProject(ProjectListResponse project) {
        if (project == null) {
            currentProject = null;
            return;
        }
        UserProjectResponse.ProjectsBean bean = new UserProjectResponse.ProjectsBean();
        bean.setProjectId(project.getFactoryId());
        bean.setProjectName(project.getFactoryName());
        bean.setShortName(project.getDisplayName());
        currentProject = bean;
    }
}
