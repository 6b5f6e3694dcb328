/*
 * Turns text containing emotion tags of the form "[e]name[/e]" into SpannableStrings in which each
 * tag whose name matches an asset image "name.png" is covered by an image span, and also counts,
 * detects, extracts or strips such tags. Every tag routine runs the same seven-state scanner: 0 is
 * outside a tag, 1 and 2 are inside "[e]", 3 collects the name, and 4 to 6 are inside "[/e]". All
 * converters load images through mapEmotionToDrawable, then size and offset them by the screen
 * height from UiHelper and, in one variant, by the caller's line count. The remaining static
 * methods are independent string utilities: escaping, newline and blank-line removal, query-style
 * parameter parsing, ellipsizing, and measuring content in a TextView.
 */
package com.tencent.wyp.utils.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.tencent.wyp.global.WypApplication;
import com.tencent.wyp.view.VerticalImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Static-only holder with no fields, so each method works only on its arguments and on what
 * UiHelper and the application return.
 */
public final class StringHelper {

    /**
     * 返回Long型
     * 返回表情标签所占的字符数减去表情个数
     */
    final public static long lengthByEmojString(final String expression) {
        // Walks the string once with the tag scanner. Each complete "[e]name[/e]" adds its full
        // length to byteNum and one to count, so the result is the sum over tags of (tag length −
        // 1), and 0 when no tag closes.
        final int len = expression.length();
        long count = 0;
        long byteNum = 0;
        char state = 0;// 状态
        int start = 0;

        // State 0 looks for '[', states 1 and 2 need 'e' then ']', state 3 skips name characters
        // until '[', and states 4 to 6 need "/e]". Here a mismatch in states 1, 2, 4 or 5 returns
        // to 0 without re-examining the current character.
        for (int i = 0; i < len; i++) {
            final char ch = expression.charAt(i);
            switch (state) {
                case 0:
                    if ('[' == ch) {
                        state = 1;
                        start = i;
                    } else {
                        state = 0;
                    }
                    break;
                case 1:
                    if ('e' == ch) {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (']' == ch) {
                        state = 3;
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    // Any character other than '[' counts as part of the name, including ']' and
                    // 'e', so the name may be empty, as in "[e][/e]".
                    if ('[' == ch) {
                        state = 4;
                    }
                    break;
                case 4:
                    if ('/' == ch) {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    break;
                case 5:
                    if ('e' == ch) {
                        state = 6;
                    } else {
                        state = 0;
                    }
                    break;
                case 6:
                    if (']' == ch) {
                        // Example: in "ab[e]xy[/e]" the tag starts at 2 and closes at 10, so
                        // byteNum grows by 9 and count by 1, and the method returns 8.
                        count = count + 1;
                        byteNum += i - start + 1;
                    }
                    // A closing character other than ']' abandons the tag here as well.
                    state = 0;
                    break;
            }
        }

        return byteNum - count;
    }

    /**
     * 转换表情
     */
    final public static SpannableString convertEmotion(Context c, final String expression) {

        // The screen height picks the sizing path below. booleanAllConvert is only computed when
        // it will be read, that is, above 2500.
        int hight = UiHelper.getScreenHeight();

        boolean booleanAllConvert = false;
        if (hight > 2500) {
            booleanAllConvert = booleanAllConvertEmotion(expression);
        }

        // The spannable keeps the original characters. Each recognised tag is only covered by a
        // span, so the tag text stays in the string underneath the image.
        SpannableString msp = new SpannableString(expression);

        char state = 0;// 状态
        int start = 0;
        // sb holds the name between "[e]" and the next '['. It is cleared each time a "[e]"
        // completes, so a name never carries characters from an earlier tag.
        StringBuilder sb = new StringBuilder();

        ImageSpan span;
        for (int i = 0; i < expression.length(); i++) {
            final char ch = expression.charAt(i);
            switch (state) {
                case 0:
                    if (ch == '[') {
                        state = 1;
                        // start records the index of the '[' that opens the tag; it later becomes
                        // the span's start.
                        start = i;
                    }
                    break;
                case 1:
                    if (ch == 'e') {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (ch == ']') {
                        state = 3;
                        sb.delete(0, sb.length());
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    if (ch == '[') {
                        state = 4;
                    } else {
                        // Collects name characters. State 3 never falls back to 0, so everything
                        // up to the next '[' becomes part of the name that is looked up as an
                        // asset.
                        sb.append(ch);
                    }
                    break;
                case 4:
                    if (ch == '/') {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    break;
                case 5:
                    if (ch == 'e') {
                        state = 6;
                    } else {
                        state = 0;
                    }
                    break;
                case 6:
                    if (ch == ']') {
                        // The name becomes the asset path name + ".png". If that asset cannot be
                        // opened, the drawable is null and the tag is left as plain text.
                        final Drawable drawable = mapEmotionToDrawable(c, sb.toString());
                        if (drawable != null) {
                            int faceSize = getFaceSize();
                            // Above 2500 the image is 18dp instead of getFaceSize()'s 20dp and is
                            // shifted vertically through setBounds; otherwise it sits at the
                            // origin at 20dp.
                            if (hight > 2500) {
                                faceSize = UiHelper.dip2px(18);
                                // 居中显示表情，超出部分由对齐模式决定
                                int margintop = 0;
                                // 如果全为表情，则居中显示，并且需要向下移动3个dp，可能与文字有点误差
                                if (booleanAllConvert) {
                                    margintop = UiHelper.dip2px(3);
                                } else {
                                    // Mixed text is split by the length of the whole raw
                                    // expression, tag characters included. Fewer than 35
                                    // characters moves images 2dp down; 35 or more moves them 6dp
                                    // up.
                                    int len = expression.length();
                                    if (len < 35) {
                                        margintop = UiHelper.dip2px(2);
                                    } else {
                                        margintop = -UiHelper.dip2px(6);
                                    }
                                }
                                // A positive top offset moves the image down and a negative one
                                // moves it up, while it stays faceSize tall. For example,
                                // margintop 6px with faceSize 54px gives bounds (0, 6, 54, 60).
                                drawable.setBounds(0, margintop, faceSize, faceSize + margintop);
                                span = new FineImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            } else {
                                drawable.setBounds(0, 0, faceSize, faceSize);
                                span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            }
                            // The span runs from the opening '[' to one past the closing ']', so
                            // the whole tag is replaced on screen by one image.
                            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted
                            // at its edges.
                            msp.setSpan(span, start, i + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    state = 0;
                    break;
            }

            // After the switch, a '[' that ended a partial match is retried as the start of a new
            // tag. In "[[e]a[/e]", for example, the second '[' opens the tag that receives the
            // span (range 1 to 9).
            if (state == 0) {
                if (ch == '[') {
                    state = 1;
                    start = i;
                }
            }
        }

        return msp;
    }

    /**
     * 转换表情
     */
    final public static SpannableString convertEmotionByLineCount(Context c,
            final String expression,
            int mLineCount) {
        // Same scanner and span rules as the two-argument convertEmotion, but offsets depend on
        // the caller's line count and on exact screen heights. booleanAllConvert is computed for
        // heights above 2500 or below 1920 because only those branches read it.
        int hight = UiHelper.getScreenHeight();

        boolean booleanAllConvert = false;
        if (hight > 2500 || hight < 1920) {
            booleanAllConvert = booleanAllConvertEmotion(expression);
        }

        SpannableString msp = new SpannableString(expression);

        char state = 0;// 状态
        int start = 0;
        StringBuilder sb = new StringBuilder();

        ImageSpan span;
        for (int i = 0; i < expression.length(); i++) {
            final char ch = expression.charAt(i);
            switch (state) {
                case 0:
                    if (ch == '[') {
                        state = 1;
                        start = i;
                    }
                    break;
                case 1:
                    if (ch == 'e') {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (ch == ']') {
                        state = 3;
                        sb.delete(0, sb.length());
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    if (ch == '[') {
                        state = 4;
                    } else {
                        sb.append(ch);
                    }
                    break;
                case 4:
                    if (ch == '/') {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    break;
                case 5:
                    if (ch == 'e') {
                        state = 6;
                    } else {
                        state = 0;
                    }
                    break;
                case 6:
                    if (ch == ']') {
                        final Drawable drawable = mapEmotionToDrawable(c, sb.toString());
                        if (drawable != null) {
                            int faceSize = getFaceSize();
                            // Above 2500 the image is 18dp. All-tag text moves 3dp down with a
                            // plain ImageSpan, a single line moves 2dp down, and anything else
                            // moves 4dp up; the last two use FineImageSpan.
                            if (hight > 2500) {
                                faceSize = UiHelper.dip2px(18);
                                // 居中显示表情，超出部分由对齐模式决定
                                int margintop = 0;
                                // 如果全为表情，则居中显示，并且需要向下移动3个dp，可能与文字有点误差
                                if (booleanAllConvert) {
                                    margintop = UiHelper.dip2px(3);
                                    drawable.setBounds(0, margintop, faceSize, faceSize + margintop);
                                    span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                                } else if (mLineCount == 1) {
                                    margintop = UiHelper.dip2px(2);
                                    drawable.setBounds(0, margintop, faceSize, faceSize + margintop);
                                    span = new FineImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                                } else {
                                    margintop = -UiHelper.dip2px(4);
                                    drawable.setBounds(0, margintop, faceSize, faceSize + margintop);
                                    span = new FineImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                                }
                            } else if (hight < 1920 && booleanAllConvert) {
                                int margintop = UiHelper.dip2px(3);
                                drawable.setBounds(0, margintop, faceSize, faceSize
                                        + margintop);
                                span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            } else if (hight == 1920 && mLineCount == 1) {
                                int margintop = -UiHelper.dip2px(3);
                                drawable.setBounds(0, margintop, faceSize, faceSize + margintop);
                                span = new FineImageSpan(drawable,
                                        ImageSpan.ALIGN_BASELINE);
                            } else if (hight == 1280 && mLineCount == 1) {
                                int margintop = -UiHelper.dip2px(3);
                                drawable.setBounds(0, margintop, faceSize, faceSize + margintop);
                                span = new FineImageSpan(drawable,
                                        ImageSpan.ALIGN_BASELINE);
                            } else {
                                // Default path for every other height, and for more than one line:
                                // unshifted 20dp bounds, so under ALIGN_BASELINE the image's
                                // bottom sits on the text baseline.
                                drawable.setBounds(0, 0, faceSize, faceSize);
                                span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            }

                            msp.setSpan(span, start, i + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    state = 0;
                    break;
            }

            if (state == 0) {
                if (ch == '[') {
                    state = 1;
                    start = i;
                }
            }
        }

        return msp;
    }

    /**
     * 转换表情
     */
    final public static SpannableString convertEmotion(Context c, final String expression,
            int textViewdp) {

        // Variant where the caller picks the image size, in dp since it goes through dip2px.
        // textViewdp is only used above a screen height of 2500, with no vertical offset and a
        // FineImageSpan. At other heights the image is 20dp with a plain ImageSpan, as in the
        // two-argument convertEmotion.
        int hight = UiHelper.getScreenHeight();

        SpannableString msp = new SpannableString(expression);

        char state = 0;// 状态
        int start = 0;
        StringBuilder sb = new StringBuilder();

        ImageSpan span;
        for (int i = 0; i < expression.length(); i++) {
            final char ch = expression.charAt(i);
            switch (state) {
                case 0:
                    if (ch == '[') {
                        state = 1;
                        start = i;
                    }
                    break;
                case 1:
                    if (ch == 'e') {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (ch == ']') {
                        state = 3;
                        sb.delete(0, sb.length());
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    if (ch == '[') {
                        state = 4;
                    } else {
                        sb.append(ch);
                    }
                    break;
                case 4:
                    if (ch == '/') {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    break;
                case 5:
                    if (ch == 'e') {
                        state = 6;
                    } else {
                        state = 0;
                    }
                    break;
                case 6:
                    if (ch == ']') {
                        final Drawable drawable = mapEmotionToDrawable(c, sb.toString());
                        if (drawable != null) {
                            int faceSize = getFaceSize();
                            if (hight > 2500) {
                                faceSize = UiHelper.dip2px(textViewdp);
                                int margintop = 0;
                                drawable.setBounds(0, margintop, faceSize, faceSize + margintop);
                                span = new FineImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            } else {
                                drawable.setBounds(0, 0, faceSize, faceSize);
                                span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            }

                            msp.setSpan(span, start, i + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    state = 0;
                    break;
            }

            if (state == 0) {
                if (ch == '[') {
                    state = 1;
                    start = i;
                }
            }
        }

        return msp;
    }

    // 表情大小
    public static int getFaceSize() {
        // Default image edge length used by the converters: 20dp converted to pixels through
        // UiHelper.
        return UiHelper.dip2px(20);
    }

    public static String ellipsizeText(String text,
            TextPaint paint,
            int textViewWidth,
            int lineCount,
            int ellipsisWidth) {
        // Treats the lines as one strip of width textViewWidth × lineCount, minus room the caller
        // reserves for its own ellipsis. For example, 300px, 2 lines and 20px give 580px.
        // TextUtils.ellipsize cuts the end and appends an ellipsis when the text is wider than
        // that.
        int availableTextWidth = textViewWidth * lineCount - ellipsisWidth;
        String ellipsizeText = (String) android.text.TextUtils.ellipsize(text, paint,
                availableTextWidth, android.text.TextUtils.TruncateAt.END);
        return ellipsizeText;
    }

    /**
     * 返回Boolean型全部为表情？
     * 判断表情是否占据全部文本
     */
    public static final boolean booleanAllConvertEmotion(final String expression) {

        // True only when the whole string is one or more tags back to back, with nothing before,
        // between or after them. Any stray character, including a space, returns false at once,
        // and an empty string or an unfinished last tag falls through to false.
        char state = 0;// 状态

        for (int i = 0; i < expression.length(); i++) {
            final char ch = expression.charAt(i);
            switch (state) {
                case 0:
                    if (ch == '[') {
                        state = 1;
                    } else {
                        // Outside a tag only '[' is allowed; any other character means the text is
                        // not all tags.
                        return false;
                    }
                    break;
                case 1:
                    if (ch == 'e') {
                        state = 2;
                    } else {
                        return false;
                    }
                    break;
                case 2:
                    if (ch == ']') {
                        state = 3;
                    } else {
                        return false;
                    }
                    break;
                case 3:
                    // Name characters are accepted freely here; only '[' moves on to the closing
                    // part.
                    if (ch == '[') {
                        state = 4;
                    }
                    break;
                case 4:
                    if (ch == '/') {
                        state = 5;
                    } else {
                        return false;
                    }
                    break;
                case 5:
                    if (ch == 'e') {
                        state = 6;
                    } else {
                        return false;
                    }
                    break;
                case 6:
                    if (ch == ']') {
                        // A closing ']' yields true only if it is the last character; otherwise
                        // scanning resumes in state 0. So "[e]a[/e][e]b[/e]" is true, while
                        // "[e]a[/e]x" returns false at 'x'.
                        if (i == (expression.length() - 1)) {
                            return true;
                        } else {
                            state = 0;
                        }
                    } else {
                        return false;
                    }
                    break;
            }

            if (state == 0) {
                if (ch == '[') {
                    state = 1;
                }
            }
        }

        return false;
    }

    /**
     * 映射表情到Drawable
     */
    protected static final Drawable mapEmotionToDrawable(Context c, String emojName) {
        // Falls back to the application's resources when no Context is given. The same Resources
        // object is passed to BitmapDrawable, so the bitmap is scaled for that display's density.
        Drawable drawable = null;
        AssetManager am;
        if (c != null) {
            am = c.getResources().getAssets();
        } else {
            am = WypApplication.getInstance().getResources().getAssets();
        }
        InputStream is;

        try {
            is = am.open(emojName + ".png");
            Bitmap image = BitmapFactory.decodeStream(is);
            drawable = new BitmapDrawable(c != null ? c.getResources()
                    : WypApplication.getInstance().getResources(), image);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();

        }

        return drawable;
    }

    /**
     * 转换表情
     */
    final public static int convertEmotion(Context c, final String expression, TextView textView) {

        // Scans like the other converters but stops at the first tag whose image loads, returning
        // that image's intrinsic width in pixels. Tags whose image cannot be loaded are skipped
        // and scanning continues, and -1 means no tag yielded an image.
        SpannableString msp = new SpannableString(expression);

        char state = 0;// 状态
        int start = 0;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < expression.length(); i++) {
            final char ch = expression.charAt(i);
            switch (state) {
                case 0:
                    if (ch == '[') {
                        state = 1;
                        start = i;
                    }
                    break;
                case 1:
                    if (ch == 'e') {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (ch == ']') {
                        state = 3;
                        sb.delete(0, sb.length());
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    if (ch == '[') {
                        state = 4;
                    } else {
                        sb.append(ch);
                    }
                    break;
                case 4:
                    if (ch == '/') {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    break;
                case 5:
                    if (ch == 'e') {
                        state = 6;
                    } else {
                        state = 0;
                    }
                    break;
                case 6:
                    if (ch == ']') {
                        final Drawable drawable = mapEmotionToDrawable(c, sb.toString());
                        if (drawable != null) {
                            // No setBounds call precedes this span, so the drawable keeps whatever
                            // bounds BitmapDrawable gave it.
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            msp.setSpan(span, start, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // Example: for "hi[e]a[/e][e]b[/e]" where only b.png can be opened,
                            // the first tag is skipped and the width of b.png is returned.
                            return drawable.getIntrinsicWidth();
                        }
                    }
                    state = 0;
                    break;
            }

            if (state == 0) {
                if (ch == '[') {
                    state = 1;
                    start = i;
                }
            }
        }

        return -1;
    }

    /**
     * 取字符串开头的表情字符串，取不到则返回空串
     */
    public static String getEmotionString(String expression) {
        // Returns an 11- or 12-character prefix, which fits a tag whose name has 4 or 5
        // characters, since "[e]" and "[/e]" add 7. The shorter length is tried first.
        String result = "";

        if (android.text.TextUtils.isEmpty(expression)) {
            return result;
        }

        // The prefix is accepted when it starts with "[e]" and booleanConvertEmotion finds a
        // complete tag anywhere inside it. For example, "[e]abcd[/e]hello" yields "[e]abcd[/e]".
        if (expression.length() >= 11) {
            String first = expression.substring(0, 11);
            if (first.startsWith("[e]") && booleanConvertEmotion(first)) {
                return first;
            }
        }

        if (expression.length() >= 12) {
            String second = expression.substring(0, 12);
            if (second.startsWith("[e]") && booleanConvertEmotion(second)) {
                return second;
            }
        }
        // Input that is empty, null, too short, or does not open with such a tag gives "".
        return result;

    }

    /**
     * 返回Boolean型表情是否可转换
     */
    public static final boolean booleanConvertEmotion(final String expression) {

        // True as soon as one complete "[e]...[/e]" appears anywhere in the string. It does not
        // check what surrounds the tag or whether an image exists for its name.
        char state = 0;// 状态
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < expression.length(); i++) {
            final char ch = expression.charAt(i);
            switch (state) {
                case 0:
                    if (ch == '[') {
                        state = 1;
                    }
                    break;
                case 1:
                    if (ch == 'e') {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (ch == ']') {
                        state = 3;
                        sb.delete(0, sb.length());
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    if (ch == '[') {
                        state = 4;
                    } else {
                        sb.append(ch);
                    }
                    break;
                case 4:
                    if (ch == '/') {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    break;
                case 5:
                    if (ch == 'e') {
                        state = 6;
                    } else {
                        state = 0;
                    }
                    break;
                case 6:
                    if (ch == ']') {
                        return true;
                    } else {
                        state = 0;
                    }
                    break;
            }

            // The transitions, including this '[' retry, match the converters' scanner, so this
            // method recognises the same tags they would try to render.
            if (state == 0) {
                if (ch == '[') {
                    state = 1;
                }
            }
        }

        return false;
    }

    /**
     * 获取每个字符的宽度
     */
    public static final float getCharWidth(TextView textView, char c) {
        // Both MeasureSpecs are 0, which is size 0 in UNSPECIFIED mode, so the view reports its
        // natural width including padding. The passed TextView's text is replaced as a side
        // effect, so the view's content must be allowed to change.
        textView.setText(String.valueOf(c));
        // MeasureSpec.UNSPECIFIED 自适应
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }

    public static final float getCharWidth(TextView textView, String text) {
        // Same measurement for a whole string rather than one character.
        textView.setText(text);
        // MeasureSpec.UNSPECIFIED 自适应
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }

    public static final float getCharWidth(TextView textView, SpannableString text) {
        // Spannable overload, so image spans from the converters count toward the measured width.
        textView.setText(text);
        // MeasureSpec.UNSPECIFIED 自适应
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static final float getCharWidth(TextView textView, Drawable drawable) {
        // Sets the drawable as background rather than text, so the measured width is at least the
        // drawable's minimum width while the view's current text still counts. setBackground needs
        // API level 16 (JELLY_BEAN), which the annotation declares.
        textView.setBackground(drawable);
        // MeasureSpec.UNSPECIFIED 自适应
        textView.measure(0, 0);
        return textView.getMeasuredWidth();
    }

    /**
     * 返回安全转义后的字符串
     */
    public static String toSafeString(String src) {
        // Prefixes each backslash and double quote with a backslash, so a"b\c becomes a\"b\\c.
        // Null and "" both give "".
        if (src == null || src.isEmpty()) {
            return "";
        }

        final int len = src.length();
        final StringBuffer result = new StringBuffer();
        for (int i = 0; i < len; i++) {
            final char ch = src.charAt(i);
            if ('\\' == ch || '"' == ch) {
                result.append("\\");
            }
            result.append(ch);
        }

        return result.toString();
    }

    /**
     * 去除字符串中的换行符
     * 
     */
    public static String removeLineEnd(String src) {
        // Drops every '\n' and '\r' and joins the pieces with nothing in between, so "a\r\nb"
        // becomes "ab". Null gives "".
        if (src == null || src.isEmpty()) {
            return "";
        }

        final int len = src.length();
        final StringBuffer result = new StringBuffer();
        for (int i = 0; i < len; i++) {
            final char ch = src.charAt(i);
            // 过滤掉换行回车
            if (ch == '\n' || ch == '\r') {
                continue;
            }

            result.append(ch);
        }

        return result.toString();
    }

    /**
     * 去除字符串中的空行
     */
    public static String removeEmptyLine(String src) {
        if (src == null || src.isEmpty()) {
            return "";
        }

        final StringBuffer result = new StringBuffer();
        char state = 0;
        // Line endings are unified to '\n' first, CRLF before a lone CR, so that a CRLF pair
        // becomes one newline rather than two.
        String sTmp = src.replaceAll("\r\n", "\n").replaceAll("\r", "\n");
        final int len = sTmp.length();
        for (int i = 0; i < len; i++) {
            final char ch = sTmp.charAt(i);
            // The state counts consecutive newlines: 0 for none, 1 for one, 2 for two or more. The
            // first two are kept and further ones dropped, so a run of newlines shrinks to two,
            // leaving at most one blank line between text lines.
            switch (state) {
                case 0:
                    if (ch == '\n') {
                        state = 1;
                    }
                    result.append(ch);
                    break;
                case 1:
                    if (ch == '\n') {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    result.append(ch);
                    break;
                case 2:
                    if (ch == '\n') {
                        // 去除掉
                    } else {
                        state = 0;
                        result.append(ch);
                    }
                    break;
            }
        }

        // trim then removes leading and trailing whitespace, including newlines kept at either
        // end. For example, "\n\na\n\n\n\nb\n" becomes "a\n\nb".
        return result.toString().trim();
    }

    /**
     * 返回URL中的参数
     */
    public static Map<String, String> getUrlParameters(String sUrl) {
        // Parses the whole string as name=value pairs separated by '&', with no handling of '?',
        // '#' or a path and no URL decoding. "a=1&b=2" gives {a=1, b=2}, while "p?a=1" gives
        // {"p?a"=1}. Null or "" gives an empty map.
        Map<String, String> dic = new HashMap<String, String>();
        if (sUrl == null || sUrl.isEmpty()) {
            return dic;
        }

        final StringBuffer name = new StringBuffer();
        final StringBuffer value = new StringBuffer();
        char state = 0;
        int len = sUrl.length();
        for (int i = 0; i < len; i++) {
            final char ch = sUrl.charAt(i);
            switch (state) {
                case 0:
                    // Before a pair's first '=', every character goes to the name, including '&',
                    // so "a&b=1" yields the name "a&b".
                    if (ch == '=') {
                        state = 1;
                    } else {
                        name.append(ch);
                    }
                    break;
                case 1:
                    // Once in the value, further '=' characters are kept as part of it, and '&'
                    // stores the pair and clears both buffers. Pairs with an empty name are
                    // dropped, and a repeated name keeps its last value.
                    if (ch == '&') {
                        state = 0;
                        if (name.length() > 0) {
                            dic.put(name.toString(), value.toString());
                        }
                        name.delete(0, name.length());
                        value.delete(0, value.length());
                    } else {
                        value.append(ch);
                    }
                    break;
            }
        }

        // The final pair is stored only if its '=' was seen, so a trailing "&b" with no value is
        // ignored.
        if (name.length() > 0 && state == 1) {
            dic.put(name.toString(), value.toString());
        }

        return dic;
    }

    /**
     * remove emotion from source string(emotionStr). return the new string,
     * which is "delEmoStr", and the emotion number, which is "emoNum", in the
     * map.
     */
    public static Map<String, String> removeEmotion(String emotionStr) {
        // Copies the input into charBuilder one character at a time and, when a tag closes,
        // deletes it from the builder's end. Positions refer to the builder, not to the input,
        // because earlier deletions shift them.
        final StringBuffer charBuilder = new StringBuffer();
        int length = emotionStr.length();
        char indexChar;
        char state = 0;
        int start = 0;
        int emotionFileLength = 0;
        int emotionNum = 0;
        for (int i = 0; i < length; i++) {
            indexChar = emotionStr.charAt(i);
            charBuilder.append(indexChar);
            switch (state) {
                case 0:
                    if ('[' == indexChar) {
                        state = 1;
                        // start is taken from the builder's length, so it stays correct after
                        // earlier tags have been removed.
                        start = charBuilder.length() - 1;
                    } else {
                        state = 0;
                    }
                    break;
                case 1:
                    if ('e' == indexChar) {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (']' == indexChar) {
                        state = 3;
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    if ('[' == indexChar) {
                        state = 4;
                    } else {
                        // emotionFileLength counts the name characters, which gives the tag's
                        // length when it closes.
                        emotionFileLength++;
                    }
                    break;
                case 4:
                    if ('/' == indexChar) {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    break;
                case 5:
                    if ('e' == indexChar) {
                        state = 6;
                    } else {
                        state = 0;
                    }
                    break;
                case 6:
                    if (']' == indexChar) {
                        // A tag takes "[e]" (3), the name and "[/e]" (4), so 7 + name length. For
                        // "hi[e]ab[/e]!", the builder here is "hi[e]ab[/e]" with start 2; deleting
                        // 2..11 and appending '!' ends as "hi!" with emoNum 1.
                        charBuilder.delete(start, start + 7 + emotionFileLength);
                        emotionNum++;
                    }
                    state = 0;
                    emotionFileLength = 0;
                    break;
            }
        }

        final Map<String, String> result = new HashMap<String, String>();
        // Line breaks are also removed from the remaining text, and the count is stored as a
        // decimal string, so both map values are Strings.
        result.put("delEmoStr", removeLineEnd(charBuilder.toString()));
        result.put("emoNum", String.valueOf(emotionNum));
        return result;
    }

    /**
     * 转换表情，按屏幕高度等比缩放表情并加上边距
     */
    final public static SpannableString convertEmotionWithMargin(Context c, String expression,
            int marginTop) {

        // Image scale factor by screen height: 0.9 up to 1900, 1.1 above 1900 up to 2500, and 1.3
        // above 2500.
        int hight = UiHelper.getScreenHeight();
        double emotionhight = 0.9;
        if (hight > 2500) {
            emotionhight = 1.3;
        } else if (hight > 1900) {
            emotionhight = 1.1;
        }

        SpannableString msp = new SpannableString(expression);

        char state = 0;// 状态
        int start = 0;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < expression.length(); i++) {
            final char ch = expression.charAt(i);
            switch (state) {
                case 0:
                    if (ch == '[') {
                        state = 1;
                        start = i;
                    }
                    break;
                case 1:
                    if (ch == 'e') {
                        state = 2;
                    } else {
                        state = 0;
                    }
                    break;
                case 2:
                    if (ch == ']') {
                        state = 3;
                        sb.delete(0, sb.length());
                    } else {
                        state = 0;
                    }
                    break;
                case 3:
                    if (ch == '[') {
                        state = 4;
                    } else {
                        sb.append(ch);
                    }
                    break;
                case 4:
                    if (ch == '/') {
                        state = 5;
                    } else {
                        state = 0;
                    }
                    break;
                case 5:
                    if (ch == 'e') {
                        state = 6;
                    } else {
                        state = 0;
                    }
                    break;
                case 6:
                    if (ch == ']') {
                        final Drawable drawable = mapEmotionToDrawable(c, sb.toString());
                        if (drawable != null) {
                            // The offset centres the scaled image within a 22dp line, then adds
                            // the caller's marginTop in pixels. The centring uses the intrinsic
                            // width as the image's size, so it matches the height only for square
                            // images.
                            int lineHight = UiHelper.dip2px(22);// 行高

                            int margintop = (int) ((lineHight - drawable.getIntrinsicWidth()
                                    * emotionhight) / 2.0)
                                    + marginTop;// 补差值，marginTop为额外偏移的px

                            // Bounds are moved up by margintop. For example, if the line comes to
                            // 44px and a 40px image is scaled by 0.9 to 36px, margintop is (44 −
                            // 36) / 2 = 4 with marginTop 0, giving bounds (0, −4, 36, 32).
                            drawable.setBounds(0, -margintop,
                                    (int) (drawable.getIntrinsicWidth() * emotionhight),
                                    (int) (drawable.getIntrinsicHeight() * emotionhight - margintop));
                            // Like the TextView-based converter, this one uses VerticalImageSpan
                            // at every screen height.
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            msp.setSpan(span, start, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    state = 0;
                    break;
            }

            if (state == 0) {
                if (ch == '[') {
                    state = 1;
                    start = i;
                }
            }
        }

        return msp;
    }

}
