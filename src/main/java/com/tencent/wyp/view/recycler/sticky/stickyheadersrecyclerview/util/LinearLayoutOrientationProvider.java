/*
 * Reads the orientation and reverse-layout flag from the list's LinearLayoutManager. Both calls go
 * through getManager, so either one throws the same way when the list uses another manager.
 */
package com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Orientation of a RecyclerView laid out by a LinearLayoutManager (or a GridLayoutManager).
 */
public class LinearLayoutOrientationProvider implements OrientationProvider {

    @Override
    public int getOrientation(RecyclerView recyclerView) {
        return getManager(recyclerView).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        return getManager(recyclerView).getReverseLayout();
    }

    private LinearLayoutManager getManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A list with no layout manager also fails this check and ends in the
        // IllegalStateException.
        if (manager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) manager;
        }
        throw new IllegalStateException("Sticky headers need a LinearLayoutManager.");
    }
}
