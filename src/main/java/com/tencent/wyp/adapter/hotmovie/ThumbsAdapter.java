/*
 * Binds a load-more recycler list of likes. Each row shows the liker's round avatar, nickname,
 * time and a user-type badge. The context given to the constructor is kept for creating holders,
 * each holder looks up its four views once, and onBindItemViewHolder fills them from the
 * SurportBean.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.utils.DateUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.bean.trends.SurportBean;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

/**
 * Describe 点赞列表adapter
 */

public class ThumbsAdapter extends BaseLoadMoreRecyclerViewAdapter<ThumbsAdapter.HolderView, SurportBean> {
	private Context context;
	public ThumbsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_rv_thumb, parent, false);
		return view;
	}

	@Override
	public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
		// Every view type gets this holder, built with the context stored at construction.
		return new HolderView(context, itemView);
	}

	@Override
	public void onBindItemViewHolder(HolderView holder, final int position,
									 final SurportBean itemData, int viewType) {
		int realPosition;
		if (getHeaderView() != null) {
			realPosition = position - 1;
		} else {
			realPosition = position;
		}
		// Rows whose view type is Integer.MIN_VALUE are left unbound; every other row is filled.
		if (viewType != Integer.MIN_VALUE) {
			// Appending "000" scales the time text by 1000 (for example "1500000000" becomes
			// "1500000000000") before DateUtils.getDateLong reads it.
			holder.thumbTime.setText(DateUtils.getDateLong(itemData.getTime()+"000"));
			holder.thumbName.setText(itemData.getNickName());
			//用户类型为0则隐藏，否则显示
			holder.mUserType.setVisibility(itemData.getUserType()==0? View.GONE:View.VISIBLE);
			ImageLoaderUtils.loadCircleImage(itemData.getHeadimgUrl(),holder.imageUrl);
		}

	}

	class HolderView extends BaseRecyclerViewHolder<SurportBean> {
		private ImageView imageUrl;
		private TextView thumbTime;
		private TextView thumbName;
		private ImageView mUserType;

		/**
		 * Unlike the other holders here, it takes no view type and uses the base class's
		 * two-argument constructor.
		 */
		public HolderView(Context context, View itemView) {
			super(context, itemView);
			this.imageUrl = (ImageView) itemView.findViewById(R.id.thumb_icon);
			this.thumbName = (TextView) itemView.findViewById(R.id.thumb_name);
			this.thumbTime = (TextView) itemView.findViewById(R.id.thumb_time);
			this.mUserType = (ImageView) itemView.findViewById(R.id.thumb_user_type);
		}
	}
}
