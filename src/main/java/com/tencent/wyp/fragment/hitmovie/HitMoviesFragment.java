/*
 * Shows a two-tab movie list (热映 and 待映) in a ViewPager and keeps one current city that the 热映
 * list is loaded for. onViewCreated loads the saved city, starts Tencent location updates, builds
 * the pager adapter and then wires the views. The city can change in three ways: the user picks
 * one from the city list (onActivityResult), the first location fix when no city is stored in the
 * database, or the user accepts the switch dialog. Each way updates mCityName and mCityCode, the
 * title text, the 热映 fragment through setCityCode, and the saved preferences.
 */
package com.tencent.wyp.fragment.hitmovie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.hitmovie.ClassifiedSearchActivity;
import com.tencent.wyp.activity.ticket.CityListActivity;
import com.tencent.wyp.adapter.base.BaseFragmentPagerAdapter;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.service.ticket.TicketService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.AlertDialog;
import com.tencent.wyp.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * function: 电影主页
 */
public class HitMoviesFragment extends BaseFragment implements TencentLocationListener {

    /**
     * Tab titles double as the "categoryId" argument that the adapter passes to each list
     * fragment, so changing them changes what each list receives.
     */
    public static final String HIT_MOVIE_TITLE_TYPE_ON_VIEW = "热映";
    public static final String HIT_MOVIE_TITLE_TYPE_NOT_RELEASE = "待映";

    private TencentLocationManager mLocationManager;                //定位管理类
    private PagerSlidingTabStrip mPageSlidingTab;
    private ViewPager mViewPager;
    /**
     * Set only inside HotMovieFragmentAdapter.getItem, so both fields stay null until the pager
     * has created that page.
     */
    private HitMovieListFragment mOnViewMovieListFragment;          // 热映页
    private HitMovieListFragment mUpComingMovieListFragment;        // 待映页

    private HotMovieFragmentAdapter mHotMovieFragmentAdapter;       // 热映fragment adapter

    private TextView tv_city;
    private String mCityName = "北京";                               // 城市名称
    /**
     * Request code for the city list activity; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int CITY_CODE = 100;                           // 选择城市结果code码
    private String mCityCode = "110000";                             // 当前城市编码
    private TicketService mTicketService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hit_movie, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the adapter exists, because getItem copies mCityCode into the 热映
        // fragment's "code_key" argument.
        getCityInfo();
        mTicketService = new TicketService();

        startLocation();

        // Created before initView, which attaches it to the ViewPager and fills it with titles.
        mHotMovieFragmentAdapter = new HotMovieFragmentAdapter(getChildFragmentManager(), getContext());

        initView(view);
    }

    /**
     * 读取已保存的城市信息，没有则保留默认值
     */
    private void getCityInfo() {
        // An empty or null saved value keeps the field's default, so a first launch shows
        // 北京/110000; each getter is called a second time when its value is used.
        mCityCode = TextUtils.isEmpty(UserInfoUtils.getCityCode(getContext())) ? mCityCode : UserInfoUtils.getCityCode(getContext());
        mCityName = TextUtils.isEmpty(UserInfoUtils.getCityName(getContext())) ? mCityName : UserInfoUtils.getCityName(getContext());
    }

    private void setCityInfo(String cityName, String cityCode) {
        UserInfoUtils.setCityName(getContext(), cityName);
        UserInfoUtils.setCityCode(getContext(), cityCode);
    }

