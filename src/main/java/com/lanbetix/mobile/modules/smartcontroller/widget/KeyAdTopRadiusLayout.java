/*
 * A FrameLayout with a rounded background built from styled attributes: a GradientDrawable gets a
 * fill, a stroke and either one shared radius or four separate corner radii. When the child-effect
 * flag is set, a Path with the same corners is rebuilt on each size change and clips child drawing
 * to that shape. The fill and stroke colours can be changed later.
 */
package com.lanbetix.mobile.modules.smartcontroller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;

import com.banshenghuo.mobile.widget.R;

public class KeyAdTopRadiusLayout extends FrameLayout {

    protected int radius;
    protected int strokeWidth;
    protected int strokeColor;
    protected int soldColor;
    protected int topLeft;
    protected int topRight;
    protected int bottomLeft;
    protected int bottomRight;
    protected GradientDrawable mGradientDrawable;
    protected boolean effectChild;
    protected Path mPath;

    public KeyAdTopRadiusLayout(Context context) {
        super(context);
        initAttrs(null);
    }

    public KeyAdTopRadiusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public KeyAdTopRadiusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Without attributes every value stays zero, which gives a transparent background with square
     * corners, no stroke and no clip path. Each corner falls back to the shared radius when it is
     * not given.
     */
    void initAttrs(AttributeSet attrs) {
        // Load attributes
        if (attrs != null) {
            final TypedArray a = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            effectChild = a.getBoolean(3, false);
            radius = a.getDimensionPixelSize(2, 0);
            strokeColor = a.getColor(5, 0);
            strokeWidth = a.getDimensionPixelSize(6, 0);
            soldColor = a.getColor(4, 0);
            topLeft = a.getDimensionPixelSize(7, radius);
            topRight = a.getDimensionPixelSize(8, radius);
            bottomRight = a.getDimensionPixelSize(1, radius);
            bottomLeft = a.getDimensionPixelSize(0, radius);
            a.recycle();
        }
        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
        mGradientDrawable.setCornerRadius(radius);
        mGradientDrawable.setColor(soldColor);

        // If any corner differs from the shared radius, the per-corner array replaces it and
        // radius becomes 0, which tells onSizeChanged to use the array. For example, radius 8 with
        // topLeft 16 gives 16,16,8,8,8,8,8,8.
        if (topRight != radius || topLeft != radius || bottomLeft != radius || bottomRight != radius) {
            mGradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            radius = 0;
        }

        if (effectChild) {
            mPath = new Path();
        }
        setBackground(mGradientDrawable);
    }

    public void setSoldColor(int color) {
        mGradientDrawable.setColor(color);
    }

    public void setStrokeColorRes(@ColorRes int strokeColor) {
        setStrokeColor(getResources().getColor(strokeColor));
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // Reuses the stored strokeWidth, so only the colour changes.
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPath != null) {
            mPath.reset();
            // The path follows the current bounds. A radius above 0 means all corners match;
            // otherwise the per-corner array is used, which is all zeros when nothing was set.
            if (radius > 0)
                mPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
            else
                mPath.addRoundRect(new RectF(0, 0, w, h), new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (effectChild && mPath != null) {
            // Restoring to the checkpoint limits the clip to child drawing only.
            final int checkpoint = canvas.save();
            canvas.clipPath(mPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(checkpoint);
        } else {
            super.dispatchDraw(canvas);
        }
    }


}
