package com.tencent.wyp.adapter.postcomment;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Bitmap loading for the local album grid; holds the callback that hands a loaded bitmap to its
 * image view.
 */
public class BitmapCache {

	public interface ImageCallback {
		/**
		 * params[0] is the path the bitmap was loaded from.
		 */
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}
}
