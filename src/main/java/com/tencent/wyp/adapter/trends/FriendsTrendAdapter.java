/*
 * Binds a RecyclerView feed of TrendsBean posts (film comment, score, photos, music card, replies
 * and likes), plus one optional header row whose layout and behaviour depend on mType (1 to 5).
 * getItemViewType turns each post's photo count into its view type. onCreateItemView and the
 * ViewHolder constructor then build a photo grid sized for that count, and onBindItemViewHolder
 * runs setBaseView, setCommentView, setCoverView and setMusicView in turn with a header-adjusted
 * data index. The header holder stores its views in adapter fields, which showNewMsgTips,
 * setHomePageHeadView and setUserTypeTips update later and which stay null until a header exists.
 * A long press on a comment records the post and view in shared fields, and the copy dialog
 * callbacks read those fields afterwards.
 */
package com.tencent.wyp.adapter.trends;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.activity.trends.CommentListActivity;
import com.tencent.wyp.activity.trends.ThumbsActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.adapter.base.BaseTrendAdapter;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.FriendPhotosBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.ReplyBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.fragment.TrendsFragment;
import com.tencent.wyp.global.MusicPlayerContants;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.CircleDrawable;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.ReplyClickableSpan;
import com.tencent.wyp.utils.base.ShuoMClickableSpan;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.TrendsItemClickListener;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.base.trends.GuanggaoUtil;
import com.tencent.wyp.utils.base.trends.MyLinkMovementMethod;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.CopyDialog;
import com.tencent.wyp.utils.dialog.DeleteCommentDialog;
import com.tencent.wyp.utils.trends.ShowMoreClickableSpan;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;

import java.util.ArrayList;

/**
 * Also acts as the copy dialog's button callback, registered in the constructor: leftOnclick
 * copies the long-pressed comment and rightOnclick opens the delete dialog for it.
 */
public class FriendsTrendAdapter extends BaseLoadMoreRecyclerViewAdapter<FriendsTrendAdapter.ViewHolder, TrendsBean> implements CopyDialog.IDialogOnclickInterface {
    /**
     * Screen mode given by the caller. Values 1 to 5 select the header layout, which parts of each
     * post are shown, and which analytics event names are sent.
     */
    private int mType;
    public static final String end_text = "...全文展示";
    /**
     * Receives report, share, reply, like, avatar, image and new-message clicks, each with the
     * post's data-list index rather than its adapter position.
     */
    private TrendsItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * View type for a post with exactly one photo. Any other photo count is used directly as the
     * view type, with 0 meaning no photos.
     */
    private final static int TYPE_PIC1 = 1;
    /**
     * View type for the header row; 11 lies outside the photo counts 0 to 9 that the grid code
     * handles.
     */
    private final static int TYPE_HEADER = 11;
    /**
     * When true, every post counts as the user's own, both for the report callback and for showing
     * delete in the copy dialog.
     */
    private boolean isSelf;
    private CopyDialog mCopyDialog;
    /**
     * Post whose comment was last long-pressed. leftOnclick and rightOnclick read it, so they rely
     * on a long press having happened first.
     */
    private TrendsBean mCopyTrendsBean;
    /**
     * Comment view highlighted by the last long press. The cancel listener and both dialog
     * callbacks reset its background.
     */
    private View currentCopyView;
    /**
     * Placeholder drawable loaded once in the constructor and shared by every photo and cover view
     * for empty URLs, loads in progress and failed loads.
     */
    private Drawable picNullDraw;
    /**
     * Runs the delayed reset of an item's background one second after the click flash in
     * setCommentView.
     */
    private Handler mainThreadHandler;
    /**
     * Helper that builds the like-list text and the show-more span for a comment.
     */
    private BaseTrendAdapter mBaseTrendAdapter;

    //首页和个人主页  头部用
    private LinearLayout ll_new_msg_tips;
    /**
     * These header views are assigned only by the header ViewHolder constructor and stay null
     * until a header row is created, which is why every method that uses them checks for null
     * first.
     */
    private ImageView iv_new_msg_icon;
    private TextView tv_newtips;
    private ImageView icon;
    private TextView name;
    private TextView tv_degree;
    private ImageView iv_type;
    /**
     * -1 means no user type has been stored yet. Any other value is reapplied by
     * setHomePageHeadView once header views exist.
     */
    private int mUserType = -1;
    /**
     * Set by the show-more span's handler and cleared by the next comment click, which then skips
     * opening the details screen.
     */
    private boolean isShowMoreClick = false;
    /**
     * Count shown in the homepage header text. It is read only when the header holder is
     * constructed, so setTotalCount must run before that.
     */
    private int mTotalCount = 0;


