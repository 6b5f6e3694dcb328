/*
 * Lists movies with a cover, name, screening time and a bracketed state label in a load-more
 * RecyclerView. The position one past the last movie gets the special type -2147483647, which
 * inflates a loading footer when there is data. Every type gets a HolderView, and binding maps the
 * numeric state to a label.
 */
package com.tencent.wyp.adapter.postcomment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.protocol.field.MovieList;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class CommentAdapter extends
        BaseLoadMoreRecyclerViewAdapter<CommentAdapter.HolderView,MovieList> {

    private Context context;

    public CommentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The footer layout is used only when data is non-empty; with no data that position falls
        // through to the normal movie row layout.
        if (viewType == -2147483647 && getData().size() != 0) {
            View view = View.inflate(context, R.layout.layout_loading_footer,parent);
            return view;
        }else {
            View view = inflater.inflate(R.layout.item_find_movie_list, parent, false);
            return view;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Position equal to the data size is the slot after the last movie; with 10 movies,
        // position 10 gets type -2147483647 (Integer.MIN_VALUE + 1).
        if(position == getData().size()){
            type = -2147483647;
        }else{
            type = super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        BaseRecyclerViewHolder viewHolder = new HolderView(context, itemView);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(HolderView holder, int position, MovieList itemData, int viewType) {
    ImageLoaderUtils.loadImage(itemData.getFilmCover().getValue(),holder.filmImageUrl);
    holder.name.setText(itemData.getFilmName().getValue());
        holder.time.setText(itemData.getFilmTime().getValue());
    itemData.getIsComment().getValue();
    // Maps state 0 to showing, 1 to not yet released, 2 to no longer showing, 3 to void and 4 to
    // preview screening; any other value leaves the label as it was, which may be text from a
    // recycled row.
    int state = itemData.getState().getValue();//电影状态 0 为上映中 1 为 未上映
        if(state == 0){
        holder.filmState.setText("(上映中)");
    }else if (state == 1){
        holder.filmState.setText("(未上映)");
    }else if (state == 2){
        holder.filmState.setText("(已下映)");
    }else if (state == 3){
        holder.filmState.setText("(作废)");
    }else if (state == 4){
        holder.filmState.setText("(点映)");
    }
    }

    class HolderView extends BaseRecyclerViewHolder<MovieList> {

        ImageView filmImageUrl;
        TextView name;
        TextView time;
        TextView filmState;
        TextView filmComment;

        public HolderView(Context context, View itemView) {
            super(context, itemView);
            name = (TextView) itemView.findViewById(R.id.tv_film_name);
            time = (TextView) itemView.findViewById(R.id.tv_film_screen_time);
            filmState = (TextView) itemView.findViewById(R.id.tv_film_screen_state);
            filmImageUrl = (ImageView) itemView.findViewById(R.id.iv_film_cover);
            filmComment = (TextView) itemView.findViewById(R.id.bt_film_comment);
        }
    }

}
