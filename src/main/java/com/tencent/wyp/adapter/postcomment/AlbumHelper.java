/*
 * Lazily created singleton that reads image rows from MediaStore on each call and groups them by
 * bucket id. init must run with a Context first, because getImagesBucketList queries through the
 * stored ContentResolver.
 */
package com.tencent.wyp.adapter.postcomment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.wyp.bean.postcomment.ImageBucket;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the phone's images from MediaStore and groups them into albums (buckets), newest first.
 * Every bucket returned holds at least one image.
 */
public class AlbumHelper {

	private static AlbumHelper instance;
	/**
	 * Null until init is called.
	 */
	private ContentResolver cr;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * A new list on each call, so the caller may add its own combined bucket to it.
	 */
	public ArrayList<ImageBucket> getImagesBucketList() {
		// LinkedHashMap keeps buckets in the order their first row, the newest image, is met, so
		// the list is ordered by each album's newest image.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor gives an empty list.
		if (cur != null) {
			while (cur.moveToNext()) {
				String path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				// Rows without a file path are skipped before any bucket is created for them.
				if (path == null) {
					continue;
				}
				String bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
				ImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					// The bucket name is read only from the first row of each bucket.
					bucket.bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					bucket.imageList = new ArrayList<PublishMoviePhotoBean>();
					buckets.put(bucketId, bucket);
				}
				PublishMoviePhotoBean item = new PublishMoviePhotoBean();
				item.imageId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
				item.imagePath = path;
				bucket.imageList.add(item);
				// count is kept equal to the imageList size after each add.
				bucket.count = bucket.imageList.size();
			}
			cur.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
