/*
 * Data holder for one interaction message. It can be filled field by field through setters or
 * copied from a PushMsgResp push in one step. The two-argument constructor copies every message
 * field from the response, and the three-argument one also sets the read state. Being Serializable
 * lets it be put in an Intent extra.
 */
package com.tencent.wyp.bean.person;

import com.tencent.wyp.protocol.msg.PushMsgResp;

import java.io.Serializable;

/**
 * 一条互动消息（回复 msgType 1 / 赞 msgType 2），保存在表 interaction_message 中，
 * 也随新消息广播传递。unReadCount 只在广播中使用：未读消息总数。
 */
public class InteractionMessageBean implements Serializable {
    private String msgId;
    private int msgType;
    private String ctime;
    private String userId;
    private String nickName;
    private String headimgUrl;
    private String content;
    private String filmId;
    private String commentId;
    private String filmCover;
    /**
     * Stays 0 when the no-argument or two-argument constructor is used, unless setReadState
     * changes it.
     */
    private int readState;
    /**
     * Has no setter; only the PushMsgResp constructors set it, so a bean filled through setters
     * keeps 0.
     */
    private int unReadCount;

    /**
     * Used when fields are filled one at a time through the setters.
     */
    public InteractionMessageBean() {
    }

    public InteractionMessageBean(PushMsgResp resp, int unReadCount) {
        // Each getter on resp must return a field object, since getValue is called on it directly.
        // readState is left at its default here.
        msgId = resp.getMsgId().getValue();
        msgType = resp.getMsgType().getValue();
        ctime = resp.getCtime().getValue();
        userId = resp.getUserId().getValue();
        nickName = resp.getNickName().getValue();
        headimgUrl = resp.getHeadimgUrl().getValue();
        content = resp.getContent().getValue();
        filmId = resp.getFilmId().getValue();
        commentId = resp.getCommentId().getValue();
        filmCover = resp.getFilmCover().getValue();
        this.unReadCount = unReadCount;
    }

    public InteractionMessageBean(PushMsgResp resp, int unReadCount, int readState) {
        // Delegates first, so readState is the only field this overload adds.
        this(resp, unReadCount);
        this.readState = readState;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadimgUrl() {
        return headimgUrl;
    }

    public void setHeadimgUrl(String headimgUrl) {
        this.headimgUrl = headimgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getFilmCover() {
        return filmCover;
    }

    public void setFilmCover(String filmCover) {
        this.filmCover = filmCover;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
