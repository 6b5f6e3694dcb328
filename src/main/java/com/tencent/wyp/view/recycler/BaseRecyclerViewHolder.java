/*
 * Extends RecyclerView's ViewHolder to carry the bound item, a context, a grid span size, and
 * flags for clicks and the pressed effect. The pressed-effect flag drives the visibility of an
 * optional floating layer view, and turning clicks off also turns that effect off.
 */
package com.tencent.wyp.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder{
    private Context context;
    private T itemData;
    private int type;
    private boolean clickable = true;
    private boolean pressedEffectAble = true;
    private View floatingLayer;

    /**
     * Span count for grid layouts; it is one unless set.
     */
    private int spanSizeLookup = 1;

    public BaseRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public BaseRecyclerViewHolder(Context context, View itemView,int type) {
        super(itemView);
        this.context = context;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        // Disabling clicks also hides the pressed effect. Enabling them again leaves the effect as
        // it was, so call resetPressedEffect to restore it.
        if( !this.clickable ){
            setPressedEffectAble(false);
        }
    }

    public boolean isPressedEffectAble() {
        return pressedEffectAble;
    }

    public void setPressedEffectAble(boolean pressedEffectAble) {
        this.pressedEffectAble = pressedEffectAble;
        // The layer follows this flag only if it is already attached. A layer set later keeps its
        // own visibility until the next call.
        if( floatingLayer != null ){
            floatingLayer.setVisibility(pressedEffectAble ?
                    View.VISIBLE : View.INVISIBLE);
        }
    }

    public View getFloatingLayer() {
        return floatingLayer;
    }

    public void setFloatingLayer(View floatingLayer) {
        this.floatingLayer = floatingLayer;
    }

    public T getItemData() {
        return itemData;
    }

    public void setItemData(T itemData) {
        this.itemData = itemData;
    }

    /**
     * gridLayout中使用，spanSizeLookup
     * @return
     *      span size
     */
    public int getSpanSizeLookup() {
        return spanSizeLookup;
    }

    /**
     * gridLayout中使用，spanSizeLookup
     * @param spanSizeLookup
     *      span size
     */
    public void setSpanSizeLookup(int spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    /**
     * 重置pressed effect
     */
    public void resetPressedEffect(){
        setPressedEffectAble(true);
    }
}
