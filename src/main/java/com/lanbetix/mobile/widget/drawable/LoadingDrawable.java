/*
 * Draws a 270° arc whose start angle comes from the time elapsed since start(), so a late frame
 * doesn't slow the turn. Each draw while running schedules run() about 16 ms later. run()
 * invalidates, which leads to the next draw, and stop() cancels the pending call.
 */
package com.lanbetix.mobile.widget.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.lanbetix.mobile.base.R;

/**
 * The loading dialog's spinner: an arc in the brand colour going round, one turn a second.
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {
    /**
     * About 60 frames a second.
     */
    private static final long FRAME_DELAY = 16;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mSize;
    private long mStartTime;
    private boolean mRunning;

    public LoadingDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 36 dp square with a 3 dp stroke, e.g. density 3 gives 108 px and a 9 px stroke.
        mSize = (int) (36 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * density);
        mPaint.setColor(context.getResources().getColor(R.color.common_brand_color));
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth() / 2;
        mRect.set(getBounds());
        // Insetting by half the stroke keeps it inside the bounds, e.g. a 9 px stroke gives a 4.5
        // px inset.
        mRect.inset(inset, inset);
        // Elapsed time modulo one second, scaled to degrees, e.g. 1250 ms gives 250 ms and 90°.
        float degrees = ((SystemClock.uptimeMillis() - mStartTime) % 1000) * 360f / 1000;
        canvas.drawArc(mRect, degrees, 270, false, mPaint);
        if (mRunning) {
            // Scheduling from draw means frames continue only while the drawable is actually
            // drawn.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public void run() {
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            // Resetting the start time makes each start begin at 0°.
            mStartTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
