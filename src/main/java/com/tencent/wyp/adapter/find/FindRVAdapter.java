/*
 * Shows FoundConfigInfo entries as image-and-title rows in a load-more recycler list. The holder
 * finds its ImageView and TextView once when it is created. Each bind then loads the image URL
 * through ImageLoaderUtils and sets the title text, both read from the item's wrapped field
 * values.
 */
package com.tencent.wyp.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.protocol.field.FoundConfigInfo;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class FindRVAdapter extends BaseLoadMoreRecyclerViewAdapter<FindRVAdapter.HolderView, FoundConfigInfo> {

    private Context mcontext;

    public FindRVAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_lv_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new HolderView(mcontext, itemView);
    }

    @Override
    public void onBindItemViewHolder(HolderView holder, int position, FoundConfigInfo itemData, int viewType) {
        // getImg and getTitle return wrapper fields, and getValue gives the raw string. Neither is
        // checked for null here, so every item must carry both.
        ImageLoaderUtils.loadImage(itemData.getImg().getValue(), holder.imageview);
        holder.titleView.setText(itemData.getTitle().getValue());
    }

    public class HolderView extends BaseRecyclerViewHolder<FoundConfigInfo> {

       ImageView imageview;
        TextView titleView;


        public HolderView(Context context, View itemView) {
            super(context, itemView);

            // The views are looked up once per holder, so rebinding a recycled row skips
            // findViewById.
            imageview = (ImageView) itemView.findViewById(R.id.item_find);
            titleView = (TextView) itemView.findViewById(R.id.item_find_title);

        }

    }
}
