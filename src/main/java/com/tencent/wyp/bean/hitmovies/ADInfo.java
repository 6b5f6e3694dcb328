/*
 * Plain holder for one carousel entry: the image URL, read through getUrl, and extra content set
 * with setContent.
 */
package com.tencent.wyp.bean.hitmovies;

/**
 * 轮播图（ImageCycleView）的一项：图片地址和附带内容（如视频地址）。
 */
public class ADInfo {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
