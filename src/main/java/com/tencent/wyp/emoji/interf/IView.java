package com.tencent.wyp.emoji.interf;

import com.tencent.wyp.emoji.bean.EmoticonBean;

/**
 * Listens to the emoticon pages: a tapped emoticon, an emoticon shown in a cell, the page shown.
 */
public interface IView {

    void onItemClick(EmoticonBean bean);

    void onItemDisplay(EmoticonBean bean);

    void onPageChangeTo(int position);
}
