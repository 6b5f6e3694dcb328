/*
 * Bottom tab bar built tab by tab through addTab. Each tab is inflated, given an equal share of
 * the width and recorded in mViewHolders in the order added. Tabs with an icon get a click
 * listener that restyles all tabs and then reports the tab's tag. Tabs whose icon id is 0 stay
 * inert and are skipped by every restyle. The selected and normal title colours are read once, in
 * the constructor.
 */
package com.tencent.wyp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面底部导航条：每个Tab有图标、选中图标、标题、新消息数和红点。
 * 没有图标的Tab只占位(如中间的发布按钮，由布局里盖在上面的按钮处理点击)
 */
public class MainNavigateTabBar extends LinearLayout implements View.OnClickListener {

	private final List<ViewHolder> mViewHolders = new ArrayList<ViewHolder>();
	private OnTabSelectedListener mTabSelectedListener;
	private int mSelectedColor;
	private int mNormalColor;

	public MainNavigateTabBar(Context context) {
		this(context, null);
	}

	public MainNavigateTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mSelectedColor = context.getResources().getColor(R.color.C4);
		mNormalColor = context.getResources().getColor(R.color.C3);
	}

	/**
	 * 添加Tab
	 *
	 * @param tag   Tab的标记，选中时回调
	 * @param param 图标与标题
	 */
	public void addTab(String tag, TabParam param) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_main_navigate_tab, this, false);
		ViewHolder holder = new ViewHolder();
		holder.tag = tag;
		holder.pageParam = param;
		holder.tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
		holder.tabTitle = (TextView) view.findViewById(R.id.tab_title);
		holder.tv_new_tips = (TextView) view.findViewById(R.id.tv_new_tips);
		holder.redPoint = view.findViewById(R.id.tab_red_point);
		holder.tabTitle.setText(param.title);
		// The holder becomes the view's tag only here, which is what lets onClick cast it back;
		// this class never attaches a click listener to placeholder tabs.
		if (param.iconResId != 0) {
			holder.tabIcon.setImageResource(param.iconResId);
			view.setTag(holder);
			view.setOnClickListener(this);
		} else {
			holder.tabIcon.setVisibility(View.INVISIBLE);
		}
		// Width 0 with weight 1 makes every tab equally wide, placeholders included.
		LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		addView(view, lp);
		mViewHolders.add(holder);
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		select(holder);
		if (mTabSelectedListener != null) {
			mTabSelectedListener.onTabSelected(holder.tag);
		}
	}

	/**
	 * 只改变Tab的选中样式，不回调监听
	 */
	public void setCurrSelectedByTag(String tag) {
		for (ViewHolder holder : mViewHolders) {
			// Only the first tab with this tag is restyled. An unknown tag leaves the current
			// styling as it is.
			if (holder.tag.equals(tag)) {
				select(holder);
				return;
			}
		}
	}

	private void select(ViewHolder selected) {
		for (ViewHolder holder : mViewHolders) {
			// Placeholders keep their hidden icon and their title colour. If a placeholder's tag
			// is passed to setCurrSelectedByTag, every icon tab is drawn unselected.
			if (holder.pageParam.iconResId == 0) {
				continue;
			}
			boolean isSelected = holder == selected;
			holder.tabIcon.setImageResource(isSelected ? holder.pageParam.iconSelectedResId
					: holder.pageParam.iconResId);
			holder.tabTitle.setTextColor(isSelected ? mSelectedColor : mNormalColor);
		}
	}

	/**
	 * 显示或隐藏某个Tab上的红点
	 */
	public void setCurrTabRedPointStatus(String tag, boolean show) {
		for (ViewHolder holder : mViewHolders) {
			// There is no early return, so every tab carrying this tag is updated.
			if (holder.tag.equals(tag)) {
				holder.redPoint.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}
	}

	public ViewHolder getViewHolder(int index) {
		// The index counts tabs in addTab order, placeholders included.
		return mViewHolders.get(index);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mTabSelectedListener = listener;
	}

	/**
	 * Tab的图标与标题
	 */
	public static class TabParam {
		public int iconResId;
		public int iconSelectedResId;
		public String title;
	}

	/**
	 * Tab的控件
	 */
	public static class ViewHolder {
		public String tag;
		public TabParam pageParam;
		public ImageView tabIcon;
		public TextView tabTitle;
		/** 新消息数 */
		public TextView tv_new_tips;
		public View redPoint;
	}

	public interface OnTabSelectedListener {
		void onTabSelected(String tag);
	}
}
