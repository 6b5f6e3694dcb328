/*
 * A clickable text span that paints its text in the C6 color resource and passes each click on the
 * span to the listener given to its constructor.
 */
package com.tencent.wyp.utils.trends;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.wyp.R;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.utils.base.UiHelper;

public class ShowMoreClickableSpan extends ClickableSpan{
    public interface ShowMoreClickListener{
        void onClick();
    }

    ShowMoreClickListener mShowMoreClickListener;

    public ShowMoreClickableSpan(ShowMoreClickListener listener, TrendsBean data, int position) {
        mShowMoreClickListener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because super is not called, the default link underline is not applied, and only the
        // text color is set on the paint.
        ds.setColor(UiHelper.getColor(R.color.C6));
    }

    @Override
    public void onClick(View widget) {
        mShowMoreClickListener.onClick();
    }
}
