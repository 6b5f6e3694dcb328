/*
 * Shows the activity_trendsmsg layout only; initView and onClickEvent do nothing, so no views or
 * clicks are handled.
 */
package com.tencent.wyp.activity.trends;

import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;

/**
 * 动态消息类
 */
public class TrendsMsgActivity extends BaseActivity implements View.OnClickListener{

	@Override
	public int setBodyLayout() {
		return R.layout.activity_trendsmsg;
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}
}
