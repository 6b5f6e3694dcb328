/*
 * Shows city search results as plain rows that display each CityCodeBean's name. It reuses the
 * item_hitcitylist layout and tv_city_name view that CityListAdapter uses for its alphabetical
 * rows. Unlike CityListAdapter it has no fixed rows, headers or custom view types, so each
 * position maps straight to one data item.
 */
package com.tencent.wyp.adapter.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.view.recycler.BaseRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class SearchCityListAdapter extends BaseRecyclerViewAdapter<SearchCityListAdapter.ViewHolder, CityCodeBean> {

    public SearchCityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hitcitylist, parent, false);
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView, viewType);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, CityCodeBean itemData, int viewType) {
            holder.cityName.setText(itemData.getCityName());
    }

    class ViewHolder extends BaseRecyclerViewHolder<CityCodeBean> {

        /**
         * Looked up once per inflated row, so binding only sets text.
         */
        TextView cityName;

        public ViewHolder(Context context, View itemView, int type) {
            super(context, itemView, type);
            cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }

}
