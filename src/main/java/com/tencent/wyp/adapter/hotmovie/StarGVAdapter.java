/*
 * Draws a fixed row of five star cells for a rating. Cells before position starNum - 1 are full
 * stars, that position is a half or full star depending on isHalf, and the cells after it are
 * disabled. For example, starNum 3 with isHalf true gives full, full, half, disabled, disabled.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.wyp.R;

public class StarGVAdapter extends BaseAdapter {
	private boolean isHalf;
	private int starNum;
	private Context context;

	public StarGVAdapter(boolean isHalf, int starNum, Context context) {
		super();
		this.isHalf = isHalf;
		this.starNum = starNum;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Five cells whatever starNum is. A starNum of 0 or below makes every cell disabled, and a
		// starNum above 5 makes every cell full.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(context, R.layout.item_gv_star, null);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.image = (ImageView) convertView.findViewById(R.id.item_star);
		// With starNum 5 and isHalf true, positions 0 to 3 are full and position 4 is half.
		if (position < this.starNum - 1) {
			holder.image.setImageResource(R.drawable.content_icon_comment_star_normal);
		} else if (position == this.starNum - 1) {
			if (isHalf) {
				holder.image.setImageResource(R.drawable.content_icon_comment_half);
			} else {
				holder.image.setImageResource(R.drawable.content_icon_comment_star_normal);
			}
		} else {
			holder.image.setImageResource(R.drawable.content_icon_comment_disabled);
		}

		return convertView;
	}

	class HolderView {

		private ImageView image;

	}

}
