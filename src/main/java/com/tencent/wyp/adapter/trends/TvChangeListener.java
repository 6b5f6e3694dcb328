/*
 * Hooks one layout pass of a comment TextView. setTvChange registers a global layout listener that
 * stores the line count in the bean and then calls back through CommentViewListener.
 */
package com.tencent.wyp.adapter.trends;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tencent.wyp.bean.trends.TrendsBean;

/**
 * 影评文字排版完成后，记下实际的行数并回调，让该条目按行数重新显示
 */
public class TvChangeListener {

    public interface CommentViewListener {
        void CommentView(TrendsBean mTrendsBean);
    }

    public static void setTvChange(int position, final TrendsBean mTrendsBean, final TextView tv_film_comment, final CommentViewListener listener) {
        tv_film_comment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the listener run for one layout only, not on every
                // later redraw.
                tv_film_comment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 折叠的影评行数已由CommentText定为5行
                if (!mTrendsBean.isShowmore() && tv_film_comment.getLineCount() > 0) {
                    mTrendsBean.setLineCount(tv_film_comment.getLineCount());
                }
                listener.CommentView(mTrendsBean);
            }
        });
    }
}
