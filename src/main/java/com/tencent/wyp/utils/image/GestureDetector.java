/*
 * Touch handler contract that takes motion events, reports gestures to a listener and says whether
 * a scale is underway.
 */
package com.tencent.wyp.utils.image;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);
    boolean isScaling();
    void setOnGestureListener(OnGestureListener listener);
}
