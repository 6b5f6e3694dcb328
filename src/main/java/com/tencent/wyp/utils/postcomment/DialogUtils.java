/*
 * Shows a non-cancelable tip dialog with a title and message taken from resources, plus a positive
 * button.
 */
package com.tencent.wyp.utils.postcomment;

import android.app.Activity;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.utils.dialog.AlertDialog;

/**
 * dialog工具类
 */
public class DialogUtils {
	public static void showDialog(Activity mActivity) {
		AlertDialog dialog = new AlertDialog(mActivity);
		dialog.builder();
		dialog.setTitle(R.string.tips);
		dialog.setMsg(mActivity.getResources().getString(
				R.string.dialog_content));
		dialog.setCancelable(false);
		// The listener body is empty, so pressing the button runs no code of its own here.
		dialog.setPositiveButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog.show();
	}

}
