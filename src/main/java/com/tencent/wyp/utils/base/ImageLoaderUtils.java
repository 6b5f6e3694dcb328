/*
 * Wraps the Universal Image Loader singleton with three display presets built on first use and
 * cached in static fields: a circle preset, a rounded-corner preset and a plain preset. Each
 * preset shows a placeholder drawable while loading, for an empty URI and on failure. Overloads
 * that take an ImageView call displayImage, which binds the result to the view. Overloads that
 * take only a listener call loadImage, which hands the bitmap to the listener and touches no view.
 * One overload accepts caller-supplied options and skips the presets entirely.
 */
package com.tencent.wyp.utils.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.wyp.R;

public class ImageLoaderUtils {
	
	/**
	 * Each preset is null until its getter first runs, then one instance is shared by every caller
	 * for the life of the process.
	 */
	private static DisplayImageOptions circleOptions;
	private static DisplayImageOptions roundOptions;
	private static DisplayImageOptions options;
	

	public static void loadCircleImage(String mUrl, ImageView mImageView) {
		ImageLoader.getInstance().displayImage(mUrl, mImageView,
				getCircleOptions());
	}

	/**
	 * Fetches with the circle preset but only delivers the bitmap to the listener, so the circle
	 * displayer is not applied to any view here.
	 */
	public static void loadCircleImage(String mUrl,
			ImageLoadingListener mImageLoadingListener) {
		ImageLoader.getInstance().loadImage(mUrl, getCircleOptions(),
				mImageLoadingListener);
	}

	public static void loadRoundedImage(String mUrl, ImageView mImageView) {
		ImageLoader.getInstance().displayImage(mUrl, mImageView,
				getRoundOptions());
	}
	
	public static void loadRoundedImage(String mUrl,
			ImageLoadingListener mImageLoadingListener) {
		ImageLoader.getInstance().loadImage(mUrl, getRoundOptions(),
				mImageLoadingListener);
	}

	public static void loadImage(String mUrl, ImageView mImageView) {
		ImageLoader.getInstance().displayImage(mUrl, mImageView, getOptions());
	}
	
	/**
	 * The only entry point that ignores the cached presets, so the caller's options decide
	 * placeholders, caching and shape.
	 */
	public static void loadImage(String url, ImageView imageViewDisplay,
			DisplayImageOptions option) {
		ImageLoader.getInstance().displayImage(url, imageViewDisplay, option);
	}
	
	public static void loadImage(String mUrl, ImageView mImageView,
			ImageLoadingListener mImageLoadingListener) {
		ImageLoader.getInstance().displayImage(mUrl, mImageView, getOptions(),
				mImageLoadingListener);
	}
	
	public static void loadImage(String mUrl,
			ImageLoadingListener mImageLoadingListener) {
		ImageLoader.getInstance().loadImage(mUrl, getOptions(),
				mImageLoadingListener);
	}
	
	private static DisplayImageOptions getCircleOptions(){
		if(circleOptions == null){
		// cacheInMemory and cacheOnDisc are each called twice, and the later calls win, so this
		// preset ends with memory caching on, unlike the other two presets. RGB_565 drops alpha
		// and uses two bytes per pixel, and IN_SAMPLE_INT downsamples by an integer factor.
		circleOptions = new DisplayImageOptions.Builder()
								.showImageOnLoading(
										R.drawable.content_pic_photo_normal_big)
								.showImageForEmptyUri(
										R.drawable.content_pic_photo_normal_big)
								.showImageOnFail(
										R.drawable.content_pic_photo_normal_big)
								.cacheInMemory(false)
								.bitmapConfig(Bitmap.Config.RGB_565)
								.considerExifParams(true).cacheOnDisc(true)
								.displayer(new CircleBitmapDisplayer())
								.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
								.cacheOnDisc(true).cacheInMemory(true).build();
		}
		return circleOptions;
	}

	private static DisplayImageOptions getRoundOptions(){
		if(roundOptions == null){
		// Same decoding as the plain preset, but RoundedBitmapDisplayer(20) draws the image with a
		// 20-pixel corner radius; memory caching stays off, so images come from disk or the
		// network each time.
		roundOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.pic_null_icon)
							.showImageForEmptyUri(
									R.drawable.pic_null_icon)
							.showImageOnFail(
									R.drawable.pic_null_icon)
							.cacheInMemory(false)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.considerExifParams(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(20))
							.build();
		}
		return roundOptions;
	}
	private static DisplayImageOptions getOptions() {
		if (options == null) {
		// Has no displayer, so the library's default displayer shows the bitmap unshaped. It keeps
		// only the disk cache, which is shared by every public overload that takes no options.
		options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.pic_null_icon)
						.showImageForEmptyUri(
								R.drawable.pic_null_icon)
						.showImageOnFail(
								R.drawable.pic_null_icon)
						.cacheInMemory(false)
						.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.considerExifParams(true).cacheOnDisc(true).build();
		}

		return options;
	}
	
	/**
	 * targetImageSize lets the loader decode to that size rather than to full resolution before
	 * calling the listener.
	 */
	public static void loadImage(String mUrl,ImageSize targetImageSize, ImageLoadingListener mImageLoadingListener) {
		ImageLoader.getInstance().loadImage(mUrl,targetImageSize,getOptions(),
				mImageLoadingListener);
	}

}
