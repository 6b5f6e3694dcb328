/*
 * Moves a header and its content child down together as a finger pulls, keeps the offset in a
 * PtrIndicator, and steps through the INIT, PREPARE, LOADING and COMPLETE states.
 * dispatchTouchEvent decides for each move whether the pull is handled here or passed to the
 * children. movePos and updatePos apply the offset, notify the PtrUIHandlers and change state, and
 * onRelease chooses where the header goes next. ScrollChecker animates that movement through the
 * same updatePos. refreshComplete, called by the owner after onRefreshBegin, closes the header,
 * and reaching 0 from PREPARE or COMPLETE resets to INIT.
 */
package com.tencent.wyp.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tencent.wyp.view.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: one content child and a header above it. Dragging down while the
 * handler's checkCanDoRefresh allows it pulls the header out; released at or past the header's
 * height it starts a refresh (onRefreshBegin) and stays open until refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * The values held in mStatus. INIT is at rest, PREPARE is once pulled away from 0, LOADING is
     * during a refresh, and COMPLETE runs from refreshComplete until the header is back at 0.
     */
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    /** Finger distance per pixel of header movement. */
    private static final float RESISTANCE = 1.7f;
    /**
     * The animation time in ms after a release that is not at COMPLETE. It covers both opening to
     * the header height while loading and springing back to 0.
     */
    private static final int DURATION_TO_CLOSE = 200;

    /** Time of the last finished refresh, epoch milliseconds as text. */
    protected String dateLong = String.valueOf(System.currentTimeMillis());

    protected View mContent;
    private View mHeaderView;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<PtrUIHandler>();
    /**
     * Holds the current and previous offsets in pixels and whether a finger is down. Every
     * positioning step here reads it.
     */
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * The close time in ms after a refresh. refreshComplete uses it, as does onRelease at
     * COMPLETE.
     */
    private int mDurationToCloseHeader = 1000;
    /**
     * When true, a mostly horizontal move that starts at rest goes entirely to the children.
     */
    private boolean mDisableWhenHorizontalMove = false;
    private final int mTouchSlop;
    private final ScrollChecker mScrollChecker;

    /**
     * The offset is kept as a float so the fractions left by the resistance division add up.
     * updatePos receives its int part.
     */
    private float mPos;
    /**
     * mDownX and mDownY mark where the gesture began, for the horizontal test. mLastY is the
     * previous move's Y, for per-move deltas.
     */
    private float mDownX, mDownY, mLastY;
    /**
     * Once set, it stays set until the next down.
     */
    private boolean mPreventForHorizontal;
    /**
     * Limits the children to one cancel per pull. It is cleared by a new down and after a
     * synthetic down.
     */
    private boolean mHasSentCancelEvent;
    /**
     * A copy of the latest move, used to build the cancel and down events sent to the children.
     * The old copy is recycled when it is replaced.
     */
    private MotionEvent mLastMoveEvent;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScrollChecker = new ScrollChecker(context);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Any child other than the header becomes the content. setHeaderView's own addView also
        // arrives here, but it is skipped because mHeaderView is already set by then.
        if (child != mHeaderView) {
            mContent = child;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any pending animation frame from running after detach.
        mScrollChecker.abort();
    }

    public void setHeaderView(View header) {
        // The old header is removed before the new one is added.
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            // onMeasure and onLayout cast the header's params to MarginLayoutParams. A header
            // without params is given them here, with a wrap-content height.
            header.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        addView(header);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Duplicates are ignored, so each handler gets each callback once.
        if (!mPtrUIHandlers.contains(handler)) {
            mPtrUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /**
     * Ends a refresh: the header scrolls closed and the UI handlers are reset once it is. Does
     * nothing when no refresh is running.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // The header is already closed, so reset now, since no later updatePos to 0 will come to
        // do it.
        if (mPtrIndicator.isInStartPosition()) {
            reset();
        } else if (!mPtrIndicator.isUnderTouch()) {
            mScrollChecker.scrollTo(0, mDurationToCloseHeader);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Its own size comes straight from the specs, and the children don't affect it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            // The header height with margins is both the refresh threshold and the open height
            // while loading. For example, 80 px plus a 10 px top margin gives 90.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (mContent != null) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children are placed at the current offset, so a relayout during a pull keeps the
        // header where it is.
        int offset = mPtrIndicator.getCurrentPos();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            // The header sits one header height above the content. It is hidden above the top at
            // offset 0 and fully out at an offset equal to its height.
            int top = getPaddingTop() + lp.topMargin + offset - mPtrIndicator.getHeaderHeight();
            mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin + offset;
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // When the layout is disabled or lacks either child, touches pass through unchanged.
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running animation so the finger takes over the header.
                mScrollChecker.abort();
                mPtrIndicator.onPress();
                mDownX = e.getX();
                mDownY = e.getY();
                mLastY = e.getY();
                // Resumes from the current offset, so a touch during an animation picks the header
                // up where it is.
                mPos = mPtrIndicator.getCurrentPos();
                mPreventForHorizontal = false;
                mHasSentCancelEvent = false;
                // The down still goes to the children, so they can react to taps and begin their
                // own scrolling. True is returned so the rest of the gesture comes here.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mLastMoveEvent != null) {
                    mLastMoveEvent.recycle();
                }
                // A copy is kept because the system may reuse the original event after dispatch.
                mLastMoveEvent = MotionEvent.obtain(e);
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                // The horizontal test runs only at rest and only until decided. It passes when the
                // finger has moved more than the slop sideways and more sideways than vertically
                // since the down.
                if (mDisableWhenHorizontalMove && !mPreventForHorizontal && mPtrIndicator.isInStartPosition()) {
                    float dx = Math.abs(e.getX() - mDownX);
                    if (dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                        mPreventForHorizontal = true;
                    }
                }
                if (mPreventForHorizontal) {
                    return super.dispatchTouchEvent(e);
                }
                boolean moveDown = dy > 0;
                // A downward pull at rest goes to the children when no handler is set or the
                // handler's checkCanDoRefresh returns false.
                if (moveDown && mPtrIndicator.isInStartPosition()
                        && (mPtrHandler == null || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return super.dispatchTouchEvent(e);
                }
                // Any move while the header is out, and an allowed downward pull at rest, moves
                // the header and is kept from the children. For example, a 17 px finger move
                // shifts the header by 10 px.
                if (moveDown || !mPtrIndicator.isInStartPosition()) {
                    movePos(dy / RESISTANCE);
                    return true;
                }
                // Upward moves at rest belong to the children.
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The touch flag is cleared first, so the animation's updatePos calls count as not
                // under touch and send no cancel or down events.
                mPtrIndicator.onRelease();
                // With the header out, the release decides the next position and is not passed to
                // the children.
                if (!mPtrIndicator.isInStartPosition()) {
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void movePos(float deltaY) {
        // The offset never goes below 0, and the float keeps fractions so slow pulls still
        // accumulate.
        mPos = Math.max(0, mPos + deltaY);
        updatePos((int) mPos);
    }

    private void updatePos(int to) {
        // No change in whole pixels means there is nothing to move or report.
        int change = to - mPtrIndicator.getCurrentPos();
        if (change == 0) {
            return;
        }
        boolean underTouch = mPtrIndicator.isUnderTouch();
        // The first move under a finger sends the children a cancel, so they drop whatever they
        // started from the down.
        if (underTouch && !mHasSentCancelEvent) {
            sendCancelEvent();
        }
        mPtrIndicator.setCurrentPos(to);
        // Leaving 0 from INIT enters PREPARE. getLastPos is the offset from before the
        // setCurrentPos call above.
        if (mPtrIndicator.getLastPos() == 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        // Both views shift by the change without a layout pass. onLayout places them the same way
        // from getCurrentPos.
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIPositionChange(this, underTouch, mStatus, mPtrIndicator);
        }
        if (to == 0) {
            if (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE) {
                // PREPARE or COMPLETE at 0 returns to INIT, while LOADING stays as it is.
                reset();
            }
            // Back at the top under the finger: the content gets the rest of the gesture.
            if (underTouch && mLastMoveEvent != null) {
                sendDownEvent();
            }
        }
    }

    private void onRelease() {
        // A refresh begins only from PREPARE and only on release at or past the header height. The
        // UI handlers hear of it before mPtrHandler does.
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            mStatus = PTR_STATUS_LOADING;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshBegin(this);
            }
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin(this);
            }
        }
        // LOADING holds the header open at its height, and COMPLETE closes it with
        // mDurationToCloseHeader. Any other state springs back to 0, where updatePos resets
        // PREPARE.
        if (mStatus == PTR_STATUS_LOADING) {
            mScrollChecker.scrollTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else if (mStatus == PTR_STATUS_COMPLETE) {
            mScrollChecker.scrollTo(0, mDurationToCloseHeader);
        } else {
            mScrollChecker.scrollTo(0, DURATION_TO_CLOSE);
        }
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIReset(this);
        }
    }

    private void sendCancelEvent() {
        // It is marked as sent even when no move has been saved yet, so it is not tried again in
        // this gesture.
        mHasSentCancelEvent = true;
        if (mLastMoveEvent == null) {
            return;
        }
        MotionEvent e = MotionEvent.obtain(mLastMoveEvent);
        // Going through super sends the event to the children without re-entering this class's own
        // touch handling.
        e.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(e);
        e.recycle();
    }

    private void sendDownEvent() {
        MotionEvent last = mLastMoveEvent;
        // A fresh down at the last move's point, with the gesture's down time, starts a new
        // gesture for the children once the header is back at 0.
        MotionEvent e = MotionEvent.obtain(last.getDownTime(), last.getEventTime(), MotionEvent.ACTION_DOWN,
                last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(e);
        e.recycle();
        // Allows another cancel if the finger pulls the header out again.
        mHasSentCancelEvent = false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Measuring and layout cast to MarginLayoutParams, so only those are accepted. Other
        // params are converted by generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill this layout.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Animates the header to a position, one step per posted frame.
     */
    private class ScrollChecker implements Runnable {
        /**
         * The Scroller only computes positions. Each run applies the current one through
         * updatePos.
         */
        private final Scroller mScroller;
        /**
         * Whether a frame is posted. abort does nothing while it is false.
         */
        private boolean mRunning;

        ScrollChecker(Context context) {
            mScroller = new Scroller(context);
        }

        @Override
        public void run() {
            // Whether more frames remain is read first, so the final position is still applied on
            // the last run.
            boolean more = mScroller.computeScrollOffset() && !mScroller.isFinished();
            // Keeps mPos in step with the animated offset.
            mPos = mScroller.getCurrY();
            updatePos(mScroller.getCurrY());
            if (more) {
                // postOnAnimation runs the next step on the next display frame.
                postOnAnimation(this);
            } else {
                mRunning = false;
            }
        }

        void scrollTo(int to, int duration) {
            // A new target replaces any animation that is running.
            abort();
            int from = mPtrIndicator.getCurrentPos();
            // Already at the target, so there is no animation, no updatePos and no state change.
            if (from == to) {
                return;
            }
            // Only y moves. For example, going from 90 to 0 over 200 ms gives a dy of −90.
            mScroller.startScroll(0, from, 0, to - from, duration);
            mRunning = true;
            postOnAnimation(this);
        }

        void abort() {
            if (mRunning) {
                removeCallbacks(this);
                // forceFinished leaves the Scroller stopped, so a later startScroll begins fresh.
                mScroller.forceFinished(true);
                mRunning = false;
            }
        }
    }
}
