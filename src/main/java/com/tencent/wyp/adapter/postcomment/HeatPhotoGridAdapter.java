/*
 * Shows a grid of movie photos, each with a checkbox, and keeps the checked ones in
 * selectedDataList, which callers read back through getSelectData. getView inflates or recycles a
 * cell, loads the small image and restores the check mark from selectedDataList. It then attaches
 * a listener that updates that list and the static Content.SELECT_NUMBER and Content.CHECK_NUMBER
 * counters, and sends a "checkphoto" broadcast carrying CHECK_NUMBER. Because the counters are
 * static on Content, StillPhotoGridAdapter changes the same values, and both adapters check
 * SELECT_NUMBER against a cap of nine photos.
 */
package com.tencent.wyp.adapter.postcomment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class HeatPhotoGridAdapter extends BaseAdapter {
    private ArrayList<PublishMoviePhotoBean> list = new ArrayList<>();
    /**
     * Holds the checked photos. The three-argument constructor stores the caller's list, so adds
     * and removes here change that same list object.
     */
    private ArrayList<PublishMoviePhotoBean> selectedDataList = new ArrayList<>();
    private android.content.Context context;

    /**
     * Set to the checkbox of the cell last toggled, so the over-limit branch can uncheck it.
     */
    private CheckBox mckeckBox;

    public HeatPhotoGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Photos already in selectedDataList show as checked when their cells are bound.
     */
    public HeatPhotoGridAdapter(Context context, ArrayList<PublishMoviePhotoBean> list, ArrayList<PublishMoviePhotoBean> selectedDataList) {
        this.context = context;
        this.list = list;
        this.selectedDataList = selectedDataList;

    }

    public ArrayList<PublishMoviePhotoBean> getSelectData() {

        return selectedDataList;

    }

    public void setList(ArrayList<PublishMoviePhotoBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // One cell per photo, with no leading entry cell, unlike StillPhotoGridAdapter.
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
            convertView = View.inflate(context, R.layout.gv_item_stills,
                    null);
            holder = new HolderView();
            holder.checkbox = (CheckBox) convertView
                    .findViewById(R.id.still_ck);
            holder.still = (ImageView) convertView.findViewById(R.id.still);
            holder.rl_still = (RelativeLayout) convertView
                    .findViewById(R.id.rl_still);
            // Cell height is one third of the screen width less UiHelper.dip2px(14). With a
            // 1080-pixel width and dip2px returning 42, the height is (1080 - 42) / 3 = 346.
            holder.rl_still.getLayoutParams().height = (UiHelper
                    .getScreenWidth() - UiHelper.dip2px(14)) / 3;
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        PublishMoviePhotoBean still = list.get(position);

        holder.checkbox.setVisibility(View.VISIBLE);
        // Clearing the listener first matters for recycled cells: without it, setChecked on the
        // next line would fire the previous position's listener and change the shared counters and
        // selection list.
        holder.checkbox.setOnCheckedChangeListener(null);
        // ArrayList.contains compares with equals, so the mark shows only if the bound bean equals
        // an entry in selectedDataList.
        holder.checkbox.setChecked(selectedDataList.contains(still));
        ImageLoaderUtils.loadImage(still.getPhotoSmallUrl(), holder.still);
        holder.checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        mckeckBox = holder.checkbox;
                        MtaHelper.traceEvent("Movie_hot_photo_choose");
                        Intent intent = new Intent();
                        // The setChecked(false) below fires this listener again for a photo that
                        // was never added, so that nested call returns here and no counter changes.
                        if (!isChecked && !selectedDataList.contains(list.get(position))) {
                            return;
                        }
                        // The limit is checked before adding. With eight selected, a ninth check
                        // is accepted. A tenth check is reverted, which re-enters this listener
                        // with isChecked false and exits at the guard above.
                        if (isChecked && Content.SELECT_NUMBER >= 9) {
                            Toast.makeText(context, "超过可选张数", Toast.LENGTH_SHORT)
                                    .show();
                            mckeckBox.setChecked(false);
                            return;
                        }

                        // Adds or removes the photo at this position and moves both static
                        // counters by one in the same direction.
                        if (isChecked) {
                            Content.SELECT_NUMBER++;
                            Content.CHECK_NUMBER++;
                            selectedDataList
                                    .add(list.get(position));
                        } else {
                            if (Content.SELECT_NUMBER < 0) {
                                Content.SELECT_NUMBER = 0;
                            }
                            Content.CHECK_NUMBER--;
                            Content.SELECT_NUMBER--;
                            selectedDataList
                                    .remove(list.get(position));
                        }
                        // Receivers of the "checkphoto" action get the updated CHECK_NUMBER after
                        // every accepted change.
                        intent.setAction("checkphoto");
                        intent.putExtra("CHECK_NUMBER", Content.CHECK_NUMBER);
                        context.sendBroadcast(intent);

                    }
                });

        return convertView;
    }

    /**
     * Caches the cell's views in the view's tag so recycled cells skip findViewById.
     */
    static class HolderView {

        public ImageView still;
        public RelativeLayout rl_still;
        public CheckBox checkbox;

    }

}