    /**
     * 城市选择列表activity返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity mActivity = getActivity();
        // All three checks must pass; a cancelled pick or a missing Intent leaves the current city
        // untouched.
        if (resultCode == mActivity.RESULT_OK && requestCode == CITY_CODE && data != null) {
            CityCodeBean mCityBean = (CityCodeBean) data.getExtras().get("mCityBean");
            Log.i("result", mCityBean.getCityName());
            mCityName = mCityBean.getCityName();
            mCityCode = mCityBean.getCityCode();

            // The trailing " v" is appended wherever the city is shown, so keep the format the
            // same in all four places.
            tv_city.setText(mCityBean.getCityName() + " v");
            setCityCode(mCityCode);

            setCityInfo(mCityName, mCityCode);
        }
    }

    private void initView(View view) {
        mPageSlidingTab = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_fragment_hit_movie_title);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager_fragment_hit_movie);
        mViewPager.setAdapter(mHotMovieFragmentAdapter);
        mPageSlidingTab.setViewPager(mViewPager);

        // Styling comes before titles so the tab strip rebuilds its tabs with the configured
        // colours and sizes.
        initTitleTabsConfig();
        setTabTitleData();

        RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        rl_title.setOnClickListener(this);
        view.findViewById(R.id.tv_search_button_movie_list).setOnClickListener(this);

        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        tv_city.setText(mCityName + " v");

        ViewPager.OnPageChangeListener mViewPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions match the title order in setTabTitleData: 0 is 热映 and 1 is 待映.
                if (position == 0) {
                    MtaHelper.traceEvent("Tab_movie_hot");
                } else if (position == 1) {
                    MtaHelper.traceEvent("Tab_movie_near");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mViewPageChangeListener);
    }


    /**
     * 设置Tab标题
     */
    private void setTabTitleData() {
        ArrayList<String> titles = new ArrayList<String>();

        // List order sets pager positions, which getItem, onClick and onPageSelected all rely on.
        titles.add(HIT_MOVIE_TITLE_TYPE_ON_VIEW);
        titles.add(HIT_MOVIE_TITLE_TYPE_NOT_RELEASE);

        mHotMovieFragmentAdapter.addDataNotify(titles);
        // The strip builds its tabs from the adapter's titles, so it is refreshed only after
        // addDataNotify has filled the adapter.
        mPageSlidingTab.notifyDataSetChanged();
    }

    /**
     * function: 顶部Tabs配置
     */
    private void initTitleTabsConfig() {
        mPageSlidingTab.setIndicatorColor(UiHelper.getColor(R.color.C4));                  // 滚动条颜色
        mPageSlidingTab.setDividerColor(0);
        mPageSlidingTab.setTextSize(UiHelper.getDimens(R.dimen.T2));
        mPageSlidingTab.setBackgroundColor(UiHelper.getColor(R.color.trans));
        // A 0dp underline converts to 0 px, which hides the underline.
        mPageSlidingTab.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        // The 5dp indicator becomes pixels through the display density; for example, density 2.0
        // gives 10 px.
        mPageSlidingTab.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        mPageSlidingTab.setSelectedTextColor(UiHelper.getColor(R.color.C1));
        mPageSlidingTab.setTextColor(UiHelper.getColor(R.color.C3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title: {
                // Tapping the title bar scrolls the visible tab's list back to its first item; the
                // null checks skip pages the adapter has not created yet.
                int currentViewPagerPosition = mViewPager.getCurrentItem();
                if (currentViewPagerPosition == 0 && mOnViewMovieListFragment != null) {
                    mOnViewMovieListFragment.scrollToFirstPosition();
                } else if (currentViewPagerPosition == 1 && mUpComingMovieListFragment != null) {
                    mUpComingMovieListFragment.scrollToFirstPosition();
                }
            }
            break;

            case R.id.tv_search_button_movie_list: {
                MtaHelper.traceEvent("Tab_movie_search");
                Intent iFilmSearch = new Intent(getActivity(), ClassifiedSearchActivity.class);
                startActivity(iFilmSearch);
            }
            break;
            case R.id.tv_city: {
                MtaHelper.traceEvent("select_city");
                Intent cityIntent = new Intent(getContext(), CityListActivity.class);
                // CITY_CODE ties the result to the check in onActivityResult.
                startActivityForResult(cityIntent, CITY_CODE);
            }
            break;
            default:
                break;
        }
    }


    /**
     * function: 标题适配器
     */
    class HotMovieFragmentAdapter extends BaseFragmentPagerAdapter<String> {

        public HotMovieFragmentAdapter(FragmentManager fm, Context context) {
            super(fm, context);
        }

        @Override
        public HitMovieListFragment getItem(int position) {
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    mOnViewMovieListFragment = new HitMovieListFragment();
                    args.putString("categoryId", getList().get(position));
                    // The 热映 page gets the city code in effect when the page is created; later
                    // changes reach it through setCityCode.
                    args.putString("code_key", mCityCode);
                    mOnViewMovieListFragment.setArguments(args);
                    return mOnViewMovieListFragment;
                case 1:
                    mUpComingMovieListFragment = new HitMovieListFragment();
                    args.putString("categoryId", getList().get(position));
                    mUpComingMovieListFragment.setArguments(args);
                    return mUpComingMovieListFragment;
                default:
                    HitMovieListFragment hitMovieListFragment = new HitMovieListFragment();
                    args.putString("categoryId", getList().get(position));
                    args.putString("code_key", mCityCode);
                    hitMovieListFragment.setArguments(args);
                    return new HitMovieListFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page title is the same string that was stored in the adapter list by
            // setTabTitleData.
            return getList().get(position);
        }
    }


    /*******
     * 开始定位
     *****/
    public void startLocation() {
        /* 获取Location管理类 */
        mLocationManager = TencentLocationManager.getInstance(getContext());

        /* 坐标系可选WGS84、GCJ02 */
        mLocationManager.setCoordinateType(1);

        /* 创建定位请求 */
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(5000)
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);

        /* 启动定位监听 */
        mLocationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener in case no successful fix has already stopped the updates.
        stopLocation(null);
    }

