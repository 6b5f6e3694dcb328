/*
 * Full-screen image browser. It reads a TrendsBean, a source tag and a start index from the
 * launching Intent, builds a list of photo URLs from one of three photo lists on the bean, and
 * pages through them with one ImageDetailFragment per URL. initView runs its steps in a fixed
 * order (extras, URL list, views and adapter, then the page listener and start page), because each
 * step reads what the step before it set. The poster's avatar, nickname and comment fill the
 * overlay, and a counter shows the current page out of the total. The public methods comment and
 * saveImage either open the scoring screen for the bean's film or store a bitmap and report the
 * result in a toast.
 */
package com.tencent.wyp.activity.trends;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.postcomment.FilmScoreActivity;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.bean.trends.CommentPhotosBean;
import com.tencent.wyp.bean.trends.FriendPhotosBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.trends.ImageDetailFragment;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.SaveImageUtil;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity{

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_FROM_MOVIE_DETAIL = "moviedetail";
    private static final String EXTRA_IMAGE_FROM = "detail";
    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager mPager;

    /**
     * Shared by reference with ImagePagerAdapter, so the URLs added here before the adapter is
     * built are the ones the pager shows and counts.
     */
    private List<String> url_list = new ArrayList<String>();
    /**
     * Zero-based start page from EXTRA_IMAGE_INDEX, 0 when absent; it also feeds the first counter
     * text.
     */
    private int pagerPosition = 0;
    private TextView indicator;
    /**
     * Source tag from the "from" extra: "detail" picks the comment photos, "moviedetail" picks the
     * movie photos, and any other value, null included, picks the friend photos.
     */
    public String from;
    private RelativeLayout rl_actionbar;
    private LinearLayout rl_bottomview;
    private TextView tv_comment;
    private TextView tv_user_name;
    private ImageView iv_user_icon;
    private TrendsBean mTrendsBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int setBodyLayout() {
        return R.layout.activity_showimage;
    }

    @Override
    public void initView() {
        // InitExtra must run first, because initData needs mTrendsBean and from, and
        // initLayoutView needs url_list filled before the adapter counts pages.
        InitExtra();
        initData();
        initLayoutView();
        initViewPager();
    }

    private void initLayoutView() {

        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), url_list);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.tv_count);
        iv_user_icon = (ImageView)findViewById(R.id.iv_user_icon);
        tv_user_name = (TextView)findViewById(R.id.tv_user_name);
        tv_comment = (TextView)findViewById(R.id.tv_comment);
        rl_actionbar = (RelativeLayout)findViewById(R.id.rl_actionbar);
        rl_bottomview = (LinearLayout)findViewById(R.id.rl_bottomview);

        // The counter is 1-based: starting at index 2 with 5 URLs passes 3 and 5 to the
        // viewpager_indicator format.
        CharSequence text = getString(R.string.viewpager_indicator, pagerPosition + 1, mPager.getAdapter().getCount());
        indicator.setText(text);

        // mTrendsBean must be non-null here; it comes only from the "mTrendsBean" extra.
        ImageLoaderUtils.loadCircleImage(mTrendsBean.getHeadimgurl(), iv_user_icon);
        tv_user_name.setText(mTrendsBean.getNickname());
        tv_comment.setText(StringHelper.convertEmotion(this, mTrendsBean.getComment()));

        ((TextView) findViewById(R.id.tv_back)).setOnClickListener(this);
    }

    private void initData() {
        if("detail".equals(from)){//评论区
            // Comment photo entries are read through a cast to CommentPhotosBean, so each element
            // must be of that type.
            int size = mTrendsBean.getCommentPhotoList().size();
            for(int i=0;i<size;i++){
                String urlphoto = ((CommentPhotosBean) mTrendsBean.getCommentPhotoList().get(i)).getPhotoUrl();
                // A URL ending in jpg or png is kept as it is; any other URL gets "/0" appended,
                // so "a/b/abc" becomes "a/b/abc/0".
                if(urlphoto.endsWith("jpg") || urlphoto.endsWith("png")){
                    url_list.add(urlphoto);
                }else{
                    String entry = urlphoto.substring(0,urlphoto.length()-4);
                    String url = urlphoto+"/0";
                    url_list.add(url);
                }
            }
        }else if("moviedetail".equals(from)){//影片详情
            ArrayList<PublishMoviePhotoBean>PublishMoviePhotoBeanList = mTrendsBean.getPublishMoviePhotoBeanList();
            for(int i=0;i<PublishMoviePhotoBeanList.size();i++){
                String urlphoto = PublishMoviePhotoBeanList.get(i).getPhotoUrl();
                // Movie photos follow the same jpg/png rule as comment photos.
                if(urlphoto.endsWith("jpg") || urlphoto.endsWith("png")){
                    url_list.add(PublishMoviePhotoBeanList.get(i).getPhotoUrl());
                }else{
                    String entry = urlphoto.substring(0,urlphoto.length()-4);
                    String url = urlphoto+"/0";
                    url_list.add(url);
                }
            }
        }else{
            ArrayList<FriendPhotosBean> mTrendsBeanFriendPhotosList = mTrendsBean.getFriendPhotosList();
            for(int i=0;i<mTrendsBeanFriendPhotosList.size();i++){
                String urlphoto = mTrendsBeanFriendPhotosList.get(i).getPhotoUrl();
                // Friend photos follow the same rule, and each rewritten URL is also logged under
                // the tag "url".
                if(urlphoto.endsWith("jpg") || urlphoto.endsWith("png")){
                    url_list.add(mTrendsBeanFriendPhotosList.get(i).getPhotoUrl());
                }else {
                    String entry = urlphoto.substring(0, urlphoto.length() - 4);
                    String url = urlphoto + "/0";
                    Log.d("url", url);
                    url_list.add(url);

                }
            }
        }
    }

    private void initViewPager() {

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The selected index is zero-based, so page 4 of 6 shows as 5 out of 6.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);

            }
        });

        // The start page is applied only after initLayoutView has attached the adapter, so there
        // are pages to select.
        mPager.setCurrentItem(pagerPosition);

    }

    /**
     * Builds one ImageDetailFragment per URL; FragmentStatePagerAdapter keeps only the saved state
     * of off-screen pages, not the fragments themselves.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> fileList = new ArrayList<String>();

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of an exception.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);

            // An empty entry is replaced with a drawable URI, so the fragment always receives
            // something to load.
            if (TextUtils.isEmpty(url)) {
                url = "drawable://2130837758";
            }

            // Every fragment gets the URL, the constant 1 and both overlay bars.
            return ImageDetailFragment.newInstance(url,1,rl_bottomview,rl_actionbar);
        }
    }

    private void InitExtra() {
        Intent intent = getIntent();
        mTrendsBean = (TrendsBean)intent.getSerializableExtra("mTrendsBean");
        from = intent.getStringExtra("from");
        // The index uses the EXTRA_IMAGE_INDEX key, while the bean and the source tag use the
        // literal keys "mTrendsBean" and "from".
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
    }

    @Override
    public void onClickEvent(View v) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For every item the method returns false, including home, which first runs CleanBitmap
        // and then closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                CleanBitmap();
                finish();
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CleanBitmap();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here (returns true), so super.onKeyDown only sees other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CleanBitmap();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private void CleanBitmap() {

    }
    
    /**
     * Opens FilmScoreActivity for the bean's film with the given image URL and the fixed flags
     * is_comment 1, from_choice_film 1 and check_number 0.
     */
    public void comment(String imageUrl) {
    	Intent intent = new Intent(this,FilmScoreActivity.class);
        intent.putExtra("film_id", mTrendsBean.getFilmId());
		intent.putExtra("film_name",mTrendsBean.getFilmName());
		intent.putExtra("is_comment", 1);
		intent.putExtra("film_img", mTrendsBean.getFilmCover());
		intent.putExtra("from_choice_film", 1);
		intent.putExtra("check_number", 0);
		intent.putExtra("imageUrl", imageUrl);
		startActivity(intent);
	}
    
    public void saveImage(Bitmap bm) {
    	
    	// A null bitmap only shows the download-failed toast; the loading dialog is dismissed in
    	// the other branch only.
    	if(bm == null) {
    		Toast.makeText(this,"下载失败", Toast.LENGTH_SHORT).show();
    	} else {
        	// The file is named after the current time in milliseconds, so 12345 gives
        	// "12345.png", and the toast reports whether SaveImageUtil succeeded.
        	boolean isSuccess = SaveImageUtil.saveBitmap(bm, System.currentTimeMillis()+".png");
        	if (isSuccess) {
            	Toast.makeText(this,"保存成功", Toast.LENGTH_SHORT).show();
        	} else {
                Toast.makeText(this,"保存失败", Toast.LENGTH_SHORT).show();
        	}
        	dismissLoadingDialog();
    	}
	}
}
