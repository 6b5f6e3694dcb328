/*
 * Lists music tracks with a cover, a name/type/singer line, a comment count and a play-state icon,
 * and makes the cover a play/pause toggle. Each bean's play state drives its icon: 1 shows the
 * play drawable and 2 the pause drawable. Starting a track first resets every bean to 1, so only
 * that track is then marked 2; the list is refreshed and a PLAY_MUSIC_CODE broadcast is sent.
 * Stopping sends STOP_MUSIC_CODE. setSelectedPosition marks a track as playing from outside the
 * list without broadcasting.
 */
package com.tencent.wyp.adapter.hotmovie;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.TextUtils;
import com.tencent.wyp.view.MarqueeTextView;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

public class MusicListAdapter extends BaseLoadMoreRecyclerViewAdapter<MusicListAdapter.ViewHolder, MusicInfoBean> {

    public MusicListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_music_list, parent, false);
        return view;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        ViewHolder holder = new ViewHolder(getContext(), itemView, viewType);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position, final MusicInfoBean itemData, final int viewType) {
        ImageLoaderUtils.loadImage(itemData.getmImgurl(), holder.ivMusicCover);
        // The line reads name, then the type in parentheses, then the singer. For example, name
        // "A", type text "B" and singer "C" give "A(B)C".
        holder.tvMusicBasicInfo.setText(itemData.getmMusicName()+"("+ TextUtils.musicTypeToString(itemData.getmType())+")"+itemData.getmSinger());
        holder.tvCommentCount.setText(String.valueOf(itemData.getCommentCount()));

        // A state other than 1 or 2 leaves the icon as the recycled view last showed it.
        if (itemData.getPlayState()==1){
            holder.ivPlayButton.setImageResource(R.drawable.ban_icon_play_normal_m);
        } else if (itemData.getPlayState()==2){
            holder.ivPlayButton.setImageResource(R.drawable.ban_icon_pause_normal);
        }
        holder.ivMusicCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计-收听音乐
                MtaHelper.traceEvent("Music_list_play");
                // The state is read at click time, not bind time, so the toggle acts on the bean's
                // current state even after other rows changed it.
                if (itemData.getPlayState()==1){
                    // Every bean is reset before this one is set to 2. notifyDataSetChanged then
                    // rebinds all rows, so the previously playing track switches back to the play
                    // icon.
                    setAllMusicStop();
                    itemData.setPlayState(2);
                    notifyDataSetChanged();

                    //发送广播（开始播放音乐）
                    Intent intent = new Intent("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE");
                    // The bean at the bound position goes out as a Serializable extra, together
                    // with its film name. The cast requires MusicInfoBean to be Serializable.
                    intent.putExtra("mMusicInfoBean",(Serializable)getData().get(position));
                    intent.putExtra("mFilmName",getData().get(position).getFilmName());
                    WypApplication.getInstance().sendBroadcast(intent);
                } else if (itemData.getPlayState()==2){
                    // Only this bean changes back to 1; the reset on play already left every other
                    // bean at 1.
                    itemData.setPlayState(1);
                    notifyDataSetChanged();
                    //发送广播（停止播放音乐）
                    Intent intent = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
                    WypApplication.getInstance().sendBroadcast(intent);
                }

            }
        });
    }

    //点击播放音乐按钮监听器
    class PlayMusicClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

        }
    }

    //将音乐都改为未播放状态
    private void setAllMusicStop(){
        // The cast requires getData() to return an ArrayList. Beans are changed in place with no
        // refresh here, so callers call notifyDataSetChanged afterwards.
        ArrayList<MusicInfoBean> musicInfoList = (ArrayList<MusicInfoBean>) getData();
        for (int i = 0; i < musicInfoList.size(); i++) {
            musicInfoList.get(i).setPlayState(1);
        }
    }

    /**
     * Marks one track as playing without sending any broadcast. A position outside the data makes
     * get throw.
     */
    public void setSelectedPosition(int position) {
        setAllMusicStop();
        getData().get(position).setPlayState(2);
        notifyDataSetChanged();
    }

    //点击播放按钮接口
    public interface OnPlayButtonClickListener{
        public void onPlayButtonClick();
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        ImageView ivPlayButton;
        MarqueeTextView tvMusicBasicInfo;
        TextView tvCommentCount;
        ImageView ivMusicCover;



        public ViewHolder(Context context, View itemView, int type) {
            super(context, itemView, type);
            ivPlayButton = (ImageView) itemView.findViewById(R.id.iv_play_button_activity_music_list);
            ivMusicCover = (ImageView) itemView.findViewById(R.id.iv_music_cover_activity_music_list);
            tvMusicBasicInfo = (MarqueeTextView) itemView.findViewById(R.id.tv_music_basic_info);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count_activity_music_list);
        }
    }
}
