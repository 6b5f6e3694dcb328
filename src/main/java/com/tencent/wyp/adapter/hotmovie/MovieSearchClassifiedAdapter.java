/*
 * Shows a recycler list of plain strings, one text row per entry, all in the
 * item_search_movie_type layout. Each holder finds its text view once when it is created, and
 * binding only sets that row's string.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class MovieSearchClassifiedAdapter extends BaseRecyclerViewAdapter<MovieSearchClassifiedAdapter.ViewHolder, String> {

    public MovieSearchClassifiedAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_movie_type, parent, false);
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        ViewHolder holder = new ViewHolder(getContext(), itemView, viewType);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, String itemData, int viewType) {
        // The string bound here is the data item itself, with no formatting.
        holder.tvType.setText(itemData);
    }

    /**
     * The view type is passed to the base holder but not used for the lookup; every row has the
     * same layout and text id.
     */
    class ViewHolder extends BaseRecyclerViewHolder<String> {

        TextView tvType;

        public ViewHolder(Context context, View itemView, int type) {
            super(context, itemView, type);
            tvType = (TextView) itemView.findViewById(R.id.tv_movie_search_type);
        }
    }
}
