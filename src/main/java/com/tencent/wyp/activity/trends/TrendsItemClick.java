/*
 * Builds and sends a WeChat share for a film review held in a TrendsBean, either as a link card or
 * as a rendered picture. doItemShare lets the user pick friend (flag 0) or moments (flag 1), while
 * autoShareToFriendsCircle goes straight to flag 1. Both strip emotion codes from the comment
 * once, show a loading dialog, and then choose a path by comment length. Comments with no text, or
 * with 140 or more counted characters, go to longCommentShare, which sends a link with a random
 * score-based title and a cover thumbnail. Shorter ones go to initView, which fills an offscreen
 * layout and waits through initImageData for two image loads; convertViewToBitmap then snapshots
 * and sends it, with the static isDone and loadingDialog shared by every call.
 */
package com.tencent.wyp.activity.trends;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.common.utils.DateUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.msg.FilmCoverResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.ShareImgResp;
import com.tencent.wyp.service.person.ShareImageService;
import com.tencent.wyp.service.trends.TrendsServices;
import com.tencent.wyp.utils.base.CircleDrawable;
import com.tencent.wyp.utils.base.GaussianBlurUtils;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.LoadingDialog;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.base.WXApiUtil;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.ActionSheetWithImageDialog;

import java.util.Map;
import java.util.Random;

public class TrendsItemClick {
	/**
	 * Holds the dialog opened by showLoadingDialog so dismissLoadingDialog can close it; each
	 * showLoadingDialog call overwrites the reference.
	 */
	private static LoadingDialog loadingDialog;
    /**
     * Two-callback latch for the short-share picture. The first of the two image loads in
     * initImageData sets it true, the second sees true and triggers the snapshot, and
     * convertViewToBitmap clears it again in its finally block.
     */
    private static boolean isDone = false;

    /**
     * Fixed title pair used by getShareTitle for grade 5, which covers a rounded score of 0 or
     * less and rounded scores 11 and 12.
     */
    private final static String mFilterText6 = "值得一读的影评,";
    private final static String mRunText6 = "你给几分？";
    /**
     * Title openings for grade 0 (rounded score 1-2). Each mFilterTextN is paired with the
     * mRunTextN below it, and getShareTitle joins one random entry from each.
     */
    private final static String[] mFilterText1 = new String[]{"简直无力吐槽,","烂得我旋转跳跃闭着眼,","烂片集中营又一力作,"};
    private final static String[] mRunText1 = new String[]{"就算杀了我，也要把真相说出来","我只能说呵呵了","额…嗯…唉。。。","╮(╯_╰)╭"};
    /**
     * Grade 1 pair, for rounded scores 3-4.
     */
    private final static String[] mFilterText2 = new String[]{"全程尿点,","比来大姨妈的伤害值还大,","简直要看睡着了,"};
    private final static String[] mRunText2 = new String[]{"我打不出来更高分了…","认真看你就输了"};
    /**
     * Grade 2 pair, for rounded scores 5-6.
     */
    private final static String[] mFilterText3 = new String[]{"普普通通都忘了剧情是什么,","没走心，走肾了,","闲的无聊可来一发,","不惊不喜,"};
    private final static String[] mRunText3 = new String[]{"看或不看，它都在那里…","看还是不看？"};
    /**
     * Grade 3 pair, for rounded scores 7-8.
     */
    private final static String[] mFilterText4 = new String[]{"值得去看看,","带着诚意而来的作品,","值回票价,"};
    private final static String[] mRunText4 = new String[]{"你看了吗？","你给几分？"};
    /**
     * Grade 4 pair, for rounded scores 9-10.
     */
    private final static String[] mFilterText5 = new String[]{"看！看！看！重要的事情说三遍,绝对是神作，不看无天理,","好看到爆,","全程憋尿欣赏,","一个字：完美,"};
    private final static String[] mRunText5 = new String[]{"你不看会后悔","你看不看！","墙裂推荐","走过路过不要错过"};
    /**
     * Verdict labels shown beside the stars in initView, indexed by half-star count: 0-2 map to
     * index 0, 3-4 to 1, 5-6 to 2, then 7, 8, 9 and 10 to indices 3 through 6.
     */
    private final static String[] mScoreText = new String[]{"太差了","很一般","普普通通","还可以","值得一看","非常好看","极力推荐"};

