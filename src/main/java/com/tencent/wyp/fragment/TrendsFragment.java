/*
 * Hosts the trends screen as a two-page ViewPager, with friends' trends on page 0 and all trends
 * on page 1, a sliding indicator under the tab labels and a "now playing" music bar. initView
 * builds the views and pager and starts update_task, which uploads pending comments and polls the
 * server's friend-trend total so MainActivity can show a count of new items. RefreshListReceiver
 * turns app broadcasts into calls on both child fragments, DynamicDBController writes and static
 * music state. Lifecycle order matters: views in onViewCreated, receiver in onActivityCreated, and
 * everything is torn down in onDestroy. mTotalCount, addNewCount, isStartedTask and
 * MusicPlayerContants are static, so they are shared across fragment instances.
 */
package com.tencent.wyp.fragment;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.base.MusicPlayerActivity;
import com.tencent.wyp.activity.trends.TrendsItemClick;
import com.tencent.wyp.adapter.trends.TrendsFragmentAdapter;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.trends.DynamicDBController;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.fragment.base.BaseTrendsFragment;
import com.tencent.wyp.fragment.trends.AllTrendsFragment;
import com.tencent.wyp.global.MusicPlayerContants;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.FriendTrends;
import com.tencent.wyp.protocol.msg.FriendTrendsResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.postcomment.BackgStorePhotoService;
import com.tencent.wyp.service.trends.BackgMusicCommentService;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.postcomment.Content;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

/**
 * 动态fragment
 */
