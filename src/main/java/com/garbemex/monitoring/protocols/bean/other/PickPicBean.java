/*
 * Holds one entry of an image picker list: the full path of the original image, the full path of
 * its thumbnail, and a flag that marks the entry as the add button rather than a picture. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.garbemex.monitoring.protocols.bean.other;

import java.io.Serializable;

/**
 * 设备报修图片
 *
 */

public class PickPicBean implements Serializable {
    public static final long serialVersionUID = 8030059722159554217L;
    /***
     * 原图完整路径
     */
    public String mPath;
    /***
     * 缩略图完整路径
     */
    public String mThumbnail;
    /**
     * 是否为添加按钮
     */
    public boolean mIsAdd;

    /**
     * This short form sets the add flag to true, so an entry built with real paths still counts as
     * the add button until setAdd(false) is called.
     */
    public PickPicBean(String path, String thumbnail) {
        this(path, thumbnail, true);
    }

    public String getPath() {
        return mPath;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public boolean isAdd() {
        return mIsAdd;
    }

    public void setAdd(boolean add) {
        mIsAdd = add;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public PickPicBean(String path, String thumbnail, boolean isAdd) {

        mPath = path;
        mThumbnail = thumbnail;
        mIsAdd = isAdd;
    }
}
