/*
 * A span for a person's name that draws in color C6 and, when tapped, logs the Main_homePage event
 * before opening MyHomepageActivity. It passes mScene = 1 and the held PersonBean, like the other
 * person spans.
 */
package com.tencent.wyp.utils.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.thirdparty.mta.MtaHelper;

/**
 * 为spannableString添加可点击的span
 * 
 * **/
 public class ShuoMClickableSpan extends ClickableSpan {
	
	PersonBean mPersonBean;
	private Context mActivity;
	
	public ShuoMClickableSpan(PersonBean mPersonBean, Context activity){
		this.mPersonBean = mPersonBean;
		mActivity = activity;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// Only the color is set; because super is not called, ClickableSpan's default underline
		// and link color are never applied.
		ds.setColor(UiHelper.getColor(R.color.C6));
	}
	
	@Override
	public void onClick(View widget) {
		
		MtaHelper.traceEvent("Main_homePage");
		Intent mDetailsIntent = new Intent(WypApplication.getInstance(),
				MyHomepageActivity.class);
		mDetailsIntent.putExtra("mScene", 1);
		mDetailsIntent.putExtra("mPersonBean", mPersonBean);
		// Started from the constructor's context, not the application context the intent was built
		// with.
		mActivity.startActivity(mDetailsIntent);
	}

}
