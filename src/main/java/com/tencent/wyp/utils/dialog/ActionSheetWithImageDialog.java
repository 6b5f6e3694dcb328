package com.tencent.wyp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;

/**
 * 底部弹出、带图标的选项(如分享到微信好友/朋友圈)：图标在上文字在下横向排列，
 * 点击某项回调其序号(从0起)并关闭
 */
public class ActionSheetWithImageDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;

	public ActionSheetWithImageDialog(Context context) {
		this.context = context;
	}

	public ActionSheetWithImageDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet_image, null);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = ActionSheetDialog.createBottomDialog(context, view);
		return this;
	}

	public ActionSheetWithImageDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetWithImageDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetWithImageDialog addSheetItem(String strItem, SheetItemColor color,
			final OnSheetItemWithImageClickListener listener, int imageResId) {
		final int index = lLayout_content.getChildCount();
		TextView textView = (TextView) LayoutInflater.from(context)
				.inflate(R.layout.item_action_sheet_image, lLayout_content, false);
		textView.setText(strItem);
		textView.setTextColor(context.getResources().getColor(color.getColorRes()));
		textView.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(index);
				dialog.dismiss();
			}
		});
		lLayout_content.addView(textView);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public interface OnSheetItemWithImageClickListener {
		void onClick(int which);
	}

	/** 选项文字颜色 */
	public enum SheetItemColor {
		C1(R.color.C1);

		private final int colorRes;

		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}

		public int getColorRes() {
			return colorRes;
		}
	}
}
