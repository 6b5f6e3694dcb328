package com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.caching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An interface which maps the adapter position of an item in a {@link android.support.v7.widget.RecyclerView}
 * to the view of the corresponding header.
 */
public interface HeaderProvider {

    /**
     * Creates a new list of headers. This should be called when the adapter's contents have been changed.
     */
    void invalidate();

    /**
     * Get the view for the corresponding header position. If no such view exists, it will be created.
     * @param parent RecyclerView containing all headers
     * @param adapterPosition Adapter position for the desired header
     * @return A header view
     */
    View getHeader(RecyclerView parent, int adapterPosition);

}
