package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

/**
 * One reported fault with its pictures. Each inner list holds the forms of one picture; id 1 is
 * the picture itself and desc its URL.
 */
public class InspectionDetailResponse {

    public String factoryName;
    public String shortName;
    public String address;
    public String creater;
    public String contact;
    public String createTime;
    public String description;
    public List<List<PicturesBean>> pictures;

    /**
     * A non-empty shortName wins, else factoryName, as in the other project beans.
     */
    public String getDisplayName() {
        if (shortName != null && !shortName.isEmpty()) {
            return shortName;
        }
        return factoryName;
    }

    public String getAddress() {
        return address;
    }

    public String getCreater() {
        return creater;
    }

    public String getContact() {
        return contact;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public List<List<PicturesBean>> getPictures() {
        return pictures;
    }

    public static class PicturesBean {
        public int id;
        public String desc;

        public int getId() {
            return id;
        }

        public String getDesc() {
            return desc;
        }
    }
}
