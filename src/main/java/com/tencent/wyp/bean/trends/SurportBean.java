/*
 * Describes one Surport entry on an action: who gave it, their avatar and user type, and when. One
 * constructor copies every field from a protocol Surport object. The no-argument constructor fills
 * the same fields from the logged-in user's stored info, so an entry for the current user can be
 * added locally, as SurportListBean.addSurport does.
 */
package com.tencent.wyp.bean.trends;

import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.protocol.field.Surport;
import com.tencent.wyp.utils.data.UserInfoUtils;

import java.io.Serializable;

public class SurportBean implements Serializable {
    private String mNickName;// 点赞的用户昵称
    private String mSurportId;// 点赞id
    private String mUserId;// 点赞的用户id
    private String mHeadimgUrl;// 点赞的用户头像
    private String mTime;// 点赞的时间戳
    private int mUserType; //用户类型

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int mUserType) {
        this.mUserType = mUserType;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getSurportId() {
        return mSurportId;
    }

    public void setSurportId(String mSurportId) {
        this.mSurportId = mSurportId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getHeadimgUrl() {
        return mHeadimgUrl;
    }

    public void setHeadimgUrl(String mHeadimgUrl) {
        this.mHeadimgUrl = mHeadimgUrl;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public SurportBean(Surport mSurport) {
        this.mSurportId = mSurport.getSurportId().getValue();
        this.mUserId = mSurport.getUserId().getValue();
        this.mNickName = mSurport.getNickName().getValue();
        this.mHeadimgUrl = mSurport.getHeadimgUrl().getValue();
        this.mTime = mSurport.getTime().getValue();
        this.mUserType = mSurport.getUserType().getValue();
    }


    /**
     * Both the Surport id and the user id take the user's union id, so this entry can later be
     * found by user id, as SurportListBean.cancelSurport does.
     */
    public SurportBean() {
        this.mSurportId = UserInfoUtils.getUnionId(WypApplication.getInstance());
        this.mUserId = UserInfoUtils.getUnionId(WypApplication.getInstance());
        this.mNickName = UserInfoUtils.getUserName(WypApplication.getInstance());
        this.mHeadimgUrl = UserInfoUtils.getUserAvatarUrl(WypApplication.getInstance());
        // Integer division turns milliseconds into whole seconds as a string; for example, 12345
        // ms becomes "12".
        this.mTime = String.valueOf(System.currentTimeMillis() / 1000);
        this.mUserType = UserInfoUtils.getUserType(WypApplication.getInstance());
    }

}
