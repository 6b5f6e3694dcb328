package com.tencent.wyp.emoji.bean;

import java.util.List;

/**
 * A named set of emoticons: one tab of the keyboard's tool bar, shown over as many pages as it
 * needs.
 */
public class EmoticonSetBean {

    private final String name;
    private final List<EmoticonBean> emoticonList;

    public EmoticonSetBean(String name, List<EmoticonBean> emoticonList) {
        this.name = name;
        this.emoticonList = emoticonList;
    }

    public String getName() {
        return name;
    }

    public List<EmoticonBean> getEmoticonList() {
        return emoticonList;
    }
}
