/*
 * An action sheet whose items are plain text rows. It supplies its own layouts to
 * BaseActionSheetDialog.
 */
package com.tencent.wyp.utils.dialog;

import android.content.Context;

import com.tencent.wyp.R;

/**
 * 底部弹出的选项列表：builder()后addSheetItem逐项添加，点击某项回调其序号(从0起)并关闭
 */
public class ActionSheetDialog extends BaseActionSheetDialog<ActionSheetDialog> {

	public ActionSheetDialog(Context context) {
		super(context, R.layout.view_action_sheet);
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		// Returns this so the calls can be chained after builder().
		addItem(R.layout.item_action_sheet, strItem, color, listener);
		return this;
	}
}
