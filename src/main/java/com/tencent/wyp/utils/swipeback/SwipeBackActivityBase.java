package com.tencent.wyp.utils.swipeback;

/**
 * 继承SwipeBackActivityBase接口的Activity拥有滑动退出的功能
 * 这里把基类的Activty实现该接口, 来操纵每一个Activity滑动退出, 是否可以滑动退出等
 */
public interface SwipeBackActivityBase {

	/**
	 * 通过Activity获取SwipeBackLayout, 继承SwipeBackActivityBase的子类
	 * 可以通过它实现更详细的控制与操作
	 *
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	/**
	 * Scroll out contentView and finish the activity
	 */
	public abstract void scrollToFinishActivity();
	
	/**
	 * Lets an activity switch swipe-to-finish on or off, for example on screens where a horizontal
	 * swipe has another use.
	 */
	public abstract void setSwipeBackEnable(boolean enable);

}
