/*
 * The shared part of the bottom action sheets. builder() inflates the subclass's layout, wires the
 * cancel row to close the dialog and pins the dialog to the bottom at full width. addItem appends
 * one row whose click passes the row's index to its listener and then dismisses. The type
 * parameter is the subclass itself, so chained setters return that subclass.
 */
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
 * 底部弹出的选项列表的共同部分：builder()后逐项添加，点击某项回调其序号(从0起)并关闭
 */
public abstract class BaseActionSheetDialog<T extends BaseActionSheetDialog<T>> {

	protected Context context;
	private final int layoutRes;
	private Dialog dialog;
	/**
	 * The rows are added here, and the child count gives each new row its index.
	 */
	private LinearLayout lLayout_content;

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	BaseActionSheetDialog(Context context, int layoutRes) {
		this.context = context;
		this.layoutRes = layoutRes;
	}

	@SuppressWarnings("unchecked")
	private T self() {
		// The cast holds while each subclass names itself as T, as ActionSheetDialog and
		// ActionSheetWithImageDialog do.
		return (T) this;
	}

	/** 宽度铺满、贴在底部的对话框 */
	public T builder() {
		View view = LayoutInflater.from(context).inflate(layoutRes, null);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		// The cancel row only dismisses; no item listener is called.
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Gravity and layout are set on the window after setContentView so the sheet sits at the
		// bottom at full screen width.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return self();
	}

	public T setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return self();
	}

	public T setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return self();
	}

	/** 用itemLayout(一个TextView)添加一项并返回它 */
	TextView addItem(int itemLayout, String strItem, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// Read before the row is added, so the first row gets 0 and the third gets 2.
		final int index = lLayout_content.getChildCount();
		TextView textView = (TextView) LayoutInflater.from(context)
				.inflate(itemLayout, lLayout_content, false);
		textView.setText(strItem);
		textView.setTextColor(context.getResources().getColor(color.getColorRes()));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener must not be null; a null one throws here on click.
				listener.onClick(index);
				dialog.dismiss();
			}
		});
		// Inflated with attachToRoot false and attached here, so the row keeps its own layout
		// params.
		lLayout_content.addView(textView);
		return textView;
	}

	public void show() {
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/** 选项文字颜色 */
	public enum SheetItemColor {
		/**
		 * The only colour defined so far.
		 */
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
