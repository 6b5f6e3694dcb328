/*
 * Shows a read-only grid of movie photos. getView inflates or recycles a gv_item_moviedetails
 * cell, sizes it to a third of the screen width less a margin, and loads each photo's small image
 * from list. Unlike the other photo grids, the cell has no checkbox and the adapter has no
 * selection handling in getView.
 */
package com.tencent.wyp.adapter.postcomment;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.UiHelper;

import java.util.ArrayList;

public class MoviedetailsGridAdapter extends BaseAdapter {
    private ArrayList<PublishMoviePhotoBean> list = new ArrayList<>();
    private ArrayList<PublishMoviePhotoBean> selectedDataList = new ArrayList<>();
    private Context context;
    private DisplayMetrics dm;
    /**
     * Holds the photo bound most recently; each getView call overwrites it.
     */
    private PublishMoviePhotoBean still;

    public MoviedetailsGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    public MoviedetailsGridAdapter(Context context, ArrayList<PublishMoviePhotoBean> list) {
        this.list = list;
        this.context = context;
    }

    public ArrayList<PublishMoviePhotoBean> getSelectData() {

        return selectedDataList;

    }

    /**
     * Replaces the backing list without notifying the grid, so callers call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setList(ArrayList<PublishMoviePhotoBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HolderView holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gv_item_moviedetails,
                    null);
            holder = new HolderView();
            holder.still = (ImageView) convertView.findViewById(R.id.still);
            holder.rl_still = (RelativeLayout) convertView
                    .findViewById(R.id.rl_still);
            // Uses the same sizing as the other photo grids, (screen width - UiHelper.dip2px(14))
            // / 3. For example, (720 - 28) / 3 = 230 when dip2px returns 28.
            holder.rl_still.getLayoutParams().height = (UiHelper
                    .getScreenWidth() - UiHelper.dip2px(14)) / 3;
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // position indexes list directly, because this grid has no extra leading cell.
        still = list.get(position);

        ImageLoaderUtils.loadImage(still.getPhotoSmallUrl(), holder.still);


        return convertView;
    }

    static class HolderView {

        public ImageView still;
        public RelativeLayout rl_still;

    }

}
