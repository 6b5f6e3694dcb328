/*
 * Wraps an activity's content in a frame whose child can be dragged right from the left edge with
 * ViewDragHelper. Releasing it past 30% of the width slides it off and finishes the activity;
 * otherwise it springs back. attachToActivity must run before any drag, because it sets the
 * activity and content view that the callback uses. The callback stores the child's left offset in
 * mContentLeft, onLayout reapplies it, and computeScroll advances settle animations frame by
 * frame.
 */
package com.tencent.wyp.utils.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住Activity的内容：从左边缘向右拖动超过一定距离后滑出并关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {

	/** 松手时超过宽度的这个比例就关闭 */
	private static final float FINISH_THRESHOLD = 0.3f;

	private final ViewDragHelper mDragHelper;
	private Activity mActivity;
	private View mContentView;
	private boolean mEnable = true;
	private int mContentLeft;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragHelper = ViewDragHelper.create(this, new DragCallback());
		// Only touches that start at the left edge can begin a drag, and tryCaptureView checks the
		// same edge.
		mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	/**
	 * 是否允许滑动退出
	 */
	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/**
	 * 把Activity窗口的内容移入本布局
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// Moves the decor view's first child into this layout and puts this layout into the decor
		// in its place, so drags move that whole child.
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	/**
	 * 内容滑出右边后关闭Activity
	 */
	public void scrollToFinishActivity() {
		// smoothSlideViewTo returns false when the view is already at the target, and then the
		// activity finishes at once. Otherwise computeScroll drives the slide, and
		// onViewPositionChanged finishes the activity when the slide arrives.
		if (mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0)) {
			ViewCompat.postInvalidateOnAnimation(this);
		} else {
			mActivity.finish();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mEnable) {
			return false;
		}
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		mDragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 拖动中重新布局时保持内容的位置
		if (mContentView != null && mContentLeft != 0) {
			// super.onLayout puts the child back at its resting position, so the recorded drag
			// offset is applied again.
			mContentView.offsetLeftAndRight(mContentLeft);
		}
	}

	@Override
	public void computeScroll() {
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return getWidth();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return Math.min(getWidth(), Math.max(0, left));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			mContentLeft = left;
			// Finishes with no transition animation because the content is already off screen. The
			// isFinishing check stops a second finish on later position callbacks.
			if (left >= getWidth() && !mActivity.isFinishing()) {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Example: with a width of 1080 the threshold is 324, so a release at left 400 settles
			// to 1080 and closes, while a release at 200 settles back to 0.
			int finalLeft = releasedChild.getLeft() > getWidth() * FINISH_THRESHOLD ? getWidth() : 0;
			mDragHelper.settleCapturedViewAt(finalLeft, 0);
			ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
		}
	}
}
