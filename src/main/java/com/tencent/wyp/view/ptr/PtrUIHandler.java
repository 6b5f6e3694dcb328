/*
 * A callback set for refresh UI, with one method for each of the reset, prepare, begin and
 * complete stages, and a position-change method that receives the touch state, a status byte and
 * the indicator.
 */
package com.tencent.wyp.view.ptr;

import com.tencent.wyp.view.ptr.indicator.PtrIndicator;

/**
 * This interface is for refresh UI
 */
public interface PtrUIHandler {

    public void onUIReset(PtrFrameLayout frame);

    public void onUIRefreshPrepare(PtrFrameLayout frame);

    public void onUIRefreshBegin(PtrFrameLayout frame);

    public void onUIRefreshComplete(PtrFrameLayout frame);

    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

}