    /**
     * The context must be an Activity, because it is cast here for the copy dialog and later in
     * rightOnclick for the delete dialog; any other context throws ClassCastException.
     */
    public FriendsTrendAdapter(Context context, int type, boolean isSelf, TrendsItemClickListener mClickListener, OnRecyclerLoadMoreListener loadMoreListener) {
        super(context, loadMoreListener);
        this.mContext = context;
        this.mType = type;
        this.mItemClickListener = mClickListener;
        this.picNullDraw = context.getResources().getDrawable(R.drawable.pic_null_icon);
        this.isSelf = isSelf;
        mCopyDialog = new CopyDialog((Activity) context, R.style.MyDialogStyle);
        // Dismissing the copy dialog without choosing an action removes the highlight that the
        // long press put on the comment view.
        mCopyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onCancel(DialogInterface dialog) {
                currentCopyView.setBackgroundColor(getResources().getColor(R.color.trans));
            }
        });
        // Routes the dialog's two buttons to leftOnclick and rightOnclick below.
        mCopyDialog.setDialogOnclickInterface(this);
        mBaseTrendAdapter = new BaseTrendAdapter();
        // A no-argument Handler binds to the looper of the creating thread, so the adapter has to
        // be built on the main thread for the delayed background reset to run on it.
        mainThreadHandler = new Handler();
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                // With an empty data list, or an mType outside 1 to 5, no header layout is
                // inflated and this method returns null.
                if (getData().size() != 0) {
                    if (mType == 1 || mType == 2) {
                        view = inflater.inflate(R.layout.newmsgtips, parent, false);
                    } else if (mType == 3 || mType == 4) {
                        view = inflater.inflate(R.layout.homepage_headview, parent, false);
                    } else if (mType == 5) {
                        view = inflater.inflate(R.layout.newmsgtips, parent, false);
                    }
                }
                break;
            default:
                // Every post uses the same item layout whatever its photo count; the ViewHolder
                // constructor adds the matching photo rows into ll_film_data.
                view = inflater.inflate(R.layout.trends_item_iv, parent, false);
                break;
        }
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View convertView, int viewType) {
        // The view type is passed on so the holder can tell header from post and build the photo
        // grid that matches the count.
        return new ViewHolder(getContext(), convertView, viewType);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, final TrendsBean mTrendsBean, int viewType) {
        // With a header, adapter position 0 is the header, so 1 is subtracted to get the data-list
        // index. All four binders and their click handlers use this data index. For example,
        // adapter position 3 binds data index 2.
        if (getHeaderView() != null) {
            position = position - 1;
        }
        setBaseView(mTrendsBean, holder, position);
        setCommentView(position, mTrendsBean, holder);
        setCoverView(viewType, position, mTrendsBean, holder);
        setMusicView(holder, mTrendsBean, position);
    }

    /**
     * Shows the music card only when the post has a music id. The play or pause icon is chosen by
     * comparing this track's URL with MusicPlayerContants.mPlayingMusicUrl.
     */
    private void setMusicView(final ViewHolder holder, final TrendsBean mTrendsBean, int position) {
        if (TextUtils.isEmpty(mTrendsBean.getMusicId())) {
            holder.ll_music_view.setVisibility(View.GONE);
        } else {
            holder.ll_music_view.setVisibility(View.VISIBLE);
            final MusicInfoBean mMusicInfoBean = mTrendsBean.getMusicInfoBean();
            if (mMusicInfoBean != null) {
                // The title is followed by the type tip in parentheses, e.g. name "A" with tip "B"
                // shows "A(B)".
                holder.tv_music_name.setText(mMusicInfoBean.getmMusicName() + "(" + mMusicInfoBean.getTypeTips() + ")");
                holder.tv_music_writer.setText(mMusicInfoBean.getmWriter());
                // A negative comment count blanks the text, while zero is still shown as a count.
                if (mTrendsBean.getMusicCommentCount() >= 0) {
                    holder.tv_music_msg.setText(mTrendsBean.getMusicCommentCount() + "个影评数");
                } else {
                    holder.tv_music_msg.setText("");
                }
                if (!TextUtils.isEmpty(mTrendsBean.getFilmCover())) {
                    // The tag is set before loading so that loadImage applies a bitmap only while
                    // the view's tag still matches this URL, which guards recycled holders.
                    holder.music_icon_bg.setTag(mTrendsBean.getFilmCover());
                    loadImage(mTrendsBean.getFilmCover(), holder.music_icon_bg);
                } else {
                    holder.music_icon_bg.setImageDrawable(picNullDraw);
                }
                if (mMusicInfoBean.getmMusicurl().equals(MusicPlayerContants.mPlayingMusicUrl)) {
                    holder.music_icon.setImageResource(R.drawable.ban_icon_pause_normal);
                } else {
                    holder.music_icon.setImageResource(R.drawable.ban_icon_play_normal_m);
                }
                // The click compares URLs again at click time. It then sends a stop or play
                // broadcast and switches only this holder's icon straight away, without waiting
                // for the player.
                holder.music_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            if (mMusicInfoBean.getmMusicurl().equals(MusicPlayerContants.mPlayingMusicUrl)) {
                                Intent intent = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
                                WypApplication.getInstance().sendBroadcast(intent);
                                holder.music_icon.setImageResource(R.drawable.ban_icon_play_normal_m);
                            } else {
                                // Analytics events are sent only in modes 1 and 5; other modes
                                // play without logging.
                                if (mType == 1) {
                                    MtaHelper.traceEvent("Main_play");
                                } else if (mType == 5) {
                                    MtaHelper.traceEvent("FilmInfo_friend_play");
                                }
                                Intent intent = new Intent("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE");
                                // The receiver gets the whole music bean plus the film name for
                                // the play request.
                                intent.putExtra("mMusicInfoBean", mMusicInfoBean);
                                intent.putExtra("mFilmName", mTrendsBean.getFilmName());
                                WypApplication.getInstance().sendBroadcast(intent);
                                holder.music_icon.setImageResource(R.drawable.ban_icon_pause_normal);
                            }
                        }
                    }
                });
                // Tapping the card opens the comment list. The cover URL is first written into the
                // music bean from getMusicInfoBean, and the whole post bean is then sent under the
                // "film_id" key.
                holder.ll_music_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            if (mType == 1) {
                                MtaHelper.traceEvent("Main_movieMusicComment");
                            } else if (mType == 5) {
                                MtaHelper.traceEvent("FilmInfo_friend_movieComment");
                            }
                            Intent intent = new Intent(getContext(), CommentListActivity.class);
                            mMusicInfoBean.setmImgurl(mTrendsBean.getFilmCover());
                            intent.putExtra("film_id", mTrendsBean);
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
        }
    }


    /**
     * Fills and shows the new-message banner from a post and an explicit count. It does nothing
     * until a header holder has set ll_new_msg_tips, and tapping the banner only hides it.
     */
    public void showNewMsgTips(TrendsBean mTrendsBean, int newcount) {
        if (ll_new_msg_tips != null) {
            tv_newtips.setText("您有" + newcount + "条新消息");
            ImageLoaderUtils.loadCircleImage(mTrendsBean.getHeadimgurl(), iv_new_msg_icon);
            ll_new_msg_tips.setVisibility(View.VISIBLE);
            ll_new_msg_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_new_msg_tips.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Same banner built from an interaction message's unread count and avatar. A tap hides it and
     * forwards the message to onNewMsgClick, guarded against double clicks.
     */
    public void showNewMsgTips(final InteractionMessageBean interactionMessageBean) {
        if (ll_new_msg_tips != null) {
            tv_newtips.setText("您有" + interactionMessageBean.getUnReadCount() + "条新消息");
            ImageLoaderUtils.loadCircleImage(interactionMessageBean.getHeadimgUrl(), iv_new_msg_icon);
            ll_new_msg_tips.setVisibility(View.VISIBLE);
            ll_new_msg_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        ll_new_msg_tips.setVisibility(View.GONE);
                        mItemClickListener.onNewMsgClick(interactionMessageBean);
                    }
                }
            });
        }
    }

    /**
     * Resets the static new-message state in MainActivity and TrendsFragment even when no header
     * exists, then hides the banner if there is one.
     */
    public void hideNewMsgTips() {
        MainActivity.hideNewTips();
        TrendsFragment.addNewCount = 0;
        if (ll_new_msg_tips != null) {
            ll_new_msg_tips.setVisibility(View.GONE);
        }
    }


    /**
     * Only the header holder's constructor reads this value, so calling it after the header is
     * built does not update the text already shown.
     */
    public void setTotalCount(int mTotalCount) {
        this.mTotalCount = mTotalCount;
    }


    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // A base type of 0 marks a data row. The header position is removed before indexing, as in
        // onBindItemViewHolder.
        if (type == 0) {
            Log.d("type", type + "");
            if (getHeaderView() != null) {
                position = position - 1;
            }
            TrendsBean mTrendsBean = getData().get(position);
            type = mTrendsBean.getFriendPhotosList().size();
        } else if (type == Integer.MIN_VALUE && getData().size() != 0) {
            // header row from the base adapter
            type = TYPE_HEADER;
        }
        return type;
    }

    /**
     * Binds everything common to every post layout: click targets, score, user, film name, counts,
     * time, replies and like list. Holders are recycled, so each branch sets visibility both ways,
     * and listeners are reattached on every bind with the current bean and data index. The like
     * handler calls this method again to refresh the row.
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

        holder.iv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // The post counts as the user's own when the adapter is in self mode, the
                    // bean's owner flag is set, or its user id equals the stored union id.
                    boolean isSelfTrends = isSelf || mTrendsBean.isOwer() || mTrendsBean.getUserId().equals(UserInfoUtils.getUnionId(getContext()));
                    mItemClickListener.onItemReport(mTrendsBean, position, isSelfTrends);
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
        // The score is a nullable integer; a null or non-positive score hides the score text, the
        // rating bar and, in mode 5, the name-and-score row.
        if ((mTrendsBean.getScore() != null && mTrendsBean.getScore() > 0)) {
            holder.tv_score.setVisibility(View.VISIBLE);
            holder.rb_score.setVisibility(View.VISIBLE);
            if (mType == 5) {
                holder.ll_name_score.setVisibility(View.VISIBLE);
            }
            // The text shows the score divided by 10 and the bar shows it divided by 20. For
            // example, a score of 85 shows "8.5" and a rating of 4.25 stars.
            holder.tv_score.setText(mTrendsBean.getScore() / 10.0 + "");
            holder.rb_score.setRating((float) (mTrendsBean.getScore() / (20.0)));
        } else {
            holder.tv_score.setVisibility(View.GONE);
            holder.rb_score.setVisibility(View.GONE);
            if (mType == 5) {
                holder.ll_name_score.setVisibility(View.GONE);
            }
        }
        // Modes 3 and 4 hide the user row in the holder, so nickname and avatar are not bound
        // there.
        if (mType != 3 && mType != 4) {
            holder.tv_friend_nickname.setText(mTrendsBean.getNickname());
            String userAvatarUrl = mTrendsBean.getHeadimgurl();
            holder.iv_friends_icon.setTag(userAvatarUrl);
            loadCircleImage(userAvatarUrl, holder.iv_friends_icon);
        }

        if (mType != 5) {
            if (mTrendsBean.getScore() != null && mTrendsBean.getScore() > 0) {
                // The film name may span the screen width minus 170dp when a score is shown and
                // minus 70dp when it isn't, leaving room for the score widgets.
                holder.tv_film_name.setMaxWidth(UiHelper.getScreenWidth() - UiHelper.dip2px(170));
            } else {
                holder.tv_film_name.setMaxWidth(UiHelper.getScreenWidth() - UiHelper.dip2px(70));
            }
            holder.tv_film_name.setText(mTrendsBean.getFilmName());
            // Film name clicks open the movie detail screen with name and id. Only modes 1 and 3
            // log an event.
            holder.tv_film_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        if (mType == 1) {
                            MtaHelper.traceEvent("Main_filmInfo");
                        } else if (mType == 3) {
                            MtaHelper.traceEvent("Me_filmInfo");
                        }
                        Intent intent = new Intent(getContext(), MovieDetailActivity.class);
                        intent.putExtra("film_name", mTrendsBean.getFilmName());
                        intent.putExtra("film_id", mTrendsBean.getFilmId());
                        getContext().startActivity(intent);
                    }
                }
            });
        }
        holder.tv_reply_count.setText(mTrendsBean.getReplyCount() + "");
        holder.tv_like_count.setText(mTrendsBean.getClickGoodCount() + "");

        holder.tv_reply_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    mItemClickListener.onItemReply(mTrendsBean, position);
                }

            }
        });
        // An isLike of 0 means not liked; any other value shows the like count as selected.
        if (mTrendsBean.getIsLike() == 0) {
            holder.tv_like_count.setSelected(false);
        } else {
            holder.tv_like_count.setSelected(true);
        }
        holder.tv_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // Toggles the like locally before telling the listener. For example, with 4
                    // likes and isLike 0, isLike becomes 1, the count becomes 5 and the post is
                    // added to its support list. setBaseView then re-runs so the like list and
                    // listeners match the new state.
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
                    setBaseView(mTrendsBean, holder, position);
                    mItemClickListener.onItemSupportClick(mTrendsBean, likecount, position);
                }
            }
        });
        // The time is stored in seconds and three zeros are appended as text to make milliseconds,
        // e.g. 12 becomes "12000".
        holder.tv_time.setText(DateUtils.getDateLong(mTrendsBean.getTime() + "000"));
        holder.iv_friends_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    mItemClickListener.onItemUserIconClick(mTrendsBean, position);
                }
            }
        });
        //回复信息展示
        if ((mType == 1 || mType == 5) && mTrendsBean.getReplyCount() > 0 && mTrendsBean.getReplyListBean() != null && mTrendsBean.getReplyListBean().getList() != null) {
            // Replies appear only in modes 1 and 5, with a positive reply count and a non-null
            // reply list. Old reply views are removed first because the holder may be recycled.
            holder.ll_reply_view.setVisibility(View.VISIBLE);
            holder.reply_line.setVisibility(View.VISIBLE);
            holder.ll_reply_view.removeAllViews();
            // Only the last five replies are shown. For example, with 8 replies, start is 3 and
            // indexes 3 to 7 are rendered; with 2 replies, start clamps to 0.
            int start = mTrendsBean.getReplyListBean().getList().size() - 5;
            if (start < 0) {
                start = 0;
            }
            for (int i = start; i < mTrendsBean.getReplyListBean().getList().size(); i++) {
                View replyView = LayoutInflater.from(getContext()).inflate(R.layout.reply_itemview, null);
                TextView tv_reply = (TextView) replyView.findViewById(R.id.tv_reply);

                //构建回复人的名字
                final ReplyBean mReplyBean = (ReplyBean) mTrendsBean.getReplyListBean().getList().get(i);
                final String comment_name = mReplyBean.getNickname();
                // The replier's nickname becomes a span that opens that person through
                // ShuoMClickableSpan.
                SpannableString spanttt = new SpannableString(comment_name);
                ClickableSpan clicksss = new ShuoMClickableSpan(new PersonBean(mReplyBean.getHeadimgurl(), mReplyBean.getUserId(), comment_name), mContext);
                spanttt.setSpan(clicksss, 0, spanttt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_reply.append(spanttt);

                //构建回复人的回复
                final String reply_name = mReplyBean.getOpreplyUser();
                // The reply marker and the addressed user's name are added only when the reply
                // targets someone; that user's span is built with an empty avatar URL.
                if (!TextUtils.isEmpty(reply_name)) {
                    tv_reply.append(" 回复 ");
                    SpannableString reply_spant = new SpannableString(reply_name);
                    ClickableSpan reply_clicksss = new ShuoMClickableSpan(new PersonBean("", mReplyBean.getOpreplyUserid(), reply_name), mContext);
                    reply_spant.setSpan(reply_clicksss, 0, reply_spant.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_reply.append(reply_spant);
                }
                tv_reply.append(" :");


                //构建回复内容
                ClickableSpan reply_click = new ReplyClickableSpan(getContext(), mReplyBean, mTrendsBean, comment_name, mReplyBean.getUserId(), mType);

                // The content is converted to emotion text at size 16, then covered entirely by
                // one ReplyClickableSpan so a tap anywhere on it acts on this reply.
                SpannableString reply_Content = StringHelper.convertEmotion(WypApplication.getInstance(), mReplyBean.getContent(), 16);
                reply_Content.setSpan(reply_click, 0, reply_Content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_reply.append(reply_Content);


                // A movement method is required for the spans in this TextView to receive clicks.
                tv_reply.setMovementMethod(new MyLinkMovementMethod());
                holder.ll_reply_view.addView(replyView);
            }
        } else {
            holder.ll_reply_view.setVisibility(View.GONE);
            holder.reply_line.setVisibility(View.GONE);
        }
        //点赞展示
        if (mType != 1 && mType != 5 || mTrendsBean.getSurportListBean() == null || mTrendsBean.getSurportListBean().getTotalCount() <= 0) {
            // Hidden when the mode is neither 1 nor 5, when there is no support list, or when its
            // total count is 0 or less; && binds tighter than ||, so the mode test is one group.
            holder.tv_like_list.setVisibility(View.GONE);
            holder.iv_like_list_icon.setVisibility(View.GONE);
        } else {
            // The like list opens ThumbsActivity with the support list, after this post's comment
            // id is written into it.
            holder.ll_likelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        if (mType == 1) {
                            MtaHelper.traceEvent("Main_likeList");
                        } else if (mType == 3) {
                            MtaHelper.traceEvent("Support_selectCell");
                        } else if (mType == 5) {
                            MtaHelper.traceEvent("FilmInfo_friend_likeList");
                        }
                        Intent surportListIntent = new Intent(getContext(), ThumbsActivity.class);
                        SurportListBean surportListBean = mTrendsBean.getSurportListBean();
                        surportListBean.setTotalCount(surportListBean.getTotalCount());
                        surportListBean.setCommentId(mTrendsBean.getCommentId());
                        surportListIntent.putExtra("mSurportListBean", surportListBean);
                        getContext().startActivity(surportListIntent);
                    }
                }
            });
            // The like tip text is computed and stored on the bean unless the support list reports
            // its visible count as already checked.
            if (!mTrendsBean.getSurportListBean().isCheckVisibilityCount()) {
                String mSupport_tips = mBaseTrendAdapter.getLikeText(holder.tv_like_list, mTrendsBean);
                mTrendsBean.getSurportListBean().setSupport_tips(mSupport_tips);
            }
            holder.iv_like_list_icon.setVisibility(View.VISIBLE);
            holder.tv_like_list.setVisibility(View.VISIBLE);
            holder.tv_like_list.setText(mBaseTrendAdapter.getLikeClickableSpan(mTrendsBean, mContext));
            // The like-list text holds clickable spans, so it needs LinkMovementMethod to respond
            // to taps.
            holder.tv_like_list.setMovementMethod(LinkMovementMethod.getInstance());
        }
        //分割线隐藏显示
        if (position == 0) {
            // The divider above the post is hidden only for data index 0, the first post after any
            // header.
            holder.item_line1.setVisibility(View.GONE);
        } else {
            holder.item_line1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs an event that depends on the mode (every mode other than 1 and 3 logs the film-info
     * one), then opens the details screen with the post and the mode.
     */
    public void openTrendsDetailsActivity(TrendsBean mTrendsBean) {
        if (mType == 1) {
            MtaHelper.traceEvent("Main_selectCell");
        } else if (mType == 3) {
            MtaHelper.traceEvent("Me_selectCell");
        } else {
            MtaHelper.traceEvent("FilmInfo_friend_selectCell");
        }
        Intent mDetailsIntent = new Intent(getContext(), TrendsDetailsActivity.class);
        mDetailsIntent.putExtra("mTrendsBean", mTrendsBean);
        mDetailsIntent.putExtra("mType", mType);
        getContext().startActivity(mDetailsIntent);
    }

    /**
     * Shows the comment in one of three forms: full text after show more was tapped, shortened
     * text with a show-more span when the bean says there is more, or text limited to the bean's
     * stored line count. An empty comment clears the text, listeners and clickability so a
     * recycled holder keeps none.
     */
    private void setCommentView(final int position, final TrendsBean mTrendsBean, final ViewHolder holder) {
        if (TextUtils.isEmpty(mTrendsBean.getComment())) {
            holder.tv_film_comment.setText("");
            holder.tv_film_comment.setOnClickListener(null);
            holder.tv_film_comment.setOnLongClickListener(null);
            holder.tv_film_comment.setClickable(false);
            holder.tv_film_comment.setLongClickable(false);
        } else {
            Log.d("TextView", "TextView shows comment" + mTrendsBean.getComment());
            holder.tv_film_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onClick(View v) {
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        Log.d("click", "OnClickListener");
                        holder.ll_item_view.setClickable(true);
                        // When the show-more span has just set the flag, this click only clears
                        // it, so that tap does not also open the details screen.
                        if (isShowMoreClick) {
                            isShowMoreClick = false;
                        } else {
                            // The row flashes a highlight colour and its normal background is
                            // restored 1000 ms later by the main-thread handler.
                            holder.ll_item_view.setBackgroundColor(getResources().getColor(R.color.bgC17));
                            mainThreadHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // setBackground exists from API 16, and older devices use
                                    // setBackgroundDrawable for the same drawable.
                                    if (Build.VERSION.SDK_INT >= 16) {
                                        holder.ll_item_view.setBackground(getResources().getDrawable(R.drawable.trend_iten_bg));
                                    } else {
                                        holder.ll_item_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.trend_iten_bg));
                                    }
                                }
                            }, 1000);

                            openTrendsDetailsActivity(mTrendsBean);
                        }
                    }
                }
            });
            // An expanded comment drops the line limit and shows the whole text with emotions
            // converted.
            if (mTrendsBean.isShowMoreClick()) {
                holder.tv_film_comment.setMaxLines(Integer.MAX_VALUE);
                holder.tv_film_comment.requestLayout();
                holder.tv_film_comment.setText(StringHelper.convertEmotion(getContext(), mTrendsBean.getComment()));
            } else {
                holder.tv_film_comment.requestLayout();
                // The shortened text is built once per bean and cached on it as a string, so later
                // binds skip CommentText and the listener registration.
                String convertEmotion_str = mTrendsBean.getConvertEmotion();
                if (TextUtils.isEmpty(convertEmotion_str)) {
                    SpannableString convertEmotion = new CommentText(holder.tv_film_comment, mTrendsBean, mTrendsBean.getComment()).getText();
                    convertEmotion_str = String.valueOf(convertEmotion);
                    mTrendsBean.setConvertEmotion(convertEmotion_str);
                    // The callback re-runs setCommentView for the same index and holder with the
                    // bean it receives.
                    TvChangeListener.setTvChange(position, mTrendsBean, holder.tv_film_comment, new TvChangeListener.CommentViewListener() {
                        @Override
                        public void CommentView(TrendsBean mTrendsBean) {
                            setCommentView(position, mTrendsBean, holder);
                        }
                    });
                }
                if (mTrendsBean.isShowmore()) {
                    SpannableString commentSpannableString = mBaseTrendAdapter.getShowMoreClickableSpan(position, mTrendsBean, StringHelper.convertEmotion(getContext(), convertEmotion_str), new ShowMoreClickableSpan.ShowMoreClickListener() {
                        @Override
                        public void onClick() {
                            if (mType == 1) {
                                MtaHelper.traceEvent("FriendComments_showDetail");
                            } else if (mType == 3) {
                                MtaHelper.traceEvent("Me_showDetail");
                            } else if (mType == 5) {
                                MtaHelper.traceEvent("FilmInfo_friend_showDetail");
                            }
                            // Marks this post expanded so the rebind takes the full-text branch.
                            // Adding 1 back to the data index turns it into the adapter position
                            // when a header exists.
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
                    // The bean's line count limits how much converted text is shown when no
                    // show-more span is needed.
                    int mLineCount = mTrendsBean.getLineCount();
                    holder.tv_film_comment.setText(StringHelper.convertEmotionByLineCount(getContext(), convertEmotion_str, mLineCount));
                }
            }

            //长按事件监听
            holder.tv_film_comment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Records which post and view the copy dialog will act on; leftOnclick,
                    // rightOnclick and the cancel listener read these fields.
                    mCopyTrendsBean = mTrendsBean;
                    // Swaps out the link movement method while the dialog is open.
                    holder.tv_film_comment.setMovementMethod(ArrowKeyMovementMethod.getInstance());
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    view.setBackgroundColor(getResources().getColor(R.color.item_line_color));
                    currentCopyView = view;
                    // With bottom gravity, y is measured up from the screen bottom, so the
                    // dialog's lower edge sits at the comment's top. For example, screen height
                    // 1920 with the view top at 600 gives y = 1320.
                    WindowManager.LayoutParams params = mCopyDialog.getWindow().getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.y = UiHelper.getScreenHeight() - location[1];
                    mCopyDialog.getWindow().setAttributes(params);
                    mCopyDialog.setCanceledOnTouchOutside(true);
                    // The delete option is offered only in self mode or when the post's owner flag
                    // is set.
                    mCopyDialog.setIsDelete(isSelf || mTrendsBean.isOwer());
                    mCopyDialog.show();
                    // Returning true consumes the long press so no ordinary click follows it.
                    return true;
                }
            });
        }
    }


    /**
     * The view type equals the photo count, so the holder already holds the image views this
     * method fills. With no photos the photo area is hidden.
     */
    private void setCoverView(int viewType, final int position, final TrendsBean mTrendsBean, final ViewHolder holder) {
        if (viewType == 0) {
            holder.ll_film_data.setVisibility(View.GONE);
        } else {
            holder.ll_film_data.setVisibility(View.VISIBLE);
            switch (viewType) {
                case TYPE_PIC1:
                    // A single-photo post shows its first photo in iv_icon, and a tap anywhere on
                    // the photo area reports image index 0.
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
                default:
                    ArrayList<FriendPhotosBean> mTrendsBeanFriendPhotosList = mTrendsBean.getFriendPhotosList();
                    // Each check fills one more slot in order. For example, 4 photos fill iv_icon1
                    // to iv_icon4 from list indexes 0 to 3, each reporting its own index on click.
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
     * Tags the view with its URL before loading so late results for another URL are ignored. The
     * click reports the post's data index and the photo's index within the post.
     */
    private void setImageViewAndListener(ImageView iv_icon1, String photoUrl, final int position, final int number) {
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
     * Updates the homepage header, skipping empty values and views that are still null. A user
     * type stored earlier through setUserTypeTips is applied again here.
     */
    public void setHomePageHeadView(String userName, String degree_tips, String userAvatarUrl) {

        if (!TextUtils.isEmpty(userName) && name != null) {
            name.setText(userName);
        }
        if (!TextUtils.isEmpty(degree_tips) && tv_degree != null) {
            tv_degree.setText(degree_tips);
        }
        if (!TextUtils.isEmpty(userAvatarUrl) && icon != null) {
            ImageLoaderUtils.loadCircleImage(userAvatarUrl, icon);
        }
        if (mUserType != -1) {
            setUserTypeTips(mUserType);
        }

    }

    /**
     * Stores the type so it can be applied once the header exists. 0 hides the type icon, 1 shows
     * it, and other values leave it unchanged.
     */
    public void setUserTypeTips(int type) {
        mUserType = type;
        if (iv_type != null && type == 0) {
            iv_type.setVisibility(View.GONE);
        } else if (iv_type != null && type == 1) {
            iv_type.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Looks up the views for one row type. For a post it also builds the photo grid for its count.
     * For the header it writes into the adapter's header fields instead, so the most recently
     * created header holder owns them.
     */
    class ViewHolder extends BaseRecyclerViewHolder<TrendsBean> {

        private TextView tv_friend_nickname_tips;
        private LinearLayout ll_reply_view;
        private View reply_line;
        private LinearLayout ll_likelist;
        private LinearLayout ll_item_view;
        private TextView tv_like_list;
        private ImageView iv_like_list_icon;
        private ImageView iv_friends_icon;
        private TextView tv_friend_nickname;
        private TextView tv_score;
        private RatingBar rb_score;
        private TextView tv_film_comment;
        private TextView tv_like_count;
        private TextView tv_reply_count;
        private TextView tv_time;
        private ImageView iv_icon;
        private LinearLayout ll_film_data;
        private View item_line1;
        private TextView tv_film_name;
        private ImageView music_icon;
        private ImageView music_icon_bg;
        private TextView tv_music_name;
        private TextView tv_music_writer;
        private TextView tv_music_msg;
        private LinearLayout ll_music_view;
        private RelativeLayout rl_userdata;
        private TextView tv_share_count;
        private ImageView iv_report;
        private LinearLayout ll_name_score;
        private ImageView iv_icon1;
        private ImageView iv_icon2;
        private ImageView iv_icon3;
        private ImageView iv_icon4;
        private ImageView iv_icon5;
        private ImageView iv_icon6;
        private ImageView iv_icon7;
        private ImageView iv_icon8;
        private ImageView iv_icon9;

        public ViewHolder(Context context, View itemView, int type) {
            super(context, itemView, type);

            // Header setup depends on the mode: modes 3 and 4 get the homepage header, 1 and 2 the
            // new-message banner plus GuanggaoUtil content, and 5 the banner only.
            if (type == TYPE_HEADER) {
                if (mType == 3 || mType == 4) {
                    icon = (ImageView) itemView.findViewById(R.id.person_icon);
                    name = (TextView) itemView.findViewById(R.id.person_name);
                    tv_degree = (TextView) itemView.findViewById(R.id.person_degree);
                    iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
                    // Mode 3 fills the header from the locally stored user's name and avatar. Mode
                    // 4 uses the person bean held by MyHomepageActivity. Both show mTotalCount in
                    // the text.
                    if (mType == 3 && getContext() instanceof com.tencent.wyp.activity.person.MyHomepageActivity) {
                        com.tencent.wyp.activity.person.MyHomepageActivity context1 = (com.tencent.wyp.activity.person.MyHomepageActivity) getContext();
                        setHomePageHeadView(com.tencent.wyp.utils.data.UserInfoUtils.getUserName(getContext()), "共发表了" + mTotalCount + "条影评心情", com.tencent.wyp.utils.data.UserInfoUtils.getUserAvatarUrl(getContext()));
                    } else if (mType == 4 && getContext() instanceof com.tencent.wyp.activity.person.MyHomepageActivity) {
                        com.tencent.wyp.activity.person.MyHomepageActivity mMyHomepageActivity = (com.tencent.wyp.activity.person.MyHomepageActivity) getContext();
                        setHomePageHeadView(mMyHomepageActivity.mPersonBean.getName(), "共发表了" + mTotalCount + "条影评心情", mMyHomepageActivity.mPersonBean.getImageUrl());
                    }

                    RelativeLayout ll_empty_view = (RelativeLayout) itemView.findViewById(R.id.ll_empty_view);

                    if (ll_empty_view != null) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_empty_view.getLayoutParams();
                        // The empty-state area takes the screen height minus 350dp. For example, a
                        // 1920-pixel screen with a 1050-pixel margin gives 870.
                        linearParams.height = UiHelper.getScreenHeight() - UiHelper.dip2px(350);
                        ll_empty_view.setLayoutParams(linearParams);
                    }

                    TextView tv_empty_tips = (TextView) itemView.findViewById(R.id.tv_empty_tips);
                    // The empty state is hidden when there are posts. Otherwise it is shown, with
                    // mode 4 using a different message.
                    int size = getData().size();
                    if (size > 0) {
                        ll_empty_view.setVisibility(View.GONE);
                        tv_empty_tips.setVisibility(View.GONE);
                    } else {
                        if (ll_empty_view != null) {
                            ll_empty_view.setVisibility(View.VISIBLE);
                            if (mType == 4) {
                                tv_empty_tips.setText("该用户还没发表过影评");
                            }
                        }
                    }
                } else if (mType == 1 || mType == 2) {
                    ll_new_msg_tips = (LinearLayout) itemView.findViewById(R.id.ll_new_msg_tips);
                    iv_new_msg_icon = (ImageView) itemView.findViewById(R.id.iv_new_msg_icon);
                    tv_newtips = (TextView) itemView.findViewById(R.id.tv_newtips);
                    GuanggaoUtil.setGuanggao(itemView, getContext(),0);
                } else if (mType == 5) {
                    ll_new_msg_tips = (LinearLayout) itemView.findViewById(R.id.ll_new_msg_tips);
                    iv_new_msg_icon = (ImageView) itemView.findViewById(R.id.iv_new_msg_icon);
                    tv_newtips = (TextView) itemView.findViewById(R.id.tv_newtips);
                }
            } else {
                tv_friend_nickname_tips = (TextView) itemView.findViewById(R.id.tv_friend_nickname_tips);
                ll_reply_view = (LinearLayout) itemView.findViewById(R.id.ll_reply_view);
                reply_line = (View) itemView.findViewById(R.id.reply_line);
                ll_likelist = (LinearLayout) itemView.findViewById(R.id.ll_likelist);
                ll_item_view = (LinearLayout) itemView.findViewById(R.id.ll_item_view);
                tv_like_list = (TextView) itemView.findViewById(R.id.tv_like_list);
                iv_like_list_icon = (ImageView) itemView.findViewById(R.id.iv_like_list_icon);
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
                item_line1 = itemView.findViewById(R.id.item_line1);
                tv_film_name = (TextView) itemView.findViewById(R.id.tv_film_name);
                music_icon = (ImageView) itemView.findViewById(R.id.music_icon);
                music_icon_bg = (ImageView) itemView.findViewById(R.id.music_icon_bg);
                tv_music_name = (TextView) itemView.findViewById(R.id.tv_music_name);
                tv_music_writer = (TextView) itemView.findViewById(R.id.tv_music_writer);
                tv_music_msg = (TextView) itemView.findViewById(R.id.tv_music_msg);
                ll_music_view = (LinearLayout) itemView.findViewById(R.id.ll_music_view);
                rl_userdata = (RelativeLayout) itemView.findViewById(R.id.rl_userdata);
                tv_share_count = (TextView) itemView.findViewById(R.id.tv_share_count);
                iv_report = (ImageView) itemView.findViewById(R.id.iv_report);
                // Modes 3 and 4 hide the user row and give the comment an 8dp top margin in its
                // place.
                if (mType == 3 || mType == 4) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    lp.setMargins(0, UiHelper.dip2px(8), 0, 0);
                    tv_film_comment.setLayoutParams(lp);
                    rl_userdata.setVisibility(View.GONE);
                }
                ll_name_score = (LinearLayout) itemView.findViewById(R.id.ll_name_score);
                // Mode 5 hides the film name, so setBaseView skips binding it in that mode.
                if (mType == 5) {
                    tv_film_name.setVisibility(View.GONE);
                }
                // One photo uses a single-image row whose height is half of the screen width minus
                // 34dp. For example, 1080 px with a 102 px margin gives 489 px.
                if (type == TYPE_PIC1) {
                    View imageView = LayoutInflater.from(context).inflate(R.layout.item_iv_icon, null);
                    iv_icon = (ImageView) imageView.findViewById(R.id.iv_icon);
                    LinearLayout ll_iv_item = (LinearLayout) imageView.findViewById(R.id.ll_iv_item);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_iv_item.getLayoutParams();
                    linearParams.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(34)) / 2;
                    ll_iv_item.setLayoutParams(linearParams);
                    ll_film_data.addView(imageView);
                } else if (type == 2) {
                    View imageView = LayoutInflater.from(context).inflate(R.layout.imageview_item2, null);
                    iv_icon1 = (ImageView) imageView.findViewById(R.id.iv_1);
                    iv_icon2 = (ImageView) imageView.findViewById(R.id.iv_2);
                    LinearLayout ll_iv_item = (LinearLayout) imageView.findViewById(R.id.ll_iv_item);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_iv_item.getLayoutParams();
                    linearParams.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(34)) / 2;
                    ll_iv_item.setLayoutParams(linearParams);
                    ll_film_data.addView(imageView);
                } else if (type == 4) {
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
                    LinearLayout ll_iv_item2 = (LinearLayout) imageView2.findViewById(R.id.ll_iv_item);
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) ll_iv_item2.getLayoutParams();
                    linearParams2.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(34)) / 2;
                    ll_iv_item2.setLayoutParams(linearParams2);
                    ll_film_data.addView(imageView2);
                } else {
                    // Every other positive count uses rows of three at a third of the screen width
                    // minus 30dp each, e.g. (1080 - 90) / 3 = 330 px. Counts up to 3 get one row,
                    // 5 and 6 get two rows, and 7 or more get three.
                    if (type > 0) {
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
                    if (type > 3) {
                        View imageView = LayoutInflater.from(context).inflate(R.layout.imageview_item, null);
                        iv_icon4 = (ImageView) imageView.findViewById(R.id.iv_1);
                        iv_icon5 = (ImageView) imageView.findViewById(R.id.iv_2);
                        iv_icon6 = (ImageView) imageView.findViewById(R.id.iv_3);
                        LinearLayout ll_iv_item = (LinearLayout) imageView.findViewById(R.id.ll_iv_item);
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_iv_item.getLayoutParams();
                        linearParams.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(30)) / 3;
                        ll_iv_item.setLayoutParams(linearParams);
                        ll_film_data.addView(imageView);
                        if (type > 6) {
                            View imageView2 = LayoutInflater.from(context).inflate(R.layout.imageview_item, null);
                            iv_icon7 = (ImageView) imageView2.findViewById(R.id.iv_1);
                            iv_icon8 = (ImageView) imageView2.findViewById(R.id.iv_2);
                            iv_icon9 = (ImageView) imageView2.findViewById(R.id.iv_3);
                            LinearLayout ll_iv_item2 = (LinearLayout) imageView2.findViewById(R.id.ll_iv_item);
                            LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) ll_iv_item2.getLayoutParams();
                            linearParams2.height = (UiHelper.getScreenWidth() - UiHelper.dip2px(30)) / 3;
                            ll_iv_item2.setLayoutParams(linearParams2);
                            ll_film_data.addView(imageView2);
                        }
                    }

                }
            }
        }
    }


    /**
     * Loads a rectangular photo into the view. The placeholder is shown for an empty URL and while
     * loading, and is kept on failure. A result is applied only if the view's tag still equals the
     * loaded URL, so callers must set the tag first.
     */
    public void loadImage(final String mUrl, final ImageView mImageView) {
        if (TextUtils.isEmpty(mUrl)) {
            mImageView.setImageDrawable(picNullDraw);
        } else {
            ImageLoaderUtils.loadImage(mUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    mImageView.setImageDrawable(picNullDraw);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    if (!TextUtils.isEmpty(s)) {
                        // A recycled view may now be tagged with another URL, in which case this
                        // failure is ignored.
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

    /**
     * Loads an avatar and wraps it in a CircleDrawable. The default avatar image is shown for an
     * empty URL and while loading, and a failure leaves it in place. The same tag match as in
     * loadImage guards recycled views.
     */
    public void loadCircleImage(final String mUrl, final ImageView mImageView) {
        if (TextUtils.isEmpty(mUrl)) {
            mImageView.setImageResource(R.drawable.content_pic_photo_normal_big);
        } else {
            ImageLoaderUtils.loadCircleImage(mUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    mImageView.setImageResource(R.drawable.content_pic_photo_normal_big);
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
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void leftOnclick() {
        mCopyDialog.dismiss();
        currentCopyView.setBackgroundColor(getResources().getColor(R.color.trans));
        // Uses the android.text ClipboardManager, and the service constant is reached through the
        // application instance.
        android.text.ClipboardManager cmb = (android.text.ClipboardManager) WypApplication.getInstance().getSystemService(WypApplication.getInstance().CLIPBOARD_SERVICE);
        cmb.setText(mCopyTrendsBean.getComment());
    }

    @Override   //长按删除接口
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void rightOnclick() {
        mCopyDialog.dismiss();
        currentCopyView.setBackgroundColor(getResources().getColor(R.color.trans));
        DeleteCommentDialog.showDeleteDialog((Activity) getContext(), mCopyTrendsBean);
    }

}
