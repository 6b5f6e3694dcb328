/*
 * Shows one album's photos in a full-screen pager, opened from a grid cell of LocalAlbumActivity.
 * It receives the album position, the tapped cell position and the full bucket list, then finds
 * the bucket with the reversed index size - index - 1. The pager starts on the tapped photo. Each
 * page is a ScalePhotoFragment built from its position and the shared path list, while a
 * "current/total" counter follows the selected page.
 */
package com.tencent.wyp.activity.postcomment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.bean.postcomment.ImageBucket;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.fragment.postcomment.ScalePhotoFragment;
import com.tencent.wyp.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ScaleImageActivity extends BaseActivity {

	private TextView image_count;
	private HackyViewPager scale_viewpager;
    private ArrayList<PublishMoviePhotoBean> paths;
	private int currentPosition;
	private TextView imgReturn;

	@Override
	public int setBodyLayout() {
		return R.layout.activity_image_scale;
	}

	@Override
	public void initView() {
		scale_viewpager=(HackyViewPager) findViewById(R.id.scale_viewpager);
		Intent intent = getIntent();
		int index = intent.getIntExtra("index", 0);
		int gvindex = intent.getIntExtra("gvindex", 0);
		List<ImageBucket> dataList = (List<ImageBucket>) intent
				.getSerializableExtra("dataList");
	    // With 4 buckets and index 0 this picks dataList[3], the appended all-images bucket; a
	    // missing extra also defaults to 0.
	    paths = dataList.get(dataList.size() - index - 1).imageList;
	    
	    image_count = (TextView) findViewById(R.id.image_count);
		pagerAdapter adapter = new pagerAdapter(getSupportFragmentManager());
		scale_viewpager.setAdapter(adapter);
		scale_viewpager.setCurrentItem(gvindex);
		
		imgReturn=(TextView) findViewById(R.id.image_return);
		imgReturn.setOnClickListener(this);
		// The counter is 1-based, so gvindex 0 in a 12-photo album shows "1/12".
		image_count.setText((gvindex+1)+"/"+paths.size());
		scale_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {				
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition =position;
				image_count.setText((position+1)+"/"+paths.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {				
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.image_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	class pagerAdapter extends FragmentStatePagerAdapter {
		public pagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Log.e("llh", "Fragment = " + position);
			// Every fragment gets the same paths list, along with its own position.
			return ScalePhotoFragment.newInstance(position, paths);
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ScalePhotoFragment fragment = (ScalePhotoFragment) object;
			fragment.cancelWork();
			super.destroyItem(container, position, object);
		}

	}
}
