/*
 * A FrameLayout whose background is a GradientDrawable built from XML fill color, stroke and
 * corner radii, with optional clipping of child drawing to the same rounded outline. Every
 * constructor calls initAttrs, which builds the drawable and, when effectChild is set, also
 * creates a Path. onSizeChanged rebuilds that Path for each new size, and dispatchDraw clips
 * children to it. The setters afterwards only restyle the existing drawable.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.banshenghuo.mobile.widget.R;

public class RoundCornerFrameLayout extends FrameLayout {
    /**
     * Per-corner radii in pixels; each falls back to radius when its own attribute is absent.
     */
    protected int bottomLeft;
    protected int bottomRight;
    protected int topLeft;
    protected int topRight;

    //GradientDrawable
    protected int strokeColor;
    protected int strokeWidth;
    protected int soldColor;
    /**
     * Uniform radius; initAttrs resets it to 0 once any corner differs, which makes onSizeChanged
     * use the per-corner array instead.
     */
    protected int radius;
    protected GradientDrawable mGradientDrawable;

    //用来clipPath的
    protected boolean effectChild;
    /**
     * Non-null only when effectChild was true at inflation, so clipping can be turned on only
     * through XML.
     */
    protected Path mPath;

    public RoundCornerFrameLayout(Context context) {
        super(context);
        initAttrs(null);
    }


    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * With null attrs every value stays 0, giving a transparent, unstroked, square background and
     * no clipping.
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
        // Example: radius 8 and topLeftRadius 16 give {16,16,8,8,8,8,8,8}, an x and y pair per
        // corner in the order top-left, top-right, bottom-right, bottom-left, and radius becomes
        // 0.
        if (topRight != radius || topLeft != radius || bottomLeft != radius || bottomRight != radius) {
            mGradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            radius = 0;
        }

        if (effectChild) {
            mPath = new Path();
        }
        // Replaces any background given in XML.
        this.setBackground(mGradientDrawable);
    }

    public void setSoldColor(int soldColor) {
        // Changes only the drawable; the soldColor field keeps its inflated value.
        mGradientDrawable.setColor(soldColor);
    }

    public void setStrokeColorRes(int resId) {
        setStrokeColor(getResources().getColor(resId));
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // Reuses the stored strokeWidth, so only the color changes.
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPath != null) {
            // Rebuilt on every size change because the outline depends on w and h.
            mPath.reset();
            if (radius > 0) {
                mPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
            } else {
                // With all corners at 0 this adds a plain rectangle, so the clip shows no
                // rounding.
                mPath.addRoundRect(new RectF(0, 0, w, h), new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (effectChild && mPath != null) {
            // save and restore limit the clip to the children drawn inside super.dispatchDraw.
            canvas.save();
            canvas.clipPath(mPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
