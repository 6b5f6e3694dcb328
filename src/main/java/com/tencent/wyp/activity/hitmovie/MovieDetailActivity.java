/*
 * Shows one film's detail screen inside a sticky scroll layout: a trailer carousel or poster,
 * score stars, description, cast, photo and music summaries, and a two-tab pager of comment
 * fragments. initView reads the film id, name and poster URL from the launching intent, binds
 * every view and sends the score and ticket-availability requests. initData then styles and fills
 * the tabs and sends the detail, photo, music and friend-count requests. Each response callback
 * fills only its own part of the screen. The tab titles held by the pager adapter are rewritten by
 * index as counts arrive or as broadcasts report new comments, and a receiver registered in
 * initView and removed in onDestroy forwards comment and music broadcasts to the fragments the
 * adapter stored.
 */
package com.tencent.wyp.activity.hitmovie;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.postcomment.CheckPhotoActivity;
import com.tencent.wyp.activity.postcomment.FilmScoreActivity;
import com.tencent.wyp.activity.ticket.TicketIntent;
import com.tencent.wyp.adapter.base.BaseFragmentPagerAdapter;
import com.tencent.wyp.adapter.hotmovie.ActorsListAdapter;
import com.tencent.wyp.adapter.hotmovie.IntroduceMoviePhotosListAdapter;
import com.tencent.wyp.adapter.hotmovie.StarGVAdapter;
import com.tencent.wyp.bean.hitmovies.ADInfo;
import com.tencent.wyp.bean.hitmovies.ActorBean;
import com.tencent.wyp.bean.hitmovies.MovieIntroduceBean;
import com.tencent.wyp.bean.hitmovies.MoviePhotoBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.base.BaseFragment;
import com.tencent.wyp.fragment.hitmovie.MovieDetailAllTrendsFragment;
import com.tencent.wyp.fragment.hitmovie.MovieDetailFriendsCommentFragment;
import com.tencent.wyp.fragment.hitmovie.interf.IBackToTopListener;
import com.tencent.wyp.global.MusicPlayerContants;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.Actor;
import com.tencent.wyp.protocol.field.Video;
import com.tencent.wyp.protocol.msg.CommentListResp;
import com.tencent.wyp.protocol.msg.GetCityTicketsInfoResp;
import com.tencent.wyp.protocol.msg.MovieIntroduceResp;
import com.tencent.wyp.protocol.msg.MovieMusicResp;
import com.tencent.wyp.protocol.msg.MoviePhotoResp;
import com.tencent.wyp.protocol.msg.MoviePosterResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.QueryFilmExternalResp;
import com.tencent.wyp.service.MovieService;
import com.tencent.wyp.service.hitmovie.MovieListService;
import com.tencent.wyp.service.ticket.TicketService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.TextUtils;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.postcomment.Content;
import com.tencent.wyp.view.CircleImageView;
import com.tencent.wyp.view.CustomViewPager;
import com.tencent.wyp.view.HorizontalListView;
import com.tencent.wyp.view.ImageCycleView;
import com.tencent.wyp.view.StickyNavLayout;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;
import com.tencent.wyp.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影详情页
 */
