package com.tencent.wyp.utils.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Simple hint dialog
 */
public class HintDialog {
	/**
	 * Show a hint with a single confirm button
	 * @param activity
	 */
	public static void showDialog(final Activity activity,String hintContent) {
		// A new dialog is built on every call, so repeated hints are not merged. The confirm
		// button runs no action of its own.
		AlertDialog dialog = new AlertDialog(activity);
		dialog.builder();
		dialog.setMsg(hintContent);
		dialog.setCancelable(false);
		dialog.setPositiveButton("知道了", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog.show();
	}
}
