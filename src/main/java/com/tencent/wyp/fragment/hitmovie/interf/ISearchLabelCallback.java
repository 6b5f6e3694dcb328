/*
 * Host callback receiving a clicked search label's group code (1 type, 2 area) and its text.
 */
package com.tencent.wyp.fragment.hitmovie.interf;

/**
 * activity和fragment息通信接口（记录点击的是哪种类型item）
 */
public interface ISearchLabelCallback {
    void onLabelItemClick(int type, String str);
}
