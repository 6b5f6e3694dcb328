/*
 * Supplies sticky header views, building one per header id the first time it is asked and
 * returning that same view afterwards. To build one, it creates a holder through the adapter,
 * binds it to the requested position, then measures and lays it out against the parent list so it
 * can be drawn without being added as a child. Entries stay until invalidate() empties the whole
 * map.
 */
package com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.caching;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * Creates, binds and lays out one header view per header id and keeps it until invalidate().
 */
public class HeaderViewCache implements HeaderProvider {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final OrientationProvider mOrientationProvider;
    private final LongSparseArray<View> mHeaderViews = new LongSparseArray<View>();

    public HeaderViewCache(StickyRecyclerHeadersAdapter adapter, OrientationProvider orientationProvider) {
        mAdapter = adapter;
        mOrientationProvider = orientationProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getHeader(RecyclerView parent, int adapterPosition) {
        // Rows that share a header id share one cached view, bound with the first position that
        // asked for it.
        long headerId = mAdapter.getHeaderId(adapterPosition);
        View header = mHeaderViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, adapterPosition);
            header = holder.itemView;
            // getChildMeasureSpec below reads the params' width and height, so a view inflated
            // without params gets wrap-content ones.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec;
            int heightSpec;
            // The scroll axis is left unbounded so the header takes its natural size along it,
            // while the cross axis is fixed to the size of the list.
            if (mOrientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }
            // Takes off the parent's padding. For a 1080 px wide list with 16 px padding on each
            // side, a MATCH_PARENT header gets exactly 1048 px and a WRAP_CONTENT one at most 1048
            // px.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // A list not laid out yet has no width: such a header is made again next time.
            if (parent.getWidth() > 0) {
                mHeaderViews.put(headerId, header);
            }
        }
        return header;
    }

    @Override
    public void invalidate() {
        mHeaderViews.clear();
    }
}
