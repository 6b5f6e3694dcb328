/*
 * Plain holder for one picture: a thumbnail name and time plus the full image address, each with a
 * getter and setter, and Serializable like the other beans here.
 */
package com.tencent.wyp.bean.trends;

import java.io.Serializable;

/**
 * 图片对象
 */
public class ThumbsBean implements Serializable {
    private String thumbName;//缩略图名称
    private String thumbTime;//缩略图的时间
    private String imageUrl;//原图地址

    public String getThumbTime() {
        return thumbTime;
    }

    public void setThumbTime(String thumbTime) {
        this.thumbTime = thumbTime;
    }

    public String getThumbName() {
        return thumbName;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
