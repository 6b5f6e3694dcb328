/*
 * Binds CityCodeBean items to city_item cells that show only the city name. CityListAdapter
 * creates one per history row and one per hot-city row, lays each out as a three-column grid and
 * gives it the outer list's click listener.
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

public class CityAdapter extends BaseRecyclerViewAdapter<CityAdapter.ViewHolder, CityCodeBean> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.city_item, parent, false);
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // Builds a holder that finds the name TextView once per created view, so binding only sets
        // text.
        return new ViewHolder(getContext(), itemView, viewType);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, CityCodeBean itemData, int viewType) {
        // The cell shows nothing but getCityName; other CityCodeBean fields are not displayed.
        holder.tvType.setText(itemData.getCityName());
    }

    class ViewHolder extends BaseRecyclerViewHolder<CityCodeBean> {

        TextView tvType;

        public ViewHolder(Context context, View itemView, int type) {
            super(context, itemView, type);
            tvType = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }

}
