package com.tencent.wyp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticky page of the discover tab: the same top view, indicator and pager as StickyNavLayout.
 */
public class FindStickyLayout extends StickyNavLayout {

    public FindStickyLayout(Context context) {
        super(context);
    }

    public FindStickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
