package com.tencent.wyp.view.ptr.indicator;

/**
 * Tracks how far the header of a PtrFrameLayout is pulled out, in pixels, and where a refresh
 * starts.
 */
public class PtrIndicator {

    private int mCurrentPos = 0;
    private int mLastPos = 0;
    private int mHeaderHeight;
    private boolean mIsUnderTouch = false;

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void setCurrentPos(int pos) {
        mLastPos = mCurrentPos;
        mCurrentPos = pos;
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    public int getLastPos() {
        return mLastPos;
    }

    public boolean isInStartPosition() {
        return mCurrentPos == 0;
    }

    /**
     * A refresh starts when the header is released at or past its own height.
     */
    public boolean isOverOffsetToRefresh() {
        return mHeaderHeight > 0 && mCurrentPos >= mHeaderHeight;
    }

    public void onPress() {
        mIsUnderTouch = true;
    }

    public void onRelease() {
        mIsUnderTouch = false;
    }

    public boolean isUnderTouch() {
        return mIsUnderTouch;
    }

    /**
     * The pulled distance as a share of the header's height: 1 when the header is fully out.
     */
    public float getCurrentPercent() {
        return mHeaderHeight == 0 ? 0 : mCurrentPos * 1f / mHeaderHeight;
    }
}
