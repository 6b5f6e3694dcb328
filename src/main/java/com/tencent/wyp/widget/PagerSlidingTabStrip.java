/*
 * Horizontally scrolling strip of text tabs kept in step with a ViewPager. setViewPager must come
 * first: it stores the pager, registers a page listener and builds one TextView per adapter page,
 * each of which switches the pager when clicked. While a page is dragged, the listener records the
 * position and fraction, scrolls the strip to keep that tab centred and redraws. onDraw then
 * paints an underline, an indicator sliding between the current and next tab, and dividers. A
 * settled page change moves the selected text colour.
 */
package com.tencent.wyp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标题条：标题取自适配器的getPageTitle，点击标题切换页面，
 * 选中标题下方画指示条，随页面滑动移动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabsContainer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mPager;
	/**
	 * Page and fraction of the current drag, used only by the indicator; mSelectedPosition tracks
	 * the settled page for the text colours.
	 */
	private int mCurrentPosition;
	private float mCurrentPositionOffset;
	private int mSelectedPosition;

	private int mIndicatorColor = 0xFF666666;
	private int mUnderlineColor = 0x1A000000;
	private int mDividerColor = 0x1A000000;
	private int mIndicatorHeight;
	private int mUnderlineHeight;
	private int mDividerWidth;
	private int mTextSize;
	private int mTextColor = 0xFF666666;
	private int mSelectedTextColor = 0xFF000000;
	private int mTabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicatorHeight = dp(3);
		mUnderlineHeight = dp(1);
		mDividerWidth = dp(1);
		mTabPadding = dp(12);
		mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics());
	}

	private int dp(int value) {
		// The cast truncates: 3 dp at density 2.625 is 7.875, stored as 7 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		pager.addOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/**
	 * 按适配器重新生成标题
	 */
	public void notifyDataSetChanged() {
		// Rebuilds every tab from scratch, so the titles and tab count follow the adapter after it
		// changes.
		mTabsContainer.removeAllViews();
		int count = mPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(mPager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// Both positions restart at the pager's page with no offset, so the indicator sits under
		// that tab until the next scroll.
		mCurrentPosition = mSelectedPosition = mPager.getCurrentItem();
		mCurrentPositionOffset = 0;
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			// Re-applied to every existing tab, which is how the text setters below reach tabs
			// built earlier.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			tab.setTextColor(i == mSelectedPosition ? mSelectedTextColor : mTextColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no tabs, getChildAt would return null below, so nothing is drawn.
		if (mTabsContainer.getChildCount() == 0) {
			return;
		}
		int height = getHeight();

		// 底线
		mPaint.setColor(mUnderlineColor);
		canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);

		// 指示条，滑动时在当前与下一个标题之间插值
		View current = mTabsContainer.getChildAt(mCurrentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// The last tab has no next one, so its indicator stays in place. For example, offset 0.25
		// from a tab spanning 0–200 toward one at 200–400 gives left 50 and right 250.
		if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			left = mCurrentPositionOffset * next.getLeft() + (1f - mCurrentPositionOffset) * left;
			right = mCurrentPositionOffset * next.getRight() + (1f - mCurrentPositionOffset) * right;
		}
		mPaint.setColor(mIndicatorColor);
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);

		// 标题间的分隔线
		mPaint.setColor(mDividerColor);
		for (int i = 0; i < mTabsContainer.getChildCount() - 1; i++) {
			View tab = mTabsContainer.getChildAt(i);
			// Each divider sits on a tab's right edge and is inset top and bottom by mTabPadding.
			canvas.drawRect(tab.getRight(), mTabPadding, tab.getRight() + mDividerWidth,
					height - mTabPadding, mPaint);
		}
	}

	private void scrollToChild(int position, int offset) {
		View child = mTabsContainer.getChildAt(position);
		if (child != null) {
			// Centres the tab in the strip. For a 1080 px strip and a tab at left 600 that is 200
			// wide, offset 0 scrolls to 600 − 440 = 160; HorizontalScrollView clamps the value to
			// its scroll range.
			scrollTo(child.getLeft() + offset - (getWidth() - child.getWidth()) / 2, 0);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mCurrentPosition = position;
			mCurrentPositionOffset = positionOffset;
			View child = mTabsContainer.getChildAt(position);
			if (child != null) {
				// The offset scales the scroll to the drag, so the strip glides toward the next
				// tab instead of jumping.
				scrollToChild(position, (int) (positionOffset * child.getWidth()));
			}
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			mSelectedPosition = position;
			updateTabStyles();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	public void setIndicatorColor(int color) {
		// The colour and size setters only redraw; the text setters restyle the tabs instead.
		mIndicatorColor = color;
		invalidate();
	}

	public void setIndicatorHeight(int heightPx) {
		mIndicatorHeight = heightPx;
		invalidate();
	}

	public void setUnderlineColor(int color) {
		mUnderlineColor = color;
		invalidate();
	}

	public void setUnderlineHeight(int heightPx) {
		mUnderlineHeight = heightPx;
		invalidate();
	}

	public void setDividerColor(int color) {
		mDividerColor = color;
		invalidate();
	}

	public void setTextSize(int textSizePx) {
		mTextSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColor(int color) {
		mTextColor = color;
		updateTabStyles();
	}

	public void setSelectedTextColor(int color) {
		mSelectedTextColor = color;
		updateTabStyles();
	}
}
