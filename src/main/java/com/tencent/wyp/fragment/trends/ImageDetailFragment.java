/*
 * Shows one full-size image inside a FrameLayout built in code, with a progress bar centred over
 * it while ImageLoaderUtils loads it. newInstance stores the url and type in the arguments, and
 * onCreate reads them back. onViewCreated starts the load; a completed load keeps the bitmap in
 * mBitmap. With type 1 it also wires a tap that shows or hides the host's action bar and bottom
 * bar together, and a long press that opens an action sheet. The sheet's items call saveImage or
 * comment on the host, which must be a ShowImageActivity.
 */
package com.tencent.wyp.fragment.trends;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.wyp.activity.trends.ShowImageActivity;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.dialog.ActionSheetDialog;

/**
 * 大图浏览的一页。type为1时(影评图片)：点击图片显示/隐藏上下两栏，长按可保存图片或用这张图写影评
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Read from the arguments in onCreate; null when there are no arguments.
     */
    private String mImageUrl;
    /**
     * Only type 1 gets the tap and long-press handlers.
     */
    private int mType;
    /**
     * The host's bars are held only in fields, not in the arguments, so they can be null. The tap
     * handler checks for that.
     */
    private LinearLayout mBottomView;
    private RelativeLayout mActionBar;
    private ImageView mImageView;
    private ProgressBar mProgressBar;
    /**
     * Null until onLoadingComplete runs; stays null if the load fails or is cancelled.
     */
    private Bitmap mBitmap;

    public static ImageDetailFragment newInstance(String imageUrl) {
        // Type 0 with no bars: the image is shown but taps and long presses do nothing.
        return newInstance(imageUrl, 0, null, null);
    }

    public static ImageDetailFragment newInstance(String imageUrl, int type, LinearLayout bottomView, RelativeLayout actionBar) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        // The keys "url" and "type" must match the ones read in onCreate.
        args.putString("url", imageUrl);
        args.putInt("type", type);
        f.setArguments(args);
        f.mBottomView = bottomView;
        f.mActionBar = actionBar;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give a null url and type 0.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        mType = getArguments() != null ? getArguments().getInt("type") : 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getContext());
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image fills the frame and FIT_CENTER keeps its aspect ratio. The progress bar is
        // added after it, so it draws on top, centred.
        view.addView(mImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(getContext());
        view.addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageLoaderUtils.loadImage(mImageUrl, mImageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // Each of the three end callbacks hides the bar again, so it never stays visible
                // after the load ends.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                mProgressBar.setVisibility(View.GONE);
                mBitmap = bitmap;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                mProgressBar.setVisibility(View.GONE);
            }
        });

        // Only type 1 gets the tap and long-press handlers.
        if (mType == 1) {
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionBar != null && mBottomView != null) {
                        // The new state comes from the action bar alone and is applied to both
                        // views, so the two always show or hide together.
                        int visibility = mActionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                        mActionBar.setVisibility(visibility);
                        mBottomView.setVisibility(visibility);
                    }
                }
            });
            mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu();
                    // Returning true consumes the long press, so no tap toggle follows it.
                    return true;
                }
            });
        }
    }

    private void showMenu() {
        // The cast throws ClassCastException if the host activity is of another type.
        final ShowImageActivity activity = (ShowImageActivity) getActivity();
        new ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.C1, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // 图片没有加载成功时为null，由saveImage提示下载失败
                        activity.saveImage(mBitmap);
                    }
                })
                .addSheetItem("用这张图写影评", ActionSheetDialog.SheetItemColor.C1, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Passes the url rather than the bitmap, so this item does not depend on
                        // the load having finished.
                        activity.comment(mImageUrl);
                    }
                }).show();
    }
}
