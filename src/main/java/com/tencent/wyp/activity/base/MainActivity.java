/*
 * Main screen that swaps four tab fragments and a publish button under one bottom tab bar, with a
 * hidden WebView for music playback. Tabs are keyed by their title strings: showFragment asks
 * isFragmentShown to queue a hide of the fragment named by mCurrentTag, then adds or shows the new
 * one in the same transaction. mCurrentTag is saved in the bundle and restored in onCreate, after
 * hideAllFragment has hidden any fragments the system restored. onCreate also consumes a pending
 * detail target from shared preferences, registers push and schedules a version check. Each
 * onResume reloads server config, which may raise a red point on the Found tab.
 */
package com.tencent.wyp.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.common.utils.AppInfo;
import com.tencent.common.utils.NoDoubleClickUtils;
import com.tencent.log.LogManager;
import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.postcomment.ChoiceFilmActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.bean.config.ConfigInfo;
import com.tencent.wyp.emoji.utils.EmoticonsUtils;
import com.tencent.wyp.fragment.FindFragment;
import com.tencent.wyp.fragment.MineFragment;
import com.tencent.wyp.fragment.TrendsFragment;
import com.tencent.wyp.fragment.hitmovie.HitMoviesFragment;
import com.tencent.wyp.global.MusicPlayerContants;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.FoundConfigInfo;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.QueryVersionResp;
import com.tencent.wyp.service.ad.TopAdService;
import com.tencent.wyp.service.found.FoundService;
import com.tencent.wyp.service.person.QueryVersionService;
import com.tencent.wyp.service.postcomment.BackgStorePhotoService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.AlertDialog;
import com.tencent.wyp.utils.loadapk.LoadDownApk;
import com.tencent.wyp.utils.media.MusicClient;
import com.tencent.wyp.widget.MainNavigateTabBar;

import de.greenrobot.event.EventBus;

/**
 * 程序的主界面，包含五个Tab界面
 **/
public class MainActivity extends BaseActivity implements MainNavigateTabBar.OnTabSelectedListener {

	/** 日志的TAG **/
	private static final String TAG = "MainActivity";
	/** 首页的tag **/
	private static final String TAG_PAGE_HOME = "首页";
	/** 发现的tag **/
	private static final String TAG_PAGE_MESSAGE = "发现";
	/** 我的tag **/
	private static final String TAG_PAGE_PERSON = "我";
	/** 热门电影的tag */
	private static final String TAG_PAGE_HIT = "热门电影";
	/** 发布的tag(按钮非Tab) */
	private static final String TAG_PAGE_PUBLISH = "  ";
	/** 导航按钮 **/
	private MainNavigateTabBar mNavigateTabBar;
	/** 当前Fragment **/
	private String mCurrentTag;
	/** 保存当前Fragment的tag所用的键 */
	private static final String SAVE_INSTANCE_CURRENT_TAG = "MainActivity";
	/** 启动目的的Intent键 **/
	public static final String INTENT_START_FOR = "start_for";
	/** 跳转到热门电影页 **/
	public static final int INTENT_BACK_TO_HOT_PAGE = 10002;
	/** 回到首页 **/
	public static final int INTENT_BACK_TO_HOME_PAGE = 10001;
	/**
	 * Created on the first checkUpdate call and reused by later calls.
	 */
	private QueryVersionService mQueryVersionService;
	/** tab首页fragment */
	private TrendsFragment mTrendsFragment;
	/** 音乐播放webView */
	public WebView mWebView;
	/** 发现页新的索引 */
	private int newFoundIndex = 0;
	/** 发现页 **/
	public FoundService mFoundService;
	/**
	 * Static so the static showNewTips and hideNewTips can reach it; it holds the badge view at
	 * index 0 of the tab bar and is null when no tab bar is registered.
	 */
	public static TextView tv_new_tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The tab bar must be built before the first showFragment, which selects a tab on it by
		// tag.
		mNavigateTabBar = (MainNavigateTabBar) findViewById(R.id.mainTabBar);
		setSwipeBackEnable(false);
		// 设置导航条
		initNavigateTabBar();
		EmoticonsUtils.initEmoticonsDB(this);// 初始化表情数据库view
		// 隐藏所有视图
		hideAllFragment();
		// After recreation the fragment manager restores the old fragments while mCurrentTag is
		// still null, so isFragmentShown would hide nothing; hiding all of them first stops
		// restored pages from overlapping.
		String currentTag = TAG_PAGE_HOME;
		if (savedInstanceState != null) {
			// 当前Fragment保存在Bundle中
			currentTag = savedInstanceState.getString(
					SAVE_INSTANCE_CURRENT_TAG, currentTag);
		}

