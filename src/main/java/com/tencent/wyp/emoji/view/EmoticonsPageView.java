/*
 * Pages through emoticon sets in a ViewPager. setEmoticonSets cuts each set into pages of up to 20
 * emoticons plus a delete cell, records each set's first page and installs a fresh adapter. The
 * adapter builds each page on demand as a 7-column GridView. showEmoticonSet maps a tool bar
 * position to that first page. Every registered IView hears cell taps, each emoticon cell being
 * drawn and each page selection.
 */
package com.tencent.wyp.emoji.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tencent.wyp.R;
import com.tencent.wyp.emoji.bean.EmoticonBean;
import com.tencent.wyp.emoji.bean.EmoticonSetBean;
import com.tencent.wyp.emoji.interf.IView;
import com.tencent.wyp.emoji.utils.EmoticonsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon pages: each set's emoticons in grids of 3 rows of 7, the last cell of each page
 * being the delete cell. Listeners hear of taps, shown cells and page changes.
 */
public class EmoticonsPageView extends ViewPager {

    private static final int COLUMNS = 7;
    /**
     * 20 emoticons per page leave the 21st cell of the 3 by 7 grid for the delete cell.
     */
    private static final int PER_PAGE = 3 * COLUMNS - 1;

    private final List<IView> mListeners = new ArrayList<IView>();
    /**
     * Every page's cells in order across all sets; the last cell of each page is the delete bean.
     */
    private final List<List<EmoticonBean>> mPages = new ArrayList<List<EmoticonBean>>();
    /** The first page of each set. */
    private final List<Integer> mSetStarts = new ArrayList<Integer>();

    public EmoticonsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (IView listener : mListeners) {
                    listener.onPageChangeTo(position);
                }
            }
        });
    }

    public void addIViewListener(IView listener) {
        mListeners.add(listener);
    }

    void setEmoticonSets(List<EmoticonSetBean> sets) {
        mPages.clear();
        mSetStarts.clear();
        // One delete bean, with no picture or content, is shared by all pages of all sets.
        EmoticonBean del = new EmoticonBean(EmoticonBean.FACE_TYPE_DEL, null, null);
        for (EmoticonSetBean set : sets) {
            // A set's first page is the page count so far; sets of 45 and 10 emoticons start at
            // pages 0 and 3.
            mSetStarts.add(mPages.size());
            List<EmoticonBean> emoticons = set.getEmoticonList();
            // The from == 0 test gives an empty set one page holding only the delete cell; 45
            // emoticons give pages from 0, 20 and 40 holding 20, 20 and 5.
            for (int from = 0; from == 0 || from < emoticons.size(); from += PER_PAGE) {
                // The sublist is copied into a new ArrayList so that adding the delete cell does
                // not write into the set's own list.
                List<EmoticonBean> page = new ArrayList<EmoticonBean>(emoticons.subList(from, Math.min(from + PER_PAGE, emoticons.size())));
                page.add(del);
                mPages.add(page);
            }
        }
        // A new adapter makes the pager drop its old pages and rebuild them from the new lists.
        setAdapter(new Pages());
    }

    void showEmoticonSet(int position) {
        // position is a set index and must be below the number of sets given; the jump is made
        // without the scrolling animation.
        setCurrentItem(mSetStarts.get(position), false);
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its GridView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final List<EmoticonBean> page = mPages.get(position);
            GridView grid = new GridView(getContext());
            grid.setNumColumns(COLUMNS);
            grid.setAdapter(new Cells(page));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int cell, long id) {
                    for (IView listener : mListeners) {
                        // cell indexes the page list directly, so a tap on the last cell of a page
                        // delivers the delete bean.
                        listener.onItemClick(page.get(cell));
                    }
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page that leaves the pager's kept range is removed here and rebuilt by
            // instantiateItem if it comes back.
            container.removeView((View) object);
        }
    }

    private class Cells extends BaseAdapter {

        private final List<EmoticonBean> mCells;

        Cells(List<EmoticonBean> cells) {
            mCells = cells;
        }

        @Override
        public int getCount() {
            return mCells.size();
        }

        @Override
        public Object getItem(int position) {
            return mCells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep a recycled delete cell from being handed back for an emoticon
            // cell, and the other way round.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mCells.get(position).getEventType() == EmoticonBean.FACE_TYPE_DEL ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EmoticonBean bean = mCells.get(position);
            if (bean.getEventType() == EmoticonBean.FACE_TYPE_DEL) {
                // The delete cell's layout needs no filling, so a recycled one is returned
                // unchanged.
                return convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_emoticon_del, parent, false);
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_emoticon, parent, false);
            }
            ((ImageView) convertView).setImageDrawable(EmoticonsUtils.getDrawable(getContext(), bean.getIconUri()));
            // Only emoticon cells reach onItemDisplay, because the delete cell has already
            // returned.
            for (IView listener : mListeners) {
                listener.onItemDisplay(bean);
            }
            return convertView;
        }
    }
}