public class TrendsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Created in initView and used by checkupdate to fetch friend trends.
     */
    public TrendsServices mTrendsServices;
    private ViewPager viewPager = null;
    /**
     * Static run flag for update_task: set true in initView and false in onDestroy. The runnable
     * reposts itself only while this is true.
     */
    private static boolean isStartedTask = false;
    private Handler mainThreadHandler;
    /**
     * Initial pager page; 0 is the friends page.
     */
    private int tag = 0;
    private RefreshListReceiver mRefreshListReceiver;
    /**
     * Child fragments in page order: index 0 is the friends fragment, index 1 is the all-trends
     * fragment.
     */
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    public static final String ADD_TRENDS_ACTION = "com.tencent.wyp.fragment.ADD_TRENDS_ACTION";
    public static final String ACTION_NEW_INTERACTION_MESSAGE = "com.tencent.wyp.action.new.interaction_message";
    public static final String TRENDS_REFRESH_ACTION = "com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION";
    public static final String DELETE_COMMENT_ACTION = "com.tencent.wyp.fragment.DELETE_COMMENT_ACTION";
    public static final String ADD_SURPORT_ACTION = "com.tencent.wyp.fragment.ADD_SURPORT";
    public static final String CANCEL_SURPORT_ACTION = "com.tencent.wyp.fragment.CANCEL_SURPORT";

    private TextView tab_btn_trend, tab_btn_alltrend;
    private BaseTrendsFragment mFriendsTrendsFragment;
    private AllTrendsFragment mAllTrendsFragment;
    private ImageView viewIndicator;
    private LinearLayout ll_music_view;
    private ImageView iv_stop_music_icon;
    private TextView tv_music_name;
    private TextView tv_music_writer;
    private RelativeLayout rl_title;
    /**
     * Friend-trend total taken as the baseline by checkupdate; -1 means no response has arrived
     * yet. Being static, it survives fragment recreation.
     */
    public static int mTotalCount = -1;
    /**
     * Count of trends posted locally since the last baseline. ADD_TRENDS_ACTION increments it so
     * the user's own posts are not reported as new. It is reset to 0 when tips are shown.
     */
    public static int addNewCount = 0;
    private ArrayList<SendContentBean> commentContentList;

    /**
     * Only inflates the layout; every lookup waits for onViewCreated, because initView reads
     * getView(), which is null until this method has returned.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.activity_trendsbase, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and pager are built before EventBus registration, so helloEventBus finds viewPager
        // set.
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here because registration goes through getActivity().
        registerRefreshListReceiver();
        // A track may already be playing from an earlier screen, since MusicPlayerContants is
        // static, so the bar is restored here.
        if (MusicPlayerContants.mPlayingMusicInfoBean != null) setMusicView(MusicPlayerContants.mPlayingMusicInfoBean);
    }

    public void initView() {
        // The Handler binds to the looper of the calling thread; lifecycle callbacks run on the
        // main thread, so update_task also runs there.
        mainThreadHandler = new Handler();
        viewPager = (ViewPager) getView().findViewById(R.id.vpager);
        tab_btn_trend = (TextView) getView().findViewById(R.id.tab_btn_trend);
        tab_btn_alltrend = (TextView) getView().findViewById(R.id.tab_btn_alltrend);
        tab_btn_trend.setOnClickListener(this);
        tab_btn_alltrend.setOnClickListener(this);
        viewIndicator = (ImageView) getView().findViewById(R.id.host_main_viewIndicator);
        // Tab highlight starts on the friends tab to match tag 0; later changes come from
        // selsectTab.
        tab_btn_trend.setSelected(true);
        tab_btn_alltrend.setSelected(false);
        initViewIndicator();
        initViewpager();
        ll_music_view = (LinearLayout) getView().findViewById(R.id.ll_music_view);
        initMusicView();
        iv_stop_music_icon = (ImageView) getView().findViewById(R.id.iv_stop_music_icon);
        tv_music_name = (TextView) getView().findViewById(R.id.tv_music_name);
        tv_music_writer = (TextView) getView().findViewById(R.id.tv_music_writer);
        ll_music_view = (LinearLayout) getView().findViewById(R.id.ll_music_view);
        rl_title = (RelativeLayout) getView().findViewById(R.id.rl_title);
        rl_title.setOnClickListener(this);
        mTrendsServices = new TrendsServices();
        isStartedTask = true;
        // The first poll runs 10 s after the view is created; update_task then reposts itself
        // every 60 s.
        mainThreadHandler.postDelayed(update_task, 10000);
    }

    private void initMusicView() {
        tv_music_name = (TextView) getView().findViewById(R.id.tv_music_name);
        tv_music_writer = (TextView) getView().findViewById(R.id.tv_music_writer);
        iv_stop_music_icon = (ImageView) getView().findViewById(R.id.iv_stop_music_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                // Tapping the title bar scrolls whichever list is visible back to its top.
                int mCurrentIte = viewPager.getCurrentItem();
                if (mCurrentIte == 0) {
                    mFriendsTrendsFragment.scrollToFristPosition();

                } else if (mCurrentIte == 1) {
                    mAllTrendsFragment.scrollToFirstPosition();
                }
                break;
            case R.id.tab_btn_trend:
                // Tab clicks only move the pager; tab highlighting follows in onPageSelected.
                viewPager.setCurrentItem(0);
                break;

            case R.id.tab_btn_alltrend:
                viewPager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    /**
     * Lets callers switch pages; only 0 and 1 exist.
     */
    public void setCurrentItem(int i) {
        viewPager.setCurrentItem(i);
    }

    /**
     * 初始化ViewPage
     */
    private void initViewpager() {
        mFriendsTrendsFragment = BaseTrendsFragment.newInstance(1, "", 0, false);
        mAllTrendsFragment = new AllTrendsFragment();
        list.add(mFriendsTrendsFragment);
        list.add(mAllTrendsFragment);
        @SuppressWarnings("all")
        PagerAdapter adapter = new TrendsFragmentAdapter(getFragmentManager(), list);
        Log.d("Vinice", "s1");
        viewPager.setCurrentItem(tag);
        // With only two pages, a limit of 3 keeps both pages alive when switching, so receiver
        // calls reach fragments that still have their views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared first so a run already executing does not repost itself.
        // removeCallbacks then drops any pending run.
        isStartedTask = false;
        if (mainThreadHandler != null) mainThreadHandler.removeCallbacks(update_task);
        // This also clears the static MusicPlayerContants playing state.
        goneMusicView();
        unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    private void unregisterReceiver() {
        if (mRefreshListReceiver != null) {
            // Nulling the field makes a second call do nothing and lets
            // registerRefreshListReceiver register a new receiver later.
            getActivity().unregisterReceiver(mRefreshListReceiver);
            mRefreshListReceiver = null;
        }

    }

    /**
     * Periodic job on the main thread. It starts the background comment services when Content's
     * flags say there is pending content, then polls friend trends. It reschedules itself 60 s
     * later while isStartedTask holds.
     */
    private Runnable update_task = new Runnable() {

        @Override
        public void run() {
            if (Content.HAVECOMMENT) {
                BackgStorePhotoService service = new BackgStorePhotoService(getContext());
                service.getCommentContent();
            }
            if (Content.HAVEMUSICCOMMENT) {
                BackgMusicCommentService backgMusicCommentService = new BackgMusicCommentService();
                backgMusicCommentService.getCommentContent();
            }

            checkupdate();
            Log.d("update_task", "update_task");
            if (isStartedTask) {
                mainThreadHandler.postDelayed(this, 60 * 1000);
            }
        }
    };

    /**
     * Requests friend trends with arguments (0, 0, 1) and uses only the total count and whether
     * the list is empty. Example: mTotalCount 10, addNewCount 1 and a server total of 12 gives 12
     * > 11, so count = 12 - 10 - 1 = 1 tip; the baseline becomes 12 and addNewCount becomes 0. A
     * server total of 11 shows nothing.
     */
    public void checkupdate() {

        mTrendsServices.getFriendTrends(0, 0, 1, new ResponseHandler() {

            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                FriendTrendsResp mFriendTrendsResp = (FriendTrendsResp) respMsg;
                int newTotalCount = mFriendTrendsResp.getTotalCount().getValue();

                // The first response becomes the baseline, so startup never shows tips.
                if (mTotalCount == -1) {
                    mTotalCount = newTotalCount;
                }
                if (newTotalCount > mTotalCount + addNewCount) {
                    ArrayList<FriendTrends> mFriendTrendsList = mFriendTrendsResp.getList().getValue();
                    // An empty list leaves the baseline unchanged, so the next poll compares
                    // again.
                    if (mFriendTrendsList.size() > 0) {
                        int count = newTotalCount - mTotalCount - addNewCount;
                        MainActivity.showNewTips(count);
                        mTotalCount = newTotalCount;
                        addNewCount = 0;
                    }
                }

            }

            @Override
            public void onFail(int errCode, String errInfo) {

            }

        });
    }

    /**
     * 从原点移到目标点
     */
    float startwidth = 0, endwidth = 0;

    /**
     * Scales pager scroll pixels down by screenWidth / dip2px(90). Example: a 1080 px screen at 3x
     * density gives 270 px for 90dp, so pou = 4. A full scroll to page 1 (1080 px) sets endwidth
     * to 270 px, moving the indicator 90dp per page when the pager spans the screen.
     */
    private void indicatorAnimation(float width) {
        startwidth = endwidth;
        double pou = (double) UiHelper.getScreenWidth() / (double) UiHelper.dip2px(90);
        endwidth = (float) (width / pou);
        TranslateAnimation annotation = new TranslateAnimation(startwidth, endwidth, 0, 0);
        // TranslateAnimation does not move the view's layout position, so fillAfter is what keeps
        // the indicator at endwidth.
        annotation.setFillAfter(true);// 设置动画结束后保持当前
        annotation.setDuration(100);// 设置动画时间
        viewIndicator.startAnimation(annotation);
    }

    /**
     * 设置指示器ImageView的宽高和边距
     */
    private void initViewIndicator() {
        // Left margin is half of (screen width - 140dp). Example: on a 1080 px, 3x screen, (1080 -
        // 420) / 2 = 330 px. The indicator itself is 50dp wide and 4dp tall.
        int mViewIndicator_Width = (int) (UiHelper.getScreenWidth() - UiHelper.dip2px(140)) / 2;
        FrameLayout.LayoutParams hint_page_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        hint_page_params.setMargins(mViewIndicator_Width, 0, 0, UiHelper.dip2px(5));
        hint_page_params.width = UiHelper.dip2px(50);
        hint_page_params.height = UiHelper.dip2px(4);
        viewIndicator.setLayoutParams(hint_page_params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position * width + offset pixels gives one continuous scroll value across pages. This
        // runs for every scroll frame, each call starting a 100 ms animation.
        indicatorAnimation(viewPager.getWidth() * position + positionOffsetPixels);
    }

    private int oldPostion = 0;

    @Override
    public void onPageSelected(int arg0) {

        if (arg0 == 0) {
            // Records a named analytics event for each tab the user lands on.
            MtaHelper.traceEvent("Tab_friendComments");
        } else if (arg0 == 1) {
            MtaHelper.traceEvent("Tab_worldComments");
        }

        selsectTab(arg0);
        oldPostion = arg0;
    }

    /**
     * Keeps the two tab labels' selected state in step with the pager page; positions other than 0
     * and 1 change nothing.
     */
    private void selsectTab(int position) {
        switch (position) {
            case 0:
                tab_btn_trend.setSelected(true);
                tab_btn_alltrend.setSelected(false);
                break;

            case 1:
                tab_btn_trend.setSelected(false);
                tab_btn_alltrend.setSelected(true);
                break;

            default:
                break;
        }

    }

    public void registerRefreshListReceiver() {
        // The null check makes repeated calls register only once.
        if (mRefreshListReceiver == null) {
            mRefreshListReceiver = new RefreshListReceiver();
            IntentFilter filter = new IntentFilter();
            // Priority affects delivery order only for ordered broadcasts.
            filter.setPriority(1000);
            filter.addAction(ADD_TRENDS_ACTION);
            filter.addAction(ACTION_NEW_INTERACTION_MESSAGE);
            filter.addAction(TRENDS_REFRESH_ACTION);
            filter.addAction(DELETE_COMMENT_ACTION);
            filter.addAction("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE");
            filter.addAction("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");// 停止
            filter.addAction(ADD_SURPORT_ACTION);
            filter.addAction(CANCEL_SURPORT_ACTION);
            // Context.RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts
            // from this app. Older versions use the two-argument overload.
            if (Build.VERSION.SDK_INT >= 33) {
                getActivity().registerReceiver(mRefreshListReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(mRefreshListReceiver, filter);
            }

        }

    }

    // 接收动态、音乐播放、点赞及交互信息相关广播
    public class RefreshListReceiver extends BroadcastReceiver {

        /**
         * Dispatches on the intent action; a context-registered receiver without a handler runs on
         * the main thread. Most branches read a serialized TrendsBean from the "mTrendsBean"
         * extra.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ADD_TRENDS_ACTION.equals(intent.getAction())) {
                // Counted so checkupdate does not report the user's own new trend as a new item.
                addNewCount += 1;
                final TrendsBean mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
                mFriendsTrendsFragment.addNewTrends(mTrendsBean);
                final boolean autoShareToFriendCircles = intent.getBooleanExtra("autoShareToFriendCircles", false);

                // getActivity() is read when the runnable runs, one second later, not when it is
                // posted.
                UiHelper.postDelayed(new Runnable() {
                    public void run() {
                        if (autoShareToFriendCircles) TrendsItemClick.autoShareToFriendsCircle(mTrendsBean, getActivity());
                    }
                }, 1 * 1000);

                // 将评论信息存储到数据库中
                DynamicDBController dynamicDBController = new DynamicDBController();
                // The new trend is saved under types 1 and 3, and each type's trend count is
                // incremented.
                dynamicDBController.saveDynamic(mTrendsBean, 1);
                dynamicDBController.saveDynamic(mTrendsBean, 3);
                dynamicDBController.addTrendsCountByType(1);
                dynamicDBController.addTrendsCountByType(3);
            } else if (TRENDS_REFRESH_ACTION.equals(intent.getAction())) {// 刷新某条trend的评论数量和点赞信息
                TrendsBean mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
                // Both lists update the trend. Only type 1 is rewritten in the database, together
                // with its support and reply lists.
                mFriendsTrendsFragment.refreshAdapter(mTrendsBean);
                mAllTrendsFragment.refreshAdapter(mTrendsBean);

                // 将评论信息存储到数据库中
                DynamicDBController dynamicDBController = new DynamicDBController();
                dynamicDBController.saveDynamic(mTrendsBean, 1);// 将该条动态存储到数据库

                dynamicDBController.saveSurportList(mTrendsBean.getSurportListBean());
                dynamicDBController.saveReplyList(mTrendsBean.getReplyListBean());
            } else if ("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE".equals(intent.getAction())) {

                MusicInfoBean mPlayingMusicInfoBean = (MusicInfoBean) intent.getSerializableExtra("mMusicInfoBean");
                // State is stored in static MusicPlayerContants before the bar is filled, so a
                // later fragment instance can restore the bar in onActivityCreated.
                MusicPlayerContants.mFilmName = intent.getStringExtra("mFilmName");
                MusicPlayerContants.mPlayingMusicUrl = mPlayingMusicInfoBean.getmMusicurl();
                MusicPlayerContants.mPlayingMusicInfoBean = mPlayingMusicInfoBean;

                // 初始化
                setMusicView(mPlayingMusicInfoBean);
                // Playback goes through MainActivity only when that activity is the host.
                if (getContext() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getContext();
                    mainActivity.playMusic(mPlayingMusicInfoBean.getmMusicurl());
                }

                // 刷新播放状态无论如何都要刷新
                mFriendsTrendsFragment.refreshAdapter();
                mAllTrendsFragment.refreshAdapter();

            } else if ("com.tencent.wyp.activity.base.STOP_MUSIC_CODE".equals(intent.getAction())) {
                // Clears static playing state and hides the bar here and in MainActivity, then
                // redraws both lists.
                MusicPlayerContants.clearMusicPlayerContants();
                goneMusicView();
                if (getContext() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getContext();
                    mainActivity.goneMusicView();
                }

                mFriendsTrendsFragment.refreshAdapter();
                mAllTrendsFragment.refreshAdapter();
            } else if (DELETE_COMMENT_ACTION.equals(intent.getAction())) {
                TrendsBean mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
                // Removes the trend from both lists and deletes its database rows by comment id.
                mFriendsTrendsFragment.refreshDeteteAdapter(mTrendsBean);
                mAllTrendsFragment.refreshDeleteAdapter(mTrendsBean);
                DynamicDBController dynamicDBController = new DynamicDBController();
                dynamicDBController.deleteTrendsByCommentId(mTrendsBean.getCommentId());

            } else if (ACTION_NEW_INTERACTION_MESSAGE.equals(intent.getAction())) {

                InteractionMessageBean mInteractionMessageBean = (InteractionMessageBean) intent.getSerializableExtra("interactionMessageBean");
                mInteractionMessageBean.getUnReadCount();
                TrendsBean mTrendsBean = new TrendsBean();
                mTrendsBean.setHeadimgurl(mInteractionMessageBean.getHeadimgUrl());
                Log.d("TAG", "recieve interactionBroadCast");
                // Only the interaction message bean is passed on, to the friends fragment's header
                // view.
                mFriendsTrendsFragment.setHeadView(mInteractionMessageBean);
            } else if (ADD_SURPORT_ACTION.equals(intent.getAction())) {// 增加点赞
                TrendsBean mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
                // The friends list updates the trend's support while the all-trends list only
                // redraws. Type 1 and the support list are then saved.
                mFriendsTrendsFragment.addSupport(mTrendsBean);
                mAllTrendsFragment.refreshAdapter();
                // 将评论信息存储到数据库中
                DynamicDBController dynamicDBController = new DynamicDBController();
                dynamicDBController.saveDynamic(mTrendsBean, 1);// 将该条动态存储到数据库
                dynamicDBController.saveSurportList(mTrendsBean.getSurportListBean());

            } else if (CANCEL_SURPORT_ACTION.equals(intent.getAction())) {
                TrendsBean mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
                // Unlike the add case, the all-trends list receives the bean here.
                mFriendsTrendsFragment.cancelSupport(mTrendsBean);
                mAllTrendsFragment.refreshAdapter(mTrendsBean);
                // 将评论信息存储到数据库中
                DynamicDBController dynamicDBController = new DynamicDBController();
                dynamicDBController.saveDynamic(mTrendsBean, 1);// 将该条动态存储到数据库
                dynamicDBController.saveSurportList(mTrendsBean.getSurportListBean());

            }

        }

    }

    /**
     * Makes the bar visible even when the bean is null; only a non-null bean fills the text and
     * sets click handlers. The name line is a fixed prefix literal plus the music name and type
     * tips in brackets.
     */
    public void setMusicView(final MusicInfoBean mMusicInfoBean) {
        ll_music_view.setVisibility(View.VISIBLE);
        if (mMusicInfoBean != null) {
            tv_music_name.setText("\u6b63\u5728\u64ad\u653e\uff1a" + mMusicInfoBean.getmMusicName() + "(" + mMusicInfoBean.getTypeTips() + ")");
            tv_music_writer.setText("" + mMusicInfoBean.getmWriter());
            iv_stop_music_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The stop broadcast reaches this app's registered receivers, which clear
                    // state and hide bars; the bar is also hidden here at once.
                    Intent intent = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
                    WypApplication.getInstance().sendBroadcast(intent);
                    goneMusicView();
                }
            });
            ll_music_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MtaHelper.traceEvent("Main_play_page");
                    Intent intent1 = new Intent(WypApplication.getInstance(), MusicPlayerActivity.class);
                    intent1.putExtra("mMusicInfoBean", mMusicInfoBean);
                    // The film name is read from static state at click time, not when the bar was
                    // set up.
                    intent1.putExtra("mFilmName", MusicPlayerContants.mFilmName);
                    startActivity(intent1);
                    // After opening the player screen, the stop broadcast is sent and the bar
                    // hidden, just as the stop icon does.
                    Intent intent3 = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
                    WypApplication.getInstance().sendBroadcast(intent3);
                    goneMusicView();
                }
            });
        }
    }

    /**
     * The view is hidden only if it exists, but the static playing state is always cleared.
     * Because onDestroy calls this, destroying the fragment also clears that state.
     */
    public void goneMusicView() {
        if (ll_music_view != null) ll_music_view.setVisibility(View.GONE);
        MusicPlayerContants.clearMusicPlayerContants();

    }

    /**
     * EventBus delivers posted Integer events on the main thread. Only the value 20001 acts,
     * switching to the friends page.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(Integer message) {
        if (message.intValue() == 20001) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

}
