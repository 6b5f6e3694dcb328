/*
 * Base screen for the app. onCreate sets the layout from setBodyLayout, attaches a swipe-back
 * layout and then calls initView, so subclasses can find their views there. While the screen is in
 * the foreground it listens for error-code broadcasts and hands them to ErrorCodeDialog; on pause
 * it stops listening and drops cached dialogs. It also offers a lazily built loading dialog and
 * forwards the swipe-back calls to its SwipeBackLayout.
 */
package com.tencent.wyp.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.QueryVersionBean;
import com.tencent.wyp.utils.base.LoadingDialog;
import com.tencent.wyp.utils.dialog.ErrorCodeDialog;
import com.tencent.wyp.utils.swipeback.SwipeBackActivityBase;
import com.tencent.wyp.utils.swipeback.SwipeBackLayout;

/**
 * Activity基类：布局由setBodyLayout给出，initView初始化控件，点击交给onClickEvent；
 * 标题栏的返回键(tv_back)关闭界面；可右滑退出；前台时处理服务器广播的错误码
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, SwipeBackActivityBase {

	protected Context mContext;
	protected Handler mHandler;

	private SwipeBackLayout mSwipeBackLayout;
	private LoadingDialog mLoadingDialog;

	/** 接收WnsHttpClient广播的错误码，交给ErrorCodeDialog提示(如登录过期) */
	private final BroadcastReceiver mErrorCodeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing errCode reads as 0, and bean is null when the broadcast carries no
			// msgResp.
			int errCode = intent.getIntExtra("errCode", 0);
			QueryVersionBean bean = (QueryVersionBean) intent.getSerializableExtra("msgResp");
			ErrorCodeDialog.analysisErrorCode(BaseActivity.this, errCode, bean);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext and mHandler are set before initView, so subclass setup may use them.
		mContext = this;
		mHandler = new Handler();
		setContentView(setBodyLayout());
		// The swipe layout is attached after setContentView and before initView. mSwipeBackLayout
		// must exist before any of the three swipe-back methods below is called.
		mSwipeBackLayout = new SwipeBackLayout(this);
		mSwipeBackLayout.attachToActivity(this);
		initView();
	}

	/**
	 * @return 界面的布局id
	 */
	public abstract int setBodyLayout();

	/**
	 * 初始化控件，在setContentView之后调用
	 */
	public abstract void initView();

	/**
	 * 点击事件
	 */
	public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		// The subclass handler runs first and tv_back then closes the screen, so a subclass need
		// not handle the back key itself.
		onClickEvent(v);
		// 标题栏返回键
		if (v.getId() == R.id.tv_back) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so only the screen in the foreground
		// shows error dialogs.
		IntentFilter filter = new IntentFilter(ErrorCodeDialog.ERROR_CODE_ACTION);
		if (Build.VERSION.SDK_INT >= 33) {
			// From SDK 33 the receiver is registered with RECEIVER_NOT_EXPORTED, which accepts
			// only broadcasts from this app.
			registerReceiver(mErrorCodeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mErrorCodeReceiver, filter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mErrorCodeReceiver);
		// 缓存的提示框属于本界面，下一个前台界面重新创建
		ErrorCodeDialog.clearDialogs();
	}

	/**
	 * 打开界面
	 */
	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * 显示加载框
	 */
	public void showLoadingDialog() {
		// Built once and reused on later calls.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog.Builder(this, getString(R.string.loading)).create();
		}
		mLoadingDialog.show();
	}

	/**
	 * 关闭加载框，没有显示时不做处理
	 */
	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}
}
