/*
 * Adapts a list of music comments for a RecyclerView: it shows one music header row on top, then
 * one row per TrendsBean, grouped under sticky section headers. The header row is built in the
 * ViewHolder constructor from the bean given to setmMusicInfoBean, so that setter must run before
 * rows are created. onBindItemViewHolder fills each comment row and hands like, share, delete and
 * photo taps to the two listener interfaces. setCommentView handles the comment text, its
 * show-more expansion and the long-press copy/delete dialog. The dialog callbacks read the view
 * and bean that the last long press stored in shared fields.
 */
package com.tencent.wyp.adapter.trends;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.tencent.wyp.activity.base.MusicPlayerActivity;
import com.tencent.wyp.activity.hitmovie.MovieDetailActivity;
import com.tencent.wyp.activity.person.MyHomepageActivity;
import com.tencent.wyp.activity.trends.TrendsDetailsActivity;
import com.tencent.wyp.adapter.base.BaseTrendAdapter;
import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.global.MusicPlayerContants;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.CircleDrawable;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.CopyDialog;
import com.tencent.wyp.utils.dialog.DeleteCommentDialog;
import com.tencent.wyp.utils.trends.ShowMoreClickableSpan;
import com.tencent.wyp.view.MyGridView;
import com.tencent.wyp.view.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.tencent.wyp.view.recycler.BaseRecyclerViewHolder;
import com.tencent.wyp.view.recycler.sticky.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import net.qiujuer.imageblurring.util.FastBlur;

public class CommentListAdapter extends BaseLoadMoreRecyclerViewAdapter<CommentListAdapter.ViewHolder, TrendsBean> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>,CopyDialog.IDialogOnclickInterface{

    /**
     * View type used for the music header row; getItemViewType yields it, onCreateItemView and the
     * ViewHolder constructor branch on it.
     */
    private static final int TYPE_HEADER = -1;
    private Context context;
    /**
     * Music bean shown in the header row; read only in the ViewHolder constructor, so it must be
     * set before the header holder is built.
     */
    private TrendsBean mBean;
    /**
     * Used only to build the clickable show-more span for collapsed comments.
     */
    private BaseTrendAdapter mBaseTrendAdapter;
    /**
     * A single dialog shared by every row; each long press re-positions it and fills in the copy
     * or delete choice.
     */
    private CopyDialog mCopyDialog;
    /**
     * Adapter-wide flag set by a show-more span tap; the comment's own click listener clears it
     * instead of opening the detail page.
     */
    private boolean isShowMoreClick ;
    /**
     * The view and bean of the most recent long press, read by the dialog's cancel, copy and
     * delete callbacks.
     */
    private View currentCopyView ;
    private TrendsBean mCopyTrendsBean ;
    private ItemSupportClick itemSupportClick ;
    /**
     * Number of rows in the first sticky section; getHeaderId and onBindHeaderViewHolder compare
     * positions against it.
     */
    private int mHideTrendsSize ;
    private ItemViewClickListener mItemClickListener ;
    /**
     * Set in the header ViewHolder constructor and written from every comment row bind, so the
     * header holder has to exist before comment rows bind.
     */
    public TextView tv_music_introduce;
    /**
     * Count written into tv_music_introduce; when it is 0, each row's own getMusicCommentCount is
     * shown instead.
     */
    private int mMusicCommentCount;

    public int getmMusicCommentCount() {
        return mMusicCommentCount;
    }

    public void setmMusicCommentCount(int mMusicCommentCount) {
        this.mMusicCommentCount = mMusicCommentCount;
    }

