/*
 * Wraps a child drawable and draws it rotated by an angle that advances in fixed steps on a timer.
 * The timer runs through the drawable callback chain. start() schedules the first frame; each
 * run() advances the angle, invalidates, and schedules the next frame while running; stop()
 * cancels the pending frame. Bounds, alpha and colour filter pass down to the child. This drawable
 * is the child's callback, so it forwards the child's invalidate and schedule requests upward.
 */
package com.lanbetix.mobile.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Turns a drawable round its pivot in steps: a full turn is 12 frames, each shown for the frame
 * duration (like a stepped loading spinner).
 */
public class AnimatedRotateDrawable extends Drawable implements Animatable, Runnable, Drawable.Callback {
    /**
     * 360 / 12 gives 30 degrees per step.
     */
    private static final int FRAMES_COUNT = 12;
    private Drawable mDrawable;
    /**
     * Milliseconds per step, so a full turn takes 12 × 150 = 1800 ms by default.
     */
    private int mFrameDuration = 150;
    private float mPivotX = 0.5f;
    private float mPivotY = 0.5f;
    private float mCurrentDegrees;
    private boolean mRunning;

    public void setDrawable(Drawable drawable) {
        if (mDrawable != null) {
            // Detaching the old child stops its invalidations reaching this drawable.
            mDrawable.setCallback(null);
        }
        mDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            // Before this drawable has bounds, the child gets its intrinsic size; onBoundsChange
            // later replaces that.
            drawable.setBounds(getBounds().isEmpty()
                    ? new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) : getBounds());
        }
        invalidateSelf();
    }

    public void setFramesDuration(int duration) {
        mFrameDuration = duration;
    }

    /** The pivot as fractions of the width and height. */
    public void setPivot(float pivotX, float pivotY) {
        mPivotX = pivotX;
        mPivotY = pivotY;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        Rect bounds = mDrawable.getBounds();
        int save = canvas.save();
        // The pivot in pixels, e.g. bounds 0,0,100,50 with pivot 0.5, 0.5 turn round (50, 25).
        canvas.rotate(mCurrentDegrees, bounds.left + bounds.width() * mPivotX, bounds.top + bounds.height() * mPivotY);
        mDrawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void start() {
        // The guard keeps a second start() from scheduling a second frame chain.
        if (!mRunning) {
            mRunning = true;
            nextFrame();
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

    private void nextFrame() {
        // Unscheduling first keeps at most one frame pending.
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + mFrameDuration);
    }

    @Override
    public void run() {
        // Wraps to the first step, e.g. 330 + 30 = 360, and 360 % 360 = 0.
        mCurrentDegrees = (mCurrentDegrees + 360f / FRAMES_COUNT) % 360f;
        invalidateSelf();
        if (mRunning) {
            nextFrame();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mDrawable != null) {
            mDrawable.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the view there is no intrinsic size.
        return mDrawable == null ? -1 : mDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable == null ? -1 : mDrawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Reported translucent whatever the child is, since the rotated corners leave gaps.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // This and the two methods below pass the child's requests to this drawable's own
        // callback.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
