package com.tencent.wyp.view.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * Click callback for a row. It receives the holder, that row's data and its position.
 */
public interface OnRecyclerItemClickListener<T> {

    /**
     * 列表项点击回调
     * @param recyclerView
     *      RecyclerView
     * @param holder
     *      被点击的ViewHolder
     * @param member
     *      该项的数据
     * @param location
     *      该项的位置
     */
    void onRecyclerViewClickListener(RecyclerView recyclerView,
                                            BaseRecyclerViewHolder<T> holder,
                                            T member,
                                            int location);
}
