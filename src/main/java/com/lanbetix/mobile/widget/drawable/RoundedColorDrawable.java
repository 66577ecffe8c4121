/*
 * Fills its bounds with one colour as a rounded rectangle of the set radius, passing alpha and
 * colour filter to the paint.
 */
package com.lanbetix.mobile.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A plain colour with rounded corners, used as an image placeholder.
 */
public class RoundedColorDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Zero, the default, gives square corners; setRadius returns this so calls can be chained.
     */
    private float mRadius;

    public RoundedColorDrawable(int color) {
        mPaint.setColor(color);
    }

    public RoundedColorDrawable setRadius(float radius) {
        mRadius = radius;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        mRect.set(getBounds());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners leave the area behind visible.
        return PixelFormat.TRANSLUCENT;
    }
}
