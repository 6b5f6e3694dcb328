/*
 * A pull-to-refresh layout that installs its own header and acts as its own UI handler. On attach
 * it inflates the header, builds the arrow's flip animations and registers itself. While the
 * header is dragged, onUIPositionChange picks a progress frame and flips the arrow at the ready
 * point. onUIRefreshBegin swaps in the looping loading animation, onUIReset stops it, and
 * onUIRefreshComplete records the time shown at the next pull.
 */
package com.tencent.wyp.view.recycler;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.utils.DateUtils;
import com.tencent.wyp.R;
import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrUIHandler;
import com.tencent.wyp.view.ptr.indicator.PtrIndicator;

public class PtrRefresh extends PtrFrameLayout implements PtrUIHandler {

    private final static String TAG = "PtrRefresh->";
    private final static boolean DEBUG = false;

    private ImageView iv_loading;
    private TextView mHeaderTimeView,mHintTextView;

    private ImageView mArrowImageView;
    private View headerLoadingView;

    private static final int ROTATE_ANIM_DURATION = 180;
    private static final int NO_ANI_INDEX = 4;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private AnimationDrawable animationDrawable;

    /**
     * True while the arrow is flipped to the ready direction, so each flip animation starts once
     * per crossing rather than on every move event.
     */
    boolean mIsRotateUpAnim = false;

    /**
     * Frames shown while pulling, indexed by drag progress in onUIPositionChange; the array length
     * marks the point where the hint switches to ready.
     */
    private int[] ani = {
            R.drawable.progressbar_indeterminate1,
            R.drawable.progressbar_indeterminate2,
            R.drawable.progressbar_indeterminate3,
            R.drawable.progressbar_indeterminate4,
            R.drawable.progressbar_indeterminate5,
            R.drawable.progressbar_indeterminate6,
            R.drawable.progressbar_indeterminate7,
            R.drawable.progressbar_indeterminate8,
            R.drawable.progressbar_indeterminate9,
            R.drawable.progressbar_indeterminate10,
            R.drawable.progressbar_indeterminate11,
            R.drawable.progressbar_indeterminate12,

    };

    public PtrRefresh(Context context) {
        super(context);
    }

    public PtrRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrRefresh(Context context, AttributeSet attrs, int styleRes) {
        super(context, attrs, styleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG,"onAttachedToWindow");
        // Skipped in the layout editor. Outside it, the header views are looked up here, so the UI
        // callbacks that use them depend on an attach having happened first.
        if (!isInEditMode()) {
            Log.d(TAG,"!isInEditMode()");
            headerLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_loading, null);
            iv_loading = (ImageView) headerLoadingView.findViewById(R.id.iv_header_loading);
            mArrowImageView = (ImageView) headerLoadingView.findViewById(R.id.xlistview_header_arrow);
            mHintTextView = (TextView) headerLoadingView.findViewById(R.id.xlistview_header_hint_textview);
            mHeaderTimeView = (TextView) headerLoadingView.findViewById(R.id.xlistview_header_time);

            // Both rotations pivot on the arrow's centre and keep their end state, so the arrow
            // stays pointing up or down after its 180 ms turn.
            mRotateUpAnim = new RotateAnimation(0.0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateUpAnim.setFillAfter(true);
            mRotateDownAnim = new RotateAnimation(-180f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateDownAnim.setFillAfter(true);


            setHeaderView(headerLoadingView);
            addPtrUIHandler(this);
            setDurationToCloseHeader(600);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // There is nothing to stop until a refresh has started the loading animation.
        if(null == animationDrawable)
            return;

        animationDrawable.stop();
        Log.d(TAG,"stop()");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        iv_loading.setVisibility(View.INVISIBLE);
        mArrowImageView.setVisibility(View.VISIBLE);
        mHintTextView.setText(R.string.xlistview_header_hint_normal);
        // Shows the time stored by the last onUIRefreshComplete.
        mHeaderTimeView.setText(DateUtils.getDateLong(dateLong));
        Log.d(TAG,"onUIRefreshPrepare");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        iv_loading.setBackgroundResource(R.drawable.ani_header_loading);
        mHintTextView.setText(R.string.xlistview_header_hint_loading);
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.INVISIBLE);
        iv_loading.setVisibility(View.VISIBLE);
        // The background resource set above is cast to AnimationDrawable so it can be started here
        // and stopped later in onUIReset.
        animationDrawable = (AnimationDrawable) iv_loading.getBackground();
        animationDrawable.start();
        Log.d(TAG,"animationDrawable.start()");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Log.d(TAG,"onUIRefreshComplete");
        dateLong = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = 4;
        float currentPercent = ptrIndicator.getCurrentPercent();
        // Maps drag percent to a frame. 0.45 gives 4 - 4 = 0, the first frame; 0.75 gives 3; and
        // 1.6 gives 12, which equals the frame count and switches to the ready hint. Below 0.4 the
        // result is negative and nothing changes.
        int current = (int) (currentPercent * 10) - mOffsetToRefresh;
        if (current < 0) {
            return;
        }
        if ((isUnderTouch) && status != 3) {
            Log.d(TAG,"ani.length");
            if (current < ani.length) {
                Log.d(TAG,"current < ani.length");
                // Dragging back below the ready point turns the arrow back down once.
                if (mIsRotateUpAnim) {
                    mIsRotateUpAnim = false;
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                iv_loading.setBackgroundResource(ani[current]);
            } else {
                if( !mIsRotateUpAnim ){
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mIsRotateUpAnim = true;
                }
                mHintTextView.setText(R.string.xlistview_header_hint_ready);
            }
        }
    }
}
