/*
 * Adds an abstract long-click callback to a clickable text span.
 */
package com.tencent.wyp.utils.base.trends;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class LongClickableSpan extends ClickableSpan {

    public abstract void onLongClick(View view);

}