    /**
     * Opens a two-item action sheet. The which argument is ignored; each item hard-codes its own
     * flag, 0 for WeChat friend and 1 for moments. The stripped comment and emoticon count are
     * cached on the bean before the sheet shows, so both items read the same values.
     */
    public static void doItemShare(final TrendsBean mTrendsBean, final Context context){
        UserInfoUtils.setShareFromWxfriend(context, 1);
        // Resetting the latch here keeps a previous, unfinished short share from triggering an
        // early snapshot of the new one.
        isDone = false;
        //初始化内容
        if (TextUtils.isEmpty(mTrendsBean.getmDelEmoComment())) {
            // Only runs when the cached text is empty, so a bean shared twice keeps its first
            // result; emoNum must parse as an int or parseInt throws.
            Map<String, String> result = StringHelper.removeEmotion(mTrendsBean.getComment());
            String comment = result.get("delEmoStr");
            String emoNum = result.get("emoNum");
            mTrendsBean.setmEnotionNum(Integer.parseInt(emoNum));
            mTrendsBean.setmDelEmoComment(comment);
        }
        //显示分享对话框
        new ActionSheetWithImageDialog(context)
                .builder()
                .setCancelable(false).setCanceledOnTouchOutside(true)
                        // 微信好友
                .addSheetItem("微信好友", ActionSheetWithImageDialog.SheetItemColor.C1,
                        new ActionSheetWithImageDialog.OnSheetItemWithImageClickListener() {
                                @Override
                                public void onClick(int which) {
                                    showLoadingDialog(context, R.string.going);
                                    // Each removed emoticon counts as one character on top of the
                                    // stripped text: 130 characters plus 10 emoticons makes 140
                                    // and sends the link share, while 139 sends the picture. A
                                    // null comment also takes the link path and, by short-circuit,
                                    // never reads getmDelEmoComment.
                                    if(mTrendsBean.getComment() == null || mTrendsBean.getmDelEmoComment().length()+mTrendsBean.getmEnotionNum() >= 140){
                                        longCommentShare(mTrendsBean, 0, context);
                                    }else{
                                        TrendsItemClick.initView(context, mTrendsBean, 0);
                                    }
                                }
                            }, R.drawable.content_icon_wechat_normal
                ).addSheetItem("微信朋友圈", ActionSheetWithImageDialog.SheetItemColor.C1,
                        new ActionSheetWithImageDialog.OnSheetItemWithImageClickListener() {
                            @Override
                            public void onClick(int which) {
                                showLoadingDialog(context, R.string.going);
                                // Same length rule as the friend item, with flag 1 for moments.
                                if(mTrendsBean.getComment() == null || mTrendsBean.getmDelEmoComment().length()+mTrendsBean.getmEnotionNum() >= 140){
                                    longCommentShare(mTrendsBean, 1, context);
                                }else{
                                    TrendsItemClick.initView(context, mTrendsBean, 1);
                                }
                            }
                        }, R.drawable.content_icon_friend_normal
                ).show();
    }

    /**
     * Same preparation and length rule as doItemShare, but it skips the action sheet and always
     * shares to moments with flag 1.
     */
    public static void autoShareToFriendsCircle(final TrendsBean mTrendsBean, final Context context) {
        UserInfoUtils.setShareFromWxfriend(context, 1);
        isDone = false;
        if (TextUtils.isEmpty(mTrendsBean.getmDelEmoComment())) {
            Map<String, String> result = StringHelper.removeEmotion(mTrendsBean.getComment());
            String comment = result.get("delEmoStr");
            String emoNum = result.get("emoNum");
            mTrendsBean.setmEnotionNum(Integer.parseInt(emoNum));
            mTrendsBean.setmDelEmoComment(comment);
        }
        showLoadingDialog(context, R.string.going);
        if (mTrendsBean.getComment() == null || mTrendsBean.getmDelEmoComment().length() + mTrendsBean.getmEnotionNum() >= 140) {
            longCommentShare(mTrendsBean, 1, context);
        } else {
            TrendsItemClick.initView(context, mTrendsBean, 1);
        }
    }

