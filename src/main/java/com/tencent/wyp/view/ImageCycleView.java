/*
 * Holds a ViewPager of images, a row of dots over its bottom edge, and a repeating task that
 * advances the pager every 3 seconds. setImageResources installs the list and listener, builds one
 * dot per entry and starts the cycle, and the page-change listener keeps the highlighted dot in
 * step. The task stops on detach, restarts on attach, and stops posting itself again when there
 * are fewer than two images.
 */
package com.tencent.wyp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.wyp.bean.hitmovies.ADInfo;

import java.util.ArrayList;

/**
 * A banner of images that turns to the next one every few seconds, with a row of dots marking
 * the current image. The listener loads each image and hears taps on them.
 */
public class ImageCycleView extends FrameLayout {

    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    private ArrayList<ADInfo> mInfos = new ArrayList<ADInfo>();
    private ImageCycleViewListener mListener;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            if (mInfos.size() > 1) {
                // Wraps from the last page to the first: with 5 images, page 4 moves to (4 + 1) %
                // 5 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mInfos.size());
                // Posts itself again only while there are two or more images, so a single image or
                // an empty list ends the cycle.
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Gives the pager a generated id that is unique in the view hierarchy.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        LayoutParams dotsLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // 8 dp, converted with dp, lifts the dots off the bottom edge.
        dotsLp.bottomMargin = dp(8);
        addView(mDots, dotsLp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Shows one page per entry (its url handed to listener.displayImage) and starts cycling.
     */
    public void setImageResources(ArrayList<ADInfo> infos, ImageCycleViewListener listener) {
        mInfos = infos;
        // The listener must be set before the adapter below, because instantiateItem calls it for
        // each page.
        mListener = listener;
        mDots.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mDots.addView(dot, lp);
        }
        // The dots are hidden when there is at most one image, which matches the cycle only
        // running with two or more.
        mDots.setVisibility(infos.size() > 1 ? VISIBLE : GONE);
        mViewPager.setAdapter(new CyclePagerAdapter());
        markDot(0);
        // Removing the task first keeps only one chain of it running when setImageResources is
        // called again or after attach.
        removeCallbacks(mCycleTask);
        postDelayed(mCycleTask, CYCLE_DELAY);
    }

    /**
     * The number of the image shown, counted from 1.
     */
    public int getmImageIndex() {
        return mViewPager.getCurrentItem() + 1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mCycleTask);
        postDelayed(mCycleTask, CYCLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mCycleTask);
    }

    private void markDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white, and the others are white at alpha 0x80, about half
            // opacity.
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mDots.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(6) is 6 * 1.5 + 0.5 = 9.5, which casts
        // to 9.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a new ImageView, and that view is the page key that isViewFromObject
            // compares.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is created, so a tap reports that page's
                    // entry.
                    mListener.onImageClick(mInfos.get(position), position, v);
                }
            });
            container.addView(imageView);
            mListener.displayImage(mInfos.get(position).getUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
