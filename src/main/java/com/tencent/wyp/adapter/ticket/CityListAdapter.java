/*
 * Drives the city picker list. Row 0 shows the located city, row 1 a grid of history cities, row 2
 * a grid of hot cities, and every later row one city from getData(). getItemViewType maps those
 * positions to four view types, and onCreateItemView and the ViewHolder constructor build the
 * matching views. onBindItemViewHolder fills them from location_city, historyCityList and
 * hitCityList. As a StickyRecyclerHeadersAdapter it gives headers to the history row, the hot row
 * and each run of cities sharing a first character, and getFristCharPositon finds where a letter's
 * run starts.
 */
package com.tencent.wyp.adapter.ticket;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.activity.ticket.CityListActivity;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.InlayScrollViewGridLayoutManager;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class CityListAdapter extends BaseLoadMoreRecyclerViewAdapter<CityListAdapter.ViewHolder, CityCodeBean> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * View types for the three fixed rows and the alphabetical rows. getItemViewType assigns them
     * only where the base class reports type 0.
     */
    private static final int TYPE_LOCATION_CITY = 10;
    private static final int TYPE_HISTORY_CITY = 11;
    private static final int TYPE_HIT_CITY = 12;
    private static final int TYPE_LIST_CITY = 13;

    private String location_city = "";              //定位城市
    private ArrayList<CityCodeBean> historyCityList = new ArrayList<>();    //历史城市
    private ArrayList<CityCodeBean> hitCityList = new ArrayList<>();        //热门城市
    /**
     * Set by the location row's ViewHolder rather than during binding, so setLocation_city can
     * update the text directly. It stays null until that row has been created, which is why
     * setLocation_city checks it.
     */
    private TextView location_city_name;
    private TextView gpscity_tips;
    private Context context;
    private CityListActivity.CityListClickListener cityClickListener;

    /**
     * Fills hitCityList before the first bind, so the hot row always has entries.
     */
    public CityListAdapter(Context context, final CityListActivity.CityListClickListener cityClickListener) {
        super(context);
        this.context = context;
        setHitCityList();
        this.cityClickListener = cityClickListener;
    }

    /**
     * Updates the label at once if the location row exists. notifyDataSetChanged then rebinds it
     * through onBindItemViewHolder.
     */
    public void setLocation_city(String city) {
        this.location_city = city;
        if (location_city_name != null) {
            location_city_name.setText(city);
            gpscity_tips.setText(R.string.gps_city);
        }
        notifyDataSetChanged();
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_LOCATION_CITY:
                view = inflater.inflate(R.layout.city_item_location, parent, false);
                break;
            case TYPE_HISTORY_CITY:
                view = inflater.inflate(R.layout.city_item_list, parent, false);
                break;
            case TYPE_HIT_CITY:
                view = inflater.inflate(R.layout.city_item_list, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.item_hitcitylist, parent, false);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Nonzero types from the base class are passed through unchanged; only type 0 is mapped by
        // position.
        int type = super.getItemViewType(position);
        // For example, position 0 becomes TYPE_LOCATION_CITY, position 2 becomes TYPE_HIT_CITY and
        // position 7 becomes TYPE_LIST_CITY.
        if (type == 0) {
            if (position == 0) {
                type = TYPE_LOCATION_CITY;
            } else if (position == 1) {
                type = TYPE_HISTORY_CITY;
            } else if (position == 2) {
                type = TYPE_HIT_CITY;
            } else {
                type = TYPE_LIST_CITY;
            }
        }

        return type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(context, itemView, viewType);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, CityCodeBean itemData, int viewType) {
        switch (viewType) {
            case TYPE_LOCATION_CITY:
                // An empty location_city leaves the text set by the layout or an earlier call.
                if (!TextUtils.isEmpty(location_city)) {
                    location_city_name.setText(location_city);
                    gpscity_tips.setText(R.string.gps_city);
                }
                break;
            case TYPE_HISTORY_CITY:
                if (historyCityList.size() > 0) {
                    holder.historyCityRecyclerView.setVisibility(View.VISIBLE);
                    // Clearing before addAll keeps repeated binds from stacking duplicate entries
                    // in the nested grid.
                    holder.historyCityAdapter.getData().clear();
                    holder.historyCityAdapter.addAll(historyCityList);
                    holder.historyCityAdapter.notifyDataSetChanged();
                } else {
                    // With no history the nested grid is hidden, and getHeaderId also drops this
                    // row's header in that case.
                    holder.historyCityRecyclerView.setVisibility(View.GONE);
                }
                break;
            case TYPE_HIT_CITY:
                holder.hitCityAdapter.getData().clear();
                holder.hitCityAdapter.addAll(hitCityList);
                holder.hitCityAdapter.notifyDataSetChanged();
                break;
            default:
                holder.city_name.setText(itemData.getCityName());
        }
    }

    /**
     * Appends to the history list without clearing it, so calling twice with the same list shows
     * each city twice. Null or empty input is ignored and triggers no refresh.
     */
    public void setHistoryCity(ArrayList<CityCodeBean> list) {
        if (list != null && list.size() > 0) {
            historyCityList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public long getHeaderId(int position) {
        // A negative id tells the sticky-header library to draw no header. This covers the
        // location row, and the history row while there is no history.
        if (position == 0 || (position == 1 && historyCityList.size() == 0)) {
            return -1;
        } else if (position >= 3) {
            // The id is the first character's code, so consecutive cities starting with "B" share
            // id 66 and sit under one header, while rows 1 and 2 return their own position.
            // getData() is indexed by adapter position here, so it holds an entry for each of rows
            // 0 to 2 as well.
            return getData().get(position).getFirstChar().charAt(0);
        } else {
            return position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_list_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_title);
        // Positions 1 and 2 get fixed titles with the divider hidden. Every other headed position
        // shows its row's first character with the divider shown.
        if (position == 1) {
            tv.setText(R.string.history_city);
            holder.itemView.findViewById(R.id.item_decoration).setVisibility(View.GONE);
        } else if (position == 2) {
            tv.setText(R.string.hit_city);
            holder.itemView.findViewById(R.id.item_decoration).setVisibility(View.GONE);
        } else {
            tv.setText(getData().get(position).getFirstChar());
            holder.itemView.findViewById(R.id.item_decoration).setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder<CityCodeBean> {

        TextView city_name;
        /**
         * Only the fields for this holder's view type are set; the others stay null.
         */
        RecyclerView historyCityRecyclerView;
        CityAdapter historyCityAdapter;
        RecyclerView hitCityRecyclerView;
        CityAdapter hitCityAdapter;

        public ViewHolder(Context context, View itemView, int type) {
            super(context, itemView, type);
            switch (type) {
                case TYPE_LOCATION_CITY:
                    // Writes the adapter's fields, not the holder's, so binding and
                    // setLocation_city reach the location views through the adapter.
                    location_city_name = (TextView) itemView.findViewById(R.id.tv_gpscity);
                    gpscity_tips = (TextView) itemView.findViewById(R.id.tv_gpscity_tips);
                    break;
                case TYPE_HISTORY_CITY:
                    historyCityRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_city_list);
                    // Each nested grid gets its own CityAdapter with three columns, and city taps
                    // in it go to the same cityClickListener as the outer list.
                    historyCityAdapter = new CityAdapter(context);
                    historyCityRecyclerView.setLayoutManager(new InlayScrollViewGridLayoutManager(context, 3));
                    historyCityRecyclerView.setAdapter(historyCityAdapter);
                    historyCityAdapter.setItemClickListener(cityClickListener);
                    break;
                case TYPE_HIT_CITY:
                    hitCityRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_city_list);
                    hitCityAdapter = new CityAdapter(context);
                    hitCityRecyclerView.setLayoutManager(new InlayScrollViewGridLayoutManager(context, 3));
                    hitCityRecyclerView.setAdapter(hitCityAdapter);
                    hitCityAdapter.setItemClickListener(cityClickListener);
                    break;
                default:
                    city_name = (TextView) itemView.findViewById(R.id.tv_city_name);
            }
        }


    }

    /**
     * Returns the index of the first row whose upper-cased first char equals word. word must be
     * non-null and already upper case to match. If nothing matches, the result is 0, the location
     * row. Rows 0 to 2 (the fixed rows) are skipped.
     */
    public int getFristCharPositon(String word){
        // Starts at 0, so a miss returns the location row's position.
        int position = 0;
        for (int i = 3; i < getData().size(); i++) {
            // For example, with rows 3 to 6 starting "a" and row 7 starting "b", the word "B"
            // returns 7.
            String firstChar = getData().get(i).getFirstChar().toUpperCase();
            if (word.equals(firstChar)){
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Builds the fixed hot-city list: nine entries, each with a name, a city code and channel id
     * 1, shown in the hot row in this order.
     */
    private void setHitCityList() {
        CityCodeBean mHitCityBean = new CityCodeBean("北京");
        mHitCityBean.setCityCode("110000");
        mHitCityBean.setChannelId(1);
        hitCityList.add(mHitCityBean);

        CityCodeBean mHitCityBean1 = new CityCodeBean("上海");
        mHitCityBean1.setCityCode("310000");
        mHitCityBean1.setChannelId(1);
        hitCityList.add(mHitCityBean1);

        CityCodeBean mHitCityBean2 = new CityCodeBean("深圳");
        mHitCityBean2.setCityCode("440300");
        mHitCityBean2.setChannelId(1);
        hitCityList.add(mHitCityBean2);

        CityCodeBean mHitCityBean3 = new CityCodeBean("广州");
        mHitCityBean3.setCityCode("440100");
        mHitCityBean3.setChannelId(1);
        hitCityList.add(mHitCityBean3);

        CityCodeBean mHitCityBean4 = new CityCodeBean("武汉");
        mHitCityBean4.setCityCode("420100");
        mHitCityBean4.setChannelId(1);
        hitCityList.add(mHitCityBean4);

        CityCodeBean mHitCityBean5 = new CityCodeBean("天津");
        mHitCityBean5.setCityCode("120000");
        mHitCityBean5.setChannelId(1);
        hitCityList.add(mHitCityBean5);

        CityCodeBean mHitCityBean6 = new CityCodeBean("南京");
        mHitCityBean6.setCityCode("320100");
        mHitCityBean6.setChannelId(1);
        hitCityList.add(mHitCityBean6);

        CityCodeBean mHitCityBean7 = new CityCodeBean("重庆");
        mHitCityBean7.setCityCode("500000");
        mHitCityBean7.setChannelId(1);
        hitCityList.add(mHitCityBean7);

        CityCodeBean mHitCityBean8 = new CityCodeBean("大连");
        mHitCityBean8.setCityCode("210200");
        mHitCityBean8.setChannelId(1);
        hitCityList.add(mHitCityBean8);
    }

}
