/*
 * Lists report reasons as text rows and marks one chosen row with a check image. The selected
 * index lives in the adapter: setSelectedIndex stores it, and getView compares each position with
 * it. The image is shown only on the matching row. The starting value -1 matches no position, so
 * nothing is marked until an index is set.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wyp.R;

import java.util.List;

/**
 * Describe 不合法列表，为了显示个listview
 *
 */

public class ReportListAdapter extends BaseAdapter {

    private int selectedIndex=-1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private List<String> mReportList;
    private LayoutInflater mInflate;

    public ReportListAdapter(List<String> list,Context context) {
        this.mReportList = list;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the mark to move.
     */
    public void setSelectedIndex(int index){
        selectedIndex = index;
    }



    @Override
    public int getCount() {
        return mReportList.size();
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

        final String reason = mReportList.get(position);
        final ViewHolder viewHolder;
        if (convertView==null){
            viewHolder = new ViewHolder();
            // The cell is inflated without a parent and its two views are looked up once. They are
            // then kept in the tag for reuse.
            convertView = mInflate.inflate(R.layout.item_report_list,null);
            viewHolder.mReasonTv= (TextView) convertView.findViewById(R.id.tv_item_report_illegal_reason);
            viewHolder.mSelectedIv = (ImageView) convertView.findViewById(R.id.iv_item_report_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mReasonTv.setText(reason);
        // Visibility is set on both paths so a recycled row drops an old mark. INVISIBLE rather
        // than GONE keeps the image's space, so the reason text stays in place whether or not the
        // row is selected.
        if (position==selectedIndex){
            //显示选中符号
            viewHolder.mSelectedIv.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            viewHolder.mSelectedIv.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder{
        TextView mReasonTv;
        ImageView mSelectedIv;
    }
}
