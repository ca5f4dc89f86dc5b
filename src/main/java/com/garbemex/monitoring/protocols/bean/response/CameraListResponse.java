/*
 * Holds one page of cameras for a project: the page number, the total page count and a list of
 * CamerasBean entries. Each entry carries its address, its credentials and record data about the
 * camera.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * **********************************************************************
 * <p>
 * description: 摄像头状态数据实体
 * </p>
 * <p>
 * **********************************************************************
 */

public class CameraListResponse {

    /**
     * pageNo, projectID and totalPage are ints that default to 0. The class does not check that
     * pageNo falls within totalPage.
     */
    public int pageNo;
    public int projectID;
    public int totalPage;
    /**
     * This list stays null until setCameras is called. The getter returns the stored list itself,
     * so changes a caller makes to it show up in this response.
     */
    public List<CamerasBean> cameras;

    public int getPageNo() {
        return pageNo;
    }

    public int getProjectID() {
        return projectID;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<CamerasBean> getCameras() {
        return cameras;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setProjectID(int projectID) {
        this.projectID = projectID;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setCameras(List<CamerasBean> cameras) {
        this.cameras = cameras;
    }

    /**
     * One camera entry. It implements Serializable, so all of its instance fields, including both
     * password fields, go into the serialized form.
     */
    public static class CamerasBean implements Serializable {
        /**
         * This fixed serialVersionUID must stay the same for earlier serialized entries to keep
         * deserializing.
         */
        public static final long serialVersionUID = -8572744202604343431L;
        public int pkId;
        /**
         * The ip and port fields are stored as given. Nothing in this class checks their format or
         * range.
         */
        public String ip;
        public int port;
        public String cameraId;
        public String cameraName;
        public String userName;
        /**
         * password and devicePasswrod are two separate fields. The constructor fills only
         * password, so devicePasswrod stays null until its setter runs.
         */
        public String password;
        public String deviceType;
        public int channels;
        public String devicePasswrod;
        /**
         * projectId on each entry is independent of the outer projectID. Nothing keeps the two
         * equal.
         */
        public int projectId;
        public int creater;
        public String createTime;
        public String logType;
        public int flag;
        /**
         * modificationer and modifictationTime are typed as Object, so they hold whatever value is
         * assigned, and callers must cast it themselves.
         */
        public Object modificationer;
        public Object modifictationTime;

        /**
         * This constructor sets pkId, ip, port, cameraName, userName and password, and leaves
         * every other field at its default. For example, cameraId, deviceType and createTime stay
         * null, while channels, projectId, creater and flag stay 0. Because this is the only
         * constructor declared, the class has no no-argument constructor.
         */
        public CamerasBean(int pkId, String ip, int port, String cameraName, String userName, String password) {
            this.pkId = pkId;
            this.ip = ip;
            this.port = port;
            this.cameraName = cameraName;
            this.userName = userName;
            this.password = password;
        }

        public String getCameraId() {
            return cameraId;
        }

        public String getCameraName() {
            return cameraName;
        }

        public int getChannels() {
            return channels;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreater() {
            return creater;
        }

        public String getDevicePasswrod() {
            return devicePasswrod;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getFlag() {
            return flag;
        }

        public String getIp() {
            return ip;
        }

        public String getLogType() {
            return logType;
        }

        public Object getModificationer() {
            return modificationer;
        }

        public Object getModifictationTime() {
            return modifictationTime;
        }

        public String getPassword() {
            return password;
        }

        public int getPkId() {
            return pkId;
        }

        public int getPort() {
            return port;
        }

        public int getProjectId() {
            return projectId;
        }

        public String getUserName() {
            return userName;
        }

        public void setCameraId(String cameraId) {
            this.cameraId = cameraId;
        }

        public void setCameraName(String cameraName) {
            this.cameraName = cameraName;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public void setDevicePasswrod(String devicePasswrod) {
            this.devicePasswrod = devicePasswrod;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public void setModificationer(Object modificationer) {
            this.modificationer = modificationer;
        }

        public void setModifictationTime(Object modifictationTime) {
            this.modifictationTime = modifictationTime;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPkId(int pkId) {
            this.pkId = pkId;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
