/*
 * Fills a grid of comments that carry photos, each cell showing the comment's first photo
 * thumbnail, the commenter's circular avatar and the support count. Cells are square-ish and sized
 * like the album picker grid, from the screen width. The list comes from the constructor or
 * setList.
 */
package com.tencent.wyp.adapter.postcomment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.postcomment.CommentBean;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.UiHelper;

import java.util.ArrayList;

public class HeatMovieDetailsGridAdapter extends BaseAdapter {
	private Context context;
	private boolean checkover = false;
	/**
	 * Starts empty, so the one-argument constructor yields a grid of zero cells until setList is
	 * called.
	 */
	private ArrayList<CommentBean> list = new ArrayList<>();
	private ArrayList<PublishMoviePhotoBean> selectedDataList = new ArrayList<PublishMoviePhotoBean>();
	public HeatMovieDetailsGridAdapter(Context context) {
		this.context = context;
	}

	public HeatMovieDetailsGridAdapter(Context context,ArrayList<CommentBean> list) {
		this.context = context;
		this.list = list;
	}

	public ArrayList<PublishMoviePhotoBean> getSelectData() {
		return selectedDataList;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the grid after replacing the
	 * list.
	 */
	public void setList(ArrayList<CommentBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int p) {
		return null;
	}

	@Override
	public long getItemId(int p) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView view;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gv_item_heatphotos, null);
			view = new HolderView();
			view.still = (ImageView) convertView.findViewById(R.id.still);
			view.headurl = (ImageView) convertView.findViewById(R.id.iv_head_photo);
			view.heart = (ImageView) convertView.findViewById(R.id.iv_heart);
			view.number = (TextView) convertView.findViewById(R.id.textView);
			view.rl_still =  (RelativeLayout) convertView.findViewById(R.id.rl_still);
			// Cell height is (screen width - 14dp) / 3, matching the album picker's three-column
			// sizing.
			view.rl_still.getLayoutParams().height = (UiHelper.getScreenWidth() - UiHelper.dip2px(14)) / 3;
			convertView.setTag(view);
		} else {
			view = (HolderView) convertView.getTag();
		}
		CommentBean commentBean = list.get(position);
		// Casts the first element of the comment's list to a photo bean, so each comment must
		// carry at least one photo.
		ImageLoaderUtils.loadImage(((PublishMoviePhotoBean) commentBean.getList().get(0)).getPhotoSmallUrl(),view.still);
		ImageLoaderUtils.loadCircleImage(commentBean.getmHeadimgUrl(),view.headurl);
		// Appends a space after the count, which also turns the number into the text being set.
		view.number.setText(commentBean.getmSurpportCount() + " ");
		return convertView;
	}

	static class HolderView {
		RelativeLayout rl_still;
		ImageView still;
		ImageView headurl;
		ImageView heart;
		TextView number;
	}

}
