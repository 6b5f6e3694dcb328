/*
 * Builds a horizontally scrolling row of image tabs, one per emoticon set, all inside a single
 * LinearLayout child. setEmoticonSets clears the row and rebuilds it. A tap on a tab passes the
 * tab's index to every registered listener, and EmoticonsKeyBoardBar uses that index to jump the
 * pages to that set.
 */
package com.tencent.wyp.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.wyp.emoji.bean.EmoticonSetBean;
import com.tencent.wyp.emoji.utils.EmoticonsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab row under the emoticon pages: one tab per emoticon set, showing the set's first
 * emoticon. A tap tells the listeners the tab's position.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(int position);
    }

    private final LinearLayout mTabs;
    private final List<OnToolBarItemClickListener> mListeners = new ArrayList<OnToolBarItemClickListener>();

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new LinearLayout(context);
        // A HorizontalScrollView holds one child, so all the tabs go into mTabs, which may grow
        // wider than the view and scroll.
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        mListeners.add(listener);
    }

    void setEmoticonSets(List<EmoticonSetBean> sets) {
        mTabs.removeAllViews();
        // Tabs are 56dp wide, converted with the display density; at density 2 that is 112px, with
        // 18px padding on each side (112 / 6 rounded down).
        int width = (int) (getResources().getDisplayMetrics().density * 56);
        int padding = width / 6;
        for (int i = 0; i < sets.size(); i++) {
            // Copied into a final local so that each click listener keeps its own tab's index.
            final int position = i;
            ImageView tab = new ImageView(getContext());
            tab.setPadding(padding, padding, padding, padding);
            tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tab for an empty set shows no picture; the set's name still becomes its content
            // description.
            if (!sets.get(i).getEmoticonList().isEmpty()) {
                tab.setImageDrawable(EmoticonsUtils.getDrawable(getContext(), sets.get(i).getEmoticonList().get(0).getIconUri()));
            }
            tab.setContentDescription(sets.get(i).getName());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnToolBarItemClickListener listener : mListeners) {
                        listener.onToolBarItemClick(position);
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
