/*
 * Shows the device's local photos in a grid for picking images, with a slide-up list for switching
 * albums. initView loads the buckets from AlbumHelper, appends a synthetic bucket holding every
 * image, and fills the grid from it. Tapping a cell opens ScaleImageActivity with the album
 * position, the cell position and the whole bucket list. The selection count is not kept here but
 * arrives through the "localcheckphoto" broadcast, which restyles the counter and arms the confirm
 * button. Confirming returns the adapter's selected photos with result code 2.
 */
package com.tencent.wyp.activity.postcomment;

import android.os.Build;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.postcomment.AlbumAdapter;
import com.tencent.wyp.adapter.postcomment.AlbumHelper;
import com.tencent.wyp.adapter.postcomment.AlbumLVAdapter;
import com.tencent.wyp.bean.postcomment.ImageBucket;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.utils.base.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalAlbumActivity extends BaseActivity {

    private GridView localaAlbumgv;
    private AlbumAdapter gadapter;
    private TextView local_album;
    private RelativeLayout complete;
    private LinearLayout ll_list;
    private ListView album_list;
    /**
     * Holds the position picked in the album list, not a dataList index. Readers convert it with
     * dataList.size() - 1 - indexAlbum, so the default 0 means the last entry, the all-images
     * bucket.
     */
    private int indexAlbum = 0;
    private List<ImageBucket> dataList;
    private ArrayList<PublishMoviePhotoBean> allImage ;
    private int mScreenHeight;
    /**
     * Handed to AlbumAdapter at construction; the photos returned on confirm are read back from
     * the adapter through getSelectData.
     */
    private ArrayList<PublishMoviePhotoBean> mSelectedMoviePhotoBeanList=new ArrayList<PublishMoviePhotoBean>();
    
    private TextView check_commit;
    private TextView check_num;
    /**
     * Holds the count last reported by the broadcast receiver. At zero the confirm button looks
     * inactive and its tap does nothing.
     */
    private int selectNumber;
    private CheckLocalPhotoBroadReceiver localReceiver;
    @Override
    public int setBodyLayout() {
        return R.layout.activity_local_album;
    }

    @Override
    public void initView() {
    	DisplayMetrics outmetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outmetrics);
		// Seventy percent of this height is how far the album list slides, so 1920 px gives 1344
		// px of travel.
		mScreenHeight = outmetrics.heightPixels;
    	((TextView) findViewById(R.id.title_name)).setText("本地相册");
		findViewById(R.id.title_back).setOnClickListener(this);
		localaAlbumgv = (GridView) findViewById(R.id.local_album_gv);
		check_commit = (TextView) findViewById(R.id.check_commit);
		check_num = (TextView) findViewById(R.id.check_num);
		local_album = (TextView) findViewById(R.id.local_album);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		album_list = (ListView) findViewById(R.id.album_listv);
		complete = (RelativeLayout) findViewById(R.id.rl_checkComplete);
		complete.setOnClickListener(this);
		local_album.setOnClickListener(this);
		ll_list.setOnClickListener(this);
		
		// Uses the same styling rule as the receiver: grey text and a plain badge at zero,
		// highlighted otherwise.
		if(selectNumber==0){
			check_commit.setTextColor(UiHelper.getColor(R.color.C7));
			check_num.setBackgroundResource(R.drawable.tv_round_background);
		}else{
			check_commit.setTextColor(UiHelper.getColor(R.color.C4));
			check_num.setBackgroundResource(R.drawable.tv_round_background_select);
		}
		check_num.setText(String.valueOf(selectNumber));
		// 初始化相册数据
		AlbumHelper helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		dataList = helper.getImagesBucketList();

		allImage = new ArrayList<PublishMoviePhotoBean>();
		// Merges every bucket's images in bucket order; the merged list is the grid's initial
		// content.
		for (int i = 0; i < dataList.size(); i++) {
			allImage.addAll(dataList.get(i).imageList);
		}
		ImageBucket allBuncket = new ImageBucket();
		allBuncket.imageList = allImage;
		allBuncket.isSelect= true;
		allBuncket.bucketName = "所有图片";

		// Because this bucket is appended last, position 0 resolves to it. With 3 real buckets
		// there are 4 entries, and 4 - 1 - 0 = 3.
		dataList.add(allBuncket);

		gadapter = new AlbumAdapter(this, allImage,mSelectedMoviePhotoBeanList);
		TextView empty_tips = (TextView) findViewById(R.id.empty_tips);
		//如果相册没有照片提示
		if (allImage.size() <= 0) {
			empty_tips.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_bottomview).setVisibility(View.GONE);
		} else {
			localaAlbumgv.setAdapter(gadapter);
			localaAlbumgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(LocalAlbumActivity.this,
							ScaleImageActivity.class);
					intent.putExtra("index", indexAlbum);
					intent.putExtra("gvindex", position);
					// Sends the whole bucket list; the viewer picks the bucket from index using
					// the same reversal.
					intent.putExtra("dataList", (Serializable) dataList);
					startActivity(intent);
				}
			});
		}
		// Registered after the views are bound because onReceive writes to check_commit and
		// check_num; onDestroy unregisters it.
		registReceiver();
    }

    public ArrayList<PublishMoviePhotoBean> getSelectData(){
		return gadapter.getSelectData();
	}
    
    @Override
    public void onClickEvent(View v) {
    	switch (v.getId()) {
		case R.id.local_album:
			// 显示或隐藏相册列表
			if (ll_list.getVisibility() == View.VISIBLE) {
				AlubmAnimation();
			} else {
				// Fades in while the list slides up from 70% of the screen height, both over 300
				// ms.
				Animation inAnimation = new AlphaAnimation(0.1f, 1.0f);
				inAnimation.setDuration(300);
				ll_list.startAnimation(inAnimation);

				TranslateAnimation move = new TranslateAnimation(0.0f, 0.0f,
						(int)(mScreenHeight * 0.7), 0.0f);
				move.setDuration(300);
				album_list.startAnimation(move);
				ll_list.setVisibility(View.VISIBLE);
			}
			// A fresh adapter and listener are set on every click, whether the list is opening or
			// closing.
			AlbumLVAdapter adapter = new AlbumLVAdapter(this, dataList);
			album_list.setAdapter(adapter);
			album_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position p selects dataList[size - 1 - p], and the raw p is kept for the
					// viewer. The list then hides at once, without the slide-out.
					ImageBucket b = dataList.get(dataList.size() - 1
							- position);
					indexAlbum = position;
					gadapter.setDataList(b.imageList);
					ll_list.setVisibility(View.GONE);
				}
			});
			break;
		case R.id.ll_list:
			AlubmAnimation();
			break;
		case R.id.rl_checkComplete:
			// With zero selections the confirm tap is ignored.
			if(selectNumber!=0){
				ArrayList<PublishMoviePhotoBean> mMoviePhotoBeanList = getSelectData();
				Intent mFilmScoreIntent = new Intent();
				mFilmScoreIntent.putExtra("mMoviePhotoBeanList",mMoviePhotoBeanList);
				setResult(2, mFilmScoreIntent);
				finish();
				}
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
    }

    /**
	 * 相册列表消失动画
	 */
	private void AlubmAnimation() {
		Animation inAnimation = new AlphaAnimation(1.0f, 0.1f);
		inAnimation.setDuration(300);
		ll_list.startAnimation(inAnimation);

		// Reverses the opening animation by sliding the list down by 70% of the screen height.
		TranslateAnimation move = new TranslateAnimation(0.0f, 0.0f, 0.0f,
				(int)(mScreenHeight * 0.7));
		move.setDuration(300);
		album_list.startAnimation(move);
		// The container turns GONE only when the slide ends, so the list stays visible while it
		// moves out.
		move.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				ll_list.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

		});
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
		case 3:
			// Reads "position" only on RESULT_OK and maps it with the same reversed index as an
			// album-list tap.
			if(resultCode==Activity.RESULT_OK){
				int index = (Integer) data.getSerializableExtra("position");
				  ImageBucket b = dataList.get(dataList.size() - 1
							- index);
		         indexAlbum=index;
		         gadapter.setDataList(b.imageList);
			}
			break;

		default:
			break;
		}
    }
    
    private void registReceiver() {
		localReceiver = new CheckLocalPhotoBroadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("localcheckphoto");  
		// From API 33 a runtime receiver must declare whether it is exported. Not exported limits
		// delivery to this app's own broadcasts.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(localReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(localReceiver, filter);
		}
	}
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	unregisterReceiver(localReceiver);
	}
    
    public class CheckLocalPhotoBroadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if("localcheckphoto".equals(intent.getAction())){
				// A missing CHECK_NUMBER extra counts as zero.
				selectNumber=intent.getIntExtra("CHECK_NUMBER", 0);
				if(selectNumber==0){
					check_commit.setTextColor(UiHelper.getColor(R.color.C7));
					check_num.setBackgroundResource(R.drawable.tv_round_background);
				}else{
					check_commit.setTextColor(UiHelper.getColor(R.color.C4));
					check_num.setBackgroundResource(R.drawable.tv_round_background_select);
				}
				check_num.setText(String.valueOf(selectNumber));
			}
		}
	}
}
