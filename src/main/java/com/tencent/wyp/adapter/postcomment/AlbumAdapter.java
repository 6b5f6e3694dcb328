/*
 * Drives a photo-picking grid over local images, where tapping a cell's checkbox adds or removes
 * that photo in a selection list shared with the caller. The global Content.SELECT_NUMBER caps the
 * selection at nine across screens, while selectNumber counts only this adapter's toggles. After
 * each toggle the adapter broadcasts "localcheckphoto" with that local count. Checked states are
 * redrawn from membership in the selection list on every getView.
 */
package com.tencent.wyp.adapter.postcomment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.postcomment.Content;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {
	private final Activity act;
	private ArrayList<PublishMoviePhotoBean> dataList;
	/**
	 * The constructor replaces this default with the caller's list, so additions and removals land
	 * in the caller's list and getSelectData returns that same instance.
	 */
	private ArrayList<PublishMoviePhotoBean> selectDataList = new ArrayList<PublishMoviePhotoBean>();
	/**
	 * Starts at 0 even when the passed selection already holds photos; it only tracks toggles made
	 * through this adapter.
	 */
	private int selectNumber = 0;

	/**
	 * Swaps the backing list and refreshes the grid at once.
	 */
	public void setDataList(ArrayList<PublishMoviePhotoBean> dataList) {
		this.dataList = dataList;
		this.notifyDataSetChanged();
	}

	public AlbumAdapter(Activity act, ArrayList<PublishMoviePhotoBean> list,
						ArrayList<PublishMoviePhotoBean> selectDataList) {
		this.act = act;
		this.dataList = list;
		this.selectDataList = selectDataList;
	}

	public ArrayList<PublishMoviePhotoBean> getSelectData() {
		return this.selectDataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Applies a loaded bitmap only when params[0] equals the ImageView's current tag, so a
	 * recycled cell now showing another path keeps its image; null views or bitmaps are only
	 * logged.
	 */
	private BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {

		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap,
							  Object... params) {
			if (imageView == null || bitmap == null) {
				Log.d("llh", "callback, bmp null");
				return;
			}
			String url = (String) params[0];
			if (url != null && url.equals((String) imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			} else {
				Log.d("llh", "callback, bmp not match");
			}

		}
	};

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView view;

		if (convertView == null) {
			convertView = View.inflate(act, R.layout.gv_item_stills, null);
			view = new HolderView();
			view.checkbox = (CheckBox) convertView.findViewById(R.id.still_ck);
			view.still = (ImageView) convertView.findViewById(R.id.still);
			view.rl_still = (RelativeLayout) convertView.findViewById(R.id.rl_still);
			// Sizes each cell to a third of the screen width minus 14dp, e.g. 1080px at density 3
			// gives (1080 - 42) / 3 = 346px.
			view.rl_still.getLayoutParams().height = (UiHelper.getScreenWidth() - UiHelper.dip2px(14)) / 3;
			convertView.setTag(view);
		} else {
			view = (HolderView) convertView.getTag();
		}
		final PublishMoviePhotoBean item = dataList.get(position);

		// The path is stored as the tag that the bitmap callback compares against.
		view.still.setTag(item.imagePath);
		ImageLoaderUtils.loadImage("file://"+item.imagePath,view.still);
		// Membership uses the bean's equals, so a photo counts as selected only when the shared
		// list holds an equal object.
		if (selectDataList.contains(item)) {
			view.checkbox.setChecked(true);
		} else {
			view.checkbox.setChecked(false);
		}

		HolderView finalView = view;
		view.checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The click has already toggled the checkbox, so isChecked here is the new state.
				if (finalView.checkbox.isChecked()) {
					// At nine or more selected, shows "超过可选张数" (over the allowed count) and
					// reverts the check without changing any list or counter.
					if (Content.SELECT_NUMBER >= 9) {
						Toast.makeText(act, "超过可选张数", Toast.LENGTH_SHORT).show();
						finalView.checkbox.setChecked(false);
						return;
					}
					Content.SELECT_NUMBER++;
					selectNumber++;
					selectDataList.add(dataList.get(position));
				} else {
					// A negative global count is reset to 0 before the decrement.
					if (Content.SELECT_NUMBER < 0) {
						Content.SELECT_NUMBER = 0;
					}
					selectNumber--;
					Content.SELECT_NUMBER--;
					selectDataList.remove(dataList.get(position));
				}
				// Receivers get the adapter-local selectNumber under "CHECK_NUMBER", not the
				// global count.
				intent.setAction("localcheckphoto");
				intent.putExtra("CHECK_NUMBER", selectNumber);
				act.sendBroadcast(intent);
			}
		});
		return convertView;
	}

	static class HolderView {
		RelativeLayout rl_still;
		ImageView still;
		CheckBox checkbox;
	}

}
