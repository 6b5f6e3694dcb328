/*
 * Builds a discovery screen where a sticky header sits above a tab strip and a two-page pager of
 * comment lists, and can scroll that layout back to the top on request. onViewCreated finds the
 * views and measures the header to record its height. It then attaches the adapter to the pager
 * and the strip, styles the tabs, and finally hands the two tab titles to the adapter, which also
 * serves them as page titles. backToTop reads the recorded header height and the sticky layout
 * field, so it depends on onViewCreated having run first.
 */
package com.tencent.wyp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.wyp.R;
import com.tencent.wyp.adapter.base.BaseFragmentPagerAdapter;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.fragment.hitmovie.MovieDetailFriendsCommentFragment;
import com.tencent.wyp.fragment.hitmovie.interf.IBackToTopListener;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.view.CustomViewPager;
import com.tencent.wyp.view.FindStickyLayout;
import com.tencent.wyp.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class FindFragmentNew extends BaseFragment implements IBackToTopListener {

    private MovieTrendsFragmentAdapter mMovieTrendsFragmentAdapter;

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private CustomViewPager mViewpager;
    private FindStickyLayout mStickyNavLayout;
    /**
     * Header height in pixels; it stays 0 until onViewCreated measures it, and backToTop scrolls
     * up by this amount.
     */
    private int mTopViewHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_find_new, group, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.id_stickynavlayout_indicator);
        mViewpager = (CustomViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        mStickyNavLayout = (FindStickyLayout) view.findViewById(R.id.sticky_activity_film_detail);
        mStickyNavLayout.setActionBarHeight(UiHelper.dip2px(50));
        LinearLayout mTopLayout = (LinearLayout) mStickyNavLayout.findViewById(R.id.id_stickynavlayout_topview);
        mTopViewHeight = mTopLayout.getHeight();
        // getHeight above is read before any layout pass, so the header is measured here with
        // UNSPECIFIED specs on both axes to get its natural content height, which replaces the
        // earlier value.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTopLayout.measure(w, h);
        mTopViewHeight = mTopLayout.getMeasuredHeight();
        // The child fragment manager is used so the page fragments belong to this fragment rather
        // than to the activity.
        mMovieTrendsFragmentAdapter = new MovieTrendsFragmentAdapter(getChildFragmentManager(), getContext());
        mViewpager.setAdapter(mMovieTrendsFragmentAdapter);
        // The strip is bound before any titles exist; setTabTitleData later calls
        // notifyDataSetChanged on the strip so its tabs are rebuilt from the filled adapter.
        mPagerSlidingTabStrip.setViewPager(mViewpager);
        initTitleTabsConfig();
        setTabTitleData();
    }

    /**
     * Adds the titles in page order, so the first title is what getPageTitle returns for position
     * 0 and the second for position 1; this order must match the pages built in getItem.
     */
    private void setTabTitleData() {
        ArrayList<String> titles = new ArrayList<>();
        String title1 = "好友说";
        String title2 = "影咖说";
        titles.add(title1);
        titles.add(title2);
        mMovieTrendsFragmentAdapter.addDataNotify(titles);
        mPagerSlidingTabStrip.notifyDataSetChanged();
    }

    @Override
    public void onBackToTop() {
        backToTop();
    }

    private void backToTop() {
        // Posting to the main looper runs the scrolls on the UI thread 500 ms later, whatever
        // thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Lets the parent intercept touches again, scrolls up by the header height, then
                // pins the position to (0, 0); for example, with a 300 px header scrolled to 300,
                // scrollBy reaches 0 and scrollTo keeps it there.
                mStickyNavLayout.requestDisallowInterceptTouchEvent(false);
                mStickyNavLayout.scrollBy(0, (-mTopViewHeight));
                mStickyNavLayout.scrollTo(0, 0);
            }
        }, 500);
    }


    /**
     * 好友说、影咖说 viewpager fragment adapter
     */
    class MovieTrendsFragmentAdapter extends BaseFragmentPagerAdapter<String> {

        public MovieTrendsFragmentAdapter(FragmentManager fm, Context context) {
            super(fm, context);
        }

        /**
         * Creates a new comment list fragment for each requested position; positions 0 and 1 get
         * the same film_id argument, and any other position gets a fragment with no arguments.
         */
        @Override
        public Fragment getItem(int position) {
            MovieDetailFriendsCommentFragment criticCommentFragment;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    criticCommentFragment = new MovieDetailFriendsCommentFragment();
                    bundle.putString("film_id", "100020151210174942628");
                    criticCommentFragment.setArguments(bundle);
                    break;
                case 1:
                    criticCommentFragment = new MovieDetailFriendsCommentFragment();
                    bundle.putString("film_id", "100020151210174942628");
                    criticCommentFragment.setArguments(bundle);
                    break;
                default:
                    criticCommentFragment = new MovieDetailFriendsCommentFragment();
                    break;
            }
            return criticCommentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the list filled by setTabTitleData, indexed by page position.
            return getList().get(position);
        }
    }

    /**
     * 初始化选项卡信息
     */
    private void initTitleTabsConfig() {
        // Colors and sizes come from app resources, and dip values are converted to pixels for the
        // current display; the underline height is set twice, and the later call with 0 dp is the
        // one that takes effect.
        mPagerSlidingTabStrip.setIndicatorColor(UiHelper.getColor(R.color.C4));
        mPagerSlidingTabStrip.setDividerColor(0);
        mPagerSlidingTabStrip.setUnderlineColor(UiHelper.getColor(R.color.C4));
        mPagerSlidingTabStrip.setUnderlineHeight(UiHelper.dip2px(10));
        mPagerSlidingTabStrip.setTextSize(UiHelper.getDimens(R.dimen.T2));
        mPagerSlidingTabStrip.setBackgroundColor(UiHelper.getColor(R.color.trans));
        mPagerSlidingTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        mPagerSlidingTabStrip.setSelectedTextColor(UiHelper.getColor(R.color.C1));
        mPagerSlidingTabStrip.setTextColor(UiHelper.getColor(R.color.C3));
    }


}
