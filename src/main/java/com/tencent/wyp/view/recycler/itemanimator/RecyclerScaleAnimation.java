/*
 * Plays one scale animation on RecyclerView items as they appear, disappear or stay in place
 * during layout changes. A single animation built in the constructor is shared by every item view:
 * appearance and persistence start it at once, disappearance only attaches it to the view, and
 * change animations are declined.
 */
package com.tencent.wyp.view.recycler.itemanimator;

import android.support.v7.widget.RecyclerView;
import android.view.animation.ScaleAnimation;

import com.tencent.wyp.animation.AnimationManager;

public class RecyclerScaleAnimation extends RecyclerView.ItemAnimator {

    /**
     * Built once in the constructor and reused for every holder, so items animating at the same
     * time share one animation instance.
     */
    ScaleAnimation scaleAnimation;

    public RecyclerScaleAnimation() {
        super();
        scaleAnimation = AnimationManager.getInstance().createScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, 1000L, true);
    }

    @Override
    public void runPendingAnimations() {

    }

    /**
     * Returning false tells RecyclerView that no change animation is pending for this old and new
     * holder pair.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        return false;
    }

    @Override
    public boolean animateDisappearance(RecyclerView.ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        viewHolder.itemView.setAnimation(scaleAnimation);
        return true;
    }

    @Override
    public boolean animateAppearance(RecyclerView.ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        viewHolder.itemView.setAnimation(scaleAnimation);

        viewHolder.itemView.startAnimation(scaleAnimation);

        return true;
    }


    @Override
    public boolean animatePersistence(RecyclerView.ViewHolder viewHolder, ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo) {
        viewHolder.itemView.startAnimation(scaleAnimation);
        return true;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {

    }

    @Override
    public void endAnimations() {

    }

    @Override
    public boolean isRunning() {
        return true;
    }
}