		showFragment(currentTag);

		// 得到消息中的影片id和评论id
		String film_id = SharedPreferencesUtils.getString(this,
				"film_id");
		// When both a film id and a comment id are stored, the detail page for that comment opens
		// over the main screen.
		String comment_id = SharedPreferencesUtils.getString(this,
				"comment_id");

		// 如果插入的2个数据不为空，
		if (!film_id.isEmpty() && !comment_id.isEmpty()) {

			// 跳转到该消息的详情页
			Intent mDetialIntent = new Intent(this, TrendsDetailsActivity.class);

			mDetialIntent
					.putExtra("film_id", film_id);
			mDetialIntent.putExtra("comment_id",
					comment_id);

			// Both keys are removed before launching, so the same stored pair opens the detail
			// page only once.
			SharedPreferencesUtils.removeData(mContext,
					"film_id");
			SharedPreferencesUtils.removeData(mContext,
					"comment_id");

			startActivity(mDetialIntent);

		}

		String id = SharedPreferencesUtils.getString(this,
				"id");
		// A stored "id" switches to the Found tab, and showFragment queues a hide for the page
		// shown just above. The key is not removed here.
		if (!id.isEmpty()) {
			showFragment(TAG_PAGE_MESSAGE);
		}

		checkSqlUpdate();

