package com.tencent.wyp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that reports touches which do not land on any item.
 */
public class GridViewOnTouch extends GridView {
    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    /**
     * Callback invoked when a touch event lands on a position without an item.
     */
    public interface OnTouchInvalidPositionListener {
        /**
         * Called when a touch event does not hit any item of the grid.
         * 
         * @param action
         *            The masked action of the touch event.
         * @return The value returned from {@link #onTouchEvent(MotionEvent)}.
         */
        boolean onTouchInvalidPosition(int action);
    }

    public GridViewOnTouch(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridViewOnTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewOnTouch(Context context) {
        super(context);
    }

    /**
     * Register a callback to be invoked when a touch does not hit any item.
     * 
     * @param l
     *            the listener to attach to this view
     */
    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener l) {
        mTouchInvalidPosListener = l;
    }

    /**
     * Implement this method to handle touch screen motion events.
     * 
     * @param event
     *            The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the grid behaves exactly like a plain GridView.
        if (mTouchInvalidPosListener == null) {
            return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        // Coordinates are truncated to whole pixels. pointToPosition returns INVALID_POSITION for
        // gaps between items and for empty space past the last item.
        final int motionPosition = pointToPosition((int) event.getX(),
                (int) event.getY());
        if (motionPosition == GridView.INVALID_POSITION) {
            // The grid still receives every event so its own gesture tracking stays consistent,
            // but its return value is dropped in favour of the listener's.
            super.onTouchEvent(event);

            return mTouchInvalidPosListener.onTouchInvalidPosition(event
                    .getActionMasked());
        } else {
            // Touches on an item never reach the listener.
            return super.onTouchEvent(event);
        }
    }
}