    /*****
     * 停止定位
     ****/
    public void stopLocation(View view) {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Failed fixes are ignored, and updates keep arriving until a successful one.
        if (error == TencentLocation.ERROR_OK && location != null) {
            String cityName = location.getCity();
            String cityCode = location.getCityCode();
            // Strips a trailing 市, so "北京市" becomes "北京" and matches the form used for the saved
            // and default names.
            if (!TextUtils.isEmpty(cityName) && cityName.endsWith("市")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            // Codes shorter than six characters skip the city update entirely; longer ones keep
            // their first four digits plus "00", so "110105" becomes "110100".
            if (!TextUtils.isEmpty(cityCode) && cityCode.length() >= 6) {
                cityCode = cityCode.substring(0, 4) + "00";
                // With no city stored in the database, the located city is adopted silently;
                // otherwise the user is asked, and only when the code differs from the current
                // one.
                if (TextUtils.isEmpty(UserInfoUtils.getCityCodeByDb(getContext()))) {
                    setCityInfo(cityName, cityCode);
                    tv_city.setText(cityName + " v");
                    // The 热映 list reloads only if the code actually changed.
                    if (!mCityCode.equals(cityCode)) {
                        setCityCode(cityCode);
                    }
                    mCityName = cityName;
                    mCityCode = cityCode;
                } else {
                    if (!mCityCode.equals(cityCode)) {
                        showCityChangeDialog(cityCode, cityName);
                    }
                }
            }
            // Runs after any successful fix, even when the code was too short to use, so location
            // is resolved only once per view.
            stopLocation(null);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    /**
     * 顶部切换城市时重新获取热映信息
     *
     * @param s 城市编码
     */
    private void setCityCode(String s) {
        // An empty code is ignored; if the 热映 page has not been created yet, it picks up mCityCode
        // from its arguments instead, so callers must also update mCityCode.
        if (!TextUtils.isEmpty(s) && mOnViewMovieListFragment != null) {
            mOnViewMovieListFragment.setCityCode(s);
        }
    }

    /**
     * 定位城市与当前城市不同时，提示是否切换
     *
     * @param cityCode 定位到的城市编码
     * @param cityName 定位到的城市名称
     */
    private void showCityChangeDialog(final String cityCode,final String cityName) {
        AlertDialog mDialog = new AlertDialog(getActivity());
        mDialog.builder();
        mDialog.setMsg("检测到您当前城市变更为“" + cityName + "”，是否切换？");
        // Not cancelable, so the user must choose one of the two buttons; 不切换 keeps the current
        // city.
        mDialog.setCancelable(false);
        mDialog.setNegativeButton("不切换", null);
        mDialog.setPositiveButton("切换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting applies the same steps as picking a city from the list.
                mCityName = cityName;
                mCityCode = cityCode;
                tv_city.setText(cityName + " v");
                setCityCode(cityCode);
                // Persisting here makes the accepted city the one getCityInfo restores next time.
                setCityInfo(cityName,cityCode);
            }
        });
        mDialog.show();
    }
}
