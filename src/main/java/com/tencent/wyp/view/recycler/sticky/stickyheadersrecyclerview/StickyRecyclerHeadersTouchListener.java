/*
 * Turns a single tap on a drawn sticky header into an OnHeaderClickListener callback. The
 * RecyclerView hands each touch event to onInterceptTouchEvent, which passes it to a
 * GestureDetector only once a listener is set. On tap-up the detector asks the decoration which
 * header lies under the point, then fetches that header's view and id, calls the listener and
 * plays the click sound.
 */
package com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Reports taps on the sticky headers drawn by a StickyRecyclerHeadersDecoration.
 */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mTapDetector;
    private final RecyclerView mRecyclerView;
    private final StickyRecyclerHeadersDecoration mDecor;
    private OnHeaderClickListener mOnHeaderClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decor) {
        mRecyclerView = recyclerView;
        mDecor = decor;
        mTapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());
                // -1 means no header is drawn at the tap point, so returning false leaves the
                // event to the rows of the list.
                if (position == -1) {
                    return false;
                }
                View header = mDecor.getHeaderView(mRecyclerView, position);
                long headerId = mDecor.getAdapter().getHeaderId(position);
                // Not null here: events reach the detector only after onInterceptTouchEvent has
                // checked the listener.
                mOnHeaderClickListener.onHeaderClick(header, position, headerId);
                mRecyclerView.playSoundEffect(SoundEffectConstants.CLICK);
                return true;
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (mOnHeaderClickListener == null) {
            return false;
        }
        // True for a header tap-up makes the list intercept it, so the row drawn beneath the
        // header does not also get the click.
        return mTapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
