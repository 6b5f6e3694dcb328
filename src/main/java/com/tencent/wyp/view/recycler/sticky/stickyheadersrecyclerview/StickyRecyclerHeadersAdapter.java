/*
 * Supplies sticky-header data for each adapter position: a header id, the creation and binding of
 * the header view holder, and the item count.
 */
package com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);
    void onBindHeaderViewHolder(VH viewholder, int position);
    int getItemCount();

}
