/*
 * An action sheet whose items show an icon above their label, built on BaseActionSheetDialog with
 * its own layouts.
 */
package com.tencent.wyp.utils.dialog;

import android.content.Context;

import com.tencent.wyp.R;

/**
 * 底部弹出、带图标的选项(如分享到微信好友/朋友圈)：图标在上文字在下横向排列，
 * 点击某项回调其序号(从0起)并关闭
 */
public class ActionSheetWithImageDialog extends BaseActionSheetDialog<ActionSheetWithImageDialog> {

	public ActionSheetWithImageDialog(Context context) {
		super(context, R.layout.view_action_sheet_image);
	}

	public ActionSheetWithImageDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemWithImageClickListener listener, int imageResId) {
		// The top compound drawable places the icon above the text.
		addItem(R.layout.item_action_sheet_image, strItem, color, listener)
				.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
		return this;
	}

	/**
	 * Adds no methods; any listener of this type is handled the same way as
	 * OnSheetItemClickListener.
	 */
	public interface OnSheetItemWithImageClickListener extends OnSheetItemClickListener {
	}
}
