/*
 * Shows a two-button dialog where the left image button is copy and the right one is delete or
 * report, and passes taps to a callback the caller supplies. setIsDelete and setIsReport store
 * their flags even before the views exist. onCreate then reads those flags to pick images and
 * visibility, and once the views are inflated the setters also update them directly.
 * setDialogOnclickInterface must be called before either button can be tapped, because onClick
 * calls the callback without checking it.
 */
package com.tencent.wyp.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wyp.R;

/**
 * Dialog offering copy together with delete or report actions
 */
public class CopyDialog extends Dialog implements View.OnClickListener{
	private boolean isDelete,isReport;
	private IDialogOnclickInterface dialogOnclickInterface;
	private ImageView leftTextView,rightTextView;
	private Activity activity;

	public CopyDialog(Activity context, int theme) {
		super(context, theme);
		activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog);
		leftTextView = (ImageView) findViewById(R.id.textview_one);
		rightTextView = (ImageView) findViewById(R.id.textview_two);
		// Delete takes priority over report: with both flags set, the left image becomes the copy
		// icon, the right button is shown and the report image is not applied.
		if(isDelete){
			leftTextView.setImageResource(R.drawable.press_eject_copy_copy);
			rightTextView.setVisibility(View.VISIBLE);
		}else if (isReport && rightTextView != null){
			rightTextView.setImageResource(R.drawable.press_eject_copy_report);
		}else{
			if (leftTextView != null){
				leftTextView.setImageResource(R.drawable.press_eject_copy_copy_one);
			}
			if (rightTextView != null){
				rightTextView.setVisibility(View.GONE);
			}
		}
		leftTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}
	public void setDialogOnclickInterface(IDialogOnclickInterface mInterface){

		dialogOnclickInterface = mInterface;

	}
	public interface IDialogOnclickInterface{
		void rightOnclick();
		void leftOnclick();

	}
	/**
	 * Set whether the delete button is shown
	 * @param IsDelete true to show copy and delete, false to show copy only
     */
	public void setIsDelete(boolean IsDelete){
		isDelete = IsDelete;
		// Before onCreate the views are null, so only the flag is stored and onCreate applies it
		// later.
		if(isDelete && leftTextView != null){
			leftTextView.setImageResource(R.drawable.press_eject_copy_copy);
			rightTextView.setVisibility(View.VISIBLE);
		}else if (leftTextView != null){
			leftTextView.setImageResource(R.drawable.press_eject_copy_copy_one);
			rightTextView.setVisibility(View.GONE);
		}

	}
	/**
	 * Set whether the right button is a report button
	 * @param IsReport true to show the report button
     */
	public void setIsReport(boolean IsReport){
		isReport = IsReport;
		// Passing false leaves the current image and visibility as they are; only true changes the
		// views.
		if(isReport){
			if (rightTextView != null){
				rightTextView.setImageResource(R.drawable.press_eject_copy_report);
				rightTextView.setVisibility(View.VISIBLE);
			}
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_one:
			dialogOnclickInterface.leftOnclick();
			break;

		case R.id.textview_two:
			dialogOnclickInterface.rightOnclick();
			break;
		default:
			break;
		}
	}
}
