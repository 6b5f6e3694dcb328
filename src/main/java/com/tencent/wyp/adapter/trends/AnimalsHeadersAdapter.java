/*
 * Feeds a RecyclerView with a list of TrendsBean rows, framed by an optional header row and a
 * loading footer, and splits the rows into two sticky sections: the first mHideTrendsSize rows and
 * the rest. getItemViewType turns each data row into its photo count, so RecyclerView builds a
 * separate ViewHolder per count, and the holder constructor lays out a matching photo grid.
 * onBindItemViewHolder then fills each row through setBaseView, setCommentView, setCoverView and
 * setMusicView. mType picks header layouts, hidden fields and analytics event names. A long press
 * on a comment stores the row in currentCopyView and mCopyTrendsBean before showing mCopyDialog,
 * whose copy, delete and cancel callbacks read that shared state back.
 */
package com.tencent.wyp.adapter.trends;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.common.utils.DateUtils;
import com.tencent.common.utils.NoDoubleClickUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.activity.trends.CommentListActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.adapter.base.BaseTrendAdapter;
import com.tencent.wyp.bean.trends.FriendPhotosBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.global.MusicPlayerContants;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.CircleDrawable;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.TrendsItemClickListener;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.base.trends.GuanggaoUtil;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.CopyDialog;
import com.tencent.wyp.utils.dialog.DeleteCommentDialog;
import com.tencent.wyp.utils.trends.ShowMoreClickableSpan;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

/**
 * Serves as its own CopyDialog button handler and as the sticky-header adapter, so section ids and
 * labels come from the same position arithmetic that the rows use.
 */
public class AnimalsHeadersAdapter extends BaseLoadMoreRecyclerViewAdapter<AnimalsHeadersAdapter.ViewHolder, TrendsBean> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, CopyDialog.IDialogOnclickInterface {
    /**
     * Receives share, report, like, avatar and photo taps, always with the data index of the row
     * rather than the adapter position.
     */
    private TrendsItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Number of rows in the first sticky section. getHeaderId, onBindHeaderViewHolder and the
     * divider rule in setBaseView all compare positions against it.
     */
    public int mHideTrendsSize = 0;
    /**
     * Placeholder shown for empty image URLs, while a load is running and after a failed load.
     */
    private Drawable picNullDraw;
    private static final int TYPE_PIC1 = 1; //请求到的图片
    /**
     * The values 11 and 12 lie outside the photo counts 0 to 9 that the holder lays out and
     * setCoverView binds, so they do not clash with data-row types for rows with up to nine
     * photos.
     */
    private static final int TYPE_HEADER = 11;
    private static final int TYPE_FOOTER = 12;
    private CopyDialog mCopyDialog;
    /**
     * The comment view that was long-pressed. It is set before the dialog shows and is read by the
     * cancel listener, leftOnclick and rightOnclick to clear its highlight.
     */
    private View currentCopyView;
    /**
     * Row whose comment the dialog buttons copy or delete; set by the same long press as
     * currentCopyView.
     */
    private TrendsBean mCopyTrendsBean;
    /**
     * Read only by setFootView; setHaveMore changes it without refreshing a footer that is already
     * on screen.
     */
    private boolean mHaveMore = true; //是否还有下一页
    /**
     * Root view of the footer row, captured when its holder is built; while it is null,
     * setFootView does nothing.
     */
    private View footView;
    /**
     * Set by the show-more span so that the next comment click is ignored once. A tap on the span
     * then only expands the text.
     */
    private boolean isShowMoreClick = false;
    /**
     * Builds the clickable show-more span for collapsed comments.
     */
    private BaseTrendAdapter mBaseTrendAdapter;
    /**
     * Bound to the Looper of the thread that builds the adapter; used to restore a row background
     * one second after a comment tap.
     */
    private Handler mainThreadHandler;
    /**
     * Screen variant passed in by the caller. The code checks 1 to 4 and 6 for header layouts, 3
     * and 4 for avatar fallbacks, 2 and 6 for event names, and 6 for hiding the film name and
     * score row.
     */
    private int mType;

