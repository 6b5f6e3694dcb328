package com.tencent.wyp.emoji.utils;

/**
 * A message made from the keyboard: its content and type (12: a picture emoticon).
 */
public class ImMsgBean {

    private String content;
    private int msgType;

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
