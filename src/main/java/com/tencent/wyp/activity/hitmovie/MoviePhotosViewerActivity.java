/*
 * Full-screen pager for a film's photos. initView takes the URL list and the starting index from
 * the intent extras and feeds them to a FragmentStatePagerAdapter, which builds one
 * ImageDetailFragment per URL. A current/total counter in indicator is updated as pages change,
 * and the back key closes the screen.
 */
package com.tencent.wyp.activity.hitmovie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.fragment.trends.ImageDetailFragment;
import com.tencent.wyp.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MoviePhotosViewerActivity extends BaseActivity {
    private List<String> url_list;
    private HackyViewPager mPager;
    /**
     * Zero-based index of the photo to show first.
     */
    private int mCurrentPosition = 0;
    private TextView indicator;

    @Override
    public int setBodyLayout() {
        return R.layout.activity_movie_photos_viewer;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        url_list= bundle.getStringArrayList("movie_photo_list");
        mCurrentPosition=  bundle.getInt("current_photo_position");
        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), url_list);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.tv_count);
        findViewById(R.id.tv_back).setOnClickListener(this);

        // Set here because setCurrentItem(0) on a fresh pager does not fire onPageSelected. Int
        // addition runs before string concatenation, so index 2 of 9 photos shows 3/9.
        indicator.setText(mCurrentPosition+1+"/"+url_list.size());
        initViewPager();

    }
    private void initViewPager() {
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Later updates use the viewpager_indicator string resource with the one-based
                // position and the adapter's count.
                CharSequence text = getString(
                        R.string.viewpager_indicator,
                        position + 1,
                        mPager.getAdapter().getCount());
                indicator.setText(text);
            }
        };
        // The listener is attached before setCurrentItem, so a jump to a nonzero start index
        // updates the counter.
        mPager.setOnPageChangeListener(pageChangeListener);
        mPager.setCurrentItem(mCurrentPosition);

    }
    @Override
    public void onClickEvent(View view) {
    }



    /**
     * FragmentStatePagerAdapter keeps fragments only for nearby pages and saves the state of the
     * rest, so a long photo list does not hold a fragment for every image.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> fileList = new ArrayList<String>();

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);
            // android.text.TextUtils.isEmpty is true for null or an empty string, so such entries
            // load a fixed drawable URI instead.
            if (TextUtils.isEmpty(url)) {
                url = "drawable://2130837758";
            }
            return ImageDetailFragment.newInstance(url);
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                CleanBitmap();
                finish();

                break;

        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly, and returning true stops the default back
        // handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CleanBitmap();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void CleanBitmap(){


    }
}
