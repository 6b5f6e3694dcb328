/*
 * Draws a two-state switch on the canvas, where mProgress (0 to 1) sets both the track colour,
 * blended between the off and on colours, and the thumb's x position. setChecked slides mProgress
 * with a ValueAnimator when the view is attached and sized, and jumps otherwise;
 * setCheckedImmediately always jumps. Every change goes through setProgress so the view is
 * redrawn.
 */
package com.tencent.wyp.view.switchbtn;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch: a rounded track with a round thumb that slides to the right when checked.
 * A tap toggles it with a short slide; setCheckedImmediately moves the thumb at once.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_OFF = 0xFFCCCCCC;
    private static final long DURATION = 200;

    private Paint mPaint;
    private RectF mRect;
    /** Thumb position, 0 at the left (off) to 1 at the right (on). */
    private float mProgress;
    private ValueAnimator mAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRect = new RectF();
        setClickable(true);
        // Matches the thumb to whatever checked state the super constructor has already set.
        mProgress = isChecked() ? 1 : 0;
    }

    @Override
    public void setChecked(boolean checked) {
        // Read before super.setChecked, which updates isChecked().
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed) {
            // A view not yet attached or sized has no visible thumb to slide, so progress jumps
            // straight to its end value.
            if (isAttachedToWindow() && getWidth() > 0) {
                animateTo(checked ? 1 : 0);
            } else {
                setProgress(checked ? 1 : 0);
            }
        }
    }

    /**
     * Sets the state with no slide, e.g. to show a stored setting when the screen opens.
     */
    public void setCheckedImmediately(boolean checked) {
        super.setChecked(checked);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setProgress(checked ? 1 : 0);
    }

    private void animateTo(float to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current mProgress, so reversing mid-slide continues from where the thumb
        // is: at 0.4, going back slides 0.4 to 0 over the full 200 ms.
        mAnimator = ValueAnimator.ofFloat(mProgress, to);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 × 30 dp, which is 100 × 60 px at density 2. resolveSize keeps an
        // exact size given by the parent and caps the default under an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = h / 2;
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mRect.set(0, 0, w, h);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb centre runs from radius at 0 to w − radius at 1. With w 100 and h 60 it runs
        // from 30 to 70, and a thumb radius of 30 − 4 = 26 leaves a gap inside the track.
        float cx = radius + (w - h) * mProgress;
        canvas.drawCircle(cx, radius, radius - h / 15, mPaint);
        canvas.restore();
    }

    private static int blend(int from, int to, float t) {
        // Linear interpolation per channel. Color.rgb makes the result opaque whatever the alpha
        // of the inputs.
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.rgb(r, g, b);
    }
}
