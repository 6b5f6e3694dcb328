/*
 * Shows emoticon tags in an EditText as pictures. After each text change it scans the whole text
 * for "[e]name[/e]" tags. Each tag not yet covered gets an ImageSpan holding that name's asset
 * picture, while the characters of the text stay the tags.
 */
package com.tencent.wyp.emoji.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tencent.wyp.emoji.utils.EmoticonsUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An EditText whose "[e]name[/e]" tags show as their emoticon pictures, about as large as the
 * text. The text itself keeps the tags, so getText() gives what is sent and stored.
 */
public class EmoticonsEditText extends EditText {

    /**
     * Group 1 is the name; excluding '[' stops a match from starting at an earlier opening tag, so
     * "[e]a[e]b[/e]" matches only "[e]b[/e]".
     */
    private static final Pattern TAG = Pattern.compile("\\[e\\]([^\\[]*)\\[/e\\]");

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable editable = getEditableText();
        if (editable == null) {
            return;
        }
        // Pictures are square at 1.3 times the text size, e.g. 40px text gives 52px pictures.
        int size = (int) (getTextSize() * 1.3f);
        Matcher matcher = TAG.matcher(editable);
        while (matcher.find()) {
            // Tags that already carry a span are skipped, so later edits don't stack spans on the
            // same tag.
            if (editable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                continue;
            }
            Drawable drawable = EmoticonsUtils.getDrawableByTagName(getContext(), matcher.group(1));
            // A name with no matching asset keeps showing as plain tag text.
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                editable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
