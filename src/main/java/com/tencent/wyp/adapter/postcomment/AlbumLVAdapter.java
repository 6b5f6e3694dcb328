/*
 * Lists local photo albums, each row showing the album's name, its photo count and its first photo
 * as cover. Rows are drawn in reverse list order, so the last bucket appears first.
 */
package com.tencent.wyp.adapter.postcomment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.postcomment.ImageBucket;
import com.tencent.wyp.utils.base.ImageLoaderUtils;

import java.util.List;

public class AlbumLVAdapter extends BaseAdapter {

	private List<ImageBucket> list;
	private Context context;

	public AlbumLVAdapter(Context context, List<ImageBucket> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		final HolderView view;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_lv_album, null);
			view = new HolderView();
			view.albumName = (TextView) convertView.findViewById(R.id.album_name);
			view.albumImage = (ImageView) convertView.findViewById(R.id.album_image);
			view.albumNum = (TextView) convertView.findViewById(R.id.album_num);
			convertView.setTag(view);
		} else {
			view = (HolderView) convertView.getTag();
		}
		// Reverses the index: with 3 buckets, position 0 shows bucket 2 and position 2 shows
		// bucket 0.
		ImageBucket b = list.get(list.size() - position - 1);
		view.albumName.setText(b.bucketName);
		// The count is suffixed with "张", the unit for photos.
		view.albumNum.setText(b.imageList.size() + "张");
		// Uses the first image as cover, so each bucket must hold at least one image or get(0)
		// throws.
		ImageLoaderUtils.loadImage("file://" + b.imageList.get(0).imagePath, view.albumImage);
		return convertView;
	}

	class HolderView {
		ImageView albumImage;// 相册图片
		TextView albumName;// 相册名
		TextView albumNum;// 相册图片数量
	}

}
