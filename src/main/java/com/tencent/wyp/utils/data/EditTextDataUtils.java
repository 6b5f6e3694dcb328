/*
 * Saves and restores unsent text drafts for several input screens in shared preferences, one draft
 * per item id per screen. Each setter stores the raw string under the id followed by a
 * screen-specific suffix. Each getter reads that same key and passes it through
 * StringHelper.convertEmotion to produce a SpannableString for the edit box. A getter must use the
 * same id and screen as the setter that wrote the draft.
 */
package com.tencent.wyp.utils.data;

import android.content.Context;
import android.text.SpannableString;

import com.tencent.utils.SharedPreferencesUtils;
import com.tencent.wyp.utils.base.StringHelper;

public class EditTextDataUtils {

    /**
     * The suffixes keep drafts for the same id apart across screens: id 42 is stored as
     * 42MusicPlayerActivity here and as 42CommentListActivity for the comment list. Renaming a
     * suffix leaves existing drafts unreachable.
     */
    private static final String KEY_MUSICPLAYER = "MusicPlayerActivity";

    private static final String KEY_TRENDSDETAILS = "TrendsDetailsActivity";

    private static final String KEY_COMMENTLIST = "CommentListActivity";

    private static final String KEY_FILMSCORE = "FilmScoreActivity";

    private static final String KEY_REPLY = "ReplyActivity";



    public static SpannableString getMusicPlayerEditTextData(Context mContext,String musicId) {
        return StringHelper.convertEmotion(mContext,
                SharedPreferencesUtils.getString(mContext, musicId + KEY_MUSICPLAYER));
    }

    /**
     * The content is stored as plain text; emotion conversion happens only when the draft is read
     * back.
     */
    public static void setMusicPlayerEditTextData(Context mContext, String musicId, String content) {
        SharedPreferencesUtils.setString(mContext, musicId + KEY_MUSICPLAYER, content);
    }

    public static SpannableString getTrendsDetailsEditTextData(Context mContext,String mCommentId) {
        return StringHelper.convertEmotion(mContext,
                SharedPreferencesUtils.getString(mContext, mCommentId + KEY_TRENDSDETAILS));
    }

    public static void setTrendsDetailsEditTextData(Context mContext, String mCommentId, String content) {
        SharedPreferencesUtils.setString(mContext, mCommentId + KEY_TRENDSDETAILS, content);
    }



    public static SpannableString getCommentListEditTextData(Context mContext,String musicId) {
        return StringHelper.convertEmotion(mContext,
                SharedPreferencesUtils.getString(mContext, musicId + KEY_COMMENTLIST));
    }

    public static void setCommentListEditTextData(Context mContext,String musicId, String content) {
        SharedPreferencesUtils.setString(mContext, musicId + KEY_COMMENTLIST, content);
    }


    public static SpannableString getFilmScoreEditTextData(Context mContext,String mFilmId) {
        return StringHelper.convertEmotion(mContext,
                SharedPreferencesUtils.getString(mContext, mFilmId + KEY_FILMSCORE));
    }

    public static void setFilmScoreEditTextData(Context mContext,String mFilmId, String content) {
        SharedPreferencesUtils.setString(mContext, mFilmId + KEY_FILMSCORE, content);
    }

    public static SpannableString getReplyEditTextData(Context mContext,String CommentId) {
        return StringHelper.convertEmotion(mContext,
                SharedPreferencesUtils.getString(mContext, CommentId + KEY_REPLY));
    }

    public static void setReplyEditTextData(Context mContext,String CommentId, String content) {
        SharedPreferencesUtils.setString(mContext, CommentId + KEY_REPLY, content);
    }
}
