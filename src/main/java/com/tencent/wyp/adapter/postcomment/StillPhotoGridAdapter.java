/*
 * Shows a grid of movie stills whose first cell is a fixed local-picture entry and whose other
 * cells are selectable photos from list. getView shifts positions by one to reach list and marks
 * cells found in selectedDataList as checked. On each checkbox click it adds or removes the photo
 * and updates the static Content.SELECT_NUMBER and Content.CHECK_NUMBER counters, which
 * HeatPhotoGridAdapter also changes. It then broadcasts "checkphoto" with the new CHECK_NUMBER,
 * and a check is refused once SELECT_NUMBER reaches nine.
 */
package com.tencent.wyp.adapter.postcomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.postcomment.Content;

import java.util.ArrayList;

public class StillPhotoGridAdapter extends BaseAdapter {
    private ArrayList<PublishMoviePhotoBean> list = new ArrayList<>();
    private ArrayList<PublishMoviePhotoBean> selectedDataList = new ArrayList<>();
    private Context context;
    private DisplayMetrics dm;
    private PublishMoviePhotoBean still;


    /**
     * context must be an Activity, because the constructor casts it to read display metrics; any
     * other Context throws ClassCastException. selectedDataList is kept by reference and changed
     * in place.
     */
    public StillPhotoGridAdapter(Context context,
                                 ArrayList<PublishMoviePhotoBean> list, ArrayList<PublishMoviePhotoBean> selectedDataList) {
        this.list = list;
        this.context = context;
        this.selectedDataList = selectedDataList;
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }


    public ArrayList<PublishMoviePhotoBean> getSelectData() {

        return selectedDataList;

    }

    public void setList(ArrayList<PublishMoviePhotoBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // the first cell is the entry for local pictures
        return list.size() + 1;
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
            convertView = View.inflate(context, R.layout.gv_item_stills,
                    null);
            holder = new HolderView();
            holder.checkbox = (CheckBox) convertView
                    .findViewById(R.id.still_ck);
            holder.still = (ImageView) convertView.findViewById(R.id.still);
            holder.rl_still = (RelativeLayout) convertView
                    .findViewById(R.id.rl_still);
            // Cell height is (screen width - UiHelper.dip2px(14)) / 3, the same rule as the other
            // photo grids.
            holder.rl_still.getLayoutParams().height = (UiHelper
                    .getScreenWidth() - UiHelper.dip2px(14)) / 3;
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Cell 0 shows the local picture drawable with the checkbox hidden. Since cells are
        // recycled, the else branch must make the checkbox visible again.
        if (position == 0) {
            holder.still.setImageResource(R.drawable.local_picture);
            holder.checkbox.setVisibility(View.GONE);
        } else {
            // Photo cells are offset by one, so position 1 shows list.get(0) and position 5 shows
            // list.get(4).
            still = list.get(position - 1);

            holder.checkbox.setVisibility(View.VISIBLE);
            // No listener needs clearing before this call, because selection changes use a click
            // listener and setChecked does not fire clicks.
            holder.checkbox.setChecked(selectedDataList.contains(still));

            ImageLoaderUtils.loadImage(still.getPhotoSmallUrl(), holder.still);
            holder.checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MtaHelper.traceEvent("Movie_photo_choose");
                    Intent intent = new Intent();
                    // By the time onClick runs, the CheckBox has already toggled itself, so
                    // isChecked reports the new state.
                    if (holder.checkbox.isChecked()) {
                        // Over the limit, the click is undone with setChecked(false). That call
                        // fires no click, so the counters and list are left untouched.
                        if (Content.SELECT_NUMBER >= 9) {
                            Toast.makeText(context, "超过可选张数", Toast.LENGTH_SHORT)
                                    .show();
                            holder.checkbox.setChecked(false);
                            return;
                        }
                        Content.SELECT_NUMBER++;
                        Content.CHECK_NUMBER++;
                        selectedDataList
                                .add(list.get(position - 1));
                    } else {
                        // Unchecking decrements both counters and removes the photo at position -
                        // 1 from selectedDataList.
                        Content.CHECK_NUMBER--;
                        if (Content.SELECT_NUMBER < 0) {
                            Content.SELECT_NUMBER = 0;
                        }
                        Content.SELECT_NUMBER--;
                        selectedDataList
                                .remove(list.get(position - 1));
                    }
                    intent.setAction("checkphoto");
                    intent.putExtra("CHECK_NUMBER", Content.CHECK_NUMBER);
                    context.sendBroadcast(intent);

                }
            });
        }

        return convertView;
    }

    static class HolderView {

        public ImageView still;
        public RelativeLayout rl_still;
        public CheckBox checkbox;

    }

}
