/*
 * Shows details for one movie passed in the launching intent as a serialized MovieIntroduceBean:
 * description, actors, cover, type, state, release time, region and a star rating. initView fills
 * the views from the bean, draws an initial rating from the filmScore field, and requests the
 * server score through MovieListService. When that reply arrives, displayMovieSore replaces the
 * score text and the star grid. If the bean has a cover URL, the cover is also loaded into the
 * header image; once it is drawn, a scaled-down blurred copy becomes the background of
 * mGaussianTv. Both back controls simply finish the activity.
 */
package com.tencent.wyp.activity.hitmovie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.hotmovie.ActorsListAdapter;
import com.tencent.wyp.adapter.hotmovie.StarGVAdapter;
import com.tencent.wyp.bean.hitmovies.ActorBean;
import com.tencent.wyp.bean.hitmovies.MovieIntroduceBean;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.CommentListResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.service.hitmovie.MovieListService;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.TextUtils;

import java.util.ArrayList;

import net.qiujuer.imageblurring.util.FastBlur;

public class MovieIntroduceActivity extends BaseActivity {
    private RecyclerView mActorsRv;
    private ActorsListAdapter mActorsAdapter;
    private TextView mScoreTv;
    private TextView mFilmNameTv;
    private TextView mDescribeTv;
    private TextView mTypeTv;
    private TextView mFilmNameTitleTv;
    private TextView mActionBarBackTv;
    private TextView mStateTv;
    private TextView mReleaseTime;
    private TextView mReigonTv;
    private ImageView mHeadBackgroundImage;
    private ImageView mCoverImage;
    private ImageButton mSingleBackBt;
    private TextView mGaussianTv;
    private LinearLayout mActionBarLayout;
    private ScrollView mScrollView;
    private ArrayList<ActorBean> mActors;
    private MovieIntroduceBean mMovieIntroduceBean;
    private GridView starGv;
    private MovieListService mMovieListService;
    /**
     * Score in tenths, divided by 10 for display, so 75 shows as 7.5; initView reads this field,
     * while the server score goes straight to displayMovieSore.
     */
    private int filmScore;
    @Override
    public int setBodyLayout() {
        return R.layout.activity_movie_introduce;
    }

