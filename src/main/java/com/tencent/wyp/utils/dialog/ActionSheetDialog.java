package com.tencent.wyp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;

/**
 * 底部弹出的选项列表：builder()后addSheetItem逐项添加，点击某项回调其序号(从0起)并关闭
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = createBottomDialog(context, view);
		return this;
	}

	/** 宽度铺满、贴在底部的对话框 */
	static Dialog createBottomDialog(Context context, View view) {
		Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		final int index = lLayout_content.getChildCount();
		TextView textView = (TextView) LayoutInflater.from(context)
				.inflate(R.layout.item_action_sheet, lLayout_content, false);
		textView.setText(strItem);
		textView.setTextColor(context.getResources().getColor(color.getColorRes()));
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

	public interface OnSheetItemClickListener {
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
