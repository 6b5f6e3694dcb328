/*
 * A text span that keeps the surrounding text's look and, when tapped, opens MyHomepageActivity
 * for the held person. It passes the same extras as the other person spans: mScene = 1 and the
 * PersonBean.
 */
package com.tencent.wyp.utils.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.global.WypApplication;

/**
 * 为spannableString添加可点击的span
 * 
 * */
public class ShowMoreClickableSpan extends ClickableSpan{
	PersonBean mPersonBean;
	private Context mActivity;
	public ShowMoreClickableSpan(PersonBean mPersonBean, Context activity){
		this.mPersonBean = mPersonBean;
		mActivity = activity;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// keep the text's own style, no link color or underline
	}
	
	@Override
	public void onClick(View widget) {
		Intent mDetailsIntent = new Intent(WypApplication.getInstance(),
				MyHomepageActivity.class);
		mDetailsIntent.putExtra("mScene", 1);
		mDetailsIntent.putExtra("mPersonBean", mPersonBean);
		// The span's own context starts the activity, so it must be one that can launch
		// activities.
		mActivity.startActivity(mDetailsIntent);
	}
}
