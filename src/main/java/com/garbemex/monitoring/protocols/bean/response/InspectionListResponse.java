/*
 * Holds one page of inspection records with paging counters, which are plain ints that read 0 when
 * never set. Each record is a ListsBean, which implements Android's Parcelable so it can be passed
 * through a Parcel. writeToParcel and the Parcel constructor must stay in step, because a Parcel
 * stores values by position, not by name. getDisplayName chooses a record's label from shortName
 * or factoryName.
 */
package com.garbemex.monitoring.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InspectionListResponse {

    public int pageNo;
    public int pageSize;
    public int totalCount;
    public int totalPage;
    /**
     * Records for the current page. The list stays null until set, so check it before iterating.
     */
    public List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class ListsBean implements Parcelable{
        public String address;
        public String contact;
        public String createTime;
        public String creater;
        public String description;
        public String factoryName;
        public String inspectionId;
        public String shortName;
        public List<String> pictures;

        /**
         * Empty constructor, alongside the Parcel one, so a record can be created blank and filled
         * through fields or setters.
         */
        public ListsBean(){
        }

        public String getAddress() {
            return address;
        }

        public String getContact() {
            return contact;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreater() {
            return creater;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Prefers shortName and falls back to factoryName when shortName is null or empty. For
         * example, shortName "" and factoryName "North Plant" returns "North Plant". The fallback
         * itself is not checked, so the result can be null.
         */
        public String getDisplayName() {
            if(shortName == null || shortName.isEmpty()){
                return factoryName;
            }
            return shortName;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public String getInspectionId() {
            return inspectionId;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public void setInspectionId(String inspectionId) {
            this.inspectionId = inspectionId;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        /**
         * Required by the Parcelable contract. createFromParcel delegates to the Parcel
         * constructor, and newArray only allocates an empty typed array.
         */
        public static final Creator<ListsBean> CREATOR = new Creator<ListsBean>() {
            @Override
            public ListsBean createFromParcel(Parcel in) {
                return new ListsBean(in);
            }

            @Override
            public ListsBean[] newArray(int size) {
                return new ListsBean[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in a fixed order, with creater before createTime. The Parcel constructor
         * reads in exactly this order, so adding, removing or reordering a write without the
         * matching read shifts every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeString(contact);
            dest.writeString(creater);
            dest.writeString(createTime);
            dest.writeString(description);
            dest.writeString(factoryName);
            dest.writeString(inspectionId);
            dest.writeStringList(pictures);
        }

        /**
         * Reads the values in the same sequence that writeToParcel wrote them.
         * createStringArrayList rebuilds pictures as a new ArrayList.
         */
        public ListsBean(Parcel in) {
            this.address = in.readString();
            this.contact = in.readString();
            this.creater = in.readString();
            this.createTime = in.readString();
            this.description = in.readString();
            this.factoryName = in.readString();
            this.inspectionId = in.readString();
            this.pictures = in.createStringArrayList();
        }
    }
}
