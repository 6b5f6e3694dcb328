/*
 * Shows a film's soundtrack list and lets the user pick a track. initView reads the film details
 * and the entry mode from the intent extras and sets up the list and web view. getMusicListData
 * then pages through the movie service, collecting raw items in mMovieMusics until the server
 * total is reached. Only then does covert2MovieListBean convert them; the result is sorted by
 * comment count and handed to the adapter. A tap either broadcasts and opens the player (entry
 * from film detail) or returns the chosen track as the activity result (entry from posting a
 * comment).
 */
package com.tencent.wyp.activity.hitmovie;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.base.MusicPlayerActivity;
import com.tencent.wyp.adapter.hotmovie.MusicListAdapter;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.MovieMusic;
import com.tencent.wyp.protocol.msg.MovieMusicResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.MusicCommentResp;
import com.tencent.wyp.service.MovieService;
import com.tencent.wyp.service.trends.MusicCommentService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.TextUtils;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 电影音乐列表
 */
public class MovieMusicListActivity extends BaseActivity implements OnRecyclerItemClickListener<MusicInfoBean> {

    /**
     * 获取电影音乐列表分页默认条数
     */
    private static final int DEFAULT_PAGE_SIZE = 5;

    //从电影详情activity哪进入
    public static final String START_MOVIE_MUSIC_LIST_ACTIVITY = "start_movie_list";

    public static final int STARBY_MOVIE_DETAIL = 0; //从电影详情页进入

    public static final int STARBY_POST_COMMENT = 1; //从发布到评论页进入

    private RecyclerView mRecyclerView;             //音乐列表

    private TextView mTitleTv;                      //标题电影名

    private TextView mEmptyHintTv;                  //空提示

    private WebView mMusicWebView;                  //音乐播放WEBview

    private MusicListAdapter mMusicListAdapter;     //音乐列表适配器

    /**
     * Raw items collected across all pages; its size is also the offset of the next page request.
     */
    private ArrayList<MovieMusic> mMovieMusics;

    private MovieService mMovieService;             //电影服务接口

    private String mFilmID;                        //电影电影ID

    private String mFilmName;                      //电影名

    private String mFilmPosterUrl;                  //电影海报url

    /**
     * Offset of the next page; after each non-empty page it is set to the number of items
     * collected so far.
     */
    private int mOffset = 0;

    /**
     * Total item count reported by the latest page response; a value of 0 shows the empty hint
     * instead of the list.
     */
    private int mTotalCount = 0;

    private int mStartBy = 0;            //电影音乐列表进入来源 0为电影详情页面 1为从发布到评论页进入

