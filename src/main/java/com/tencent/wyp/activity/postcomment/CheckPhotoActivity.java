/*
 * Lets the user pick film photos from two tabbed pages, a still-photo fragment and a heatmap
 * fragment, or add one from the phone album or camera. The chosen PublishMoviePhotoBean list goes
 * back to the caller with RESULT_OK. Selection state arrives through broadcasts rather than calls:
 * "checkphoto" puts the selected count into the shared Content.CHECK_NUMBER and the bottom bar,
 * and "showchoice" opens the album or camera sheet. The startactivity value of the launching
 * intent decides whether the bottom bar shows and is passed on to both fragments. The receiver
 * registered in initView is unregistered in onDestroy.
 */
package com.tencent.wyp.activity.postcomment;

import android.os.Build;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.adapter.trends.TrendsFragmentAdapter;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.fragment.postcomment.HeatmapFragment;
import com.tencent.wyp.fragment.postcomment.StillPhotoFragment;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.dialog.ActionSheetDialog;
import com.tencent.wyp.utils.postcomment.Content;
import com.tencent.wyp.utils.postcomment.FileUtils;

import java.util.ArrayList;

public class CheckPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager = null;

	private int tag = 0;

	private TextView tab_btn_trend, tab_btn_alltrend;
	private TextView tv_cancel,checkNum,checkCommit;
	private ImageView viewIndicator;

	private ArrayList<Fragment> list = new ArrayList<Fragment>();

	private StillPhotoFragment mStillPhotoFragment;
	private HeatmapFragment mHeatmapFragment;
	private Intent intent;
	/**
	 * Static, so each launch overwrites the value held by the previous one.
	 */
	public static String film_id;
	public String film_name;
	/**
	 * Taken from the startactivity extra, or -1 when absent. A value of 1 hides the bottom bar and
	 * 2 shows it. Any other value leaves the layout default and gives the fragments no arguments.
	 */
	private int startBy;

	private ArrayList<PublishMoviePhotoBean> mMoviePhotoBeanList;
	/**
	 * Photos already chosen by the caller. The camera path reads its size to stop at 9 photos, so
	 * the intent must carry this list.
	 */
	public static ArrayList<PublishMoviePhotoBean> mSelectedMoviePhotoBeanList;
	
	private RelativeLayout bottomView;
	
	private String picName;
	private PublishMoviePhotoBean PublishMoviePhotoBean;
	
	private CheckPhotoBroadReceiver receiver;
	
	@Override
	public int setBodyLayout() {
		return R.layout.top_sider_with_vpager;
	}

	@Override
	public void initView() {
		intent = getIntent();
		film_id = intent.getStringExtra("film_id");
		film_name=intent.getStringExtra("film_name");
		startBy = intent.getIntExtra("startactivity", -1);
		// Clears the shared count so a count left over from an earlier session does not unlock the
		// confirm button.
		Content.CHECK_NUMBER=0;
		mSelectedMoviePhotoBeanList=(ArrayList<PublishMoviePhotoBean>) intent.getSerializableExtra("mMoviePhotoBeanList");
		bottomView = (RelativeLayout) findViewById(R.id.rl_bottomview);
		if (startBy == 1) {
			bottomView.setVisibility(View.GONE);
		} else if (startBy == 2) {
			bottomView.setVisibility(View.VISIBLE);
		}

		viewPager = (ViewPager) findViewById(R.id.vpager);
		tab_btn_trend = (TextView) findViewById(R.id.tab_btn_trend);
		tab_btn_alltrend = (TextView) findViewById(R.id.tab_btn_alltrend);
		tab_btn_trend.setOnClickListener(this);
		tab_btn_alltrend.setOnClickListener(this);
		// 添加返回事件
		tv_cancel = (TextView) findViewById(R.id.tv_checkphoto_cancel);
		tv_cancel.setOnClickListener(this);
		viewIndicator = (ImageView) findViewById(R.id.host_main_viewIndicator);

		tab_btn_trend.setSelected(true);
		tab_btn_alltrend.setSelected(false);
		
		checkNum = (TextView) findViewById(R.id.check_num);
		checkCommit=(TextView) findViewById(R.id.check_commit);
		RelativeLayout complete=(RelativeLayout) findViewById(R.id.rl_checkComplete);
		complete.setOnClickListener(this);
		initViewIndicator();
		initViewpager();
		registReceiver();
	}
	private void registReceiver() {
		receiver=new CheckPhotoBroadReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("checkphoto");
		filter.addAction("showchoice");
		// From API 33 a receiver registered at runtime must state whether it is exported; not
		// exporting it keeps these actions to this app's own broadcasts.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	private void initViewIndicator() {
		// Centers a 140dp tab area; for example, a 1080px screen at density 3 gives (1080 - 420) /
		// 2 = 330px of left margin.
		int mViewIndicator_Width = (UiHelper.getScreenWidth() - UiHelper.dip2px(140)) / 2;
		FrameLayout.LayoutParams hint_page_params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		hint_page_params.setMargins(mViewIndicator_Width, 0, 0,
				UiHelper.dip2px(5));
		hint_page_params.width = UiHelper.dip2px(50);
		hint_page_params.height = UiHelper.dip2px(5);
		viewIndicator.setLayoutParams(hint_page_params);
	}
	private void initViewpager() {
		mStillPhotoFragment = new StillPhotoFragment();
		mHeatmapFragment = new HeatmapFragment();

		Bundle bundle = new Bundle();

		// Both fragments get the same Bundle, so they always see the same launch mode.
		if (startBy == 1) {
			bundle.putInt("startactivity", 1);
			mStillPhotoFragment.setArguments(bundle);
			mHeatmapFragment.setArguments(bundle);
		} else if (startBy == 2) {
			bundle.putInt("startactivity", 2);
			mStillPhotoFragment.setArguments(bundle);
			mHeatmapFragment.setArguments(bundle);
		}

		list.add(mStillPhotoFragment);
		list.add(mHeatmapFragment);

		PagerAdapter adapter = new TrendsFragmentAdapter(
				getSupportFragmentManager(), list);
		viewPager.setCurrentItem(tag);
		// With only two pages, a limit of 3 keeps both fragments alive while the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Indicator offsets in pixels; endwidth becomes the next animation's start, so the short
	 * animations join into one smooth slide.
	 */
	float startwidth = 0;
	float endwidth = 0;

	private int oldPostion = 0;

	private void indicatorAnimation(float width) {
		startwidth = endwidth;
		// Maps a full page of scroll to 90dp of indicator travel. For example, with a 1080px
		// screen at density 3, pou = 1080 / 270 = 4, so a 1080px scroll moves the indicator 270px.
		double pou = UiHelper.getScreenWidth() / (double) UiHelper.dip2px(90);
		endwidth = (float) (width / pou);
		TranslateAnimation annotation = new TranslateAnimation(startwidth,
				endwidth, 0, 0);
		annotation.setFillAfter(true);
		annotation.setDuration(100);
		viewIndicator.startAnimation(annotation);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Turns the page index and offset into an absolute scroll distance in pixels.
		indicatorAnimation(viewPager.getWidth() * position
				+ positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		selsectTab(position);
		oldPostion = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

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

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.rl_checkComplete:
			// The confirm tap does nothing until a checkphoto broadcast has reported a nonzero
			// count.
			if (Content.CHECK_NUMBER!=0) {
				mMoviePhotoBeanList = mStillPhotoFragment.getSelectData();
				mMoviePhotoBeanList = mHeatmapFragment.getHeatSelectData();
				Content.CHECK_NUMBER=0;
				Intent mFilmScoreIntent = new Intent();
				mFilmScoreIntent.putExtra("mMoviePhotoBeanList",mMoviePhotoBeanList);
				setResult(Activity.RESULT_OK, mFilmScoreIntent);
				finish();
			}
			break;
		case R.id.tab_btn_trend: 
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_btn_alltrend: 
			viewPager.setCurrentItem(1);
			break;
		case R.id.tv_checkphoto_cancel:
			// Cancelling sets no result, so the caller keeps its earlier selection.
			Content.CHECK_NUMBER=0;
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 2 is the album launch in showPhotoChoice; that screen's result code 2 is
		// the only one handled.
		case 2: /** 从相册选择的图片 */

			if (resultCode == 2) {
				
				mMoviePhotoBeanList = mStillPhotoFragment.getSelectData();
				mMoviePhotoBeanList = mHeatmapFragment.getHeatSelectData();
				
				ArrayList<PublishMoviePhotoBean> mLocalPhotoList=(ArrayList<PublishMoviePhotoBean>) data.getSerializableExtra("mMoviePhotoBeanList");
				for (PublishMoviePhotoBean mPublishMoviePhotoBean : mLocalPhotoList) {
					mMoviePhotoBeanList.add(mPublishMoviePhotoBean);
				}
				Intent mFilmScoreIntent = new Intent();
				mFilmScoreIntent.putExtra("mMoviePhotoBeanList",mMoviePhotoBeanList);
				setResult(Activity.RESULT_OK, mFilmScoreIntent);
				finish();
			}
			break;
		case 5:
			// Request code 5 is the camera launch; -1 equals RESULT_OK, and a picture is kept only
			// while fewer than 9 photos are already chosen.
			if (resultCode == -1 && mSelectedMoviePhotoBeanList.size()<9) {
				picName=String.valueOf(System.currentTimeMillis());
				// Without an output URI, ACTION_IMAGE_CAPTURE returns only a small bitmap in the
				// data extra, and that bitmap is saved under a timestamp name.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bitmap, picName);
				setResult(picName);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a bean for the saved camera file, appends it to the still-photo selection and returns
	 * the list to the caller.
	 */
	private void setResult(String picName){
		PublishMoviePhotoBean = new PublishMoviePhotoBean();
		String imagePath = FileUtils.getImagePath(picName);
		PublishMoviePhotoBean.setImagePath(imagePath);
		mMoviePhotoBeanList = mStillPhotoFragment.getSelectData();
		mMoviePhotoBeanList.add(PublishMoviePhotoBean);
		Intent mFilmScoreIntent = new Intent();
		mFilmScoreIntent.putExtra("mMoviePhotoBeanList",mMoviePhotoBeanList);
		setResult(Activity.RESULT_OK, mFilmScoreIntent);
		finish();
	}
	
	public void showPhotoChoice() {
		ActionSheetDialog dialog =new ActionSheetDialog(CheckPhotoActivity.this)
		.builder()
		.setCancelable(false)
		.setCanceledOnTouchOutside(true)
		.addSheetItem("从本地手机选择", ActionSheetDialog.SheetItemColor.C1, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				MtaHelper.traceEvent("Movie_photo_album");
				Intent album = new Intent(CheckPhotoActivity.this, LocalAlbumActivity.class);
				startActivityForResult(album, 2);
			}
		});
		dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.C1, new ActionSheetDialog.OnSheetItemClickListener() {
			
			@Override
			public void onClick(int which) {
				MtaHelper.traceEvent("Movie_take_photo");
				// When storage is not mounted, the tap only writes a log line and the user gets no
				// feedback.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(takePicture, 5);
				} else {
					Log.e("tsy", "sd卡不存在或者有问题");
				}
			}
		});
		dialog.show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registReceiver in initView; the receiver stays registered for the whole life
		// of the activity.
		unregisterReceiver(receiver);
	}
	/**
	 * An inner class so it can update this activity's views and open its dialog.
	 */
	public class CheckPhotoBroadReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("checkphoto".equals(intent.getAction())) {
				Content.CHECK_NUMBER=intent.getIntExtra("CHECK_NUMBER", 0);
				// A zero count restores the plain colour and background; any other count switches
				// both to the selected style.
				if (Content.CHECK_NUMBER==0) {
					checkCommit.setTextColor(UiHelper.getColor(R.color.C7));
					checkNum.setBackgroundResource(R.drawable.tv_round_background);
				}else {
					checkNum.setBackgroundResource(R.drawable.tv_round_background_select);
					checkCommit.setTextColor(UiHelper.getColor(R.color.C4));
				}
				checkNum.setText(String.valueOf(Content.CHECK_NUMBER));
			}else if ("showchoice".equals(intent.getAction())) {
				
				showPhotoChoice();
			}
			
		}
		
	}
}
