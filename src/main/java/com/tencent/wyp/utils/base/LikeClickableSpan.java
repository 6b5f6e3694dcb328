/*
 * A text span that keeps the surrounding text's look and, when tapped, opens MyHomepageActivity
 * for the held person, with extras mScene = 1 and the PersonBean.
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

public class LikeClickableSpan extends ClickableSpan{
	
	PersonBean mPersonBean;
	private Context mContext;
	public LikeClickableSpan(PersonBean mPersonBean,Context activity){

		mContext = activity;
		this.mPersonBean = mPersonBean;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// keep the text's own style, no link color or underline
	}

	@Override
	public void onClick(View widget) {

		// The intent targets the application context, but it is started from the constructor's
		// context, which must be able to start activities.
		Intent mDetailsIntent = new Intent(WypApplication.getInstance(),
				MyHomepageActivity.class);
		mDetailsIntent.putExtra("mScene", 1);
		mDetailsIntent.putExtra("mPersonBean", mPersonBean);
		mContext.startActivity(mDetailsIntent);
	}
}