    private  ArrayList<MusicInfoBean> musicInfos;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_movie_music_list;
    }

    @Override
    public void initView() {
        mMovieService=new MovieService();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Assumes the launching intent carries extras; a missing mode key reads as 0, which is
        // STARBY_MOVIE_DETAIL.
        mStartBy = bundle.getInt(START_MOVIE_MUSIC_LIST_ACTIVITY); //0为电影详情页面 1为从发布到评论页进入
        mFilmID = bundle.getString("film_id");
        mFilmName = bundle.getString("film_name");
        mFilmPosterUrl = bundle.getString("film_poster_url");
        mTitleTv = (TextView) findViewById(R.id.tv_title_film_name_activity_music_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_music_list);
        mEmptyHintTv = (TextView) findViewById(R.id.tv_music_empty_hint);
        findViewById(R.id.tv_back).setOnClickListener(this);
        mMusicWebView= (WebView) findViewById(R.id.webView_activity_music_list);
        mTitleTv.setText(mFilmName+"音乐");
        mMovieMusics=new ArrayList<>();
        mMusicListAdapter = new MusicListAdapter(this);
        mMusicListAdapter.setItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMusicListAdapter);
        initWebView();
        //获取音乐列表
        if(mOffset==0){
            // mOffset is still 0 on the first load, so the dialog is shown; the first successful
            // page response dismisses it.
            showLoadingDialog();
        }
        // Starts a chain of page requests. Each successful response requests the next page until
        // all items are fetched or a page comes back empty.
        getMusicListData(mOffset,DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-time tracking with StatService; this begin call and the end call in onPause must
        // use the same page name to pair up.
        StatService.trackBeginPage(getApplicationContext(), "MovieMusicList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(), "MovieMusicList");
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<MusicInfoBean> holder, MusicInfoBean objData, final int position) {
        Intent intent = new Intent();
        switch (mStartBy) {
            case STARBY_MOVIE_DETAIL:   //从电影详情页进入
                MtaHelper.traceEvent("Music_list_selectCell");
                // Marks the tapped bean as playing (state 2; freshly converted beans start at 1)
                // and highlights its row before broadcasting.
                objData.setPlayState(2);
                mMusicListAdapter.setSelectedPosition(position);
                // The broadcast carries the selected bean and film name, so a receiver registered
                // for this action can start playback.
                intent = new Intent("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE");
                intent.putExtra("mMusicInfoBean", mMusicListAdapter.getData().get(position));
                intent.putExtra("mFilmName", mFilmName);
                WypApplication.getInstance().sendBroadcast(intent);
                Handler handler = new Handler(Looper.getMainLooper());
                // The player screen opens 800 ms later on the main looper with the same bean;
                // position is final, so the delayed runnable reads the same adapter row.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WypApplication.getInstance(), MusicPlayerActivity.class);
                        intent.putExtra("mMusicInfoBean", mMusicListAdapter.getData().get(position));
                        intent.putExtra("mFilmName", mFilmName);
                        startActivity(intent);
                    }
                }, 800);
                break;
            case STARBY_POST_COMMENT:   //从发布评论页进入的
                // Hands the chosen bean back to the caller through setResult and closes this
                // screen instead of playing the track.
                intent.putExtra("mMusicInfoBean", mMusicListAdapter.getData().get(position));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 获取电影音乐列表数据
     *
     * @param offset
     * @param limit
     */
    private void getMusicListData(int offset, int limit) {
        // Each call issues one asynchronous page request, and onSuccess may call this method
        // again, so the pages are requested one after another, not in parallel.
        mMovieService.getMovieMusic(mFilmID, offset, limit, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                dismissLoadingDialog();
                MovieMusicResp resp =(MovieMusicResp)respMsg;
                // The total is refreshed from every page; a total of 0 ends paging with the empty
                // hint shown.
                mTotalCount=resp.getTotalCount().getValue();
                ArrayList<MovieMusic> list=resp.getList().getValue();
                for (int j=0;j<list.size();j++){
                    Log.d("MovieLIST",list.get(j).getMusicSong().getValue());
                }
                if(mTotalCount==0){
                    //暂无音乐
                    mEmptyHintTv.setVisibility(View.VISIBLE);
                }else{

                    mMovieMusics.addAll(resp.getList().getValue());
                    // Worked example: a total of 12 with page size 5 gives requests at offsets 0,
                    // 5 and 10. After the third page 12 items are held, no further request is
                    // made, and the check below fills the adapter.
                    if(mTotalCount> mMovieMusics.size()&&!list.isEmpty()){
                        mOffset=mMovieMusics.size();
                        getMusicListData(mOffset,DEFAULT_PAGE_SIZE);
                    }
                    // The adapter is filled only once, after the last page makes the collected
                    // size equal the total, or a page comes back empty although the total says
                    // more. The list therefore appears complete and already sorted.
                    if((mTotalCount==mMovieMusics.size()||list.isEmpty())&&mTotalCount>0){
                        ArrayList<MusicInfoBean> musicInfoBeans=covert2MovieListBean(mMovieMusics);
                        //根据评论数降序排列
                        Collections.sort(musicInfoBeans,new Comparator<MusicInfoBean>(){
                            @Override
                            public int compare(MusicInfoBean movie1, MusicInfoBean movie2) {
                                // Compares movie2 against movie1, so larger comment counts come
                                // first: counts 3, 7, 5 become 7, 5, 3. Collections.sort is
                                // stable, so equal counts keep the order in which the pages
                                // arrived.
                                return movie2.getCommentCount()>movie1.getCommentCount()?1:(movie2.getCommentCount()<movie1.getCommentCount()?-1:0);
                            }

                        });
                        mMusicListAdapter.addAllNotify(musicInfoBeans);
                        dismissLoadingDialog();
                    }

                }

            }

            @Override
            public void onFail(int i, String s) {
                // A failed page stops paging; items collected from earlier pages stay in
                // mMovieMusics and are not passed to the adapter.
                dismissLoadingDialog();
                //暂时不做任何提示
            }
        });


    }
    /**
     * 将接口返回的电影音乐转换为音乐信息
     */
    private ArrayList<MusicInfoBean> covert2MovieListBean(ArrayList<MovieMusic> movieList){
        ArrayList<MusicInfoBean> musicInfoBeans=new ArrayList<>();
        for(int i=0;i< movieList.size();i++){
            MusicInfoBean musicInfoBean=new MusicInfoBean();
            musicInfoBean.setmType(movieList.get(i).getMusicType().getValue());
            musicInfoBean.setmImgurl(mFilmPosterUrl);
            musicInfoBean.setmMusicName(movieList.get(i).getMusicSong().getValue());
            musicInfoBean.setmSinger(movieList.get(i).getMusicWriter().getValue());
            musicInfoBean.setmWriter(movieList.get(i).getMusicWriter().getValue());
            musicInfoBean.setmMusicurl(movieList.get(i).getMusicUrl().getValue());
            musicInfoBean.setmType(movieList.get(i).getMusicType().getValue());
            musicInfoBean.setmMusicid(movieList.get(i).getMusicId().getValue());
            musicInfoBean.setmFilmid(mFilmID);
            musicInfoBean.setPlayState(1);
            musicInfoBean.setFilmName(mFilmName);
            musicInfoBean.setTypeTips(TextUtils.musicTypeToString(movieList.get(i).getMusicType().getValue()));
            musicInfoBean.setCommentCount(movieList.get(i).getTotalCount().getValue());
            musicInfoBean.setmImgurl(movieList.get(i).getCover().getValue());
            musicInfoBeans.add(musicInfoBean);
        }
        return musicInfoBeans;
    }
    /**
     * 获取音乐当前评论数
     *
     * @param musicID 音乐ID
     * @param position 根据position设置评论数
     */
    private void getMusicCommentCount(String musicID, final int position) {
        MusicCommentService mMusicCommentService = new MusicCommentService();
        mMusicCommentService.getMusicComment(mFilmID, musicID, 1, 0, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest msgRequest, MsgResponse msgResponse) {
                MusicCommentResp movieComment = (MusicCommentResp) msgResponse;

                int totalCount = movieComment.getTotalCount().getValue();
                // Assumes the adapter's data is an ArrayList; the sort below reorders that same
                // list in place before the full notify.
                ArrayList<MusicInfoBean> adapterList = (ArrayList<MusicInfoBean>) mMusicListAdapter.getData();
                adapterList.get(position).setCommentCount(totalCount);
                refreshListData(position);

                // The full re-sort runs only when the reply for the last position arrives, i.e.
                // position mTotalCount - 1, such as position 11 of 12.
                if (mTotalCount==(position+1)) {     //当最后一个item也就是根据所有评论数后，对列表进行重新排列,不做动画
                    //根据评论数降序排列
                    Collections.sort(adapterList,new Comparator<MusicInfoBean>(){
                        @Override
                        public int compare(MusicInfoBean movie1, MusicInfoBean movie2) {
                            return movie2.getCommentCount()>movie1.getCommentCount()?1:(movie2.getCommentCount()<movie1.getCommentCount()?-1:0);
                        }

                    });
                    mMusicListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });

    }

    /**
     * 根据position更新列表数据
     *
     * @param position
     */
    private void refreshListData(int position) {

        mMusicListAdapter.notifyItemChanged(position);
    }



    //初始化WEBview配置
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initWebView() {
        // JavaScript is turned off for page content, and on API 11 and later the listed built-in
        // JavaScript interface names are removed from the view.
        mMusicWebView.getSettings().setJavaScriptEnabled(false);
        mMusicWebView.setWebViewClient(new MyClient());
        mMusicWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mMusicWebView.setEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mMusicWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mMusicWebView.removeJavascriptInterface("accessibility");
            mMusicWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        // Above API 16, media in the page may start playing without a user tap.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mMusicWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Each overridden chrome callback only defers to the default behaviour.
        WebChromeClient wc = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                return super.getDefaultVideoPoster();
            }

        };

        mMusicWebView.setWebChromeClient(wc);
        mMusicWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    private class MyClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After any page finishes loading, a javascript: URL is loaded to call play() on the
            // page's g_topPlayer object.
            view.loadUrl("javascript:g_topPlayer.play();");

        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }


}
