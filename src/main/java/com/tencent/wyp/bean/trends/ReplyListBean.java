/*
 * Holds one page of replies under a comment: the total count, the comment, action and scene ids,
 * and a list of ReplyBean built from a ReplyListResp. Instances can also be made from just the two
 * ids, leaving list and count unset. The static converter can be reused on any raw Reply list.
 */
package com.tencent.wyp.bean.trends;

import com.tencent.wyp.protocol.field.Reply;
import com.tencent.wyp.protocol.msg.ReplyListResp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 回复列表数据类
 */
public class ReplyListBean implements Serializable {
    protected ArrayList<ReplyBean> mList;//回复列表
    protected Long mTotalCount;//回复总条数
    protected String mCommentId;//评论id
    protected String mActionId;//动态ID
    protected int mScene;//动态类型
    private String mReplyListTips; //回复列表角标提示

    public String getmReplyListTips() {
        return mReplyListTips;
    }

    public void setmReplyListTips(String mReplyListTips) {
        this.mReplyListTips = mReplyListTips;
    }

    public String getCommentId() {
        return mCommentId;
    }

    public void setCommentId(String mCommentId) {
        this.mCommentId = mCommentId;
    }

    public ArrayList<ReplyBean> getList() {
        return mList;
    }

    public void setList(ArrayList<ReplyBean> mList) {
        this.mList = mList;
    }

    public Long getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(Long mTotalCount) {
        this.mTotalCount = mTotalCount;
    }

    public String getActionId() {
        return mActionId;
    }

    public void setActionId(String mActionId) {
        this.mActionId = mActionId;
    }

    public int getScene() {
        return mScene;
    }

    public void setScene(int mScene) {
        this.mScene = mScene;
    }

    /**
     * 处理ReplyListResp
     */
    public ReplyListBean(ReplyListResp mReplyListResp) {
        this.mTotalCount = mReplyListResp.getTotalCount().getValue();
        this.mCommentId = mReplyListResp.getCommentId().getValue();
        this.mActionId = mReplyListResp.getActionId().getValue();
        this.mScene = mReplyListResp.getScene().getValue();
        // The list is built only when the total is positive; with a total of 0, mList stays null,
        // so callers of getList must handle null.
        if (this.mTotalCount > 0) {
            this.mList = getReplyBeanList(mReplyListResp.getList().getValue());
        }
    }

    /**
     * Sets only the two ids; mList, mTotalCount and the tips stay null and mScene stays 0.
     */
    public ReplyListBean(String CommentId, String ActionId) {
        this.mCommentId = CommentId;
        this.mActionId = ActionId;
    }

    public static ArrayList<ReplyBean> getReplyBeanList(ArrayList<Reply> mList) {
        ArrayList<ReplyBean> mReplyBeanList = new ArrayList<ReplyBean>();
        for (Reply mReply : mList) {
            ReplyBean mReplyBean = new ReplyBean(mReply);
            // Inserting at index 0 reverses the input order: replies A, B, C come out as C, B, A.
            mReplyBeanList.add(0, mReplyBean);
        }
        return mReplyBeanList;
    }


}
