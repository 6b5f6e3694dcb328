/*
 * Describes a user for display: avatar URL, name, first-character and pinyin strings, unionid, and
 * whether this user is the current user. One constructor builds it from a TrendsBean and falls
 * back to the action id when the trend has no user id. Another builds it from raw strings and
 * compares the id with the logged-in unionid from UserInfoUtils. setIsOWer gives a third way to
 * set the owner flag, from an action string.
 */
package com.tencent.wyp.bean.person;

import android.text.TextUtils;

import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.utils.data.UserInfoUtils;

import java.io.Serializable;

public class PersonBean implements Serializable {
    private String imageUrl;
    private String name;
    private String firstChar;
    private String pinYin;
    private String userId;// 用户unionid
    private boolean isOWer = false;// 判断动态是否是自己的

    public boolean isOWer() {
        return isOWer;
    }

    /**
     * Only the exact string "self" sets the flag to true. null and any other value set it to
     * false, because "self".equals(null) is false.
     */
    public void setIsOWer(String action) {
        if("self".equals(action)){
            isOWer = true;
        }else{
            isOWer = false;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public PersonBean() {

    }

    // 用于trends
    public PersonBean(TrendsBean mTrendsBean) {
        setImageUrl(mTrendsBean.getHeadimgurl());
        // TextUtils.isEmpty treats null and "" alike, so either case falls back to getActionId()
        // for the id.
        if (TextUtils.isEmpty(mTrendsBean.getUserId())) {
            setUserId(mTrendsBean.getActionId());
        } else {
            setUserId(mTrendsBean.getUserId());
        }
        setName(mTrendsBean.getNickname());
        // The owner flag is copied from the trend as it stands, not recomputed against the current
        // unionid as the three-argument constructor does.
        isOWer = mTrendsBean.isOwer();
    }

    public PersonBean(String headimgUrl, String actionId, String nickName) {
        setImageUrl(headimgUrl);
        setUserId(actionId);
        setName(nickName);
        // Calling equals on actionId throws NullPointerException if actionId is null. On a
        // mismatch, isOWer keeps its false initial value.
        if (actionId.equals(UserInfoUtils.getUnionId(WypApplication.getInstance()))) {
            isOWer = true;
        }
    }
}
