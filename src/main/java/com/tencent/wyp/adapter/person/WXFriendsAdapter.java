/*
 * Shows a friend list grouped by first letter, drawing a letter index bar only at the first row of
 * each group. Binding compares each item's first character with the previous item's, so the
 * grouping is correct only when items that share a letter sit next to each other in getData(). It
 * also places a divider between rows of the same group and a closing line under the last row.
 * getFristCharPositon maps an index letter to the first data index with that letter, for jumping
 * the list to a group.
 */
package com.tencent.wyp.adapter.person;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class WXFriendsAdapter extends BaseLoadMoreRecyclerViewAdapter<WXFriendsAdapter.HolderView, PersonBean> {

    /**
     * Kept so onCreateItemViewHolder can pass it to each HolderView.
     */
    private Context context;

    public WXFriendsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wxfriends, parent, false);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        return type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        BaseRecyclerViewHolder viewHolder;
        viewHolder = new HolderView(context, itemView);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(HolderView holder, int position, PersonBean itemData, int viewType) {
        // With a header present, adapter positions are one ahead of data indexes, so the position
        // is shifted back before getData() is indexed.
        if (getHeaderView() != null) {
            --position;
        }
        // Rows whose viewType is Integer.MIN_VALUE get no binding; only other types are filled
        // from itemData.
        if (viewType != Integer.MIN_VALUE) {
            String curFirst = itemData.getFirstChar();
            // For first chars [A, A, B]: index 0 shows the bar; index 1 matches A, so it hides the
            // bar and shows item_line; index 2 differs from A, so it shows the bar for B and hides
            // the line.
            if (position >= 1) {
                String preFirst = getData().get(position - 1).getFirstChar();
                holder.ll_index.setVisibility(curFirst.equals(preFirst) ? View.GONE : View.VISIBLE);
                holder.item_line.setVisibility(curFirst.equals(preFirst) ? View.VISIBLE : View.GONE);
            } else {
                holder.ll_index.setVisibility(View.VISIBLE);
                holder.item_line.setVisibility(View.GONE);
            }
            // item_line2 is shown only on the last data row and hidden everywhere else, so a
            // recycled row never keeps it.
            if (position == getData().size() - 1) {
                holder.item_line2.setVisibility(View.VISIBLE);
            } else {
                holder.item_line2.setVisibility(View.GONE);
            }
            holder.name.setText(itemData.getName());

            // An empty or null image URL falls back to the placeholder drawable instead of
            // loading.
            if (TextUtils.isEmpty(itemData.getImageUrl())) {
                holder.imageUrl.setImageResource(R.drawable.content_pic_photo_normal_big);
            } else {
                ImageLoaderUtils.loadCircleImage(itemData.getImageUrl(), holder.imageUrl);
            }

            holder.index.setText(curFirst);
        }

    }

    /**
     * Uppercases each item's first character and compares it to firstChar, so the argument must
     * already be uppercase. Data first chars [a, b] with "B" returns 1. The result is a data
     * index, not adjusted for a header, and no match returns 0, the same as a match on the first
     * item.
     */
    public int getFristCharPositon(String firstChar) {
        for (int i = 0; i < getData().size(); i++) {
            String fCase = getData().get(i).getFirstChar().toUpperCase();
            if (firstChar.equals(fCase)) {
                return i;
            }

        }
        return 0;
    }

    /**
     * Caches the row's name, avatar, index letter and bar, and both divider views.
     */
    class HolderView extends BaseRecyclerViewHolder<PersonBean> {
        TextView name;
        ImageView imageUrl;
        TextView index;
        LinearLayout ll_index;
        View item_line;
        View item_line2;

        public HolderView(Context context, View itemView) {
            super(context, itemView);
            name = (TextView) itemView.findViewById(R.id.wx_name);
            imageUrl = (ImageView) itemView.findViewById(R.id.wx_image);
            index = (TextView) itemView.findViewById(R.id.index);
            ll_index = (LinearLayout) itemView.findViewById(R.id.ll_index);
            item_line = itemView.findViewById(R.id.item_line);
            item_line2 = itemView.findViewById(R.id.item_line2);
        }
    }

}
