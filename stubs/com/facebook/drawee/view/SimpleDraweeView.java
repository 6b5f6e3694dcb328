// Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee): Fresco's image pipeline needs its
// native library, which can't be loaded here, so this is a plain ImageView that hands the loading
// of the address it is given to Universal Image Loader, which the app sets up as well.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        ImageLoader.getInstance().displayImage(uri == null ? null : uri.toString(), this);
    }
}
