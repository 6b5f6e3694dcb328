/*
 * Shows friends' rankings on two swipeable tabs, a weekly list and a monthly list. initView wires
 * the ViewPager to FriendsRankFragmentAdapter and the tab strip to the pager, styles the strip,
 * then hands the two tab titles to the adapter and refreshes the strip. The inner adapter builds
 * one FriendsRankFragment per page and passes it that page's title under CATEGORY_ID. The same
 * titles label the tabs. Page views are tracked from resume to pause.
 */
package com.tencent.wyp.activity.person;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.base.BaseFragmentPagerAdapter;
import com.tencent.wyp.fragment.mine.FriendsRankFragment;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 朋友排行榜页面
 */
public class FriendsRankActivity extends BaseActivity {

    /**标题导航栏的控件*/
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**适配器*/
    private FriendsRankFragmentAdapter mFriendsRankFragmentAdapter;
    /**ViewPager*/
    private ViewPager mViewPager;
    /**
     * These titles serve both as tab labels and as the category value each page fragment receives.
     */
    public static final String WEEK_RANK_LIST = "周榜单";
    public static final String MONTH_RANK_LIST = "月榜单";
    /**
     * This is the bundle key under which each page fragment receives its title.
     */
    public static final String CATEGORY_ID = "categoryId";
    @Override
    public int setBodyLayout() {
        return R.layout.activity_friends_rank;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_friends_rank);
        mFriendsRankFragmentAdapter = new FriendsRankFragmentAdapter(getSupportFragmentManager(),this);
        mViewPager = (ViewPager)findViewById(R.id.viewpager_friends_rank);
        mViewPager.setAdapter(mFriendsRankFragmentAdapter);
        // The strip is attached before any titles exist. setTabTitleData later calls
        // notifyDataSetChanged on it, so the tabs are drawn from the adapter's titles.
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        initTitleTabsConfig();
        setTabTitleData();
    }
    protected void onResume() {
        super.onResume();
        // Page tracking starts on every resume and ends on every pause. Both calls use the same
        // page name.
        StatService.trackBeginPage(getApplicationContext(),"PageFriendsRank");
    }

    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(),"PageFriendsRank");
    }

    private void setTabTitleData() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(WEEK_RANK_LIST);
        list.add(MONTH_RANK_LIST);
        // The list order sets the page order: position 0 is the week list and position 1 is the
        // month list.
        mFriendsRankFragmentAdapter.addDataNotify(list);
        mPagerSlidingTabStrip.notifyDataSetChanged();
    }

    private void initTitleTabsConfig() {
        mPagerSlidingTabStrip.setIndicatorColor(UiHelper.getColor(R.color.C4));
        mPagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);
        mPagerSlidingTabStrip.setTextSize(UiHelper.getDimens(R.dimen.T2));
        mPagerSlidingTabStrip.setBackgroundColor(UiHelper.getColor(R.color.trans));
        // A height of 0 dp hides the underline. The selected-tab indicator is 5 dp, converted to
        // pixels for the screen density; for example, 5 dp is 10 px at density 2.0.
        mPagerSlidingTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f,
                getResources().getDisplayMetrics()));
        mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f,
                getResources().getDisplayMetrics()));
        mPagerSlidingTabStrip.setSelectedTextColor(UiHelper.getColor(R.color.C1));
        mPagerSlidingTabStrip.setTextColor(UiHelper.getColor(R.color.C3));
    }
    @Override
    public void onClickEvent(View v) {
        switch(v.getId()){
        case R.id.tv_back:
            finish();
            break;
        }
    }
    class FriendsRankFragmentAdapter extends BaseFragmentPagerAdapter<String>{

        public FriendsRankFragmentAdapter(FragmentManager fm, Context context) {
            super(fm, context);  
        }

        @Override
        public FriendsRankFragment getItem(int position) {
            Bundle bundle = new Bundle();
            FriendsRankFragment friendsRankFragment = new FriendsRankFragment();
            switch(position){
            case 0:
                bundle.putString(CATEGORY_ID, getList().get(position));
                friendsRankFragment.setArguments(bundle);
            case 1:
                bundle.putString(CATEGORY_ID, getList().get(position));
                friendsRankFragment.setArguments(bundle);
                break;
            }
            return friendsRankFragment;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same list as the fragment arguments, so a tab's label equals
            // the category its fragment receives.
            return getList().get(position);
        }

    }
}
