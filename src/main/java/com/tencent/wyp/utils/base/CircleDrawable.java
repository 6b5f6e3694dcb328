/*
 * A Drawable that paints a bitmap through a BitmapShader onto a circle in its bounds.
 * onBoundsChange works out the scale and offset that make the bitmap's shorter side span the
 * circle's diameter, centred, and draw paints only that circle. The intrinsic size is the bitmap's
 * shorter side plus the margin on both sides, as a square.
 */
package com.tencent.wyp.utils.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cut to a circle, centred in the bounds and scaled to fill the circle; margin is
 * the gap in pixels kept between the bounds and the circle.
 */
public class CircleDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final int mMargin;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader mShader;
    /**
     * Rebuilt on every bounds change and shared with mShader, so draw relies on onBoundsChange
     * having run for the current bounds.
     */
    private final Matrix mMatrix = new Matrix();

    public CircleDrawable(Bitmap bitmap, int margin) {
        mBitmap = bitmap;
        mMargin = margin;
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // For example, with 100x100 bounds and a margin of 10, the diameter is 80.
        float diameter = Math.min(bounds.width(), bounds.height()) - 2 * mMargin;
        // A 40x60 bitmap with diameter 80 gets scale 2, so its shorter side becomes exactly 80.
        float scale = diameter / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // This centres the scaled bitmap. In that example it is 80x120, so the shift is (50-40,
        // 50-60) = (10, -10). It then spans x 10..90 and y -10..110, covering the circle.
        mMatrix.postTranslate(bounds.exactCenterX() - mBitmap.getWidth() * scale / 2,
                bounds.exactCenterY() - mBitmap.getHeight() * scale / 2);
        mShader.setLocalMatrix(mMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Equals half the diameter from onBoundsChange, so the circle is exactly the area the
        // scaled bitmap covers on its shorter side.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - mMargin;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // A 40x60 bitmap with a margin of 10 reports 60.
        return Math.min(mBitmap.getWidth(), mBitmap.getHeight()) + 2 * mMargin;
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        // invalidateSelf asks the owning view to redraw with the new paint.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The area outside the circle is transparent, so the drawable is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
