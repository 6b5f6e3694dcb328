/*
 * Binds ReplyBean items to the webview layout through the load-more base adapter. The bind step
 * and the holder set nothing, so each row shows only what the inflated layout defines.
 */
package com.tencent.wyp.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.trends.ReplyBean;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class WebViewAdapter extends BaseLoadMoreRecyclerViewAdapter<WebViewAdapter.HolderView, ReplyBean> {

    private Context context;

    public WebViewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.webview, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // The holder gets the Context stored at construction, which is the same one given to the
        // base adapter.
        return new HolderView(context, itemView);
    }

    /**
     * No ReplyBean field is written to the item view here.
     */
    @Override
    public void onBindItemViewHolder(WebViewAdapter.HolderView holder, int position, ReplyBean itemData, int viewType) {

    }

    class HolderView extends BaseRecyclerViewHolder<ReplyBean> {

        public HolderView(Context context, View itemView) {
            super(context, itemView);

        }

    }
}