    public void setItemViewClickListener(ItemViewClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemSupportClick(ItemSupportClick itemSupportClick) {
        this.itemSupportClick = itemSupportClick;
    }

    public void setmMusicInfoBean(TrendsBean bean){
        mBean = bean;
    }

    /**
     * The context is cast to Activity for the dialog, so it must be an Activity or construction
     * fails with a ClassCastException.
     */
    public CommentListAdapter(Context context,int hideTrendsSize) {
        super(context);
        this.context = context;
        mHideTrendsSize = hideTrendsSize;
        mCopyDialog = new CopyDialog((Activity) context, R.style.MyDialogStyle);
        // Cancelling the dialog restores the long-pressed view from the highlight colour to C5.
        mCopyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                currentCopyView.setBackgroundColor(getResources().getColor(R.color.C5));
            }
        });
        // The adapter receives the dialog's left (copy) and right (delete) button callbacks.
        mCopyDialog.setDialogOnclickInterface(this);
        mBaseTrendAdapter = new BaseTrendAdapter();
    }

    /**
     * Changes where the first section ends; callers need to refresh the list for the sticky
     * headers to follow.
     */
    public void setmHideTrendsSize(int hideTrendsSize) {
        mHideTrendsSize = hideTrendsSize;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.commentlist_headview, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.item_rv_music_comment, parent, false);
                break;

        }
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View convertView, int viewType) {
        return new ViewHolder(getContext(), convertView, viewType);
    }


    /**
     * Opens the comment detail page with the bean attached and mType 0; used when the comment body
     * is tapped.
     */
    public void openTrendsDetailsActivity(TrendsBean mTrendsBean){
        MtaHelper.traceEvent("Music_comment_selectCell");
        Intent mDetailsIntent = new Intent(getContext(), TrendsDetailsActivity.class);
        mDetailsIntent.putExtra("mTrendsBean", mTrendsBean);
        mDetailsIntent.putExtra("mType", 0);
        getContext().startActivity(mDetailsIntent);
    }

    /**
     * Fills the comment TextView. Text can be shown in three ways: fully expanded, collapsed
     * behind a show-more span, or cut to the bean's line count. A cached converted string on the
     * bean avoids rebuilding the text on every bind.
     */
    private void setCommentView(final int position, final TrendsBean mTrendsBean, final CommentListAdapter.ViewHolder holder) {
        // An empty comment clears the text and both listeners, so a recycled row keeps no handlers
        // from an earlier bean.
        if (TextUtils.isEmpty(mTrendsBean.getComment())) {
            holder.tv_film_comment.setText("");
            holder.tv_film_comment.setOnClickListener(null);
            holder.tv_film_comment.setOnLongClickListener(null);
        }else {
            holder.tv_film_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MtaHelper.traceEvent("Music_comment_showDetail");
                    // A show-more span tap also reaches this listener; the flag makes that same
                    // tap only expand the text, not also open the detail page.
                    if (isShowMoreClick){
                        isShowMoreClick = false;
                    }else {
                        openTrendsDetailsActivity(mTrendsBean);
                    }

                }
            });
            // A comment the user already expanded stays expanded on rebind: unlimited lines and
            // the full converted text.
            if (mTrendsBean.isShowMoreClick()) {
                holder.tv_film_comment.setMaxLines(Integer.MAX_VALUE);
                holder.tv_film_comment.requestLayout();
                holder.tv_film_comment.setText(StringHelper.convertEmotion(getContext(),
                        mTrendsBean.getComment()));
            } else {
                holder.tv_film_comment.requestLayout();
                String convertEmotion_str = mTrendsBean.getConvertEmotion();
                // First bind of this bean: CommentText builds the spanned text, and the result is
                // cached on the bean so later binds skip this step.
                if (TextUtils.isEmpty(convertEmotion_str)) {
                    CommentText mCommentText = new CommentText(holder.tv_film_comment, mTrendsBean,
                            mTrendsBean.getComment());
                    SpannableString convertEmotion = mCommentText.getText();
                    convertEmotion_str = String.valueOf(convertEmotion);
                    mTrendsBean.setConvertEmotion(convertEmotion_str);
                    // Registers a callback that re-runs setCommentView for this position and bean
                    // after the TextView changes, so the show-more or line-count branch below runs
                    // on the bean's updated state.
                    TvChangeListener.setTvChange(position, mTrendsBean, holder.tv_film_comment,
                            new TvChangeListener.CommentViewListener() {

                                @Override
                                public void CommentView(TrendsBean mTrendsBean) {
                                    setCommentView(position, mTrendsBean, holder);
                                }
                            });
                }
                // Long comments get a show-more span; tapping it marks the bean as expanded and
                // swaps in the full text on the spot.
                if (mTrendsBean.isShowmore()) {
                    SpannableString commentSpannableString = mBaseTrendAdapter.getShowMoreClickableSpan(
                            position, mTrendsBean, StringHelper.convertEmotion(getContext(),
                                    convertEmotion_str), new ShowMoreClickableSpan.ShowMoreClickListener() {

                                @Override
                                public void onClick() {
                                    isShowMoreClick = true;
                                    mTrendsBean.setShowMoreClick(true);
                                    holder.tv_film_comment.setMaxLines(Integer.MAX_VALUE);
                                    holder.tv_film_comment.requestLayout();
                                    holder.tv_film_comment.setText(
                                            StringHelper.convertEmotion(getContext(), mTrendsBean.getComment()));
                                }
                            });
                    holder.tv_film_comment.setText(commentSpannableString);
                    // LinkMovementMethod is needed for taps on the clickable span to reach its
                    // onClick.
                    holder.tv_film_comment.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Comments without show-more are cut by StringHelper to the line count stored
                    // on the bean.
                    int mLineCount = mTrendsBean.getLineCount();
                    holder.tv_film_comment.setText(
                            StringHelper.convertEmotionByLineCount(getContext(), convertEmotion_str, mLineCount));
                }

            }
            // A long press highlights the comment and opens the copy/delete dialog just above it;
            // returning true consumes the press so no click follows it.
            holder.tv_film_comment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mCopyTrendsBean = mTrendsBean;
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);

                    view.setBackgroundColor(getResources().getColor(R.color.item_line_color));
                    currentCopyView = view;
                    WindowManager.LayoutParams params = mCopyDialog.getWindow().getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    // With bottom gravity, y is measured from the screen's bottom edge, so the
                    // dialog's bottom sits at the view's top. Example: screen height 1920 and view
                    // top at 800 give y = 1120.
                    params.y = UiHelper.getScreenHeight() - location[1];
                    mCopyDialog.getWindow().setAttributes(params);
                    // Tapping outside cancels the dialog, and the delete option is offered, only
                    // when the comment's user id equals the current union id.
                    boolean isSelf = UserInfoUtils.getUnionId(context).equals(mTrendsBean.getUserId());
                    mCopyDialog.setCanceledOnTouchOutside(isSelf);
                    mCopyDialog.setIsDelete(mTrendsBean.getUserId().equals(UserInfoUtils.getUnionId(getContext())));
                    mCopyDialog.show();
                    return true;
                }
            });
        }
    }


    @Override
    public void onBindItemViewHolder(final CommentListAdapter.ViewHolder holder, final int position, final TrendsBean mTrendsBean, int viewType) {
        // Position minus one, passed only to the photo grid callback. Example: adapter position 3
        // gives 2.
        final int positionnew = position - 1 ;

       if (viewType != TYPE_HEADER){
           // User type 0 hides the verification icon and shows the first label; type 1 shows the
           // icon and the professional label. Other values leave the row as it was.
           if (mTrendsBean.getUserType() == 0){
               holder.tv_friend_nickname_tips.setText("小咖");
               holder.image_usertype.setVisibility(View.GONE);
           }else if (mTrendsBean.getUserType() == 1){
               holder.image_usertype.setVisibility(View.VISIBLE);
               holder.tv_friend_nickname_tips.setText("大咖-专业影评人");
           }

           holder.mShareIv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   mItemClickListener.onShare(mTrendsBean,position);
               }
           });
           int musicCommentCount = mTrendsBean.getMusicCommentCount();
           // When no count was set on the adapter, the row's bean supplies the header's count
           // text.
           if(mMusicCommentCount == 0){
               tv_music_introduce.setText(musicCommentCount + "个人选择了这首音乐");
           }else {
               tv_music_introduce.setText(mMusicCommentCount + "个人选择了这首音乐");
           }
            // 查图片
           if (mTrendsBean.getCommentPhotoList() != null && mTrendsBean.getCommentPhotoList().size() != 0){
               holder.photoGvRL.setVisibility(View.VISIBLE);
               // Column count follows the photo count: 1 photo gives 1 column, 2 or 4 give 2
               // columns, and 3, 5 or more give 3.
               switch (mTrendsBean.getCommentPhotoList().size() ){
                   case 1 :
                       holder.photoGridview.setNumColumns(1);
                       break;
                   case 2 :
                   case 4 :
                       holder.photoGridview.setNumColumns(2);
                       break;
                   default:
                       holder.photoGridview.setNumColumns(3);
                       break;
               }
               // A new grid adapter is made on each bind, so a recycled row never shows another
               // comment's photos.
               MusicCommentPhotoGVAdapter adapter = new MusicCommentPhotoGVAdapter(mTrendsBean.getCommentPhotoList(),context);
               holder.photoGridview.setAdapter(adapter);
               holder.photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                   @Override
                   public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                       // NoDoubleClickUtils drops rapid repeat taps before the listener gets the
                       // row (positionnew) and photo index.
                       if(!NoDoubleClickUtils.isDoubleClick()){
                           itemSupportClick.onGrideViewItemClickListner(positionnew,pos);
                       }
                   }
               });
           }else {
               holder.photoGvRL.setVisibility(View.GONE);
           }

           //设置底线
           if (position == 1){
                holder.item_line1.setVisibility(View.GONE);
           }else {
               holder.item_line1.setVisibility(View.VISIBLE);
           }
           // 查看用户昵称
           if (!TextUtils.isEmpty(mTrendsBean.getNickname())) {
               holder.tv_friend_nickname.setText(mTrendsBean.getNickname());
           } else {
               holder.tv_friend_nickname.setText("");
           }
           // Comment text, with its show-more and long-press handling, is filled in separately.
           setCommentView(position, mTrendsBean, holder);

           String filmName = mTrendsBean.getFilmName();
           if (!TextUtils.isEmpty(filmName)) {
               holder.tv_film_name.setText(filmName);
           } else {
               holder.tv_film_name.setText("");
           }

           holder.tv_film_name.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   MtaHelper.traceEvent("Music_comment_filmInfo");
                   Intent filmIntent = new Intent(context, MovieDetailActivity.class);
                   String film_id = mTrendsBean.getFilmId();
                   filmIntent.putExtra("film_id", film_id);
                   context.startActivity(filmIntent);
               }
           });

           // The reply count opens the detail page with ShowKeyboard set, unlike the body tap,
           // which passes mType 0.
           holder.tv_reply_count.setText(mTrendsBean.getReplyCount() + "");

           holder.tv_reply_count.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   Intent mDetailsIntent = new Intent(context, TrendsDetailsActivity.class);
                   mDetailsIntent.putExtra("mTrendsBean", mTrendsBean);
                   mDetailsIntent.putExtra("ShowKeyboard", true);
                   context.startActivity(mDetailsIntent);
               }
           });

           // The heart icon and count colour reflect getIsLike: 0 means not liked (disabled heart,
           // C3); any other value means liked (normal heart, C6).
           holder.tv_like_count.setText(mTrendsBean.getClickGoodCount() + "");
           if (mTrendsBean.getIsLike() == 0) {
                holder.mLikeIv.setImageResource(R.drawable.content_icon_heardbig_disabled);
                holder.tv_like_count.setTextColor(context.getResources().getColor(R.color.C3));
           }else {
               holder.mLikeIv.setImageResource(R.drawable.content_icon_heardbig_normal);
               holder.tv_like_count.setTextColor(context.getResources().getColor(R.color.C6));
           }
           holder.tv_like_count.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   // This handler changes only the views; the bean's count and like flag stay as
                   // they were. The listener gets the count from before the change. Example: count
                   // 5 shows 6 on like and 4 on unlike, and both calls pass 5. Unlike skips the
                   // listener when the count is 0.
                   if (mTrendsBean.getIsLike()==0){
                       holder.mLikeIv.setImageResource(R.drawable.content_icon_heardbig_normal);
                       holder.tv_like_count.setPressed(true);
                       int count = mTrendsBean.getClickGoodCount();
                       holder.tv_like_count.setTextColor(context.getResources().getColor(R.color.C6));
                       holder.tv_like_count.setText((count + 1) + "");
                       itemSupportClick.onItemSupportClickListener(count,position);
                   }else {
                        holder.mLikeIv.setImageResource(R.drawable.content_icon_heardbig_disabled);
                           int count = mTrendsBean.getClickGoodCount();
                           holder.tv_like_count.setText((count - 1) + "");
                           holder.tv_like_count.setTextColor(context.getResources().getColor(R.color.C3));
                           if (count != 0){
                               itemSupportClick.onItemCancelSupportClickListener(count,position);
                           }
                   }
               }
           });
           // Replies are enabled only when getIsComment is 0.
           if (mTrendsBean.getIsComment() == 0) {
              holder.tv_reply_count.setEnabled(true);
           } else {
               holder.tv_reply_count.setEnabled(false);
           }

           if (mTrendsBean.getTime() != null) {
               // Three zeros are appended to the time's text, so a value of 1500000000 reaches
               // DateUtils as 1500000000000.
               holder.tv_time.setText(
                       DateUtils.getDateLong(mTrendsBean.getTime() + "000"));
           } else {
               holder.tv_time.setText("");
           }

           // Only a positive score is shown. The text is the score divided by 10 and the rating
           // the score divided by 20; a score of 86 shows "8.6" and 4.3 stars.
           if (mTrendsBean.getScore() != null && mTrendsBean.getScore() > 0) {
               String score = mTrendsBean.getScore() / 10.0 + "";
               holder.tv_filmscore.setVisibility(View.VISIBLE);
               holder.rb_score.setVisibility(View.VISIBLE);
               holder.tv_filmscore.setText(score);
               holder.rb_score.setRating((float) (mTrendsBean.getScore() / 20.0));
               // Measuring with 0 (unspecified) gives the natural widths of the rating bar and
               // score text, which are then taken out of the screen width minus 40dp to set the
               // film name's limit.
               holder.rb_score.measure(0, 0);
               holder.tv_filmscore.measure(0, 0);
               holder.tv_film_name.setMaxHeight(
                       UiHelper.getScreenWidth() - UiHelper.dip2px(40) - holder.rb_score.getMeasuredWidth()
                               - holder.tv_filmscore.getMeasuredWidth());
           } else {
               holder.tv_filmscore.setVisibility(View.GONE);
               holder.rb_score.setVisibility(View.GONE);
               holder.tv_film_name.setMaxHeight(UiHelper.getScreenWidth() - UiHelper.dip2px(40));
           }


           holder.mReportIv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    // The listener is told whether the comment is the current user's, so it can
                    // choose between delete and report.
                    boolean isSelf = UserInfoUtils.getUnionId(context).equals(mTrendsBean.getUserId());
                    mItemClickListener.onDeleteItem(mTrendsBean,position,isSelf);
               }
           });

           String userAvatarUrl = mTrendsBean.getHeadimgurl();
           if (!TextUtils.isEmpty(userAvatarUrl)) {
               // The URL is stored as the tag before the async load so the callback can tell
               // whether the view was recycled to another user in the meantime.
               holder.iv_friends_icon.setTag(userAvatarUrl);
               loadCircleImage(userAvatarUrl, holder.iv_friends_icon);
           } else {
               holder.iv_friends_icon.setTag("");
               holder.iv_friends_icon.setImageResource(R.drawable.content_pic_photo_normal_big);
           }

           holder.iv_friends_icon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   MtaHelper.traceEvent("Music_comment_homePage");
                   Intent mDetailsIntent = new Intent(context, MyHomepageActivity.class);
                   // The home page gets a PersonBean built from this comment's bean, with mScene
                   // 1.
                   PersonBean mPersonBean = new PersonBean(mTrendsBean);
                   mDetailsIntent.putExtra("mScene", 1);
                   mDetailsIntent.putExtra("mPersonBean", mPersonBean);
                   context.startActivity(mDetailsIntent);

               }
           });
       }
    }
    @Override
    public int getItemViewType(int position) {
        // The base type 0 becomes 2. The base header type Integer.MIN_VALUE becomes TYPE_HEADER
        // only when there is data; with an empty list it is kept as it is.
        int type = super.getItemViewType(position);
        switch (type) {
            case 0:
                type = 2;
                break;
            case Integer.MIN_VALUE:
                // the base adapter's header type becomes this adapter's header type once data exists
                if (getData().size() != 0) {
                    type = TYPE_HEADER;
                }
                break;
        }
        return type;
    }
    @Override
    public long getHeaderId(int position) {
        if ((getHeaderView() != null && position == 0) || position == getData().size() + 1) {
            return -1;
        }else {
            int headposition = 0 ;
            if (getHeaderView() != null){
                headposition =1 ;
            }
            if (position < mHideTrendsSize + headposition) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        int headposition = 0 ;
        if (getHeaderView() != null){
            headposition = 1 ;
        }
        if (position < mHideTrendsSize + headposition ) {
            textView.setText("最新热评");
        } else {
            textView.setText("最新影评");
        }
    }

    /**
     * Loads a plain image into the view. Success and failure write to the view only if its tag
     * still equals the requested URL, so a recycled view is not overwritten; failure shows
     * pic_null_icon.
     */
    public void loadImage(String mUrl,final ImageView mImageView){
        ImageLoaderUtils.loadImage(mUrl,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (!TextUtils.isEmpty(s) && mImageView.getTag().equals(s)) {
                    mImageView.setImageResource(R.drawable.pic_null_icon);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null && !TextUtils.isEmpty(s) && mImageView.getTag().equals(s)) {
                    mImageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Like loadImage, but a successful bitmap is wrapped in CircleDrawable; a failure leaves the
     * placeholder or previous image in place.
     */
    public void loadCircleImage(String mUrl,final ImageView mImageView){
        ImageLoaderUtils.loadCircleImage(mUrl,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null && !TextUtils.isEmpty(s) && mImageView.getTag().equals(s)) {
                    mImageView.setImageDrawable(new CircleDrawable(bitmap, 0));
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }

    @Override
    public void leftOnclick() {
        mCopyDialog.dismiss();
        currentCopyView.setBackgroundColor(getResources().getColor(R.color.C5));
        ClipboardManager cmb = (ClipboardManager)WypApplication.getInstance().getSystemService(
                Context.CLIPBOARD_SERVICE);
        cmb.setText(mCopyTrendsBean.getComment());
    }


    @Override
    public void rightOnclick() {
        mCopyDialog.dismiss();
        currentCopyView.setBackgroundColor(getResources().getColor(R.color.C5));
        DeleteCommentDialog.showDeleteDialog((Activity) getContext(), mCopyTrendsBean);
    }

    /**
     * One class for both row kinds. The header branch wires the music cover, blur and play
     * controls; the comment branch only looks up views, which onBindItemViewHolder then fills.
     */
    class ViewHolder extends BaseRecyclerViewHolder<TrendsBean> {

        // 音乐
        private ImageView music_bg_blur;// 音乐背景模糊
        private ImageView iv_music_icon;
        private TextView tv_music_name;
        private ImageView showPlay;// 播放或者暂停图标
        private TextView mGaussianTv;// 模糊背景

        // 评论项
        private TextView tv_friend_nickname;// 用户名
        private TextView tv_friends_core;

        private TextView tv_time;//电影评论发布的时间
        private TextView tv_film_name;//电影名
        private TextView tv_film_comment;//评论内容
        private ImageView iv_icon;
        private LinearLayout ll_comment_view;

        private View item_line ;
        private RelativeLayout photoGvRL;
        private MyGridView photoGridview;
        private RelativeLayout item_line1 ;//最底部划线
        // 底部控件
        private ImageView iv_friends_icon;//用户头像
        private TextView tv_reply_count;//影迷回复条数
        private TextView tv_like_count;
        private ImageView mLikeIv;
        private ImageView mReportIv;
        private TextView mShareIv;
        private TextView tv_filmscore;// 电影评分值
        private ImageView iv_film_icon;
        private RatingBar rb_score; // 电影评论的电影评分
        private TextView tv_friend_nickname_tips;// 用户tip
        private ImageView image_usertype;// 用户身份认证图标

        /**
         * Draws the background bitmap into an overlay 12 times smaller than the target view, blurs
         * it with radius 20 and sets it as the view's background. Example: a 1080x600 view gets a
         * 90x50 overlay.
         */
        private void blur(Bitmap bkg, View view) {
            float scaleFactor = 12;
            float radius = 20;

            Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                    (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            // Shifting by the view's own left and top, scaled down, lines up the part of the
            // background that lies behind the view.
            canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bkg, 0, 0, paint);
            overlay = FastBlur.doBlurJniBitMap(overlay, (int) radius, true);
            view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
        }

        /**
         * Waits for the next pre-draw, when the cover image view has been laid out and can be
         * captured. The listener removes itself so the blur runs once, and returning true lets the
         * frame draw.
         */
        private void applyBlur() {
            music_bg_blur.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            music_bg_blur.getViewTreeObserver().removeOnPreDrawListener(this);
                            music_bg_blur.buildDrawingCache();
                            Bitmap bmp = music_bg_blur.getDrawingCache();
                            blur(bmp, mGaussianTv);
                            return true;
                        }
                    });
        }

        public ViewHolder(final Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            if (viewType == TYPE_HEADER) {
                // The film cover is used if present, otherwise the music's own image URL.
                String musicCover = mBean.getFilmCover() ;
                if (musicCover == null){
                    musicCover = mBean.getMusicInfoBean().getmImgurl();
                }
                music_bg_blur = (ImageView) itemView.findViewById(R.id.music_bg_blur);
                mGaussianTv = (TextView) itemView.findViewById(R.id.tv_gaussian_activity_introduce);
                mGaussianTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MtaHelper.traceEvent("Music_comment_play_page");
                        Intent intent = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
                        WypApplication.getInstance().sendBroadcast(intent);

                        showPlay.setImageResource(R.drawable.ban_icon_play_normal_m);
                        Intent intent1 = new Intent(WypApplication.getInstance(),
                                MusicPlayerActivity.class);
                        intent1.putExtra("mMusicInfoBean", mBean.getMusicInfoBean());
                        intent1.putExtra("mFilmName", mBean.getFilmName());
                        context.startActivity(intent1);
                    }
                });
                // The blur is set up only after the cover has loaded, so the captured drawing
                // cache holds the real image.
                ImageLoaderUtils.loadImage(musicCover, music_bg_blur, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            applyBlur();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                tv_music_introduce = (TextView) itemView.findViewById(R.id.tv_music_introduce);
                iv_music_icon = (ImageView) itemView.findViewById(R.id.iv_music_icon);
                tv_music_name = (TextView) itemView.findViewById(R.id.tv_music_name);
                if (!TextUtils.isEmpty(mBean.getMusicInfoBean().getmMusicName())){
                    tv_music_name.setText(mBean.getMusicInfoBean().getmMusicName() + "("+mBean.getMusicInfoBean().getTypeTips()+ ")");
                }

                // Tagging with the cover URL lets loadImage's tag check accept the result.
                if (!TextUtils.isEmpty(musicCover)) {
                    iv_music_icon.setTag(musicCover);
                    loadImage(musicCover, iv_music_icon);
                }

                showPlay = (ImageView) itemView.findViewById(R.id.show_music_ispaly);
                // The icon shows pause when this music's URL is the one currently playing, and
                // play otherwise.
                if (mBean.getMusicInfoBean().getmMusicurl()
                        .equals(MusicPlayerContants.mPlayingMusicUrl)) {
                    showPlay.setImageResource(R.drawable.ban_icon_pause_normal);
                } else {
                    showPlay.setImageResource(R.drawable.ban_icon_play_normal_m);
                }

                itemView.findViewById(R.id.rl_btn_isplay)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Taps toggle by URL: for the playing track, send the stop
                                // broadcast and show play; otherwise send the play broadcast with
                                // the music info and show pause. Playback itself is left to the
                                // broadcast receivers.
                                if (mBean.getMusicInfoBean().getmMusicurl()
                                        .equals(MusicPlayerContants.mPlayingMusicUrl)) {
                                    Intent intent = new Intent("com.tencent.wyp.activity.base.STOP_MUSIC_CODE");
                                    WypApplication.getInstance().sendBroadcast(intent);
                                    showPlay.setImageResource(R.drawable.ban_icon_play_normal_m);

                                } else {
                                    MtaHelper.traceEvent("Music_comment_play");

                                    Intent intent = new Intent("com.tencent.wyp.activity.base.PLAY_MUSIC_CODE");
                                    intent.putExtra("mMusicInfoBean", mBean.getMusicInfoBean());
                                    WypApplication.getInstance().sendBroadcast(intent);
                                    showPlay.setImageResource(R.drawable.ban_icon_pause_normal);
                                }
                            }
                        });

            } else {

                image_usertype = (ImageView) itemView.findViewById(R.id.image_usertype);
                tv_friend_nickname_tips = (TextView) itemView.findViewById(R.id.tv_friend_nickname_tips);

                tv_film_name = (TextView) itemView.findViewById(R.id.tv_film_name);

                mLikeIv = (ImageView) itemView.findViewById(R.id.iv_like);
                tv_friend_nickname = (TextView) itemView.findViewById(R.id.tv_friend_nickname);
                iv_friends_icon = (ImageView) itemView.findViewById(R.id.friends_icon);
                tv_like_count = (TextView) itemView.findViewById(R.id.tv_like_count);
                tv_reply_count = (TextView) itemView.findViewById(R.id.tv_reply_count);
                tv_film_comment = (TextView) itemView.findViewById(R.id.tv_film_comment);
                tv_filmscore = (TextView) itemView.findViewById(R.id.tv_score);
                rb_score = (RatingBar) itemView.findViewById(R.id.rb_score);

                mReportIv = (ImageView) itemView.findViewById(R.id.delete_image);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                item_line = itemView.findViewById(R.id.item_line);
                photoGvRL = (RelativeLayout) itemView.findViewById(R.id.photo_gv_rl);
                photoGridview = (MyGridView) itemView.findViewById(R.id.music_item_gv);
                item_line1 = (RelativeLayout) itemView.findViewById(R.id.item_line1);
                mShareIv = (TextView) itemView.findViewById(R.id.tv_share);
            }
        }
    }

    /**
     * Row callbacks for likes and photo taps. Like and unlike get the adapter position and the
     * count before the change; photo taps get the position minus one and the photo index.
     */
    public interface ItemSupportClick{
        void onItemSupportClickListener(int count, int position);
        void onItemCancelSupportClickListener(int count, int position);
        void onGrideViewItemClickListner(int positionnew, int pos);
    }

    /**
     * Row callbacks for share and delete/report taps, each given the bean and adapter position;
     * delete also says whether the comment is the current user's.
     */
    public interface ItemViewClickListener{

        void onItemClick(TrendsBean bean, int position);

        void onDeleteItem(TrendsBean bean, int position, boolean isSelf);

        void onShare(TrendsBean bean, int position);
    }
}
