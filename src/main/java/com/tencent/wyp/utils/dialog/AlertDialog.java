/*
 * A reusable alert built in three steps. builder() inflates the layout, hides every part and makes
 * a new Dialog. The setters fill in text and set flags. show() makes visible only the parts that
 * were set, then shows the dialog. builder() must come first, since the setters use the views and
 * the dialog it creates.
 */
package com.tencent.wyp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.wyp.R;

/**
 * 提示框：builder()后设置标题、内容和按钮，再show()。每个按钮点击后关闭提示框
 */
public class AlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private View img_line;
	/**
	 * Record what the setters filled in; show() reads them, so nothing appears before then.
	 */
	private boolean showTitle, showMsg, showPosBtn, showNegBtn;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * 创建(或重新创建)对话框，清空之前的设置
	 */
	public AlertDialog builder() {
		// Inflated without a parent because the view goes into the Dialog with setContentView.
		View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		img_line = view.findViewById(R.id.img_line);
		txt_title.setVisibility(View.GONE);
		txt_msg.setVisibility(View.GONE);
		btn_neg.setVisibility(View.GONE);
		btn_pos.setVisibility(View.GONE);
		img_line.setVisibility(View.GONE);
		// Resetting the flags means a second builder() call starts from an empty alert.
		showTitle = showMsg = showPosBtn = showNegBtn = false;

		// Each builder() call makes a new Dialog and drops the reference to the old one.
		dialog = new Dialog(context, R.style.MyDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setTitle(String title) {
		showTitle = true;
		txt_title.setText(title);
		return this;
	}

	public AlertDialog setTitle(int resId) {
		return setTitle(context.getString(resId));
	}

	public AlertDialog setMsg(String msg) {
		showMsg = true;
		txt_msg.setText(msg);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setPositiveButton(View.OnClickListener listener) {
		return setPositiveButton(context.getString(R.string.confirm), listener);
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		showPosBtn = true;
		// Calling this again replaces the text and the click listener.
		setButton(btn_pos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(View.OnClickListener listener) {
		return setNegativeButton(context.getString(R.string.cancel), listener);
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		showNegBtn = true;
		setButton(btn_neg, text, listener);
		return this;
	}

	/** 按钮点击后先回调listener(可为null)，再关闭提示框 */
	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener may be null; the dialog still closes.
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 没有设置标题和内容时标题显示"提示"
	 */
	public void show() {
		// With neither title nor message set, the title shows the R.string.tips text.
		if (!showTitle && !showMsg) {
			txt_title.setText(R.string.tips);
			txt_title.setVisibility(View.VISIBLE);
		}
		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}
		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}
		if (showPosBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}
		if (showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
		// The divider between the buttons appears only when both are shown.
		if (showPosBtn && showNegBtn) {
			img_line.setVisibility(View.VISIBLE);
		}
		dialog.show();
	}

	public boolean isShowing() {
		// False before builder() has run.
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
