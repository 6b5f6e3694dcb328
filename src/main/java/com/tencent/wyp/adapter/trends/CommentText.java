/*
 * Builds the text shown for a comment, turning emotion codes into images through StringHelper.
 * When the text would run past about five lines, it is cut and a fixed "show full text" suffix is
 * appended. Width is estimated one character at a time against a line width of screen width minus
 * 30dp. Emotion codes are sized by their rendered image rather than by their characters. Along the
 * way, getText writes the estimated line count, and the show-more flag when it truncates, onto the
 * TrendsBean it was given.
 */
package com.tencent.wyp.adapter.trends;

import android.text.SpannableString;
import android.util.Log;
import android.widget.TextView;

import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.UiHelper;

public class CommentText {
    private String comment_str;
    private TextView tv_film_comment;
    private TrendsBean mTrendsBean;
    /**
     * Static and summed only while it is zero, so the TextView of the first instance that calls
     * getText fixes the value for every later instance.
     */
    public static int endWidth = 0;
    public CommentText(TextView tv_film_comment,TrendsBean mTrendsBean,String comment_str) {
        this.tv_film_comment = tv_film_comment;
        this.mTrendsBean = mTrendsBean;
        this.comment_str = comment_str;
    }
    public SpannableString getText () {
        String TAG = "CommentText";
        String endStr = "...全文展示";


        if (endWidth == 0) {
            for (int i = 0; i < endStr.length(); i++) {
                char c = endStr.charAt(i);
                float count = StringHelper.getCharWidth(tv_film_comment, c);
                endWidth += count;
            }
        }

        int lineWidth = UiHelper.getScreenWidth() - UiHelper.dip2px(30);
        int realWidth = 0;
        int maxWidth = (int) StringHelper.getCharWidth(tv_film_comment, endStr);
        // The budget is five lines minus the width of the suffix. For example, a line width of
        // 1000 and a suffix width of 100 give 4900.
        float showMaxWidth = lineWidth * 5 - maxWidth;
        int n_line = 0;

        SpannableString emotionVomment_str = StringHelper.convertEmotion(WypApplication.getInstance(), comment_str);

        // Fast path: text without a newline whose whole measured width fits the budget is returned
        // uncut. Its line count is width/lineWidth+1, so 2500/1000 gives 3.
        if (!comment_str.contains("\n")) {
            float commentWidth = StringHelper.getCharWidth(tv_film_comment, emotionVomment_str);

            if (commentWidth < showMaxWidth) {
                mTrendsBean.setLineCount((int) (commentWidth / lineWidth + 1));
                return emotionVomment_str;
            }
        }


        // When an emotion code matches, these two flag it and hold its length, so the next
        // iteration skips the rest of the code.
        boolean empytDetail = false;
        int length = 0;
        for (int i = 0; i < comment_str.length(); i++) {
            float count = 0;

            if (empytDetail) {
                // The loop has already advanced i by one, so adding length-1 lands on the first
                // character after the code. A 10-character code at 4 covers 4..13, and the next i
                // becomes 5+9=14.
                i+= length - 1;
                empytDetail = false;
                if (i >= comment_str.length()) {
                    break;
                }
            }

            char c = comment_str.charAt(i);
            count = StringHelper.getCharWidth(tv_film_comment, c);

            // A newline rounds realWidth up to the start of the next line: 1500 with a line width
            // of 1000 gives n_line 2 and realWidth 2000.
            if ("\n".equals(String.valueOf(c))) {
                n_line = realWidth / lineWidth + 1;
                realWidth = n_line * lineWidth;

            } else if (" ".equals(String.valueOf(c))) {
                Log.d(TAG, "空");

                count = StringHelper.getCharWidth(tv_film_comment, " ");
            } else if (i + 10 <= comment_str.length()) {
                length = 10;
                int emotionWidth = StringHelper.convertEmotion(WypApplication.getInstance(), comment_str.substring(i , i + length), tv_film_comment);

                if (emotionWidth != -1) {
                    empytDetail = true;
                    count = emotionWidth + 6;
                } else if (i + 11 <= comment_str.length()) {
                    length = 11;
                    emotionWidth = StringHelper.convertEmotion(WypApplication.getInstance(), comment_str.substring(i , i + length), tv_film_comment);
                    if (emotionWidth != -1) {
                        empytDetail = true;
                        count = emotionWidth + 6;
                    }
                }
            }

            realWidth += count;

            // The cutoff shrinks by a tenth of the suffix width for each line below five. With no
            // newline (n_line 0) and a suffix width of 100, the cutoff is 4900-50=4850.
            if (realWidth >= (showMaxWidth - maxWidth * ((5 - n_line)*0.1))) {
                // The text is cut just before character i, the suffix is added, and emotions are
                // converted again. The line count is then pinned to 5.
                String substring = comment_str.substring(0, i) + "...全文展示";
                SpannableString convertEmotion = StringHelper.convertEmotion(WypApplication.getInstance(), substring);
                emotionVomment_str = convertEmotion;

                mTrendsBean.setShowmore(true);
                mTrendsBean.setLineCount(5);
                break;
            } else {
                // Otherwise the running line estimate is updated after every character.
                mTrendsBean.setLineCount( realWidth / lineWidth + 1);
            }
        }

        return emotionVomment_str;
    }
}