		// 开启信鸽推送的调试输出
		XGPushConfig.enableDebug(this, true);
		LogManager
				.getInstance()
				.getLogger()
				.debug("注册成功，设备account为：%s",
						UserInfoUtils.getUnionId(getApplicationContext()));
		// The push account is the user's union id, and both callbacks only log the outcome.
		XGPushManager.registerPush(getApplicationContext(),
				UserInfoUtils.getUnionId(getApplicationContext()),
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						LogManager
								.getInstance()
								.getLogger()
								.debug("注册成功，设备token为：%s",
										data == null ? "" : data.toString());
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						LogManager
								.getInstance()
								.getLogger()
								.debug("注册失败，错误码：%d, 错误信息：%s",
								errCode, msg);
					}
				});

		// The version check runs 500 ms after onCreate on the activity's handler instead of inside
		// it.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				checkUpdate();
			}
		}, 500);
		mFoundService = new FoundService();

	}

	@Override
	public int setBodyLayout() {
		return R.layout.activity_main;
	}

	@Override
	public void initView() {
		mWebView = (WebView) findViewById(R.id.webView_music_player);
		initWebView();
	}

	/**
	 * 版本更新
	 */
	public void checkUpdate() {
		// Lazy creation, so repeated checks share one service object.
		if (mQueryVersionService == null) {
			mQueryVersionService = new QueryVersionService();
		}

		mQueryVersionService.queryVersion(new ResponseHandler() {

			// 请求成功
			public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
				// The handler casts straight to QueryVersionResp, so this service must answer with
				// that response type.
				QueryVersionResp resp = (QueryVersionResp) respMsg;
				dismissLoadingDialog();
				String version = AppInfo.getAppVersionName(UiHelper
						.getContext());
				// Compares version names part by part, numerically where possible. An update is
				// offered only when the local name sorts before the server's.
				boolean isUpdate = AppInfo.compareVersionName(version,
						resp.getVersion().getValue()) < 0 ? true
						: false;
				// The dialog appears only when the server's version sorts after the installed one;
				// equal versions show nothing.
				if (isUpdate) {

					String des = resp.getVersionDesc().getValue();
					// An empty description falls back to a default prompt, so the dialog never
					// shows a blank message.
					if (TextUtils.isEmpty(des)) {
						des = "检查到新版本，是否更新？";
					}
					showDialog(des, resp.getUpdateUrl().getValue(), resp
							.getVersionTitle().getValue());
				}
			}

			// 请求失败
			public void onFail(int errCode, String errInfo) {

			}

		});

	}

	/**
	 * 检查数据库更新
	 */
	private void checkSqlUpdate() {
		BackgStorePhotoService storepro = new BackgStorePhotoService(this);
		storepro.getCommentContent();// 检测数据库是否最新数据库
	}

	/**
	 * The dialog cannot be cancelled, so the user has to pick one of its two buttons. The title is
	 * set only when the server sent a non-empty one, and "更新" starts downloading from updateUrl.
	 */
	private void showDialog(String dialogInfo, final String updateUrl, String dTitle) {

		final AlertDialog dialog = new AlertDialog(this);
		dialog.builder();
		dialog.setMsg(dialogInfo);
		dialog.setCancelable(false);
		if (!TextUtils.isEmpty(dTitle)){
			dialog.setTitle(dTitle);
		}

		dialog.setNegativeButton("暂不更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog.setPositiveButton("更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadDownApk.downLoadFile(updateUrl, MainActivity.this);
			}
		});
		dialog.show();
	}

	@Override
	public void onClickEvent(View v) {

	}

	/**
	 * MainActivity中按返回键时退到桌面
	 */
	@Override
	public void onBackPressed() {

		// After the default back handling, a home intent is started so the user lands on the
		// launcher.
		super.onBackPressed();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * 初始化导航条
	 */
	private void initNavigateTabBar() {

		// Five entries are built, but the third is the publish button: it gets only a title made
		// of spaces and no icons. Each title doubles as the tab's tag.
		MainNavigateTabBar.TabParam tab01 = new MainNavigateTabBar.TabParam();
		MainNavigateTabBar.TabParam tab02 = new MainNavigateTabBar.TabParam();
		MainNavigateTabBar.TabParam tab03 = new MainNavigateTabBar.TabParam();
		MainNavigateTabBar.TabParam tab04 = new MainNavigateTabBar.TabParam();
		MainNavigateTabBar.TabParam tab05 = new MainNavigateTabBar.TabParam();

		// 设置图标
		tab01.iconResId = R.drawable.tab_button_home_normal;
		tab02.iconResId = R.drawable.tab_button_hot_normal;
		tab04.iconResId = R.drawable.tab_button_find_normal;
		tab05.iconResId = R.drawable.tab_button_personal_normal;

		// 设置选中图标
		tab01.iconSelectedResId = R.drawable.tab_button_home_selected;
		tab02.iconSelectedResId = R.drawable.tab_button_hot_selected;
		tab04.iconSelectedResId = R.drawable.tab_button_find_selected;
		tab05.iconSelectedResId = R.drawable.tab_button_personal_selected;

		// 设置标题
		tab01.title = TAG_PAGE_HOME;
		tab02.title = TAG_PAGE_HIT;
		tab03.title = TAG_PAGE_PUBLISH;
		tab04.title = TAG_PAGE_MESSAGE;
		tab05.title = TAG_PAGE_PERSON;

		// 导航条添加Tab项
		mNavigateTabBar.addTab(TAG_PAGE_HOME, tab01);
		mNavigateTabBar.addTab(TAG_PAGE_HIT, tab02);
		mNavigateTabBar.addTab(TAG_PAGE_PUBLISH, tab03);
		mNavigateTabBar.addTab(TAG_PAGE_MESSAGE, tab04);
		mNavigateTabBar.addTab(TAG_PAGE_PERSON, tab05);

		// 设置监听事件
		mNavigateTabBar.setOnTabSelectedListener(this);

		// The badge view at index 0 is copied into the static field so other code can set or hide
		// it.
		MainNavigateTabBar.ViewHolder mViewHolder = mNavigateTabBar
				.getViewHolder(0);
		tv_new_tips = mViewHolder.tv_new_tips;
	}

	/** 显示红点 **/
	public static void showNewTips(int page) {
		// page is written as the badge text; for example showNewTips(3) shows "3". Both badge
		// helpers do nothing once the field is null.
		if (tv_new_tips == null) {
			return;
		}
		tv_new_tips.setVisibility(View.VISIBLE);
		tv_new_tips.setText(page + "");
	}

	/** 隐藏红点 **/
	public static void hideNewTips() {
		if (tv_new_tips == null) {
			return;
		}
		tv_new_tips.setVisibility(View.GONE);
	}

	/**
	 * 显示Fragment
	 *
	 * @param tag
	 */
	private void showFragment(String tag) {
		// isFragmentShown is more than a check: it also queues a hide of the previous fragment on
		// this transaction and updates mCurrentTag. It must therefore run on ft before the add or
		// show. On an early return the transaction is never committed.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		if (isFragmentShown(ft, tag)) {
			return;
		}

		// 设置当前选中tag
		mNavigateTabBar.setCurrSelectedByTag(tag);
		// A fragment already in the manager under this tag is reused; otherwise a new instance is
		// added to main_container under the same tag, so later lookups find it.
		Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
		if (f == null) {
			f = getFragmentInstance(tag);
			ft.add(R.id.main_container, f, tag);
		} else {
			ft.show(f);
		}

		// Showing a hidden fragment does not run its onResume, so the Me page's onResume is called
		// by hand when it is shown again. A fragment added in this transaction is not yet added,
		// so it is skipped.
		if (tag.equals("我") && f.isAdded()){
			f.onResume();
		}

		ft.commit();
	}

	private void showMainFragment() {
	}

	/**
	 * 隐藏所有的Fragment
	 */
	private void hideAllFragment() {

		// Covers only the four page tags. The publish tag never gets a fragment, so it needs no
		// hide.
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();

		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				TAG_PAGE_HOME);
		if (fragment != null && !fragment.isHidden()) {
			ft.hide(fragment);
		}

		fragment = getSupportFragmentManager().findFragmentByTag(TAG_PAGE_HIT);
		if (fragment != null && !fragment.isHidden()) {
			ft.hide(fragment);
		}

		fragment = getSupportFragmentManager().findFragmentByTag(
				TAG_PAGE_MESSAGE);
		if (fragment != null && !fragment.isHidden()) {
			ft.hide(fragment);
		}

		fragment = getSupportFragmentManager().findFragmentByTag(
				TAG_PAGE_PERSON);
		if (fragment != null && !fragment.isHidden()) {
			ft.hide(fragment);
		}

		ft.commit();

	}

	/**
	 * Fragment是否已经显示
	 *
	 * @param ft
	 * @param tag
	 * @return
	 */
	private boolean isFragmentShown(FragmentTransaction ft, String tag) {

		// Returns true only when tag equals mCurrentTag. For example, with mCurrentTag "首页" and
		// tag "发现", it queues a hide of the home page, sets mCurrentTag to "发现" and returns false.
		// With mCurrentTag still empty, it only records the tag.
		boolean shown = false;

		// 如果当前Fragment的Tag号跟要显示的Tag一致，不做处理
		if (tag.equals(mCurrentTag)) {
			shown = true;
		} else {

			// 如果当前Fragment的Tag不存在，为第一次显示
			if (TextUtils.isEmpty(mCurrentTag)) {
				mCurrentTag = tag;
			} else {
				// 隐藏当前Fragment
				Fragment currentFragment = getSupportFragmentManager()
						.findFragmentByTag(mCurrentTag);
				if (currentFragment != null && !currentFragment.isHidden()) {
					ft.hide(currentFragment);
				}

				// 更换当前Fragment
				mCurrentTag = tag;
			}
		}

		return shown;
	}

	/**
	 * 根据TAG返回不同Fragment实例
	 *
	 * @param tag
	 * @return
	 */
	public Fragment getFragmentInstance(String tag) {
		// Each call builds a new instance, and unknown tags give null. Only the home fragment is
		// kept in a field, for setCurrentItem.
		Fragment f = null;
		if (TextUtils.equals(tag, TAG_PAGE_HOME)) {
			mTrendsFragment = new TrendsFragment();
			f = mTrendsFragment;
		} else if (TextUtils.equals(tag, TAG_PAGE_HIT)) {
			f = new HitMoviesFragment();
		} else if (TextUtils.equals(tag, TAG_PAGE_MESSAGE)) {
			f = new FindFragment();
		} else if (TextUtils.equals(tag, TAG_PAGE_PERSON)) {
			f = new MineFragment();
		}

		return f;
	}

	@Override
	public void onTabSelected(String tag) {
		// Maps each page tag to its analytics event name.
		String mtaData = "";
		switch (tag) {
			case TAG_PAGE_HOME:
				mtaData = "Tab_main";
				break;
			case TAG_PAGE_HIT:
				mtaData = "Tab_movie";
				break;
			case TAG_PAGE_MESSAGE:
				mtaData = "Tab_found";
				// Opening Found clears its red point and stores the latest config index, so
				// loadConfigInfo stops raising it until the server index grows. For example,
				// stored 3 and config 5 raises the point; a tap stores 5; on the next resume 5 < 5
				// is false.
				mNavigateTabBar.setCurrTabRedPointStatus(TAG_PAGE_MESSAGE, false);
				SharedPreferencesUtils.setInt(this, "found_index",
						newFoundIndex);
				break;
			case TAG_PAGE_PERSON:
				mtaData = "Tab_me";
				break;
		}
		// Tags with no event name are not traced but are still passed to showFragment.
		if (mtaData.length() > 0) {
			MtaHelper.traceEvent(mtaData);
		}
		showFragment(tag);
	}

	/**
	 * 发布影评，所在界面
	 *
	 * @param view
	 */
	public void onClickPost(View view) {
		// A second tap within the double-click window is ignored, so the film chooser is not
		// opened twice.
		if (NoDoubleClickUtils.isDoubleClick()) {
			return;
		}
		MtaHelper.traceEvent("Tab_publish");
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, ChoiceFilmActivity.class);
		startActivity(intent);

		// Called right after startActivity so the custom enter and exit animations apply to this
		// launch.
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the current tag so that onCreate can show the same page after recreation.
		super.onSaveInstanceState(outState);

		// 记录当前Fragment的Tag
		outState.putString(SAVE_INSTANCE_CURRENT_TAG, mCurrentTag);
	}

	/**
	 * Does nothing while mTrendsFragment is null. That is the case when the home page was restored
	 * by the fragment manager rather than created by getFragmentInstance.
	 */
	public void setCurrentItem(int currentItem) {
		if (mTrendsFragment != null) {
			mTrendsFragment.setCurrentItem(currentItem);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static badge is cleared only if it still points at this instance's view, so a newer
		// MainActivity keeps its own badge.
		if (tv_new_tips == mNavigateTabBar.getViewHolder(0).tv_new_tips) {
			tv_new_tips = null;
		}
		destroyMusiciew();
	}

	@Override
	public void onResume() {
		// Each return to this screen clears the image loader's memory cache and reloads the server
		// config.
		super.onResume();
		// 清空Uil的缓存
		ImageLoader.getInstance().clearMemoryCache();
		loadConfigInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Resets the player constants and loads a blank page, which stops whatever the WebView was
	 * playing.
	 */
	public void goneMusicView() {
		MusicPlayerContants.clearMusicPlayerContants();
		mWebView.loadUrl("about:blank");
	}

	/**
	 * 销毁webview
	 */
	public void destroyMusiciew() {
		if (mWebView != null) {
			mWebView.clearHistory();
			mWebView.clearCache(true);
			// Loads a blank page first so any playing audio stops before the view is paused and
			// destroyed.
			mWebView.loadUrl("about:blank");
			// After destroy the field is set to null, so a second call does nothing.
			mWebView.freeMemory();
			mWebView.onPause();
			mWebView.destroy();
			mWebView = null;
		}
	}

	/**
	 * 播放音乐
	 *
	 * @param mMusicurl
	 */
	public void playMusic(String mMusicurl) {
		// The music URL is loaded directly into the hidden WebView.
		mWebView.loadUrl(mMusicurl);
	}

	/**
	 * 初始化音乐播放webView
	 */
	@SuppressWarnings("deprecation")
	private void initWebView() {
		// Script is off for the player, and the WebViewClient is the app's MusicClient.
		mWebView.getSettings().setJavaScriptEnabled(false);
		mWebView.setWebViewClient(new MusicClient());
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		mWebView.setEnabled(true);

		// Above API 16, media may start playing without a user gesture, which lets a loaded URL
		// play on its own.
		if (Build.VERSION.SDK_INT > 16) {
			mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}
		// From API 11, the interfaces the system injects by default are removed from the WebView.
		if (Build.VERSION.SDK_INT >= 11) { // 移除系统默认注入的JS接口
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
		}

		// Every override here only defers to the default behaviour.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public Bitmap getDefaultVideoPoster() {
				return super.getDefaultVideoPoster();
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
									   String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
		});
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
	}

	/**
	 * 从服务器加载配置信息
	 **/
	public void loadConfigInfo() {

		// On success, a top-ad load is also started, and its result is stored on the same config
		// object whenever it arrives.
		ConfigInfo.loadConfigInfo(WypApplication.getConfigInfo(),
				new ConfigInfo.ConfigLoadHandler() {

					@Override
					public void onSuccess(final ConfigInfo config) {

						// 加载新的顶部广告配置
						new TopAdService().loadAdConfig(new TopAdService.TopAdLoadHandler() {

							@Override
							public void onLoadData(FoundConfigInfo t) {
								config.setTopADConfigInfo(t);
							}
						});

						// 获取之前的发现页索引
						int oldindex = SharedPreferencesUtils.getInt(
								MainActivity.this, "found_index");

						// newFoundIndex is kept in a field so onTabSelected can store it once the
						// user opens Found.
						newFoundIndex = config.getFoundIndex();
						Log.d(TAG, "index: " + oldindex + ":" + newFoundIndex);

						// 新的索引比之前的索引大时在发现页Tab上显示红点
						if (oldindex < newFoundIndex) {
							mNavigateTabBar.setCurrTabRedPointStatus(
									TAG_PAGE_MESSAGE, true);

						}
					}

					@Override
					public void onFail(int errCode, String errInfo) {
						LogManager
								.getInstance()
								.getLogger()
								.error("Load config fail:%d,%s",
										errCode, errInfo);
					}
				});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one that first
		// started the activity.
		setIntent(intent);
		int code = intent.getIntExtra(INTENT_START_FOR, 0);
		Log.d(TAG, "onNewIntent: " + code);
		// INTENT_BACK_TO_HOME_PAGE shows the home page and posts the Integer 20001 on the default
		// EventBus. INTENT_BACK_TO_HOT_PAGE shows the hot movies page, and a missing code, read as
		// 0, changes nothing.
		if (code == INTENT_BACK_TO_HOME_PAGE) {
			showFragment(TAG_PAGE_HOME);
			EventBus.getDefault().post(
					new Integer(20001));
		} else if (code == INTENT_BACK_TO_HOT_PAGE) {
			showFragment(TAG_PAGE_HIT);
		}
	}
}