    /**
     * The context is cast to Activity for the dialog, so it must be an Activity or construction
     * throws ClassCastException. mj_trendscount seeds the first-section size.
     */
    public AnimalsHeadersAdapter(Context context, int type, TrendsItemClickListener mItemClickListener, int mj_trendscount, OnRecyclerLoadMoreListener onRecyclerLoadMoreListener) {
        super(context, onRecyclerLoadMoreListener);
        this.mType = type;
        mContext = context;
        this.mItemClickListener = mItemClickListener;
        this.mHideTrendsSize = mj_trendscount;
        picNullDraw = context.getResources().getDrawable(R.drawable.pic_null_icon);
        mCopyDialog = new CopyDialog((Activity) context, R.style.MyDialogStyle);
        // Cancelling the dialog, by the back key or a touch outside, clears the long-press
        // highlight. This relies on the long-click listener having set currentCopyView before the
        // dialog could show.
        mCopyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                currentCopyView.setBackgroundColor(getResources().getColor(R.color.trans));

            }
        });
        // Copy and delete button taps come back to leftOnclick and rightOnclick.
        mCopyDialog.setDialogOnclickInterface(this);
        mBaseTrendAdapter = new BaseTrendAdapter();
        mainThreadHandler = new Handler();


    }

    /**
     * Only stores the new size. Headers and dividers of rows already bound keep the old split
     * until they are bound again.
     */
    public void setHideTrendsSize(int mj_trendscount) {
        this.mHideTrendsSize = mj_trendscount;
    }

    /**
     * The header layout depends on mType: 1 or 2, 3 or 4, and 6 each inflate their own, and other
     * values leave view null. Every other type, including every photo count, uses alltrends_item;
     * the holder adds the photo grid afterwards.
     */
    @Override
    public View onCreateItemView(LayoutInflater mLayoutInflater, ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                if (mType == 1 || mType == 2) {
                    view = mLayoutInflater.inflate(R.layout.newmsgtips, parent, false);
                } else if (mType == 3 || mType == 4) {
                    view = mLayoutInflater.inflate(R.layout.homepage_headview, parent, false);

                } else if (mType == 6) {
                    view = mLayoutInflater.inflate(R.layout.emptyview_alltrends, parent, false);
                }
                break;
            case TYPE_FOOTER:
                view = mLayoutInflater.inflate(R.layout.layout_loading_footer, parent, false);
                break;
            default:
                view = mLayoutInflater.inflate(R.layout.alltrends_item, parent, false);

        }
        return view;
    }

    /**
     * Passing viewType lets the holder constructor decide which views to look up and which photo
     * grid to add.
     */
    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View convertView, int viewType) {
        return new ViewHolder(getContext(), convertView, viewType);
    }

    /**
     * position arrives as an adapter position. When a header view exists, it is lowered by one so
     * that every setter and captured click callback below works with the data index. For example,
     * with a header, adapter position 3 becomes data index 2.
     */
    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, final TrendsBean mTrendsBean, int viewType) {
        if (getHeaderView() != null) {
            position--;
        }
        // Header and footer rows bind nothing here; the footer text is handled by setFootView.
        if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
            setBaseView(mTrendsBean, holder, position);
            setCommentView(position, mTrendsBean, holder);
            setCoverView(viewType, position, mTrendsBean, holder);
            setMusicView(holder, mTrendsBean, position);
        }
    }

    /**
     * With no music id, the music block is hidden. With an id but no MusicInfoBean, the block is
     * shown and its children keep whatever an earlier bind of the recycled holder put there.
     */
    private void setMusicView(final ViewHolder holder, final TrendsBean mTrendsBean, final int position) {
        if (TextUtils.isEmpty(mTrendsBean.getMusicId())) {
            holder.ll_music_view.setVisibility(View.GONE);
        } else {
            holder.ll_music_view.setVisibility(View.VISIBLE);
            final MusicInfoBean mMusicInfoBean = mTrendsBean.getMusicInfoBean();
            if (mMusicInfoBean != null) {
                holder.tv_music_name.setText(mMusicInfoBean.getmMusicName()
                        + "(" + mMusicInfoBean.getTypeTips() + ")");
                holder.tv_music_writer.setText(mMusicInfoBean.getmWriter());
                // A negative count shows no text; zero or more reads like "12个影评数".
                if (mTrendsBean.getMusicCommentCount() >= 0) {
                    holder.tv_music_msg.setText(mTrendsBean.getMusicCommentCount() + "个影评数");
                } else {
                    holder.tv_music_msg.setText("");
                }

                // 配乐归属影片封面

                if (!TextUtils.isEmpty(mTrendsBean.getFilmCover())) {
                    // The tag is set before loading because loadImage applies a result only while
                    // the view's tag still equals the URL.
                    holder.music_icon_bg.setTag(mTrendsBean.getFilmCover());
                    loadImage(mTrendsBean.getFilmCover(), holder.music_icon_bg);
                } else {
                    holder.music_icon_bg.setImageDrawable(picNullDraw);
                }
                // 配乐小图标
                holder.music_icon.setTag(mMusicInfoBean.getmImgurl());
                // The play or pause icon comes from comparing this track's URL with the static
                // MusicPlayerContants.mPlayingMusicUrl, so rows bound after playback changes show
                // the current state.
                if (mMusicInfoBean.getmMusicurl().equals(MusicPlayerContants.mPlayingMusicUrl)) {
                    holder.music_icon.setImageResource(R.drawable.ban_icon_pause_normal);
                } else {
                    holder.music_icon.setImageResource(R.drawable.ban_icon_play_normal_m);
                }

                // 播放音乐
                holder.music_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps flagged by NoDoubleClickUtils.isDoubleClick are dropped, here and
                        // in every other listener of the adapter.
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            Intent intent;
                            // Tapping the track now playing sends the stop broadcast. Any other
                            // track sends the play broadcast carrying the MusicInfoBean and the
                            // film name. Either way the icon flips at once, without waiting for
                            // the player.
                            if (mMusicInfoBean.getmMusicurl().equals(MusicPlayerContants.mPlayingMusicUrl)) {

                                intent = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
                                WypApplication.getInstance().sendBroadcast(intent);
                                holder.music_icon.setImageResource(R.drawable.ban_icon_play_normal_m);

                            } else {
                                if (mType == 2) {
                                    MtaHelper.traceEvent("Main_play");
                                } else if (mType == 6) {
                                    MtaHelper.traceEvent("FilmInfo_world_play");
                                }
                                intent = new Intent("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE");
                                intent.putExtra("mMusicInfoBean", mMusicInfoBean);
                                intent.putExtra("mFilmName", mTrendsBean.getFilmName());
                                WypApplication.getInstance().sendBroadcast(intent);
                                holder.music_icon.setImageResource(R.drawable.ban_icon_pause_normal);

                            }
                        }
                    }
                });
                // Tapping the music block opens CommentListActivity, passing the whole TrendsBean
                // under the key film_id.
                holder.ll_music_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            if (mType == 2) {
                                MtaHelper.traceEvent("Main_movieMusicComment");
                            } else if (mType == 6) {
                                MtaHelper.traceEvent("FilmInfo_world_movieComment");
                            }
                            Intent intent = new Intent(getContext(),
                                    CommentListActivity.class);
                            intent.putExtra("film_id", mTrendsBean);
                            getContext().startActivity(intent);

                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The switch reads the base type as follows: 0 is a data row, Integer.MIN_VALUE the header
        // and Integer.MIN_VALUE + 1 the load-more footer. Any other value is returned unchanged.
        int type = super.getItemViewType(position);
        switch (type) {
            case 0://数据正常时
                Log.d("type", "" + type);

                // The header occupies adapter position 0, so the data index is one less.
                if (getHeaderView() != null) {
                    position--;
                }
                TrendsBean mTrendsBean = getData().get(position);
                if (mTrendsBean.getFriendPhotosList() == null) {
                    type = 0;
                } else {
                    // A data row's type is its photo count, so a row with 5 photos gets type 5 and
                    // a null list gives 0. This count later selects both the grid the holder
                    // builds and the branch in setCoverView.
                    type = mTrendsBean.getFriendPhotosList().size();
                }
                break;
            case Integer.MIN_VALUE:
                // 数据为空时保留原类型
                if (getData().size() != 0) {
                    type = TYPE_HEADER;
                }
                break;
            case Integer.MIN_VALUE + 1:
                //上拉加载更多
                type = TYPE_FOOTER;
                break;
        }
        return type;
    }

    /**
     * Binds the author area, score, counters, avatar and divider. It also installs listeners that
     * capture the bean and data index at bind time. The like listener calls it again to refresh
     * the row after a toggle.
     */
    private void setBaseView(final TrendsBean mTrendsBean, final ViewHolder holder, final int position) {
        holder.ll_item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    openTrendsDetailsActivity(mTrendsBean);

                }
            }
        });
        holder.tv_share_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    mItemClickListener.onItemShare(mTrendsBean, position);
                }
            }
        });
        holder.iv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    //是否是删除操作
                    boolean delelte = mTrendsBean.getUserId().equals(UserInfoUtils.getUnionId(getContext()));
                    mItemClickListener.onItemReport(mTrendsBean, position, delelte);
                }
            }
        });

        //评分隐藏和显示
        if (mTrendsBean.getScore() != null && mTrendsBean.getScore() > 0.0) {
            holder.tv_score.setVisibility(View.VISIBLE);
            holder.rb_score.setVisibility(View.VISIBLE);
            holder.ll_name_score.setVisibility(View.VISIBLE);
            holder.tv_score.setText(""+(double)mTrendsBean.getScore()/10);
            holder.rb_score.setRating((float) (mTrendsBean.getScore() / 20.0));
        } else {
            holder.tv_score.setVisibility(View.GONE);
            holder.rb_score.setVisibility(View.GONE);
            if (mType == 6){
                holder.ll_name_score.setVisibility(View.GONE);

            }
        }

        // For mType 3 and 4 the nickname is not set. The avatar block further down handles the
        // avatar for every type.
        if (mType == 3 || mType == 4) {

        } else {
            holder.tv_friend_nickname.setText(mTrendsBean.getNickname());
            String userAvatarUrl = mTrendsBean.getHeadimgurl();
            holder.iv_friends_icon.setTag(userAvatarUrl);
            loadCircleImage(userAvatarUrl, holder.iv_friends_icon);

        }

        //电影名字
        if (mType != 6) {
            // Narrower limit when a score is shown: screen width minus dip2px(150), against
            // dip2px(55) without a score, leaving room for the score views beside the name.
            if (mTrendsBean.getScore() != null && mTrendsBean.getScore() > 0.0) {
                holder.tv_film_name.setMaxWidth(UiHelper.getScreenWidth() - UiHelper.dip2px(150));

            } else {
                holder.tv_film_name.setMaxWidth(UiHelper.getScreenWidth() - UiHelper.dip2px(55));
            }

            holder.tv_film_name.setText(mTrendsBean.getFilmName());
            holder.tv_film_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        // MovieDetailActivity receives the film name and film id of this row.
                        Intent intent = new Intent(getContext(), MovieDetailActivity.class);

                        intent.putExtra("film_name", mTrendsBean.getFilmName());

                        intent.putExtra("film_id", mTrendsBean.getFilmId());
                        getContext().startActivity(intent);
                    }

                }
            });
        }

        // User type 0 hides the badge and shows the tip "小咖"; type 1 shows the badge with
        // "大咖-专业影评人". Any other value leaves the badge and tip as an earlier bind of the recycled
        // holder set them.
        if (mTrendsBean.getUserType() == 0) {
            holder.iv_user_type.setVisibility(View.GONE);
            holder.tv_friend_nickname_tips.setText("小咖");
        } else if (mTrendsBean.getUserType() == 1) {
            holder.iv_user_type.setVisibility(View.VISIBLE);
            holder.tv_friend_nickname_tips.setText("大咖-专业影评人");
        }
        holder.tv_reply_count.setText(mTrendsBean.getReplyCount() + "");

        holder.tv_like_count.setText(mTrendsBean.getClickGoodCount() + "");
        if (mTrendsBean.getIsLike() == 0) {
            holder.tv_like_count.setSelected(false);
        } else {
            holder.tv_like_count.setSelected(true);
        }

        holder.tv_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // The toggle starts from the count in getData() at the captured index, flips
                    // isLike, moves the count by one and updates the supporter list through
                    // SurportListBean. For example, 7 unliked becomes 8 liked.
                    int likecount = getData().get(position).getClickGoodCount();
                    if (mTrendsBean.getIsLike() == 0) {
                        mTrendsBean.setIsLike(1);
                        likecount++;
                        holder.tv_like_count.setSelected(false);
                        SurportListBean.addSurport(mTrendsBean.getSurportListBean(), mTrendsBean);
                    } else {
                        mTrendsBean.setIsLike(0);
                        likecount--;
                        holder.tv_like_count.setSelected(false);
                        SurportListBean.cancelSurport(mTrendsBean.getSurportListBean());
                    }

                    mTrendsBean.setClickGoodCount(likecount);
                    holder.tv_like_count.setText(likecount + "");
                    // Calling setBaseView again re-applies setSelected from the new isLike value
                    // and refreshes the counters. The listener then receives the new count.
                    setBaseView(mTrendsBean, holder, position);
                    mItemClickListener.onItemSupportClick(mTrendsBean, likecount, position);
                }
            }
        });

        // The reply counter is enabled only while getIsComment is 0.
        if (mTrendsBean.getIsComment() == 0) {
            holder.tv_reply_count.setEnabled(true);
        } else {
            holder.tv_reply_count.setEnabled(false);
        }

        if (!TextUtils.isEmpty(mTrendsBean.getTime())) {
            // Appending "000" multiplies the stored time by 1000 in text form before
            // DateUtils.getDateLong formats it. For example, "1400000000" becomes "1400000000000".
            holder.tv_time.setText(DateUtils.getDateLong(mTrendsBean.getTime() + "000"));
        } else {
            holder.tv_time.setText("");
        }

        String userAvatarUrl = mTrendsBean.getHeadimgurl();
        // For an empty avatar URL, the tag becomes "", so a pending loadCircleImage for an older
        // URL no longer matches. mType 3 then falls back to the current user's avatar and mType 4
        // inside MyHomepageActivity to that page's mPersonBean image. Every other case gets a
        // fixed placeholder.
        if (!TextUtils.isEmpty(userAvatarUrl)) {
            holder.iv_friends_icon.setTag(userAvatarUrl);
            loadCircleImage(userAvatarUrl, holder.iv_friends_icon);
        } else {
            holder.iv_friends_icon.setTag("");
            if (mType == 3) {
                ImageLoaderUtils.loadCircleImage(UserInfoUtils.getUserAvatarUrl(getContext()),holder.iv_friends_icon);
            } else if (mType == 4 && getContext() instanceof MyHomepageActivity) {
                MyHomepageActivity mMyHomepageActivity = (MyHomepageActivity) getContext();
                ImageLoaderUtils.loadCircleImage(mMyHomepageActivity.mPersonBean.getImageUrl(), holder.iv_friends_icon);

            } else {
                holder.iv_friends_icon.setImageResource(R.drawable.content_pic_photo_normal_big);
            }
        }

        holder.fl_user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    mItemClickListener.onItemUserIconClick(mTrendsBean, position);
                }
            }
        });

        // The divider is hidden on the first row of each sticky section. With mHideTrendsSize 3,
        // rows 0 and 3 have no line above them.
        if (position == 0 || position == mHideTrendsSize) {
            holder.item_line1.setVisibility(View.GONE);
        } else {
            holder.item_line1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A comment shows in one of three states. Empty clears the text and both listeners, so a
     * recycled holder keeps no stale handlers. Expanded shows the full text. Collapsed shows the
     * cached converted text, either with a show-more span or cut to the bean's line count.
     */
    private void setCommentView(final int position, final TrendsBean mTrendsBean, final ViewHolder holder) {
        if (TextUtils.isEmpty(mTrendsBean.getComment())) {
            holder.tv_film_comment.setText("");
            holder.tv_film_comment.setOnClickListener(null);
            holder.tv_film_comment.setOnLongClickListener(null);
        } else {
            Log.d("TextView", "TextView shows comment" + mTrendsBean.getComment());
            holder.tv_film_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        Log.d("click", "OnClickListener");
                        // The span's click sets isShowMoreClick, so the first comment click after
                        // it is swallowed and resets the flag. The tap that expands the comment
                        // therefore does not also open the details screen.
                        if (isShowMoreClick) {
                            isShowMoreClick = false;
                        } else {
                            // Otherwise the row flashes bgC17 for 1000 ms, restored later through
                            // mainThreadHandler, and the details screen opens at once.
                            holder.ll_item_view.setBackgroundColor(getResources().getColor(R.color.bgC17));
                            mainThreadHandler.postDelayed(new Runnable() {
                                public void run() {
                                    holder.ll_item_view.setBackgroundResource(R.drawable.trend_iten_bg);
                                }
                            }, 1000);

                            openTrendsDetailsActivity(mTrendsBean);
                        }
                    }
                }
            });
            // Expanded state removes the line limit and converts the full comment again on every
            // bind.
            if (mTrendsBean.isShowMoreClick()) {//展开
                holder.tv_film_comment.setMaxLines(Integer.MAX_VALUE);
                holder.tv_film_comment.requestLayout();
                holder.tv_film_comment.setText(StringHelper.convertEmotion(getContext(), mTrendsBean.getComment()));
            } else {
                holder.tv_film_comment.requestLayout();
                // The converted text is cached in the bean, so CommentText runs only while the
                // cached string is still empty. TvChangeListener.setTvChange also gets a callback
                // that reruns setCommentView for the same index and holder.
                String convertEmotion_str = mTrendsBean.getConvertEmotion();
                if (TextUtils.isEmpty(convertEmotion_str)) {
                    CommentText mCommentText = new CommentText(holder.tv_film_comment, mTrendsBean, mTrendsBean.getComment());
                    SpannableString convertEmotion = mCommentText.getText();
                    convertEmotion_str=String.valueOf(convertEmotion);
                    mTrendsBean.setConvertEmotion(convertEmotion_str);

                    TvChangeListener.setTvChange(position,mTrendsBean, holder.tv_film_comment, new TvChangeListener.CommentViewListener(){
                        @Override
                        public void CommentView(TrendsBean mTrendsBean) {
                            setCommentView(position, mTrendsBean, holder);
                       }
                    });


                }

                // With isShowmore set, the cached text goes through StringHelper.convertEmotion
                // and mBaseTrendAdapter appends a clickable show-more span. LinkMovementMethod is
                // needed for the span to receive taps at all.
                if (mTrendsBean.isShowmore()) {
                    SpannableString commentSpannableString = mBaseTrendAdapter.getShowMoreClickableSpan(position,
                            mTrendsBean, StringHelper.convertEmotion(getContext(), convertEmotion_str), new ShowMoreClickableSpan.ShowMoreClickListener() {
                                @Override
                                public void onClick() {
                                    if (mType == 2) {
                                        MtaHelper.traceEvent("WorldComments_showDetail");
                                    } else if (mType == 6) {
                                        MtaHelper.traceEvent("FilmInfo_world_showDetail");
                                    }
                                    // Both flags are set before the redraw, so the rebind takes
                                    // the expanded branch. One is added back with a header to get
                                    // the adapter position: data index 4 becomes
                                    // notifyItemChanged(5).
                                    isShowMoreClick = true;
                                    Log.d("click", "ShowMoreClickableSpan");
                                    mTrendsBean.setShowMoreClick(true);
                                    if (getHeaderView() != null) {
                                        notifyItemChanged(position + 1);
                                    } else {
                                        notifyItemChanged(position);
                                    }

                                }
                            });
                    holder.tv_film_comment.setText(commentSpannableString);
                    holder.tv_film_comment.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Without a show-more span, the text is converted using the line count stored
                    // in the bean.
                    int mLineCount = mTrendsBean.getLineCount();
                    holder.tv_film_comment.setText(StringHelper.convertEmotionByLineCount(getContext(), convertEmotion_str,mLineCount));

                }
            }

            // A long press stores the bean and view, highlights the view and opens the copy dialog
            // just above it. With Gravity.BOTTOM, params.y counts up from the screen bottom, so y
            // = screen height − view top. For example, 1920 − 800 = 1120. Delete is offered only
            // on the user's own comment, and returning true consumes the press.
            holder.tv_film_comment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mCopyTrendsBean = mTrendsBean;
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    view.setBackgroundColor(getResources().getColor(R.color.item_line_color));
                    currentCopyView = view;
                    WindowManager.LayoutParams params =
                            mCopyDialog.getWindow().getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.y = UiHelper.getScreenHeight() - location[1];
                    mCopyDialog.getWindow().setAttributes(params);
                    mCopyDialog.setCanceledOnTouchOutside(true);
                    mCopyDialog.setIsDelete(mTrendsBean.getUserId().equals(UserInfoUtils.getUnionId(getContext())));
                    mCopyDialog.show();
                    return true;
                }
            });
        }

    }

    private void setCoverView(int viewType, final int position, final TrendsBean mTrendsBean, ViewHolder holder) {
        // viewType is the photo count from getItemViewType, and 0 hides the photo area.
        if (viewType == 0) {
            holder.ll_film_data.setVisibility(View.GONE);
        } else {
            holder.ll_film_data.setVisibility(View.VISIBLE);
            switch (viewType) {
                // A single photo fills iv_icon, and the whole area reports photo index 0. An empty
                // URL leaves the image as it was.
                case 1:
                    String Film_cover2 = mTrendsBean.getFriendPhotosList().get(0).getPhotoUrl();
                    if (!TextUtils.isEmpty(Film_cover2)) {
                        holder.iv_icon.setTag(Film_cover2);
                        loadImage(Film_cover2, holder.iv_icon);
                    }
                    holder.ll_film_data.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                mItemClickListener.onItemImageViewClick(v, position, 0);
                            }
                        }
                    });
                    break;
                // Two or more photos fill iv_icon1 onward in order, each reporting its own index.
                // The get calls stay in range because viewType equals the list size, and the
                // matching views exist because the holder was built for that same viewType.
                default:
                    ArrayList<FriendPhotosBean> mTrendsBeanFriendPhotosList = mTrendsBean.getFriendPhotosList();
                    if (viewType > 0) {
                        setImageViewAndListener(holder.iv_icon1, mTrendsBeanFriendPhotosList.get(0).getPhotoUrl(), position, 0);
                    }
                    if (viewType > 1) {
                        setImageViewAndListener(holder.iv_icon2, mTrendsBeanFriendPhotosList.get(1).getPhotoUrl(), position, 1);
                    }
                    if (viewType > 2) {
                        setImageViewAndListener(holder.iv_icon3, mTrendsBeanFriendPhotosList.get(2).getPhotoUrl(), position, 2);
                    }
                    if (viewType > 3) {
                        setImageViewAndListener(holder.iv_icon4, mTrendsBeanFriendPhotosList.get(3).getPhotoUrl(), position, 3);
                    }
                    if (viewType > 4) {
                        setImageViewAndListener(holder.iv_icon5, mTrendsBeanFriendPhotosList.get(4).getPhotoUrl(), position, 4);
                    }
                    if (viewType > 5) {
                        setImageViewAndListener(holder.iv_icon6, mTrendsBeanFriendPhotosList.get(5).getPhotoUrl(), position, 5);
                    }
                    if (viewType > 6) {
                        setImageViewAndListener(holder.iv_icon7, mTrendsBeanFriendPhotosList.get(6).getPhotoUrl(), position, 6);
                    }
                    if (viewType > 7) {
                        setImageViewAndListener(holder.iv_icon8, mTrendsBeanFriendPhotosList.get(7).getPhotoUrl(), position, 7);
                    }
                    if (viewType > 8) {
                        setImageViewAndListener(holder.iv_icon9, mTrendsBeanFriendPhotosList.get(8).getPhotoUrl(), position, 8);
                    }
                    break;

            }
        }
    }

    /**
     * The tag is set before the load because loadImage checks it. The click reports the data index
     * together with the photo's index in the list.
     */
    private void setImageViewAndListener(final ImageView iv_icon1, String photoUrl, final int position, final int number) {
        iv_icon1.setTag(photoUrl);
        loadImage(photoUrl, iv_icon1);
        iv_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    mItemClickListener.onItemImageViewClick(v, position, number);
                }
            }
        });
    }

    /**
     * Three ids come out: -1 for the header row and for position getData().size() + 1, 0 for the
     * first section and 1 for the rest. A header shifts the boundary by one. For example, with a
     * header and mHideTrendsSize 3, position 0 gives -1, 1 to 3 give 0, and 4 onward give 1.
     */
    @Override
    public long getHeaderId(int position) {
        if ((getHeaderView() != null && position == 0) || position == getData().size() + 1) {
            return -1;
        } else if (position < mHideTrendsSize + (getHeaderView() == null ? 0 : 1)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The root of view_header must be a TextView, because onBindHeaderViewHolder casts
        // itemView to one. The anonymous subclass is needed because RecyclerView.ViewHolder is
        // abstract.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same boundary as getHeaderId. The first section reads "最热热评" for mType 6 and
        // "24小时热评" otherwise, and the rest reads "最新影评". With no data, the text is left untouched.
        if (getData().size() != 0) {
            TextView textView = (TextView) holder.itemView;
            if (position < mHideTrendsSize + (getHeaderView() == null ? 0 : 1)) {
                if (mType == 6) {
                    textView.setText("最热热评");
                } else {
                    textView.setText("24小时热评");
                }
            } else {
                textView.setText("最新影评");
            }
        }
    }

    /**
     * Shows the loading text and spinner while mHaveMore is true, and the "已经加载完全部影评内容" text
     * without spinner once it is false. The footer holder's constructor calls it for a new footer.
     * For a footer already shown, it must be called after setHaveMore.
     */
    public void setFootView() {
        if (footView != null) {
            TextView tv_foot_text = (TextView) footView.findViewById(R.id.tv_foot_text);
            if (mHaveMore) {
                tv_foot_text.setText(R.string.loading);
                footView.findViewById(R.id.iv_footer_loading).setVisibility(View.VISIBLE);
            } else {
                tv_foot_text.setText("已经加载完全部影评内容");
                footView.findViewById(R.id.iv_footer_loading).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the flag; setFootView applies it.
     */
    public void setHaveMore(boolean mHaveMore) {
        this.mHaveMore = mHaveMore;
    }

   /**
    * An inner, non-static class, so it can read mType and assign footView. All view lookups and
    * grid building happen once per holder. Since RecyclerView creates holders per view type, each
    * photo count gets its own grid.
    */
   class ViewHolder extends BaseRecyclerViewHolder<TrendsBean> {
        private FrameLayout fl_user_icon;
        private RelativeLayout item_line1;
        private TextView tv_friend_nickname_tips;
        private ImageView iv_user_type;
        private ImageView iv_friends_icon;
        private TextView tv_friend_nickname;
        private TextView tv_score;
        private RatingBar rb_score;
        private TextView tv_film_comment;
        private TextView tv_like_count;
        private View ll_comment_view;
        private TextView tv_film_name;
        private TextView tv_reply_count;
        private TextView tv_time;
        private ImageView iv_icon;
        private ImageView iv_icon1;
        private ImageView iv_icon2;
        private ImageView iv_icon3;
        private ImageView iv_icon4;
        private ImageView iv_icon5;
        private ImageView iv_icon6;
        private ImageView iv_icon7;
        private ImageView iv_icon8;
        private ImageView iv_icon9;
        private LinearLayout ll_film_data;
        private LinearLayout ll_music_view;
        private LinearLayout ll_item_view;
        private ImageView music_icon_bg;
        private ImageView music_icon;
        private TextView tv_music_name;
        private TextView tv_music_writer;
        private TextView tv_music_msg;
        private TextView tv_share_count;
        private ImageView iv_report;
        private LinearLayout ll_name_score;

        public ViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            // For mType 6 the header's btn_go calls filmScore on the hosting MovieDetailActivity.
            // For mType 2 the header is handed to GuanggaoUtil.setGuanggao with 1. Other types
            // wire nothing.
            if (viewType == TYPE_HEADER) {
                if (mType == 6) {
                    itemView.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                if (getContext() instanceof MovieDetailActivity){
                                    MovieDetailActivity mMovieDetailActivity = ((MovieDetailActivity)getContext());
                                    mMovieDetailActivity.filmScore();
                                }
                            }
                        }
                    });
                } else if (mType == 2) {
                    GuanggaoUtil.setGuanggao(itemView, getContext(), 1);
                }
            } else if (viewType == TYPE_FOOTER) {
                // The footer root is kept so that setFootView can change its text later; mType 2
                // also shows marginbottomview.
                footView = itemView;
                if (mType == 2) {
                    itemView.findViewById(R.id.marginbottomview).setVisibility(View.VISIBLE);
                }
                setFootView();
            } else {
                ll_item_view = (LinearLayout) itemView.findViewById(R.id.ll_item_view);
                tv_friend_nickname_tips = (TextView) itemView.findViewById(R.id.tv_friend_nickname_tips);
                fl_user_icon = (FrameLayout) itemView.findViewById(R.id.fl_user_icon);
                iv_user_type = (ImageView) itemView.findViewById(R.id.iv_user_type);
                iv_friends_icon = (ImageView) itemView.findViewById(R.id.friends_icon);
                tv_friend_nickname = (TextView) itemView.findViewById(R.id.tv_friend_nickname);
                tv_score = (TextView) itemView.findViewById(R.id.tv_score);
                rb_score = (RatingBar) itemView.findViewById(R.id.rb_score);
                tv_film_comment = (TextView) itemView.findViewById(R.id.tv_film_comment);
                tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
                tv_reply_count = (TextView) itemView.findViewById(R.id.tv_reply_count);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                ll_film_data = (LinearLayout) itemView.findViewById(R.id.ll_film_date);
                item_line1 = (RelativeLayout) itemView.findViewById(R.id.item_line1);
                tv_film_name = (TextView) itemView.findViewById(R.id.tv_film_name);
                music_icon = (ImageView) itemView.findViewById(R.id.music_icon);
                music_icon_bg = (ImageView) itemView.findViewById(R.id.music_icon_bg);
                tv_music_name = (TextView) itemView.findViewById(R.id.tv_music_name);
                tv_music_writer = (TextView) itemView.findViewById(R.id.tv_music_writer);
                tv_music_msg = (TextView) itemView.findViewById(R.id.tv_music_msg);
                ll_music_view = (LinearLayout) itemView.findViewById(R.id.ll_music_view);
                tv_share_count = (TextView) itemView.findViewById(R.id.tv_share_count);
                iv_report = (ImageView) itemView.findViewById(R.id.iv_report);
                ll_name_score=(LinearLayout)itemView.findViewById(R.id.ll_name_score);
                // For mType 6 the film name is hidden; setBaseView also skips binding it for that
                // type.
                if (mType == 6){
                    tv_film_name.setVisibility(View.GONE);
                }

                // One photo swaps iv_icon for the one inside item_iv_icon, which setCoverView then
                // fills.
                if (viewType == 1) {
                    View imageView = LayoutInflater.from(context).inflate(R.layout.item_iv_icon, null);
                    iv_icon = (ImageView) imageView.findViewById(R.id.iv_icon);
                    ll_film_data.addView(imageView);
                } else if (viewType == 2) {
                    View imageView = LayoutInflater.from(context).inflate(R.layout.imageview_item2, null);
                    iv_icon1 = (ImageView) imageView.findViewById(R.id.iv_1);
                    iv_icon2 = (ImageView) imageView.findViewById(R.id.iv_2);
                    LinearLayout ll_iv_item = (LinearLayout) imageView.findViewById(R.id.ll_iv_item);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_iv_item.getLayoutParams();
                    linearParams.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(34)) / 2;
                    ll_iv_item.setLayoutParams(linearParams);
                    ll_film_data.addView(imageView);
                }else if (viewType == 4) {
                    View imageView = LayoutInflater.from(context).inflate(R.layout.imageview_item2, null);
                    iv_icon1 = (ImageView) imageView.findViewById(R.id.iv_1);
                    iv_icon2 = (ImageView) imageView.findViewById(R.id.iv_2);
                    LinearLayout ll_iv_item = (LinearLayout) imageView.findViewById(R.id.ll_iv_item);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_iv_item.getLayoutParams();
                    linearParams.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(34)) / 2;
                    ll_iv_item.setLayoutParams(linearParams);
                    ll_film_data.addView(imageView);
                    View imageView2 = LayoutInflater.from(context).inflate(R.layout.imageview_item2, null);
                    iv_icon3 = (ImageView) imageView2.findViewById(R.id.iv_1);
                    iv_icon4 = (ImageView) imageView2.findViewById(R.id.iv_2);
                    LinearLayout ll_iv_item1 = (LinearLayout) imageView2.findViewById(R.id.ll_iv_item);
                    LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) ll_iv_item1.getLayoutParams();
                    linearParams1.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(34)) / 2;
                    ll_iv_item1.setLayoutParams(linearParams1);
                    ll_film_data.addView(imageView2);
                } else {
                    // Every other positive count uses three-per-row imageview_item rows of height
                    // (screen width − dip2px(30)) / 3. For example, with width 1080 and dip2px(30)
                    // = 90, that is 330.
                    if (viewType > 0) {
                        View imageView = LayoutInflater.from(context).inflate(R.layout.imageview_item, null);
                        iv_icon1 = (ImageView) imageView.findViewById(R.id.iv_1);
                        iv_icon2 = (ImageView) imageView.findViewById(R.id.iv_2);
                        iv_icon3 = (ImageView) imageView.findViewById(R.id.iv_3);
                        LinearLayout ll_iv_item = (LinearLayout) imageView.findViewById(R.id.ll_iv_item);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_iv_item.getLayoutParams();
                        linearParams.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(30)) / 3;
                        ll_iv_item.setLayoutParams(linearParams);
                        ll_film_data.addView(imageView);
                    }
                    // A second row is added above three photos and a third above six. With 5
                    // photos, two rows are built and iv_icon6 gets no image when bound.
                    if (viewType > 3) {
                        View imageView2 = LayoutInflater.from(context).inflate(R.layout.imageview_item, null);
                        iv_icon4 = (ImageView) imageView2.findViewById(R.id.iv_1);
                        iv_icon5 = (ImageView) imageView2.findViewById(R.id.iv_2);
                        iv_icon6 = (ImageView) imageView2.findViewById(R.id.iv_3);
                        LinearLayout ll_iv_item1 = (LinearLayout) imageView2.findViewById(R.id.ll_iv_item);
                        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) ll_iv_item1.getLayoutParams();
                        linearParams1.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(30)) / 3;
                        ll_iv_item1.setLayoutParams(linearParams1);
                        ll_film_data.addView(imageView2);
                        if (viewType > 6) {
                            View imageView3 = LayoutInflater.from(context).inflate(R.layout.imageview_item, null);
                            iv_icon7 = (ImageView) imageView3.findViewById(R.id.iv_1);
                            iv_icon8 = (ImageView) imageView3.findViewById(R.id.iv_2);
                            iv_icon9 = (ImageView) imageView3.findViewById(R.id.iv_3);
                            LinearLayout ll_iv_item2 = (LinearLayout) imageView3.findViewById(R.id.ll_iv_item);
                            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) ll_iv_item2.getLayoutParams();
                            linearParams2.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(30)) / 3;
                            ll_iv_item2.setLayoutParams(linearParams2);
                            ll_film_data.addView(imageView3);
                        }
                    }

                }
            }
        }
    }

    /**
     * 设置网络情况下加载图片
     *
     * @param mUrl
     * @param mImageView
     */
    public void loadImage(final String mUrl, final ImageView mImageView) {
        // An empty URL shows the placeholder at once, without a load. Otherwise failure and
        // completion apply their result only while the view's tag still equals the loaded URL, so
        // a recycled view rebound to another URL ignores late results. Callers must set the tag
        // first, since getTag is dereferenced. Cancellation is ignored.
        if (TextUtils.isEmpty(mUrl)) {
            mImageView.setImageDrawable(picNullDraw);
        } else {
            ImageLoaderUtils.loadImage(mUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    // The placeholder at load start is applied without the tag check.
                    mImageView.setImageDrawable(picNullDraw);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    if (!TextUtils.isEmpty(s)) {
                        if (mImageView.getTag().equals(s)) {
                            mImageView.setImageDrawable(picNullDraw);
                        }
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null && !TextUtils.isEmpty(s)) {
                        if (mImageView.getTag().equals(s)) {
                            mImageView.setImageBitmap(bitmap);
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    public void loadCircleImage(final String mUrl, final ImageView mImageView) {
        // Only completion is handled: the bitmap is wrapped in CircleDrawable(bitmap, 0) when the
        // tag still matches. Start, failure and cancel leave the view untouched, so the old image
        // stays until the load finishes. Unlike loadImage, there is no empty-URL check here.
        ImageLoaderUtils.loadCircleImage(mUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null && !TextUtils.isEmpty(s)) {
                    if (mImageView.getTag().equals(s)) {
                        mImageView.setImageDrawable(new CircleDrawable(bitmap, 0));

                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void leftOnclick() {
        // dismiss() does not fire the OnCancelListener, so the highlight is cleared here as well.
        // The stored comment is then copied through android.text.ClipboardManager.
        mCopyDialog.dismiss();
        currentCopyView.setBackgroundColor(getResources().getColor(R.color.trans));
        ClipboardManager cmb = (ClipboardManager) WypApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(mCopyTrendsBean.getComment());
    }


    @Override
    public void rightOnclick() {

        // Performs the same dismissal and highlight cleanup, then hands the stored bean to
        // DeleteCommentDialog; getContext() must be an Activity for the cast.
        mCopyDialog.dismiss();
        currentCopyView.setBackgroundColor(getResources().getColor(R.color.trans));
        DeleteCommentDialog.showDeleteDialog((Activity) getContext(), mCopyTrendsBean);


    }
    public void openTrendsDetailsActivity(TrendsBean mTrendsBean) {
        // Records an event for mType 2 or 6, then starts TrendsDetailsActivity with the bean and
        // mType. Both the row tap and the comment tap call it, and putExtra needs TrendsBean to be
        // Serializable or Parcelable.
        if (mType == 2) {
            MtaHelper.traceEvent("Main_selectCell");
        } else if (mType == 6) {
            MtaHelper.traceEvent("FilmInfo_world_selectCell");
        }

        Intent mDetailsIntent = new Intent(getContext(), TrendsDetailsActivity.class);
        mDetailsIntent.putExtra("mTrendsBean", mTrendsBean);
        mDetailsIntent.putExtra("mType", mType);

        getContext().startActivity(mDetailsIntent);
    }


}