    public static void showLoadingDialog(Context context, int tips) {
        // Builds a new dialog from the string resource id on every call.
        LoadingDialog.Builder builder = new LoadingDialog.Builder(context,
                context.getResources().getString(tips));
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        // Closes only a dialog that is still showing; otherwise the field is left as it is.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Sends a link card instead of a picture. getScore()/10 is rounded to nearest, so 85 becomes
     * 8.5 + 0.5 = 9. Every path ends in share2weixin with the same flag, URL, title and
     * description, using long_share_icon whenever no cover bitmap is available.
     */
    private static void longCommentShare(final TrendsBean mTrendsBean, final int flag, final Context context){
        int score = (int)(mTrendsBean.getScore()/10.0 + 0.5);
        String shareTitle = getShareTitle(score);
        final StringBuilder builderTitle = new StringBuilder().append("《").append(mTrendsBean.getFilmName()).append("》").append(shareTitle);

        // The share address is concatenated directly with "film_id=", so it must already end in a
        // character that starts or continues a query for the link to form.
        final StringBuilder urlBuilder = new StringBuilder(WypApplication.getConfigInfo().getShareAddress())
                .append("film_id=").append(mTrendsBean.getFilmId())
                .append("&comment_id=").append(mTrendsBean.getCommentId());

        String shareDes = mTrendsBean.getmDelEmoComment();
        // The description keeps only the first 40 characters of the emotion-stripped comment,
        // under an author line built from the nickname.
        if(shareDes.length() > 40){
            shareDes = shareDes.substring(0, 40);
        }
        final StringBuilder builderDes = new StringBuilder().append("作者：").append(mTrendsBean.getNickname())
                .append("\n").append(shareDes);
        String mFilmCover = mTrendsBean.getFilmCover();
        // With no cover on the bean, the cover is first requested from TrendsServices by film id;
        // a failed request falls back to the bundled icon.
        if(TextUtils.isEmpty(mFilmCover)){
            TrendsServices services = new TrendsServices();
            services.getFilmCover(mTrendsBean.getFilmId(), new ResponseHandler() {
                @Override
                public void onSuccess(MsgRequest reqMsg, MsgResponse response) {
                    FilmCoverResp resp = (FilmCoverResp)response;
                    String filmCover = resp.getCover().getValue();
                    ImageLoaderUtils.loadImage(filmCover, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.long_share_icon);
                            WXApiUtil.share2weixin(flag, urlBuilder.toString(), builderTitle.toString(), builderDes.toString(),bitmap);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if(bitmap == null){
                                bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.long_share_icon);
                                WXApiUtil.share2weixin(flag, urlBuilder.toString(), builderTitle.toString(), builderDes.toString(), bitmap);
                            }else{
                                Matrix matrix = new Matrix();
                                // Scales the thumbnail toward 32768 bytes, since byte count grows
                                // with the square of the ratio. A 200×200 bitmap at 4 bytes per
                                // pixel is 160000 bytes, giving a ratio of about 0.45 and roughly
                                // 90×90 (about 32400 bytes). Bitmaps already under 32768 bytes
                                // skip scaling.
                                float ratio = (float)Math.sqrt(32768f/bitmap.getByteCount());
                                if(ratio < 1){
                                    matrix.setScale(ratio,ratio);
                                    // A reported width or height of 0 is replaced by 120 when
                                    // cutting the source region.
                                    Bitmap result=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth()==0?120:bitmap.getWidth(),bitmap.getHeight()==0?120:bitmap.getHeight(),matrix,false);
                                    WXApiUtil.share2weixin(flag, urlBuilder.toString(), builderTitle.toString(), builderDes.toString(), result);
                                }else{
                                    WXApiUtil.share2weixin(flag, urlBuilder.toString(), builderTitle.toString(), builderDes.toString(), bitmap);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                }

                @Override
                public void onFail(int errCode, String errInfo) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.long_share_icon);
                    WXApiUtil.share2weixin(flag, urlBuilder.toString(), builderTitle.toString(), builderDes.toString(), bitmap);
                }
            });
        }else{
            ImageLoaderUtils.loadImage(mFilmCover, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.long_share_icon);
                    WXApiUtil.share2weixin(flag, urlBuilder.toString(), builderTitle.toString(), builderDes.toString(), bitmap);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if(bitmap == null){
                        bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.long_share_icon);
                        WXApiUtil.share2weixin(flag, urlBuilder.toString(), builderTitle.toString(), builderDes.toString(), bitmap);
                    }else{
                        Matrix matrix = new Matrix();
                        // This branch scales even when the ratio exceeds 1, so a small bitmap is
                        // enlarged toward 32768 bytes: 64×64 at 4 bytes per pixel is 16384 bytes,
                        // a ratio of about 1.41, giving roughly 90×90.
                        float ratio = (float)Math.sqrt(32768f/bitmap.getByteCount());
                        matrix.setScale(ratio,ratio);
                        Bitmap result=Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth()==0?120:bitmap.getWidth(),bitmap.getHeight()==0?120:bitmap.getHeight(),matrix,false);
                        WXApiUtil.share2weixin(flag, urlBuilder.toString(), builderTitle.toString(), builderDes.toString(), result);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Maps a rounded score onto grades with (score − 0.01)/2 truncated: 1-2 give 0, 3-4 give 1,
     * 5-6 give 2, 7-8 give 3 and 9-10 give 4. The 0.01 keeps even scores in the lower grade, so 10
     * gives 4.995 and then 4. Scores of 0 or below, and 11-12, give grade 5; 13 or more match no
     * case and return an empty string.
     */
    private static String getShareTitle(int score){
        StringBuilder builder = new StringBuilder();
        int grade;
        if(score > 0){
            grade = (int)((score - 0.01) /2);
        }else{
            grade = 5;
        }
        // A new Random on each call, so repeated shares of the same review can get different
        // titles.
        Random random = new Random();
        switch (grade){
            case 0:
                int index1 = random.nextInt(mFilterText1.length);
                builder.append(mFilterText1[index1]);

                int index2 = random.nextInt(mRunText1.length);
                builder.append(mRunText1[index2]);
                break;
            case 1:
                int index3 = random.nextInt(mFilterText2.length);
                builder.append(mFilterText2[index3]);

                int index4 = random.nextInt(mRunText2.length);
                builder.append(mRunText2[index4]);
                break;
            case 2:
                int index5 = random.nextInt(mFilterText3.length);
                builder.append(mFilterText3[index5]);

                int index6 = random.nextInt(mRunText3.length);
                builder.append(mRunText3[index6]);
                break;
            case 3:
                int index7 = random.nextInt(mFilterText4.length);
                builder.append(mFilterText4[index7]);

                int index8 = random.nextInt(mRunText4.length);
                builder.append(mRunText4[index8]);
                break;
            case 4:
                int index9 = random.nextInt(mFilterText5.length);
                builder.append(mFilterText5[index9]);

                int index10 = random.nextInt(mRunText5.length);
                builder.append(mRunText5[index10]);
                break;
            case 5:
                builder.append(mFilterText6);
                builder.append(mRunText6);
                break;
        }
        return builder.toString();
    }