public class MovieDetailActivity extends BaseActivity implements PtrHandler,
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener, IBackToTopListener, ResponseHandler {

    private final static String TAG = "MovieDetailActivity";
    private Context mContext;
    /**
     * Film id, name and poster URL come from the launching intent's extras; mFilmName is later
     * replaced by the name in the detail response, so intents started after that carry the
     * server's name.
     */
    private String mFilmID;
    private String mFilmName;
    private String mFilmPosterUrl;
    private MovieService mMovieService;
    private MovieListService mMovieListService;
    private ImageCycleView mAdView;

    /**
     * One entry per trailer, built in the detail callback in the same order as mVideos; the cycle
     * view shows these, and the play button maps the cycle view's position back into mVideos.
     */
    private ArrayList<ADInfo> videoInfos = new ArrayList<ADInfo>();
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private CustomViewPager mViewpager;
    private StickyNavLayout mStickyNavLayout;
    private LinearLayout mFilmDataLinear;
    private ViewPager.OnPageChangeListener mViewpageChangeListener;
    private MovieTrendsFragmentAdapter mMovieTrendsFragmentAdapter;
    private TextView mFilmTypeTv;
    private TextView mFilmIntroduceTv;
    private GridView starGV;
    private TextView mFilmScreenTimeTv;
    private TextView mFilmStateTv;
    private TextView mFilmNameTitleTv;
    private LinearLayout mTopLayout;
    private CircleImageView mPlayButton;
    private ArrayList<Video> mVideos;
    private SimpleDraweeView mPosterForVideoIv;
    private ImageButton mSingleBackBt;
    private TextView mActionBarBackTv;

    private RecyclerView mActorsRv;
    private ArrayList<ActorBean> mActors;
    private ActorsListAdapter mActorsAdapter;
    private SimpleDraweeView mMusicPosterIv;
    private TextView mMusicCountTv;
    private RelativeLayout mPhotoTextLayout;
    private TextView mPhotoCountTv;
    private HorizontalListView mPhotoListView;
    private ArrayList<MoviePhotoBean> mMoviePhotos;
    private IntroduceMoviePhotosListAdapter mPhotosAdapter;
    private LinearLayout mMusicLinear;
    private LinearLayout mPhotoLinear;

    /**
     * Paging state for photo requests: the offset is one-based, starting at 1, and becomes the
     * number of photos loaded plus one after each page; the page size is 5.
     */
    private int mMoviePhotoOffset = 1;
    private int mMoviePhotoCount = 5;

    /**
     * Height of the sticky layout's top view, measured in initView and used by backToTop as the
     * distance to scroll back.
     */
    private int mTopViewHeight = 0;
    private LinearLayout mActionBarLayout;

    /**
     * Raw score from the comment-count response, ten times the displayed value (75 shows as 7.5);
     * passed on to the introduction screen.
     */
    private int mFilmScore;
    /**
     * Totals behind the second and first tab titles; the receiver raises both by one when a
     * comment is added.
     */
    public int allCommentCount;
    public int friendCommentCount;
    private RefreshListReceiver mRefreshListReceiver;
    /**
     * Set by the pager adapter each time it creates a tab fragment; they are null until then,
     * which is why the receiver checks them before forwarding.
     */
    private MovieDetailAllTrendsFragment criticCommentFragment;
    private MovieDetailFriendsCommentFragment friendsCommentFragment;
    /**
     * Stays null until the detail request succeeds; the introduction click adds it to the intent
     * only when present.
     */
    private MovieIntroduceBean mMovieIntroduceBean = null;
    private TextView mFilmScoreTv;
    private TextView mMovieDataTv;
    private RelativeLayout mCommentLayout;
    private TextView mFilmNameTv;
    private LinearLayout mLodingLayout;
    private RelativeLayout mBuyTicket;
    /**
     * Becomes true only in the detail success callback; until then the comment button shows a
     * toast instead of opening the score screen.
     */
    private boolean canComment = false;
    /**
     * Ticket channel flag from the intent extra, default 0; a value of 0 hides the buy button and
     * starts a city ticket lookup, which may store a non-zero channel id here and show the button.
     */
    private int isBuyFul;

    //获取布局文件
    @Override
    public int setBodyLayout() {
        return R.layout.activity_movie_detail;
    }

    /**
     * Wires every view and sends the first requests; initData at the end relies on
     * mMovieTrendsFragmentAdapter and mPagerSlidingTabStrip having been created here, since it
     * styles and fills them.
     */
    @Override
    public void initView() {
        mContext = this;
        mMovieService = new MovieService();
        // Registered before any request goes out; the null check inside makes a repeated call
        // harmless, and onDestroy unregisters it.
        registerRefreshListReceiver();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The three string extras are read without defaults, so a missing key leaves the field
        // null.
        mFilmID = bundle.getString("film_id");
        mFilmName = bundle.getString("film_name");
        mFilmPosterUrl = bundle.getString("film_poster_url");
        //是否购票
        isBuyFul = bundle.getInt("film_buyful", 0);

        mMovieListService = new MovieListService();

        //评论按钮layout
        mCommentLayout = (RelativeLayout) findViewById(R.id.linear_comment_activity_movie_detail);
        mCommentLayout.setOnClickListener(this);

        mBuyTicket = (RelativeLayout) findViewById(R.id.tv_buy_ticket);
        // With no channel known, the button is hidden until getCityTicketsInfo finds a non-zero
        // channel; any non-zero extra leaves its visibility untouched.
        if(isBuyFul == 0 ) {
            mBuyTicket.setVisibility(View.GONE);
            getCityTicketsInfo(mFilmID);
        }
        // The listener is set in both cases so the button responds if the ticket lookup makes it
        // visible later.
        mBuyTicket.setOnClickListener(this);

        //电影名称、评分、星星
        mFilmNameTv = (TextView) findViewById(R.id.tv_introduce_film_name);
        mFilmScoreTv = (TextView) findViewById(R.id.tv_introduce_film_score);
        starGV = (GridView) findViewById(R.id.star_gv);
        //电影类型、状态、简介、时间
        mFilmTypeTv = (TextView) findViewById(R.id.tv_introduce_film_type);
        mFilmStateTv = (TextView) findViewById(R.id.tv_introduce_film_state);
        mFilmIntroduceTv = (TextView) findViewById(R.id.tv_introduce_film_introduce);
        mFilmScreenTimeTv = (TextView) findViewById(R.id.tv_introduce_film_screen_time);

        //加载layout
        mLodingLayout = (LinearLayout) findViewById(R.id.linear_loding_movie_detail);
        // The loading overlay is shown now and hidden by either outcome of the detail request.
        mLodingLayout.setVisibility(View.VISIBLE);
        //电影简介layout
        LinearLayout mMovieIntroduceLayout = (LinearLayout) findViewById(R.id.linear_movie_introduce);
        mMovieIntroduceLayout.setOnClickListener(this);

        // The score request goes out early; its callback rewrites tab title 1 by index, which
        // needs both titles already added by setTabTitleData in initData.
        getMovieScore(mFilmID);

        mStickyNavLayout = (StickyNavLayout) findViewById(R.id.sticky_activity_film_detail);
        // setActionBar, called below, sets this height again to dip2px(50) on the same layout.
        mStickyNavLayout.setActionBarHeight(UiHelper.dip2px(49) + 1);

        mMusicLinear = (LinearLayout) findViewById(R.id.linear_film_detail_music);
        mMusicLinear.setOnClickListener(this);

        mTopLayout = (LinearLayout) mStickyNavLayout.findViewById(R.id.id_stickynavlayout_topview);

        // getHeight is 0 until the view has been laid out, so the top view is measured with
        // UNSPECIFIED specs and its measured height replaces that value.
        mTopViewHeight = mTopLayout.getHeight();
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mTopLayout.measure(w, h);
        mTopViewHeight = mTopLayout.getMeasuredHeight();

        // 整个界面的返回按钮
        mSingleBackBt = (ImageButton) findViewById(R.id.imgBt_movie_detail_go_back);
        mSingleBackBt.setOnClickListener(this);
        mFilmNameTitleTv =  (TextView) findViewById(R.id.tv_title_film_name_activity_movie_detail);
        mActionBarBackTv = (TextView) findViewById(R.id.tv_back_actionBar_activity_movie_detail);
        mActionBarBackTv.setOnClickListener(this);
        mFilmNameTitleTv.setText(mFilmName);

        // Installs the scroll listener that swaps between the lone back button and the full title
        // bar.
        setActionBar();

        mActionBarLayout = (LinearLayout) findViewById(R.id.linear_action_bar_activity_movie_detail);
        //标题滚到到顶部
        findViewById(R.id.rl_action_bar_activity_movie_detail).setOnClickListener(this);

        mPosterForVideoIv = (SimpleDraweeView) findViewById(R.id.iv_poster_for_none_video);
        mPlayButton = (CircleImageView) findViewById(R.id.circle_activity_playvideo_button);
        mPlayButton.setOnClickListener(this);
        mVideos = new ArrayList<Video>();
        mAdView = (ImageCycleView) findViewById(R.id.imageCycleView_video);
        mMovieDataTv = (TextView) findViewById(R.id.tv_movie_data);
        //演员
        mActorsRv = (RecyclerView) findViewById(R.id.rv_actors_activity_movie_detail);
        mActors = new ArrayList<ActorBean>();
        mActorsAdapter = new ActorsListAdapter(this);
        // Horizontal, non-reversed list for the cast row; its data arrives in the detail callback.
        LinearLayoutManager actorsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mActorsRv.setLayoutManager(actorsLayoutManager);
        mActorsRv.setAdapter(mActorsAdapter);

        //音乐
        mFilmDataLinear = (LinearLayout) findViewById(R.id.linear_film_data);
        mMusicPosterIv = (SimpleDraweeView) findViewById(R.id.iv_movie_detail_music_pic);
        mMusicCountTv = (TextView) findViewById(R.id.tv_music_count);

        //照片

        mPhotoTextLayout = (RelativeLayout) findViewById(R.id.rl_photo_text_activity);
        mPhotoTextLayout.setOnClickListener(this);

        mPhotoCountTv = (TextView) findViewById(R.id.tv_photo_count);
        mPhotoListView = (HorizontalListView) findViewById(R.id.horizon_listview_movie_photo);
        mMoviePhotos = new ArrayList<MoviePhotoBean>();
        // mMoviePhotos is handed to the adapter and is also read by the item click listener to
        // build the photo viewer's URL list.
        mPhotosAdapter = new IntroduceMoviePhotosListAdapter(this, mMoviePhotos);
        mPhotoListView.setAdapter(mPhotosAdapter);


        OnPhotoListItemClickListener onPhotoListItemClickListener = new OnPhotoListItemClickListener();
        mPhotoListView.setOnItemClickListener(onPhotoListItemClickListener);

        mPhotoLinear = (LinearLayout) findViewById(R.id.linear_film_detail_photo);

        //影评
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.id_stickynavlayout_indicator);
        mViewpager = (CustomViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

        // The adapter owns the tab title list; its getItem also records the two fragments in this
        // activity's fields.
        mMovieTrendsFragmentAdapter = new MovieTrendsFragmentAdapter(getSupportFragmentManager(), this);
        mViewpager.setAdapter(mMovieTrendsFragmentAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewpager);
        //viewpage切换监听
        mViewpageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    //友圈点击统计
                    MtaHelper.traceEvent("Movie_info_friend");
                } else if (position == 1) {
                    //影评点击统计
                    MtaHelper.traceEvent("Movie_info_world");
                }
            }
        };
        mViewpager.addOnPageChangeListener(mViewpageChangeListener);

        /**
         * 初始化数据
         */
        initData();

    }

    //星星显示
    private void displayMovieSore(int filmScore) {

        // The score arrives as an integer ten times the shown value, so 75 becomes 7.5.
        float score = filmScore/10f;
        mFilmScoreTv.setText(String.valueOf(score));
        starGV.setVisibility(View.VISIBLE);

        // Math.rint rounds half to even, then starNum rounds halves up: 7.3 gives scoreInt 7 and
        // starNum (int)(3.5+0.5)=4; 7.5 rounds to 8, giving 4; 6.5 rounds to 6, giving 3.
        int scoreInt = (int)Math.rint(score);
        //scoreInt = 1表示半颗星, 2 表示一颗星,3表示一颗星半,4表示两颗星,5表示两颗半,6表示三颗星,以此类推
        int starNum = (int)((scoreInt / 2.0) + 0.5);
        boolean isHalf = false;
        // An odd scoreInt marks the last star as half; starNum already counts that star, so 7 is
        // passed as 4 stars with isHalf true.
        if (scoreInt % 2 != 0){
            isHalf = true;
        }
        StarGVAdapter starAdapter = new StarGVAdapter(isHalf, starNum, this);
        starGV.setAdapter(starAdapter);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClickEvent(View v) {

        Intent intent;
        // Handles the views initView registered with this activity as click listener, chosen by
        // view id; ids not listed fall through and nothing happens.
        switch (v.getId()) {

            //播放预告片
            case R.id.circle_activity_playvideo_button:
                MtaHelper.traceEvent("Movie_info_play_trailer");

                // The cycle view's index minus one selects the trailer in mVideos, whose order
                // matches videoInfos; the play button is made visible only when the detail
                // response held at least one video.
                int imageIndex = mAdView.getmImageIndex() - 1;
                intent = new Intent(mContext, PrevuePlayerActivity.class);
                intent.putExtra("video_path", mVideos.get(imageIndex).getVideoUrl().getValue());
                intent.putExtra("film_name", mFilmName);

                startActivity(intent);
                break;

            //电影简介

            case R.id.linear_movie_introduce:
                MtaHelper.traceEvent("Movie_info_detail");

                intent = new Intent(mContext, MovieIntroduceActivity.class);
                // Before the detail request succeeds, the intent carries only the score.
                if (mMovieIntroduceBean != null) {
                    intent.putExtra("movie_introduce", mMovieIntroduceBean);
                }
                intent.putExtra("filmScore", mFilmScore);
                startActivity(intent);
                break;

            //音乐列表
            case R.id.linear_film_detail_music:
                MtaHelper.traceEvent("Movie_info_music");

                intent = new Intent(mContext, MovieMusicListActivity.class);
                // start_movie_list is 0 here, sent along with the id, name and poster URL for the
                // music list.
                intent.putExtra("start_movie_list",0);
                intent.putExtra("film_id", mFilmID);
                intent.putExtra("film_name", mFilmName);
                intent.putExtra("film_poster_url", mFilmPosterUrl);
                startActivity(intent);
                break;

            //跳转到照片墙
            case R.id.rl_photo_text_activity:
                MtaHelper.traceEvent("Movie_info_photo");
                intent = new Intent(mContext, CheckPhotoActivity.class);
                intent.putExtra("film_id", mFilmID);
                // The static Content.STARTBY is set to 1, and the same value also travels as an
                // intent extra.
                Content.STARTBY = 1;
                intent.putExtra("startactivity", 1);
                startActivity(intent);
                break;

            //返回按钮
            case R.id.imgBt_movie_detail_go_back:
                // Both the lone back button and the title bar's back text finish the activity.
                finish();
                break;

            //影评返回到首部
            case R.id.rl_action_bar_activity_movie_detail:
                backToTop();
                break;
            case R.id.tv_back_actionBar_activity_movie_detail:
                finish();
                break;
            //点评
            case R.id.linear_comment_activity_movie_detail:
                MtaHelper.traceEvent("Movie_info_publish");
                // filmScore decides whether the score screen opens or a toast appears.
                filmScore();
                break;

            case R.id.tv_buy_ticket:
                // The result comes back through this activity's own onSuccess, which opens the
                // ticket page.
                mMovieService.queryFilmExternal(mFilmID, this);
                break;
        }
    }

    /**
     * Gated on canComment: before the detail request has succeeded, the score screen is not opened
     * and a toast is shown instead.
     */
    public void filmScore() {
        if (canComment) {
            Intent intent = new Intent(this, FilmScoreActivity.class);
            intent.putExtra("film_id", mFilmID);
            intent.putExtra("film_name", mFilmName);
            startActivity(intent);
        } else {
            UiHelper.showToast("当前网络较差，不可以点评");
        }
    }

    /**
     * Empty callbacks from the recycler listener interfaces; this activity does nothing on item
     * clicks or load-more events.
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder holder, Object data, int position) {

    }


    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {

    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View view) {

    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View view) {

    }

    /**
     * Always false, so this handler never allows a pull-to-refresh; onRefreshBegin below is left
     * empty.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }


    /**
     * Fragments call this through IBackToTopListener; it shares the delayed scroll used by the
     * title bar tap.
     */
    @Override
    public void onBackToTop() {
        backToTop();

    }

    //延迟滚动回页面顶部
    private void backToTop() {
        // Runs after 500 ms on the main thread: the layout may intercept touches again, is
        // scrolled up by the top view's height, then pinned at 0,0 so any leftover offset is
        // cleared.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mStickyNavLayout.requestDisallowInterceptTouchEvent(false);
                mStickyNavLayout.scrollBy(0, -mTopViewHeight);
                mStickyNavLayout.scrollTo(0, 0);
            }
        }, 500);

    }

    //设置返回按钮事件
    private void setActionBar() {
        // Looks up the sticky layout again and sets its action bar height to 50dp, after initView
        // set it to 49dp plus one pixel.
        mStickyNavLayout = (StickyNavLayout) findViewById(R.id.sticky_activity_film_detail);
        mStickyNavLayout.setActionBarHeight(UiHelper.dip2px(50));
        mStickyNavLayout.setScrollViewListener(new StickyNavLayout.ScrollViewListener() {
            @Override
            public void onScrollChanged(StickyNavLayout scrollView, int x, int y, int oldx,
                    int oldy) {
                // 我们要做的是当滚动时，改变标题的显示方式
                if (y > UiHelper.dip2px(209) ) {
                    showTitleBar();
                } else {
                    showSingleBack();
                }
            }
        });

    }

    /**
     * 显示标题栏返回按钮
     */
    private void showTitleBar() {
        // The visibility check makes every scroll callback after the first swap do nothing until
        // the state flips back.
        if (mSingleBackBt.getVisibility() == View.VISIBLE) {
            mSingleBackBt.setVisibility(View.GONE);
            mActionBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示单独的返回按钮
     */
    private void showSingleBack() {
        // Mirror of showTitleBar, guarded the same way so repeated callbacks below the threshold
        // do no work.
        if (mActionBarLayout.getVisibility() == View.VISIBLE) {
            mSingleBackBt.setVisibility(View.VISIBLE);
            mActionBarLayout.setVisibility(View.GONE);
        }
    }

    //初始化数据
    private void initData() {
        // Tab styling runs before titles are added, and titles must exist before any count
        // callback rewrites them by index.
        initTitleTabsConfig();

        setTabTitleData();
        //获取电影信息详情
        int movieIntroReqNo = getMovieIntroduceInfo();
        Log.d(TAG, "movieIntroReqNo:" + movieIntroReqNo);
        //获取照片
        getMoviePhotos(mMoviePhotoOffset, mMoviePhotoCount);
        //获取音乐数量
        getMusicCount();
        //获取好友影评数量
        getFriendsCommentCount(mFilmID);
    }

    //初始化时设置标题栏
    private void setTabTitleData() {
        ArrayList<String> titles = new ArrayList<>();
        String title1 = "好友说";
        String title2 = "影咖说";
        titles.add(title1);
        titles.add(title2);

        // Two titles at positions 0 and 1; refreshCommentPagerTitle later replaces them with
        // versions that carry counts, so this must run first.
        mMovieTrendsFragmentAdapter.addDataNotify(titles);
        mPagerSlidingTabStrip.notifyDataSetChanged();
    }

    //设置评论与电影标题的字体构造
    private void initTitleTabsConfig() {
        mPagerSlidingTabStrip.setIndicatorColor(UiHelper.getColor(R.color.C4));
        // A divider colour of 0 is fully transparent.
        mPagerSlidingTabStrip.setDividerColor(0);
        mPagerSlidingTabStrip.setUnderlineColor(UiHelper.getColor(R.color.C4));
        // A second setUnderlineHeight call below passes 0dp after this 10dp one.
        mPagerSlidingTabStrip.setUnderlineHeight(UiHelper.dip2px(10));
        mPagerSlidingTabStrip.setTextSize(UiHelper.getDimens(R.dimen.T2));
        mPagerSlidingTabStrip.setBackgroundColor(UiHelper.getColor(R.color.trans));
        // applyDimension converts dp to pixels for this screen's density; the 5dp indicator
        // becomes 15 px at a density of 3.
        mPagerSlidingTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.0f,
                getResources().getDisplayMetrics()));
        mPagerSlidingTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5.0f,
                getResources().getDisplayMetrics()));
        mPagerSlidingTabStrip.setSelectedTextColor(UiHelper.getColor(R.color.C1));
        mPagerSlidingTabStrip.setTextColor(UiHelper.getColor(R.color.C3));
    }

    //获取电影详情
    private int getMovieIntroduceInfo() {
        // Returns the service's request number at once; the result arrives later in the handler.
        return mMovieService.getMovieDetailInfo(mFilmID, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                // Success unlocks commenting, hides the loading overlay and turns the comment bar
                // background white.
                canComment = true;
                mLodingLayout.setVisibility(View.GONE);
                mCommentLayout.setBackgroundColor(UiHelper.getColor(R.color.white));
                MovieIntroduceResp resp = (MovieIntroduceResp) respMsg;
                mFilmNameTitleTv.setText(resp.getFilmName().getValue());
                mFilmNameTv.setText(resp.getFilmName().getValue());
                mFilmIntroduceTv.setText(resp.getFilmDesc().getValue());
                mFilmTypeTv.setText(TextUtils.removeTerminalVerticalLine(resp.getFilmType().getValue()));
                mFilmScreenTimeTv.setText(resp.getFilmTime().getValue());
                // The film state is converted to text by TextUtils and wrapped in parentheses.
                mFilmStateTv.setText("("+ TextUtils.filmStateToString(resp.getFilmState().getValue())+")");
                // The server's name replaces the intent's name, so later music, score and ticket
                // intents use it.
                mFilmName = resp.getFilmName().getValue();
                ArrayList<Video> videos = resp.getVideo().getValue();
                // The poster request is chained from here and fills both the music thumbnail and
                // the no-video poster.
                getMoviePoster();
                // With trailers, the cycle view gets one ADInfo per video, with the cover URL as
                // its image; without trailers, the cycle view is hidden and the poster image shows
                // in its place.
                if (videos.size() > 0) {
                    mPlayButton.setVisibility(View.VISIBLE);
                    mVideos.addAll(videos);

                    for (int i = 0; i < mVideos.size(); i++) {
                        ADInfo info = new ADInfo();
                        info.setUrl(mVideos.get(i).getFilmCover().getValue());
                        info.setContent("top-->" + i);
                        info.setContent(mVideos.get(i).getVideoUrl().getValue());
                        videoInfos.add(info);
                    }
                    // mAdCycleViewListener loads each cover through ImageLoaderUtils; it is a
                    // field initializer, so it already exists when this callback runs.
                    mAdView.setImageResources(videoInfos, mAdCycleViewListener);
                } else {
                    mAdView.setVisibility(View.GONE);
                    mPosterForVideoIv.setVisibility(View.VISIBLE);
                }

                // Each protocol Actor is wrapped in an ActorBean, collected in mActors, then
                // passed to the adapter in a single notify.
                ArrayList<Actor> actors = resp.getActors().getValue();
                for (int i = 0; i < actors.size(); i++) {
                    ActorBean actor = new ActorBean(actors.get(i));
                    mActors.add(actor);
                }
                mActorsAdapter.addAllNotify(mActors);
                // Kept for the introduction screen's intent.
                mMovieIntroduceBean = new MovieIntroduceBean(resp);
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // Failure only hides the loading overlay; canComment stays false, so commenting
                // stays blocked.
                mLodingLayout.setVisibility(View.GONE);
            }
        });
    }

    //重置标题栏
    public void refreshCommentPagerTitle(int position, String title) {
        // Replaces the title at position in the adapter's list, copies the list into a new
        // ArrayList for refreshDataNotify, then redraws the strip; position must already be an
        // index in that list.
        List<String> oldTitles = mMovieTrendsFragmentAdapter.getList();
        oldTitles.set(position, title);
        ArrayList<String> newTitles = new ArrayList<>();
        newTitles.addAll(oldTitles);
        mMovieTrendsFragmentAdapter.refreshDataNotify(newTitles);
        mPagerSlidingTabStrip.notifyDataSetChanged();
    }

    //获取电影朋友评论数量
    private void getFriendsCommentCount(final String filmId) {
        mMovieListService.getMovieFriendCommentCount(filmId, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                CommentListResp resp = (CommentListResp) respMsg;
                // The response total becomes the first tab's count: a total of 3 shows the first
                // title with (3) appended.
                friendCommentCount = resp.getTotalCount().getValue();
                String title1 = "好友说(" + String.valueOf(friendCommentCount) + ")";
                refreshCommentPagerTitle(0, title1);
            }

            @Override
            public void onFail(int errCode, String errInfo) {
            }
        });

    }

    //请求电影海报图片
    private void getMoviePoster() {
        // Both image views get the same poster URL; a failure leaves them unchanged.
        mMovieService.getMoviePoster(mFilmID, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                MoviePosterResp resp = (MoviePosterResp) respMsg;
                String posterUrl = resp.getPhotoUrl().getValue();
                mMusicPosterIv.setImageURI(Uri.parse(posterUrl));
                mPosterForVideoIv.setImageURI(Uri.parse(posterUrl));
            }

            @Override
            public void onFail(int errCode, String errInfo) {
            }
        });
    }

    //影评分及专业影评数量
    private void getMovieScore(String filmId) {
        // One response supplies both the score, shown as stars and kept in mFilmScore, and the
        // total comment count used in the second tab title.
        mMovieListService.getMovieTotalCommentCount(filmId, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                CommentListResp resp = (CommentListResp) respMsg;
                int filmScore = resp.getScore().getValue();
                mFilmScore = filmScore;
                displayMovieSore(filmScore);
                allCommentCount = resp.getTotalCount().getValue();
                String totalCommentCount = "影咖说(" + String.valueOf(allCommentCount) + ")";
                refreshCommentPagerTitle(1,totalCommentCount);
            }

            @Override
            public void onFail(int errCode, String errInfo) {
            }
        });
    }

    //电影照片列表
    private void getMoviePhotos(int offset, int count) {
        // Each successful page is appended to mMoviePhotos, and the callback calls this method
        // again with the next offset until paging stops.
        mMovieService.getMoviePhotos(mFilmID, offset, count, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                MoviePhotoResp resp = (MoviePhotoResp) respMsg;
                int totalCount = resp.getTotalCount().getValue();
                // A total of 0 hides the photo row; otherwise the data header and section are
                // shown, and the count text uses the server total rather than the number loaded.
                if (totalCount == 0) {
                    mPhotoLinear.setVisibility(View.GONE);
                } else {
                    mMovieDataTv.setVisibility(View.VISIBLE);
                    mFilmDataLinear.setVisibility(View.VISIBLE);
                    mPhotoCountTv.setText(String.valueOf(resp.getTotalCount().getValue()));
                    for (int i = 0; i < resp.getList().getValue().size(); i++) {
                        MoviePhotoBean photoBean = new MoviePhotoBean(resp.getList().getValue().get(i));
                        mMoviePhotos.add(photoBean);
                    }
                    mPhotosAdapter.notifyDataSetChanged();
                    // Paging continues while fewer photos are loaded than the total and the last
                    // page was not empty, so an empty page ends the chain. Total 12: offsets 1, 6
                    // and 11 load 5, 5 and 2, then 12 is not below 12 and it stops.
                    if (totalCount > mMoviePhotos.size() && !resp.getList().getValue().isEmpty()) {
                        mMoviePhotoOffset = mMoviePhotos.size() + 1;
                        getMoviePhotos(mMoviePhotoOffset, mMoviePhotoCount);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                Log.d(TAG, errCode + "  " + errInfo);
            }
        });
    }

    private int getMusicCount() {
        // Asks for offset 0 and 5 items, but only the total count is read; the music section and
        // data header are shown only for a non-zero total, and the count text is set either way.
        return mMovieService.getMovieMusic(mFilmID, 0, 5, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                MovieMusicResp resp = (MovieMusicResp) respMsg;
                if (resp.getTotalCount().getValue() != 0) {
                    mMusicLinear.setVisibility(View.VISIBLE);
                    mMovieDataTv.setVisibility(View.VISIBLE);
                    mFilmDataLinear.setVisibility(View.VISIBLE);
                }
                mMusicCountTv.setText(String.valueOf(resp.getTotalCount().getValue()));
            }

            @Override
            public void onFail(int errCode, String errInfo) {

            }
        });
    }

    @Override
    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
        // Handles only QueryFilmExternalResp; the buy-ticket click is the one request in this
        // class that passes the activity itself as handler.
        if(respMsg!=null&&respMsg instanceof QueryFilmExternalResp){
            QueryFilmExternalResp mQueryFilmExternalResp = (QueryFilmExternalResp)respMsg;
            String mGewaraFilmId =  mQueryFilmExternalResp.getGewaraId().getValue();
            // The external film id, the current film name and the response timestamp are handed to
            // TicketIntent to open the ticket page.
            TicketIntent.startTicketWebView(MovieDetailActivity.this,mGewaraFilmId,mFilmName,mQueryFilmExternalResp.getTimestamp().getValue());
        }
    }

    @Override
    public void onFail(int errCode, String errInfo) {

    }

    /**
     * Pager adapter over the tab titles; getItem builds a new fragment on each call and stores it
     * in the activity fields the receiver uses, so those fields hold the most recently created
     * instances.
     */
    class MovieTrendsFragmentAdapter extends BaseFragmentPagerAdapter<String> {

        public MovieTrendsFragmentAdapter(FragmentManager fm, Context context) {
            super(fm, context);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            Bundle args = new Bundle();
            // Positions 0 and 1 get the film id in their arguments; any other position gets a
            // friends fragment with no arguments.
            switch (position) {
                case 0:
                    friendsCommentFragment = new MovieDetailFriendsCommentFragment();
                    args.putString("film_id", mFilmID);
                    friendsCommentFragment.setArguments(args);
                    fragment = friendsCommentFragment;
                    break;
                case 1:
                    criticCommentFragment = new MovieDetailAllTrendsFragment();
                    args.putString("film_id", mFilmID);
                    criticCommentFragment.setArguments(args);
                    fragment = criticCommentFragment;
                    break;
                default:
                    fragment = new MovieDetailFriendsCommentFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read straight from the adapter's list, so refreshCommentPagerTitle
            // changes what the strip shows.
            return getList().get(position);
        }
    }

    public class RefreshListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each action forwards the TrendsBean extra, or just a redraw, to whichever fragments
            // exist at that moment.
            if ("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION".equals(intent.getAction())) {
                TrendsBean mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
                if (friendsCommentFragment != null) {
                    friendsCommentFragment.refreshAdapter(mTrendsBean);
                }
                if (criticCommentFragment != null) {
                    criticCommentFragment.refreshAdapter(mTrendsBean);
                }

            } else if ("com.tencent.wyp.fragment.ADD_TRENDS_ACTION".equals(intent.getAction())) {
                TrendsBean mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
                if (friendsCommentFragment != null) {
                    friendsCommentFragment.addNewTrends(mTrendsBean);
                }
                // A new comment raises both counts before the titles are rebuilt, so 3 and 10
                // become 4 and 11; only the first fragment receives the new item.
                String title1 = "好友说(" + String.valueOf(++friendCommentCount) + ")";
                refreshCommentPagerTitle(0, title1);
                String totalCommentCount = "影咖说(" + String.valueOf(++allCommentCount) + ")";
                refreshCommentPagerTitle(1,totalCommentCount);

            } else if ("com.tencent.wyp.fragment.DELETE_COMMENT_ACTION".equals(intent.getAction())) {

                TrendsBean mTrendsBean = (TrendsBean) intent.getSerializableExtra("mTrendsBean");
                if (friendsCommentFragment != null) {
                    friendsCommentFragment.refreshDeteteAdapter(mTrendsBean);
                }
                if (criticCommentFragment != null) {
                    criticCommentFragment.refreshDeteteAdapter(mTrendsBean);
                }


            }else if("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE".equals(intent.getAction())){
                // Playback details are stored in the static MusicPlayerContants fields, then both
                // fragments redraw.
                MusicInfoBean mPlayingMusicInfoBean = (MusicInfoBean) intent.getSerializableExtra("mMusicInfoBean");
                MusicPlayerContants.mFilmName = intent.getStringExtra("mFilmName");
                MusicPlayerContants.mPlayingMusicUrl = mPlayingMusicInfoBean.getmMusicurl();
                MusicPlayerContants.mPlayingMusicInfoBean = mPlayingMusicInfoBean;
                if (friendsCommentFragment != null) {
                    friendsCommentFragment.refreshAdapter();
                }
                if (criticCommentFragment != null) {
                    criticCommentFragment.refreshAdapter();
                }
            }else if("com.tencent.wyp.activity.base.STOP_MUSIC_CODE".equals(intent.getAction())){
                // Stop clears the shared player fields, then both fragments redraw.
                MusicPlayerContants.clearMusicPlayerContants();
                if (friendsCommentFragment != null) {
                    friendsCommentFragment.refreshAdapter();
                }
                if (criticCommentFragment != null) {
                    criticCommentFragment.refreshAdapter();
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // The receiver is removed after super.onDestroy; the helper nulls the field, so a second
        // call does nothing.
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Overload with no arguments; the inner call resolves to
     * Context.unregisterReceiver(BroadcastReceiver).
     */
    private void unregisterReceiver() {
        if (mRefreshListReceiver != null) {
            unregisterReceiver(mRefreshListReceiver);
            mRefreshListReceiver = null;
        }
    }

    public void registerRefreshListReceiver() {
        // The null check stops a second registration of the same receiver; the filter lists the
        // five actions onReceive handles.
        if (mRefreshListReceiver == null) {
            mRefreshListReceiver = new RefreshListReceiver();
            IntentFilter filter = new IntentFilter();
            // Priority affects delivery order only for ordered broadcasts.
            filter.setPriority(1000);
            filter.addAction("com.tencent.wyp.fragment.TRENDS_REFRESH_ACTION");
            filter.addAction("com.tencent.wyp.fragment.ADD_TRENDS_ACTION");
            filter.addAction("com.tencent.wyp.fragment.DELETE_COMMENT_ACTION");
            filter.addAction("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE");
            filter.addAction("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
            // From API 33 the not-exported flag stops broadcasts from other apps from reaching
            // this receiver; older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(mRefreshListReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mRefreshListReceiver, filter);
            }
        }
    }

    /**
     * Clicks on a trailer image do nothing, since the play button handles playback.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        @Override
        public void displayImage(String imageURL, final ImageView imageView) {
            ImageLoaderUtils.loadImage(imageURL, imageView);
        }
    };

    private class OnPhotoListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Builds the viewer's URL list from every photo loaded so far and passes the tapped
            // position as the starting index.
            MtaHelper.traceEvent("Movie_info_see_photo");
            Intent intent = new Intent(mContext, MoviePhotosViewerActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<String> photoUrl = new ArrayList<String>();
            for (int i = 0; i < mMoviePhotos.size(); i++) {
                photoUrl.add(mMoviePhotos.get(i).getPhotoUrl());
            }
            bundle.putStringArrayList("movie_photo_list", photoUrl);
            bundle.putInt("current_photo_position", position);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing begins on resume and ends on pause under the same page name, so each visible
        // period is paired.
        StatService.trackBeginPage(getApplicationContext(), "MovieDetailInfo");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(), "MovieDetailInfo");
    }

    /**
     * Looks up the film's ticket channel for the user's city code; a non-zero channel id is stored
     * in isBuyFul and shows the buy button, while zero, a failure or another response type leaves
     * the button hidden.
     */
    private void getCityTicketsInfo(String mFilmId) {
        TicketService mTicketService = new TicketService();
        mTicketService.getCityTicketsInfoReq(mFilmId,UserInfoUtils.getCityCode(MovieDetailActivity.this),new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                if(respMsg !=null && respMsg instanceof GetCityTicketsInfoResp){
                    GetCityTicketsInfoResp mGetCityTicketsInfoResp = (GetCityTicketsInfoResp)respMsg;
                    if(mGetCityTicketsInfoResp.getChannelId().getValue()!=0){
                        isBuyFul = mGetCityTicketsInfoResp.getChannelId().getValue();
                        mBuyTicket.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {

            }
        });
    }
}
