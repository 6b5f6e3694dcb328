/*
 * Backs a friends ranking list in a load-more RecyclerView, where position 0 is always a header
 * for the current user and every later position is a friend row. getItemViewType labels position 0
 * as VIEW_TYPE_HEAD, and onCreateItemView and onCreateItemViewHolder both switch on that type to
 * pick the header or row layout and holder. onBindItemViewHolder then branches on the holder's
 * class. The header shows the user's own avatar, the count, a week or month label taken from
 * mListType, and a rank read from the item's remark. Each friend row shows nickname, count, avatar
 * and its adapter position as the rank.
 */
package com.tencent.wyp.adapter.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.protocol.field.FriendRankInfo;
import com.tencent.wyp.protocol.msg.FriendsRankResp;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

public class FriendsRankAdapter extends
        BaseLoadMoreRecyclerViewAdapter<BaseRecyclerViewHolder, FriendRankInfo> {

    /**
     * View type given to position 0; both creation methods compare the incoming viewType against
     * it to choose the header layout and holder.
     */
    private static int VIEW_TYPE_HEAD = 1;

    /**
     * Chooses the header label: 1 gives "本周发表" (published this week), 2 gives "本月发表" (this month),
     * and any other value leaves the middle empty, giving "本发表".
     */
    private int mListType = 0;

    /**
     * The type argument is stored once and only read when the header is bound.
     */
    public FriendsRankAdapter(Context context,int type) {
        super(context);
        mListType = type;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_HEAD) {
            view = inflater.inflate(R.layout.header_friends_rank_list, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_friends_rank, parent, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        int type;
        // Position 0 is reserved for the header; every other position takes whatever type the base
        // adapter assigns.
        if (position == 0) {
            type = VIEW_TYPE_HEAD;
        }else{
            type = super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public View getHeaderView() {
        return super.getHeaderView();
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        BaseRecyclerViewHolder viewHolder;
        if (viewType == VIEW_TYPE_HEAD) {
            viewHolder = new HeaderViewHolder(getContext(), itemView, viewType);
        } else {
            viewHolder = new ViewHolder(getContext(), itemView, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder holder, int position, FriendRankInfo itemData, int viewType) {
        // Dispatch is by holder class, so the header branch runs for whichever holder
        // onCreateItemViewHolder built for position 0.
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.tvNickName.setText(itemData.getNickname().getValue());
            itemHolder.tvCommentCount.setText(String.valueOf(itemData.getCommentCount().getValue()));
            ImageLoaderUtils.loadCircleImage(itemData.getHeadimgurl().getValue(), itemHolder.ivAvatar);
            // The rank is the raw adapter position, so with the header at 0 the first friend row
            // reads 1, the second 2, and so on.
            itemHolder.tvRank.setText(String.valueOf(position));
        }else if(holder instanceof HeaderViewHolder){
            HeaderViewHolder itemHolder = (HeaderViewHolder) holder;
            // The header avatar comes from the locally stored user info, not from itemData, while
            // the nickname and count still come from itemData.
            ImageLoaderUtils.loadCircleImage(UserInfoUtils.getUserAvatarUrl(getContext()), itemHolder.ivAvatar);
            itemHolder.tvNickName.setText(itemData.getNickname().getValue());
            String typeStr = "";
            if(mListType == 1){
                typeStr = "周";
            }
            if(mListType == 2){
                typeStr = "月";
            }
            itemHolder.tvRankType.setText("本" + typeStr + "发表");
            itemHolder.tvCommentCount.setText(String.valueOf(itemData.getCommentCount().getValue()));
            // An empty remark means the user has no rank and shows "您还未进入排行榜" (not yet on the
            // leaderboard); otherwise the remark is wrapped as "第N名", so a remark of "5" displays
            // as 5th place.
            if(itemData.getRemark().getValue().equals("")){
                itemHolder.tvRank.setText("您还未进入排行榜");
            }else{
                itemHolder.tvRank.setText("第" +itemData.getRemark().getValue() + "名");
            }
        }
    }

    /**
     * Holds the header layout's views, found by their "_mine" ids plus the rank-type label.
     */
    class HeaderViewHolder extends BaseRecyclerViewHolder<FriendsRankResp> {
        TextView tvNickName;
        ImageView ivAvatar;
        TextView tvRank;
        TextView tvCommentCount;
        TextView tvRankType;

        public HeaderViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar_mine);
            tvRank = (TextView) itemView.findViewById(R.id.tv_my_rank);
            tvNickName = (TextView) itemView.findViewById(R.id.tv_nickname_mine);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_my_comment_count);
            tvRankType = (TextView) itemView.findViewById(R.id.tv_rank_type);
        }
    }

    /**
     * Holds a friend row's avatar, rank, nickname and count views.
     */
    class ViewHolder extends BaseRecyclerViewHolder<FriendsRankResp> {
        TextView tvNickName;
        ImageView ivAvatar;
        TextView tvRank;
        TextView tvCommentCount;

        public ViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
        }
    }
}