    @Override
    public void initView() {
        mMovieListService = new MovieListService();
        mScrollView = (ScrollView) findViewById(R.id.scrollView_activity_introduce);
        mSingleBackBt = (ImageButton) findViewById(R.id.imgBt_movie_introduce_go_back);
        mSingleBackBt.setOnClickListener(this);
        //初始化actionbar,各种控件
        mFilmNameTitleTv = (TextView) findViewById(R.id.tv_title_film_name_activity_movie_introduce);
        mActionBarBackTv = (TextView) findViewById(R.id.tv_back_actionBar_activity_movie_introduce);
        mActionBarBackTv.setOnClickListener(this);
        mGaussianTv = (TextView) findViewById(R.id.tv_gaussian_activity_introduce);
        mHeadBackgroundImage = (ImageView) findViewById(R.id.iv_head_bg_activity_introduce);
        mFilmNameTv = (TextView) findViewById(R.id.tv_film_name_activity_introduce);
        // Every bean-dependent step below checks for null, so a missing extra leaves those views
        // at their layout defaults.
        mMovieIntroduceBean = (MovieIntroduceBean) getIntent().getSerializableExtra("movie_introduce");
        if (mMovieIntroduceBean != null && mMovieIntroduceBean.getFilmName() != null) {
            mFilmNameTitleTv.setText(mMovieIntroduceBean.getFilmName());
        } 
        mDescribeTv = (TextView) findViewById(R.id.tv_activity_movie_introduce_describe);
        mScoreTv = (TextView) findViewById(R.id.tv_score_activity_introduce);
        //星星
        starGv = (GridView) findViewById(R.id.star_gv);
        mTypeTv = (TextView) findViewById(R.id.tv_film_type_activity_introduce);
        mStateTv = (TextView) findViewById(R.id.tv_film_state_activity_introduce);
        mReleaseTime = (TextView) findViewById(R.id.tv_release_time_activity_introduce);
        mReigonTv = (TextView) findViewById(R.id.tv_area_activity_introduce);
        //获取评分
        if (mMovieIntroduceBean != null && mMovieIntroduceBean.getFilmId() != null) {
            // Runs asynchronously; the reply can arrive after the initial star grid below is set,
            // and then replaces it.
            getMovieScore(mMovieIntroduceBean.getFilmId());
        }
        //初始化actors榜单  演员
        mActorsRv = (RecyclerView) findViewById(R.id.rv_actors_list_activity_introduce);
        // Actors scroll horizontally in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mActorsRv.setLayoutManager(layoutManager);
        mActorsAdapter = new ActorsListAdapter(this);
        mActorsRv.setAdapter(mActorsAdapter);

        mCoverImage = (ImageView) findViewById(R.id.iv_film_cover_activity_introduce);
        //填充界面或填充适配器
        if (mMovieIntroduceBean != null) {
            //填充描述
            mDescribeTv.setText(mMovieIntroduceBean.getFilmDesc());
            //填充榜单
            mActors = mMovieIntroduceBean.getActors();
            mActorsAdapter.addAllNotify(mActors);
            //填充封面
            ImageLoaderUtils.loadImage(mMovieIntroduceBean.getCover(), mCoverImage);
            //填充电影名字
            mFilmNameTv.setText(mMovieIntroduceBean.getFilmName());
            boolean half = false;;
            // Initial stars: the score over 10 is rounded to a star count out of ten, n is that
            // count halved and rounded up, and an odd count sets half. For example, 80 gives 8, so
            // n is 4 with no half.
            int starCount = (int) Math.rint(filmScore / 10.0);
            int n = (int) ((starCount / 2.0) + 0.5);
            if (starCount % 2 != 0) half= true;
            StarGVAdapter starAdapter = new StarGVAdapter(half, n, MovieIntroduceActivity.this);
            starGv.setAdapter(starAdapter);
            mScoreTv.setText(String.valueOf(filmScore / 10.0));
            //填充类型
            mTypeTv.setText(TextUtils.removeTerminalVerticalLine(mMovieIntroduceBean.getFilmType()));
            //填充状态
            mStateTv.setText(TextUtils.filmStateToString(mMovieIntroduceBean.getFilmState()));
            //填充上映时间
            mReleaseTime.setText(mMovieIntroduceBean.getFilmTime());
            //填充地区
            mReigonTv.setText(TextUtils.removeTerminalVerticalLine(mMovieIntroduceBean.getFilmRegion()));
            //设置头部的模糊背景
            if (mMovieIntroduceBean.getCover() != null &&
                    !mMovieIntroduceBean.getCover().equals("")) {
                // The header is loaded only for a non-empty cover URL, and the blur starts only on
                // a completed load, so a failed or cancelled load leaves the header unblurred.
                ImageLoaderUtils.loadImage(mMovieIntroduceBean.getCover(), mHeadBackgroundImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        applyBlur();
                    }
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                /*没有高斯模糊的情况*/
                findViewById(R.id.rl_movie_info_activity_movie_introduce).setBackgroundResource(R.color.androidColorF);
            }
        }
    }
    protected void onResume() {
        super.onResume();
        StatService.trackBeginPage(getApplicationContext(), "MovieInfo");
    }
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(getApplicationContext(), "MovieInfo");
    }
    private void getMovieScore(String filmCode) {
        mMovieListService.getMovieTotalCommentCount(filmCode, new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest msgRequest, MsgResponse msgResponse) {
                CommentListResp commentResp = (CommentListResp) msgResponse;
                // The reply is cast to CommentListResp and its score value goes to
                // displayMovieSore; on failure the initial rating stays.
                int filmScore = commentResp.getScore().getValue();
                displayMovieSore(filmScore);
            }
            @Override
            public void onFail(int code, String message) {
            }
        });
    }
    private void displayMovieSore(int filmScore) {
        boolean half = false;
        // Math.rint sends exact halves to the even number: 75 gives 7.5, rounds to 8, so n is 4
        // with no half; 85 gives 8.5 and also rounds to 8. 73 gives 7, so n is 4 with half set.
        // The text shows the unrounded one-decimal score.
        float score = filmScore / 10.0F;
        mScoreTv.setText(String.valueOf(score));
        // The grid is made visible here, so it appears once the server score arrives.
        starGv.setVisibility(View.VISIBLE);
        int starCount = (int) Math.rint(score);
        int n = (int) ((starCount / 2.0) + 0.5);
        if (starCount % 2 != 0) half = true;
        StarGVAdapter starAdapter = new StarGVAdapter(half, n, MovieIntroduceActivity.this);
        starGv.setAdapter(starAdapter);
    }
    /**
     * Swaps the floating back button for the action bar; it acts only while the button is visible,
     * so repeated calls change nothing, and showSingleBack mirrors it.
     */
    private void showTitleBar() {
        if (mSingleBackBt.getVisibility() == View.VISIBLE) {
            mSingleBackBt.setVisibility(View.GONE);
            mActionBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showSingleBack() {
        if (mActionBarLayout.getVisibility() == View.VISIBLE) {
            mSingleBackBt.setVisibility(View.VISIBLE);
            mActionBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.imgBt_movie_introduce_go_back:
                finish();
                break;
            case R.id.tv_back_actionBar_activity_movie_introduce:
                finish();
                break;
        }
    }
    /**
     * 创建一个模糊图片
     *
     * @param bkg  要模糊的图片
     * @param view 要显示的view
     */
    private void blur(Bitmap bkg, View view) {
        //首先按照View的尺寸创建一个bitmap
        float scaleFactor = 8;
        //图片缩放比例；
        float radius = 20;
        //模糊程度
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        // The overlay is one eighth of the target view's size each way, so an 800 by 400 view
        // gives a 100 by 50 bitmap. The translate by the view's left and top over 8, then the 1/8
        // scale, draw the part of the source under the view onto it.
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale before the blur.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0f, 0f, paint);
        //接下来进行模糊操作
        overlay = FastBlur.doBlurJniBitMap(overlay, (int) radius, true);
        // Blurring the small bitmap keeps the radius of 20 cheap, and stretching it back up as a
        // background spreads the blur further.
        view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
    }

    /**
     * 将模糊背景应用到指定的view上
     */
    private void applyBlur() {
        // Waits for the next pre-draw pass so the header has drawn the loaded bitmap and the
        // target view has measured sizes. The listener removes itself first, so the blur runs once
        // per load.
        mHeadBackgroundImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mHeadBackgroundImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        // The drawing cache holds the header image as rendered, and blur reads
                        // from it as its source.
                        mHeadBackgroundImage.buildDrawingCache();
                        Bitmap bmp = mHeadBackgroundImage.getDrawingCache();
                        blur(bmp, mGaussianTv);
                        // Returning true lets the current frame go on drawing.
                        return true;
                    }
                });
    }
}
