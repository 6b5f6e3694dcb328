/*
 * Turns a list of AppBean entries into grid cells for the function panel. Each cell is inflated
 * from item_app, or reused when the grid recycles one. It is then filled with the drawable named
 * by the bean's icon string and with the function's name.
 */
package com.tencent.wyp.emoji.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wyp.R;

import java.util.ArrayList;

/**
 * The cells of the function panel: each function's icon over its name.
 */
public class AppsAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<AppBean> mApps;

    public AppsAdapter(Context context, ArrayList<AppBean> apps) {
        mContext = context;
        mApps = apps;
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public Object getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the bean's own id, not its position in the list.
        return mApps.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a cell the grid does not hand back for reuse is inflated; a recycled cell is
        // refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_app, parent, false);
        }
        AppBean app = mApps.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
        // getIdentifier looks up the icon string as a drawable name in this package and returns 0
        // when no drawable has that name.
        icon.setImageResource(mContext.getResources().getIdentifier(app.getIcon(), "drawable", mContext.getPackageName()));
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(app.getFuncName());
        return convertView;
    }
}
