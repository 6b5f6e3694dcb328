package com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.caching.HeaderProvider;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.caching.HeaderViewCache;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider;

/**
 * Draws a header above the first row of each group of rows sharing a header id (ids below 0
 * mean no header), and keeps the header of the top group pinned to the top of a vertical list
 * until the next group's header pushes it away.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final HeaderProvider mHeaderProvider;
    /** Where each header was last drawn, by the adapter position it was drawn for. */
    private final SparseArray<Rect> mHeaderRects = new SparseArray<Rect>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
        mHeaderProvider = new HeaderViewCache(adapter, new LinearLayoutOrientationProvider());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
            outRect.set(0, mHeaderProvider.getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        mHeaderRects.clear();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) {
                continue;
            }
            boolean sticky = i == 0 && mAdapter.getHeaderId(position) >= 0;
            if (!sticky && !hasNewHeader(position)) {
                continue;
            }
            View header = mHeaderProvider.getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (sticky) {
                top = Math.max(parent.getPaddingTop(), top);
                // The next group's header pushes this one up.
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && nextPosition < mAdapter.getItemCount()
                            && hasNewHeader(nextPosition)) {
                        int nextTop = next.getTop() - mHeaderProvider.getHeader(parent, nextPosition).getHeight();
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            int left = parent.getPaddingLeft();
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            mHeaderRects.put(position, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        }
    }

    /**
     * Whether the row starts a group: it has a header and the row before has another one.
     */
    private boolean hasNewHeader(int position) {
        long headerId = mAdapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        return position == 0 || mAdapter.getHeaderId(position - 1) != headerId;
    }

    /**
     * The adapter position whose header was drawn under (x, y), or -1.
     */
    public int findHeaderPositionUnder(int x, int y) {
        for (int i = 0; i < mHeaderRects.size(); i++) {
            if (mHeaderRects.valueAt(i).contains(x, y)) {
                return mHeaderRects.keyAt(i);
            }
        }
        return -1;
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return mHeaderProvider.getHeader(parent, position);
    }

    public StickyRecyclerHeadersAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Drops the cached header views, so they are made again from the adapter's current data.
     */
    public void invalidateHeaders() {
        mHeaderProvider.invalidate();
    }
}
