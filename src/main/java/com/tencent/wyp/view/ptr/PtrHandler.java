package com.tencent.wyp.view.ptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Whether a refresh may be started for the given frame.
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);
    /**
     * Called when a refresh begins on the given frame.
     */
    public void onRefreshBegin(final PtrFrameLayout frame);

}
