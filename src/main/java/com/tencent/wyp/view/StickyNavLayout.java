/*
 * Scrolls its own content between 0 and mMaxScroll, which is the part of the top view that sits
 * above the action bar, and leaves touches to the children once that range is used up. onMeasure
 * sizes the pager to fill the height below the indicator and the action bar, and recomputes the
 * range. The overridden scrollTo clamps every scroll to that range, whether it comes from a drag
 * or a fling. onInterceptTouchEvent claims a vertical drag only while the top view still shows;
 * onTouchEvent then moves the page with the finger and flings it on release. computeScroll steps
 * the fling each frame, and each scroll change is reported to the optional ScrollViewListener.
 */
package com.tencent.wyp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.tencent.wyp.R;

/**
 * A vertical page of three children found by id: a top view, a tab indicator and a pager. A
 * vertical drag scrolls the whole page until the top view has gone up under the action bar;
 * from there the indicator stays put and the pager's lists scroll on their own. The pager gets
 * the height left below the indicator and the action bar.
 */
public class StickyNavLayout extends LinearLayout {

    /**
     * Looked up by id in onFinishInflate. onMeasure uses all three, so the layout must contain
     * them.
     */
    private View mTop;
    private View mNav;
    private View mViewPager;
    /**
     * Set through setActionBarHeight and zero until then. It is taken off both the pager height
     * and the scroll range.
     */
    private int mActionBarHeight;
    /** How far the page scrolls: the top view's height less the action bar's. */
    private int mMaxScroll;

    private final OverScroller mScroller;
    /**
     * How far a finger must move before a drag starts.
     */
    private final int mTouchSlop;
    /**
     * Fling speed bounds in pixels per second. Releases at or below the minimum don't fling, and
     * faster ones are capped at the maximum.
     */
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    /**
     * Obtained lazily on the first touch event and recycled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * mLastY holds the Y of the last handled move, so each move scrolls by only its new delta.
     * mLastX serves only the direction test in interception.
     */
    private float mLastX, mLastY;
    /**
     * Set once a vertical drag is claimed, and shared by interception and touch handling. It is
     * cleared on down, up and cancel.
     */
    private boolean mDragging;
    private ScrollViewListener mScrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(StickyNavLayout scrollView, int x, int y, int oldx, int oldy);
    }

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setActionBarHeight(int height) {
        mActionBarHeight = height;
        // The pager height and the scroll range both depend on this value, so a new measure pass
        // is needed.
        requestLayout();
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.id_stickynavlayout_topview);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures every child as a LinearLayout would. The top view and the pager are then
        // measured again with the sizes below, and these results replace the first ones.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the top view take its full natural height.
        mTop.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The pager fills what is left once the indicator and the action bar are taken off, for
        // example 1920 − 120 − 168 = 1632. The result is clamped at zero.
        int pagerHeight = getMeasuredHeight() - mNav.getMeasuredHeight() - mActionBarHeight;
        mViewPager.measure(childWidth, MeasureSpec.makeMeasureSpec(Math.max(0, pagerHeight), MeasureSpec.EXACTLY));
        // For example, a 600 px top view under a 168 px action bar gives a scroll range of 432.
        mMaxScroll = Math.max(0, mTop.getMeasuredHeight() - mActionBarHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Drags reach this method through scrollBy, and flings reach it through computeScroll, so
        // both are held to 0..mMaxScroll here.
        super.scrollTo(x, Math.max(0, Math.min(mMaxScroll, y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    private boolean isTopHidden() {
        // Since scrollTo never goes past mMaxScroll, this is true only when the page is scrolled
        // all the way.
        return getScrollY() >= mMaxScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mDragging = false;
                // A touch during a fling stops the fling where it is.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                float dx = ev.getX() - mLastX;
                // Once the top view is gone the lists scroll; pulling a list down at its top is
                // left to the list's own frame, which brings the page back.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && !isTopHidden()
                        && !(dy > 0 && getScrollY() == 0)) {
                    // The gesture is claimed here. mLastY is reset so that the distance already
                    // travelled past the slop is not applied as a jump in onTouchEvent.
                    mDragging = true;
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        // Downs, and moves that are small or not vertical, stay with the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event, the down included, is fed to the tracker so the release velocity reflects
        // the whole drag.
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = ev.getY();
                // Returning true on the down keeps the rest of the gesture here when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                // A gesture that reached this view without being intercepted starts dragging only
                // after it passes the slop.
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving down (dy > 0) lowers scrollY and brings the top view back.
                    // scrollTo clamps the result.
                    scrollBy(0, (int) -dy);
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // The velocity is in pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        // The velocity is negated because a downward finger must lower scrollY.
                        // The fling is bounded to 0..mMaxScroll.
                        mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mMaxScroll);
                        // invalidate leads to computeScroll, which drives the fling.
                        invalidate();
                    }
                }
                recycleVelocityTracker();
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                mDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // This is true while the fling is still running. Each frame applies the fling's position
        // through the clamping scrollTo and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }
}
