/*
 * Declares one no-argument callback, onBackToTop, for signalling a return to the top.
 */
package com.tencent.wyp.fragment.hitmovie.interf;

/**
 * 滑动到顶部接口回调
 */
public interface IBackToTopListener {
    void onBackToTop();
}
