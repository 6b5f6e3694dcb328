package com.tencent.wyp.view.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView laid inside another scrolling view: it shows all its rows (wrap
 * content) and leaves vertical scrolling to the outer view.
 */
public class InlayScrollViewGridLayoutManager extends GridLayoutManager {

    public InlayScrollViewGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