    /**
     * Renders a view that is not attached to a window into a bitmap at screen size and sends it
     * with share2weixin2, where count is the friend or moments flag. The first layout gives
     * bounds, measure with EXACTLY specs forces full-screen size, and the second layout positions
     * the children at the measured size before the drawing cache is built. A null cache sends
     * nothing, and any exception is printed and swallowed.
     */
    public static void convertViewToBitmap(View view,int count){
        try{
            view.layout(0, 0, UiHelper.getScreenWidth(), UiHelper.getScreenHeight());
            int measuredWidth = View.MeasureSpec.makeMeasureSpec(UiHelper.getScreenWidth(), View.MeasureSpec.EXACTLY);
            int measuredHeight =  View.MeasureSpec.makeMeasureSpec(UiHelper.getScreenHeight(), View.MeasureSpec.EXACTLY);
            view.measure( measuredWidth, measuredHeight);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            if (bitmap != null) {
                WXApiUtil.share2weixin2(count,bitmap);
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // Clearing the latch in finally lets the next share start counting from zero even if
            // rendering or sending threw.
            isDone = false;
        }
    }

    /**
     * Fills the offscreen view_short_share layout for a short comment and defers sending.
     * getShareImage, looked up by film id, passes the image URL (or null on failure) to
     * initImageData, whose two image callbacks take the snapshot. The avatar loads separately and
     * is not counted by isDone, so the snapshot can happen before it arrives.
     */
    @NonNull
    private static void initView(final Context context,final TrendsBean trendsBean, final int flag){
        View view = View.inflate(context, R.layout.view_short_share, null);
        final ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        final ImageView blurImage = (ImageView) view.findViewById(R.id.share_bg_blur);
        final ImageView bigImageBg = (ImageView) view.findViewById(R.id.big_bg);
        // Sets the header image height to the screen width.
        bigImageBg.getLayoutParams().height = UiHelper.getScreenWidth();

        //设置昵称
        TextView nickName = (TextView) view.findViewById(R.id.tv_nick_name);
        nickName.setText(trendsBean.getNickname());

        //设置影评内容
        TextView comment = (TextView) view.findViewById(R.id.comment);
        TextView filmName = (TextView) view.findViewById(R.id.film_name);
        // append keeps any text the layout already gives film_name and adds the film name after
        // it.
        filmName.append("——评论了《"+trendsBean.getFilmName()+"》");
        // Shows the raw comment with emoticon codes turned into images (margin 6), not the
        // stripped text used for the length check.
        comment.setText(StringHelper.convertEmotionWithMargin(context, trendsBean.getComment(),6));

        TextView time = (TextView) view.findViewById(R.id.tv_time);
        TextView time2 = (TextView) view.findViewById(R.id.tv_time2);
        RatingBar bar = (RatingBar) view.findViewById(R.id.rb_score);
        TextView scoreTv = (TextView) view.findViewById(R.id.score_tv);

        //显示对应星级
        if(trendsBean.getScore() <= 0){
            // Appending "000" to getTime() scales the value by 1000 as a string before it is
            // formatted as yyyy-MM-dd.
            time.setText(DateUtils.getformatStrDate(trendsBean.getTime()+"000", "yyyy-MM-dd"));
            bar.setVisibility(View.GONE);
        }else{
            // getScore()/20 turns the score into 0-5 stars: 85 gives 4.25 stars, and (int)(4.25 ×
            // 2) = 8 half-stars selects mScoreText[4]. More than 10 half-stars matches no case and
            // leaves scoretext null.
            float _score = (float) (trendsBean.getScore()/20.0);
            bar.setVisibility(View.VISIBLE);
            bar.setRating(_score);
            time2.setText(DateUtils.getformatStrDate(trendsBean.getTime()+"000", "yyyy-MM-dd"));
            int score = (int) (_score*2);
            String scoretext = null ;
            switch (score) {
                case 0:
                case 1:
                case 2:
                    scoretext = mScoreText[0];
                    break;
                case 3:
                case 4:
                    scoretext = mScoreText[1];
                    break;
                case 5:
                case 6:
                    scoretext = mScoreText[2];
                    break;
                case 7:
                    scoretext = mScoreText[3];
                    break;
                case 8:
                    scoretext = mScoreText[4];
                    break;
                case 9:
                    scoretext = mScoreText[5];
                    break;
                case 10:
                    scoretext = mScoreText[6];
                    break;
            }
            scoreTv.setText(scoretext);
        }

        final View mShootView = view;
        ShareImageService shareService = new ShareImageService();
        // Success and failure both continue to initImageData, so a snapshot is still attempted
        // without a share image.
        shareService.getShareImage(trendsBean.getFilmId(), new ResponseHandler() {
            @Override
            public void onSuccess(MsgRequest req, MsgResponse resp) {
                ShareImgResp shareImgResp = (ShareImgResp) resp;
                String imageUrl = shareImgResp.getShareimg().getValue();
                initImageData(context, imageUrl, flag, mShootView, blurImage, bigImageBg);
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                initImageData(context, null, flag, mShootView, blurImage, bigImageBg);
            }
        });

        // 设置头像
        ImageLoaderUtils.loadCircleImage(trendsBean.getHeadimgurl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Only a completed load sets the avatar; a failed load leaves the layout's default
                // image.
                icon.setImageDrawable(new CircleDrawable(bitmap, 0));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }



    /**
     * Loads two images for the short-share view: a small variant, blurred as the background, and
     * the full image, cropped into the header. Each listener, whether it fails, gets a null bitmap
     * or succeeds, first sets its view and then checks isDone. The second listener to finish calls
     * convertViewToBitmap, and a cancelled load takes neither step.
     */
    private static void initImageData(final Context context, String imageUrl, final int flag, final View mShootView, final ImageView blurImage, final ImageView bigImageBg) {
        // 以小图作为模糊背景
        String smallImageUrl;
        // A URL ending in "0" has that character replaced by "180", so ".../0" becomes ".../180";
        // any other URL, empty or null, is used unchanged.
        if(!TextUtils.isEmpty(imageUrl) && imageUrl.substring(imageUrl.length()-1,imageUrl.length()).equals("0")){
            smallImageUrl = imageUrl.substring(0,imageUrl.length()-1) + "180";
        }else{
            smallImageUrl = imageUrl;
        }
        ImageLoaderUtils.loadImage(smallImageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view1) {

            }

            @Override
            public void onLoadingFailed(String s, View view1, FailReason failReason) {
                Bitmap guassBitmap;
                // Without the small image, the bundled share_small_icon is blurred instead, so the
                // background is filled before the latch step.
                Bitmap sourceBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_small_icon);
                guassBitmap = GaussianBlurUtils.blur3(sourceBmp);
                blurImage.setImageBitmap(guassBitmap);
                if(isDone){
                    convertViewToBitmap(mShootView,flag);
                }else{
                    isDone = true;
                }
            }

            @Override
            public void onLoadingComplete(String s, View view1, Bitmap bitmap) {
                Bitmap guassBitmap;
                if(bitmap == null){
                    Bitmap sourceBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_small_icon);
                    guassBitmap = GaussianBlurUtils.blur3(sourceBmp);
                    blurImage.setImageBitmap(guassBitmap);
                    if(isDone){
                        convertViewToBitmap(mShootView,flag);
                    }else{
                        isDone = true;
                    }
                }else{
                    guassBitmap = GaussianBlurUtils.blur3(bitmap);
                    blurImage.setImageBitmap(guassBitmap);
                    if(isDone){
                        convertViewToBitmap(mShootView,flag);
                    }else{
                        isDone = true;
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view1) {

            }
        });

        ImageLoaderUtils.loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

                // A failed header load shows share_imag_null and still counts toward the latch.
                bigImageBg.setImageResource(R.drawable.share_imag_null);
                if(isDone){
                    convertViewToBitmap(mShootView,flag);
                }else{
                    isDone = true;
                }
            }
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if(bitmap == null){
                    bigImageBg.setImageResource(R.drawable.share_imag_null);
                    if(isDone){
                        convertViewToBitmap(mShootView,flag);
                    }else{
                        isDone = true;
                    }
                }else{
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // A zero width falls back to the size reported by a Canvas over the same
                    // bitmap.
                    if (w == 0) {
                        Canvas canvas = new Canvas(bitmap);
                        w = canvas.getWidth();
                        h = canvas.getHeight();
                    }
                    // Crops from the top-left, keeping the full width and a height of min(w, h):
                    // 600×900 becomes 600×600, while 900×600 stays 900×600.
                    int min = w < h ? w : h;
                    Bitmap image = Bitmap.createBitmap(bitmap, 0, 0, w, min, null, false);
                    // FIT_XY with the height capped at screen width stretches the crop to fill the
                    // header box.
                    bigImageBg.setMaxHeight(UiHelper.getScreenWidth());
                    bigImageBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    bigImageBg.setImageBitmap(image);
                    if(isDone){
                        convertViewToBitmap(mShootView,flag);
                    }else{
                        isDone = true;
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }
}
