/*
 * Carries update details from the version query. Being Serializable lets it travel as the msgResp
 * extra that BaseActivity reads from the error-code broadcast.
 */
package com.tencent.wyp.bean;

import java.io.Serializable;

/**
 * 新版本信息（query_version 的应答），随错误码广播传给强制更新对话框。
 */
public class QueryVersionBean implements Serializable {
    /**
     * Version string, written through setmVersion.
     */
    private String mVersion;
    private String mUpdateUrl;
    private String mVersionDesc;
    private String mVersionTitle;

    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getmUpdateUrl() {
        return mUpdateUrl;
    }

    public void setmUpdateUrl(String mUpdateUrl) {
        this.mUpdateUrl = mUpdateUrl;
    }

    public String getmVersionDesc() {
        return mVersionDesc;
    }

    public void setmVersionDesc(String mVersionDesc) {
        this.mVersionDesc = mVersionDesc;
    }

    public String getmVersionTitle() {
        return mVersionTitle;
    }

    public void setmVersionTitle(String mVersionTitle) {
        this.mVersionTitle = mVersionTitle;
    }
}
