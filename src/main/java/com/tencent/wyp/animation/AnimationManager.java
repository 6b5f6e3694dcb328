package com.tencent.wyp.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Builds the view animations the lists use.
 */
public class AnimationManager {

    private static final AnimationManager sInstance = new AnimationManager();

    public static AnimationManager getInstance() {
        return sInstance;
    }

    /**
     * A scale about the view's centre from (fromX, fromY) to (toX, toY) over duration ms;
     * fillAfter keeps the end size once it is over.
     */
    public ScaleAnimation createScaleAnimation(float fromX, float toX, float fromY, float toY, long duration, boolean fillAfter) {
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        return animation;
    }
}
