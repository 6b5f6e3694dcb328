/*
 * Feeds a load-more recycler list of interaction messages, building each row from one of two
 * layouts chosen by the message type. getItemViewType turns a data row into a view type.
 * onCreateItemView and the ViewHolder constructor use that type to pick the layout and its
 * cover-image id, and onBindItemViewHolder fills the shared fields and wires the clicks. Clicks go
 * out through two listener interfaces: the child-widget listener given at construction and a
 * long-click listener that may be set later. Both receive the holder, position, bean and view
 * type.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.common.utils.DateUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

/**
 * 互动消息列表Adapter
 * 其中包含两种item, “点赞类”和“评论类”
 */
public class InteractionMessageListAdapter extends BaseLoadMoreRecyclerViewAdapter<InteractionMessageListAdapter.ViewHolder, InteractionMessageBean> {
    private static String TAG = "DynamicMessageListAdapter";
    private OnItemLongClickListener mLongClickListener;
    /**
     * Both row types differ from 0, the value getItemViewType treats as the base class default. A
     * replaced type therefore can never be mistaken for that default.
     */
    private int VIEW_TYPE_REPLY = 1;
    private int VIEW_TYPE_THUMB = 2;

    private OnItemChildWidgetClickListener mItemChildWidgetClickListener;

    public InteractionMessageListAdapter(Context context, OnItemChildWidgetClickListener listener, OnRecyclerLoadMoreListener loadMoreListener) {
        super(context, loadMoreListener);

        mItemChildWidgetClickListener = listener;
    }

    /**
     * Can be set after construction. The long-click handler reads this field when the press
     * happens, not at bind time, so rows already bound also pick up a listener set later.
     */
    public void setItemLongClickClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {

        //根据条目不同，inflate不同的布局
        View view = null;
        //这里我们只有2个条目
        if (viewType == VIEW_TYPE_THUMB) {
            view = inflater.inflate(R.layout.item_interactive_message_list_type_thumb, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_interactive_message_list_type_reply, parent, false);
        }
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        ViewHolder holder = new ViewHolder(getContext(), itemView, viewType);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position, final InteractionMessageBean itemData, final int viewType) {
        //给头像设置
        holder.ivAvatar.setImageURI(Uri.parse(itemData.getHeadimgUrl()));
        //给视频封面设置
        holder.ivFilmCover.setImageURI(Uri.parse(itemData.getFilmCover()));
        holder.tvAuthorName.setText(itemData.getNickName());
        // The time is only formatted when it is non-empty. Appending "000" scales the numeric text
        // by 1000 (for example "1500000000" becomes "1500000000000") before DateUtils.getDateLong
        // reads it. An empty value clears the text, so a recycled row does not keep the time of
        // the message it showed before.
        if (!TextUtils.isEmpty(itemData.getCtime())) {
            holder.tvTime.setText(DateUtils.getDateLong(itemData.getCtime() + "000"));
        } else {
            holder.tvTime.setText("");
        }
        // Thumb rows bind nothing further. Only reply rows fill tvContent, after passing the
        // content through StringHelper.convertEmotion with the application context.
        if (viewType == VIEW_TYPE_THUMB) {
        } else if (viewType == VIEW_TYPE_REPLY) {
            holder.tvContent.setText(StringHelper.convertEmotion(WypApplication.getInstance().getApplicationContext(), itemData.getContent(), 1));
        }

        // override item layout's long click listener
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press even when no listener is set. The
                // position and item passed on are the ones captured when the row was bound.
                if (mLongClickListener != null) {
                    mLongClickListener.onItemLongClick(holder, position, itemData, viewType);
                }
                return true;
            }
        });

        // user should implement this interface to get child widget click events in activity
        if (mItemChildWidgetClickListener != null) {

            // cover image button
            holder.ivFilmCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemChildWidgetClickListener.onCoverImgButtonClick(holder, position, itemData, viewType);
                }
            });
        }

        // avatar button
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemChildWidgetClickListener != null) {
                    mItemChildWidgetClickListener.onAvatarImgButtonClick(holder, position, itemData, viewType);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only the default 0 is replaced. A msgType of 2 gives VIEW_TYPE_THUMB (2), and any other
        // msgType gives VIEW_TYPE_REPLY (1). A non-zero type from the base class is returned
        // unchanged. Position indexes getData() directly.
        int viewType = super.getItemViewType(position);
        if (viewType == 0) {
            if (((InteractionMessageBean)this.getData().get(position)).getMsgType() == 2) {
                viewType = VIEW_TYPE_THUMB;
            } else {
                viewType = VIEW_TYPE_REPLY;
            }
        }
        return viewType;
    }

    public class ViewHolder extends BaseRecyclerViewHolder<InteractionMessageBean> {

        SimpleDraweeView ivAvatar;
        SimpleDraweeView ivFilmCover;
        TextView tvAuthorName;
        TextView tvTime;
        TextView tvContent;

        /**
         * Both layouts use the same avatar, time, name and content ids; only the film-cover id
         * differs. The type passed here must match the layout that onCreateItemView inflated for
         * it.
         */
        public ViewHolder(Context context, View itemView, int type) {
            super(context, itemView, type);

            if (type == VIEW_TYPE_THUMB) {
                ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar_interactive_message_list);
                ivFilmCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_film_cover_interactive_message_list_thumb);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time_interactive_message);
                tvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name_interactive_message);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content_interactive_message);
            } else {
                ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_avatar_interactive_message_list);
                ivFilmCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_film_cover_interactive_message_list_reply);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time_interactive_message);
                tvAuthorName = (TextView) itemView.findViewById(R.id.tv_author_name_interactive_message);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content_interactive_message);
            }
        }
    }

    /**
     * type is the view type the row was bound with, so the receiver can tell reply rows from thumb
     * rows.
     */
    public interface OnItemLongClickListener {
        void  onItemLongClick(ViewHolder holder, int position, InteractionMessageBean itemData, int type);
    }

    /**
     * Avatar clicks are wired on every bound row, while cover clicks are only wired when this
     * listener was given to the constructor.
     */
    public interface OnItemChildWidgetClickListener {
        void onAvatarImgButtonClick(ViewHolder holder, int position, InteractionMessageBean itemData, int type);
        void onCoverImgButtonClick(ViewHolder holder, int position, InteractionMessageBean itemData, int type);
    }
}
