/*
 * A LinearLayout that paints a GradientDrawable background with XML fill, stroke and corner radii,
 * and can clip child drawing to the same rounded shape. Each constructor calls initAttrs after the
 * superclass constructor to read the RoundFrameLayout attributes and build the drawable. When
 * effectChild is true, a Path is created there, reshaped by onSizeChanged and applied as a clip in
 * dispatchDraw.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.banshenghuo.mobile.widget.R;

public class RoundCornerLinearLayout extends LinearLayout {
    /**
     * Corner radii in pixels, each defaulting to radius; package-private, so code in this package
     * can read or change them directly.
     */
    int bottomLeft;
    int bottomRight;
    int topLeft;
    int topRight;

    //GradientDrawable
    int strokeColor;
    int strokeWidth;
    int soldColor;
    /**
     * Set to 0 by initAttrs when corners differ; onSizeChanged tests it to choose between uniform
     * and per-corner outlines.
     */
    int radius;
    GradientDrawable mGradientDrawable;

    //用来clipPath的
    boolean effectChild;
    /**
     * Stays null unless effectChild is true, which also turns off the clipping branch in
     * dispatchDraw.
     */
    Path mPath;

    public RoundCornerLinearLayout(Context context) {
        super(context);
        initAttrs(null);
    }


    public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Reads the same styleable as the frame layout; without attrs all values stay 0 and nothing is
     * clipped.
     */
    void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            effectChild = typedArray.getBoolean(R.styleable.RoundFrameLayout_effectChild, false);
            radius = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_custom_radius, 0);
            strokeColor = typedArray.getColor(R.styleable.RoundFrameLayout_strokeColor, 0);
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_strokeWidth, 0);
            soldColor = typedArray.getColor(R.styleable.RoundFrameLayout_soldColor, 0);

            topLeft = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_topLeftRadius, radius);
            topRight = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_topRightRadius, radius);
            bottomRight = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_bottomRightRadius, radius);
            bottomLeft = typedArray.getDimensionPixelSize(R.styleable.RoundFrameLayout_bottomLeftRadius, radius);

            typedArray.recycle();
        }

        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
        mGradientDrawable.setCornerRadius(radius);
        mGradientDrawable.setColor(soldColor);
        // Any corner differing from radius switches the drawable to per-corner radii. Example:
        // bottomLeft 0 with radius 12 gives {12,12,12,12,12,12,0,0} and radius becomes 0.
        if (topRight != radius || topLeft != radius || bottomLeft != radius || bottomRight != radius) {
            mGradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            radius = 0;
        }

        if (effectChild) {
            mPath = new Path();
        }
        // Overrides any XML background with the generated drawable.
        this.setBackground(mGradientDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPath != null) {
            mPath.reset();
            if (radius > 0) {
                // Example: radius 10 on a 200 by 50 view adds a rectangle from 0,0 to 200,50 with
                // every corner rounded by 10.
                mPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
            } else {
                mPath.addRoundRect(new RectF(0, 0, w, h), new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
            }
        }
    }

    public void setSoldColor(int soldColor) {
        // Updates the drawable only; the soldColor field is left unchanged.
        mGradientDrawable.setColor(soldColor);
    }

    public void setStrokeColorRes(int resId) {
        setStrokeColor(getResources().getColor(resId));
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // Keeps the stroke width read at inflation and changes only the color.
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (effectChild && mPath != null) {
            // The clip wraps only super.dispatchDraw, so the background drawable itself is not
            // clipped by this path.
            canvas.save();
            canvas.clipPath(mPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

}
