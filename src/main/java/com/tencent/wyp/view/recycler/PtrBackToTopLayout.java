package com.tencent.wyp.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.wyp.R;
import com.tencent.wyp.view.ptr.PtrFrameLayout;

/**
 * Pull frame around a list inside a sticky layout: pulling the list down past the small header
 * asks the handler to bring the page back to its top.
 */
public class PtrBackToTopLayout extends PtrFrameLayout {

    public PtrBackToTopLayout(Context context) {
        super(context);
        init();
    }

    public PtrBackToTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrBackToTopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_header_back_to_top, this, false));
        setDurationToCloseHeader(300);
    }
}
