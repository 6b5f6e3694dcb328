package com.tencent.wyp.fragment.postcomment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.wyp.R;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.utils.base.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * One page of ScaleImageActivity: shows the local photo at the given position of the list.
 */
public class ScalePhotoFragment extends Fragment {

	private ImageView mImageView;

	public static ScalePhotoFragment newInstance(int position, ArrayList<PublishMoviePhotoBean> paths) {
		ScalePhotoFragment fragment = new ScalePhotoFragment();
		Bundle args = new Bundle();
		// Only the path is kept, so the list is not needed after creation; position must lie
		// within the list.
		args.putString("image_path", paths.get(position).imagePath);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scale_photo, container, false);
		mImageView = (ImageView) view.findViewById(R.id.iv_scale_photo);
		ImageLoaderUtils.loadImage("file://" + getArguments().getString("image_path"), mImageView);
		return view;
	}

	/**
	 * Cancels the pending load of this page's image.
	 */
	public void cancelWork() {
		// mImageView stays null until onCreateView has run, and then no display task can exist to
		// cancel.
		if (mImageView != null) {
			ImageLoader.getInstance().cancelDisplayTask(mImageView);
		}
	}
}
