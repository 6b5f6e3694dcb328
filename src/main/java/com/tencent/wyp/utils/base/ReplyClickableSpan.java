/*
 * A span for reply text with two gestures. A tap logs an analytics event chosen by mType and opens
 * ReplyActivity with the trend, reply name, user id and type. A long press highlights the view and
 * shows a CopyDialog just above it. The dialog's left button copies the reply content to the
 * clipboard, and its right button opens ReportActivity. Cancelling, copying and reporting all set
 * the view back to bgC17.
 */
package com.tencent.wyp.utils.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.hitmovie.ReportActivity;
import com.tencent.wyp.activity.trends.ReplyActivity;
import com.tencent.wyp.bean.trends.ReplyBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.trends.LongClickableSpan;
import com.tencent.wyp.utils.dialog.CopyDialog;

public class ReplyClickableSpan extends LongClickableSpan {

	ReplyBean mReplyBean;
	TrendsBean mTrendsBean;
	Context context;
	/**
	 * Only 1 and 5 select an analytics event; any other value logs nothing but is still forwarded
	 * to ReplyActivity.
	 */
	int mType;
	String reply_name;
	String mUserId;

	public ReplyClickableSpan(Context context, ReplyBean mReplyBean,
			TrendsBean mTrendsBean, String reply_name, String mUserId, int mType) {

		this.mReplyBean = mReplyBean;
		this.mTrendsBean = mTrendsBean;
		this.reply_name = reply_name;
		this.mUserId = mUserId;
		this.context = context;
		this.mType = mType;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// keep the text's own style, no link color or underline
	}

	@Override
	public void onClick(View widget) {

		// 跳转到回复评论页面
		if (mType == 1) {
			MtaHelper.traceEvent("FriendComments_reply");
		} else if (mType == 5) {
			MtaHelper.traceEvent("FilmInfo_friend_reply");
		}
		Intent mDetailsIntent = new Intent(context, ReplyActivity.class);
		mDetailsIntent.putExtra("mTrendsBean", mTrendsBean);
		mDetailsIntent.putExtra("reply_name", reply_name);
		mDetailsIntent.putExtra("mUserId", mUserId);
		mDetailsIntent.putExtra("mType", mType);
		context.startActivity(mDetailsIntent);
	}

	@Override
	public void onLongClick(final View view) {
		// The context is cast to Activity, so a span built with a non-Activity context throws
		// ClassCastException on long press.
		final CopyDialog mCopyDialog = new CopyDialog((Activity) context,
				R.style.MyDialogStyle);

		// Covers back presses and outside touches, which are enabled below, so the highlight is
		// cleared whichever way the dialog closes.
		mCopyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				view.setBackgroundColor(WypApplication
						.getInstance()
						.getResources()
						.getColor(R.color.bgC17));

			}
		});
		mCopyDialog.setDialogOnclickInterface(new CopyDialog.IDialogOnclickInterface() {

			@Override
			public void rightOnclick() {
				// 点击举报
				Intent mReportActivityIntent = new Intent(
						WypApplication.getInstance(), ReportActivity.class);
				mReportActivityIntent.putExtra("mReplyBean", mReplyBean);
				// report_type 2 marks the report as being about a reply; the reply itself travels
				// as mReplyBean.
				mReportActivityIntent.putExtra("report_type", 2);
				context.startActivity(mReportActivityIntent);
				mCopyDialog.dismiss();

				view.setBackgroundColor(WypApplication
						.getInstance()
						.getResources()
						.getColor(R.color.bgC17));
			}

			@Override
			public void leftOnclick() {

				mCopyDialog.dismiss();
				view.setBackgroundColor(WypApplication
						.getInstance()
						.getResources()
						.getColor(R.color.bgC17));
				// 获取系统剪贴板
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) WypApplication
						.getInstance().getSystemService(
								Context.CLIPBOARD_SERVICE);
				// 复制
				cmb.setText(mReplyBean.getContent());
			}

		});

		// location[1] is the view's top edge in screen pixels.
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Set before the dialog is shown; each exit path above resets it to bgC17.
		view.setBackgroundColor(WypApplication
				.getInstance()
				.getResources()
				.getColor(R.color.dedede));
		WindowManager.LayoutParams params = mCopyDialog.getWindow()
				.getAttributes();
		params.gravity = Gravity.BOTTOM;
		// With BOTTOM gravity, y is measured up from the screen bottom. For example, a screen
		// height of 1920 and a view top of 1200 give y = 720, which places the dialog's bottom
		// edge at the view's top.
		params.y = UiHelper.getScreenHeight() - location[1];
		mCopyDialog.getWindow().setAttributes(params);
		mCopyDialog.setCanceledOnTouchOutside(true);
		mCopyDialog.setIsReport(true);
		mCopyDialog.show();

	}
}
