package com.tencent.wyp.utils.base;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan for an emotion inside text: drawn where its bounds (with their top offset) place it,
 * without changing the height of the line it sits in.
 */
public class FineImageSpan extends ImageSpan {

    public FineImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return getDrawable().getBounds().right;
    }
}
