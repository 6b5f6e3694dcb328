package com.tencent.wyp.emoji.utils;

import com.tencent.wyp.emoji.bean.EmoticonSetBean;

import java.util.List;

/**
 * What an emoticon keyboard shows: its emoticon sets, in tool bar order.
 */
public class EmoticonsKeyboardBuilder {

    private final List<EmoticonSetBean> mEmoticonSetList;

    public EmoticonsKeyboardBuilder(List<EmoticonSetBean> emoticonSetList) {
        mEmoticonSetList = emoticonSetList;
    }

    public List<EmoticonSetBean> getEmoticonSetList() {
        return mEmoticonSetList;
    }
}
