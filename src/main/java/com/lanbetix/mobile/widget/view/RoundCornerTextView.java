/*
 * An AppCompatTextView whose background is a GradientDrawable with fill color, stroke and corner
 * radii read from the RoundFrameLayout attributes; unlike the two layouts it has no clipping path.
 * Each constructor calls initAttrs after the superclass constructor, and the setters then restyle
 * that drawable.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.banshenghuo.mobile.widget.R;

public class RoundCornerTextView extends AppCompatTextView {
    /**
     * Per-corner radii in pixels; each defaults to radius when its attribute is missing.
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
     * Reset to 0 in initAttrs when corners differ; here nothing else reads it afterwards.
     */
    protected int radius;
    protected GradientDrawable mGradientDrawable;

    public RoundCornerTextView(Context context) {
        super(context);
        initAttrs(null);
    }


    public RoundCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Without attrs every value stays 0, giving a transparent, unstroked, square background.
     */
    void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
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
        // Example: topRight 4 with radius 10 yields {10,10,4,4,10,10,10,10}, x and y pairs ordered
        // top-left, top-right, bottom-right, bottom-left.
        if (topRight != radius || topLeft != radius || bottomLeft != radius || bottomRight != radius) {
            mGradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            radius = 0;
        }

        // Any XML background is replaced by this drawable.
        this.setBackground(mGradientDrawable);
    }

    public void setSoldColor(int soldColor) {
        // Only the drawable's fill changes; the soldColor field keeps its inflated value.
        mGradientDrawable.setColor(soldColor);
    }

    public void setStrokeColorRes(int resId) {
        setStrokeColor(getResources().getColor(resId));
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // The stroke keeps its inflated width; only its color is replaced.
        mGradientDrawable.setStroke(strokeWidth, strokeColor);
    }
}
