/*
 * Keeps the Surport entries of one comment or action, together with their total count and a
 * comma-joined string of nicknames used as a badge tip. The list is built from a SurportListResp,
 * which also fills the tip, or it starts empty from two ids. The static addSurport and
 * cancelSurport then update the list, count and tip in place when the local user adds or removes
 * their own entry, and both clear the animation flag. When the tip is empty but the count is
 * positive, getSupport_tips rebuilds it from the list.
 */
package com.tencent.wyp.bean.trends;

import android.text.TextUtils;

import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.protocol.field.Surport;
import com.tencent.wyp.protocol.msg.SurportListResp;
import com.tencent.wyp.utils.data.UserInfoUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 点赞列表数据类
 */
public class SurportListBean implements Serializable {
    private ArrayList<SurportBean> mList;//点赞列表
    private long mTotalCount;//点赞总条数
    private String mCommentId;//评论id
    private String mActionId;//动态ID
    private int mScene;//动态类型
    private String support_tips;//点赞角标展示数据
    /**
     * 是不是正在动画的条目
     */
    private boolean checkVisibilityCount;
    /**
     * Only stored here; getEndLength and setEndLength read and write it, and no other code in this
     * class uses it.
     */
    private int mEndLength = 0; //动画结束偏移量


    /**
     * 处理点赞列表协议信息
     */
    public SurportListBean(SurportListResp mSurportList) {
        this.mTotalCount = mSurportList.getTotalCount().getValue();
        this.mCommentId = mSurportList.getCommentId().getValue();
        this.mActionId = mSurportList.getActionId().getValue();
        this.mScene = mSurportList.getScene().getValue();
        this.mList = getSurportBeanList(mSurportList.getList().getValue());
    }

    /**
     * 初始化对象
     */
    public SurportListBean(String commentId, String actionId) {
        // Starts with an empty list rather than null so that addSurport can prepend to it; mScene
        // is fixed at 1.
        this.mTotalCount = 0;
        this.mCommentId = commentId;
        this.mActionId = actionId;
        this.mScene = 1;
        this.mList = new ArrayList<>();
    }

    public boolean isCheckVisibilityCount() {
        return checkVisibilityCount;
    }

    public void setCheckVisibilityCount(boolean checkVisibilityCount) {
        this.checkVisibilityCount = checkVisibilityCount;
    }

    public int getEndLength() {
        return mEndLength;
    }

    public void setEndLength(int mEndLength) {
        this.mEndLength = mEndLength;
    }

    public String getSupport_tips() {
        if ((mTotalCount > 0) && TextUtils.isEmpty(support_tips)) {
            //提示文字为空时，根据列表数据重新生成
            setSurportBeanListtips();
        }
        return support_tips;
    }

    public void setSupport_tips(String support_tips) {
        this.support_tips = support_tips;
    }

    public int getScene() {
        return mScene;
    }

    public void setScene(int mScene) {
        this.mScene = mScene;
    }

    public String getActionId() {
        return mActionId;
    }

    public void setActionId(String mActionId) {
        this.mActionId = mActionId;
    }

    public String getCommentId() {
        return mCommentId;
    }

    public void setCommentId(String mCommentId) {
        this.mCommentId = mCommentId;
    }

    public long getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(long mTotalCount) {
        this.mTotalCount = mTotalCount;
    }


    public ArrayList<SurportBean> getList() {
        return mList;
    }

    public void setList(ArrayList<SurportBean> mList) {
        this.mList = mList;
    }

    /**
     * 点赞操作的时候，在对象里面添加本地用户点赞的数据，并且设置点赞总数
     */
    public static SurportListBean addSurport(SurportListBean mSurportListBean, TrendsBean mTrendsBean) {
        //支持列表的数据有可能不存在
        if (mSurportListBean == null) {
            // The new bean is also stored on the TrendsBean so that later calls find it there.
            mSurportListBean = new SurportListBean(mTrendsBean.getCommentId(), mTrendsBean.getActionId());
            mTrendsBean.setSurportListBean(mSurportListBean);

            mSurportListBean.setSupport_tips(UserInfoUtils.getUserName(WypApplication.getInstance()));
        } else {
            // Reading through getSupport_tips can first rebuild an empty tip from the list. The
            // user's name is then prepended; for example, tip "a,b" becomes "me,a,b" for user me.
            String tips = mSurportListBean.getSupport_tips();
            if (TextUtils.isEmpty(tips)) {
                mSurportListBean.setSupport_tips(UserInfoUtils.getUserName(WypApplication.getInstance()));
            } else {
                mSurportListBean.setSupport_tips(UserInfoUtils.getUserName(WypApplication.getInstance()) + "," + tips);
            }
        }
        // The local entry goes to the front of the list, matching its first place in the tip.
        SurportBean surportBean = new SurportBean();
        mSurportListBean.setTotalCount(mSurportListBean.getTotalCount() + 1);
        mSurportListBean.getList().add(0, surportBean);
        //设置不是在动画条目中
        mSurportListBean.setCheckVisibilityCount(false);
        return mSurportListBean;
    }

    /**
     * 取消点赞操作
     */
    public static SurportListBean cancelSurport(SurportListBean mSurportListBean) {
        if (mSurportListBean != null) {
            mSurportListBean.setTotalCount(mSurportListBean.getTotalCount() - 1);
            ArrayList<SurportBean> mSurportBeanlist = mSurportListBean.getList();
            SurportBean mSurportBean;
            // Only the first entry whose user id equals the local union id is removed; the break
            // also stops iterating over a list that has just changed.
            for (int i = 0; i < mSurportBeanlist.size(); i++) {
                mSurportBean = mSurportBeanlist.get(i);
                if (mSurportBean.getUserId().equals(
                        UserInfoUtils.getUnionId(WypApplication.getInstance()))) {
                    mSurportListBean.getList().remove(mSurportBean);
                    break;
                }
            }
            // The tip is rebuilt from the remaining nicknames rather than edited, so it matches
            // the list after removal.
            mSurportListBean.setSurportBeanListtips();

            //设置不是在动画条目中
            mSurportListBean.setCheckVisibilityCount(false);

            return mSurportListBean;
        }
        return mSurportListBean;
    }

    /**
     * 将支持列表的原生数据转化成javabean格式数据
     */
    public ArrayList<SurportBean> getSurportBeanList(ArrayList<Surport> mlist) {
        ArrayList<SurportBean> mSurportBeanList = new ArrayList<>();
        SurportBean mSurportBean;
        String tips = "";
        for (Surport mSurport : mlist) {
            // A comma is added only once the tip is non-empty, so nicknames a, b give "a,b"; a
            // leading empty nickname adds nothing, so "", b gives "b".
            if (!TextUtils.isEmpty(tips)) {
                tips = tips + ",";
            }
            tips = tips + mSurport.getNickName().getValue();
            mSurportBean = new SurportBean(mSurport);
            mSurportBeanList.add(mSurportBean);
        }
        setSupport_tips(tips);
        return mSurportBeanList;
    }

    public void setSurportBeanListtips() {
        // With a null list the tip stays as it was; an empty list sets it to the empty string.
        if (mList == null) {
            return;
        }
        String tips = "";
        for (SurportBean surportBean : mList) {
            if (!TextUtils.isEmpty(tips)) {
                tips = tips + ",";
            }
            tips = tips + surportBean.getNickName();
        }
        setSupport_tips(tips);
    }


}
