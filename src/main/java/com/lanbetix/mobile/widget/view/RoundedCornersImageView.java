/*
 * Clips an AppCompat image view to a rounded rectangle and can stroke a rounded border inside its
 * padding. Radius and border come from XML attributes or the two setters, and the one-argument
 * constructor leaves both at zero. onDraw builds and caches the clip path from the current size,
 * while onSizeChanged drops that path and refits the border rectangle.
 */
package com.lanbetix.mobile.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;

import com.banshenghuo.mobile.widget.R;

/**
 * 需求：圆角
 */
public class RoundedCornersImageView extends AppCompatImageView {

    /**
     * Corner radius in pixels, shared by the clip and the border; zero or less turns clipping off.
     */
    int roundCorners;
    /**
     * Cached clip path; null tells onDraw to rebuild it.
     */
    Path mPath;
    Rect mBorderRect;
    float borderWidth;
    int borderColor;
    Paint mPaint;

    public RoundedCornersImageView(Context context) {
        super(context);
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundCorners(attrs);
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundCorners(attrs);
    }

    public void setRoundCorners(int roundCorners) {
        this.roundCorners = roundCorners;
        // Clearing the path makes onDraw rebuild it with the new radius.
        this.mPath = null;
        invalidate();
    }

    /**
     * @param borderWidth 边框宽度
     * @param borderColor 边框颜色
     */
    public void setBorder(float borderWidth, @ColorInt int borderColor) {
        // Resetting to null first means a width of zero or less removes any existing border.
        this.mBorderRect = null;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        if (borderWidth > 0) {
            // The stroke is centred on the rect, so insetting by half its width keeps it inside
            // the padding; e.g. width 3 gives ceil(1.5) = 2.
            int halfBorder = (int) Math.ceil(borderWidth / 2);
            // Before layout getWidth and getHeight are zero, so this rect only fits the view once
            // onSizeChanged sets it again.
            this.mBorderRect = new Rect(getPaddingStart() + halfBorder, getPaddingTop() + halfBorder,
                    getWidth() - getPaddingEnd() - halfBorder, getHeight() - getPaddingBottom() - halfBorder);
            if (this.mPaint == null) {
                this.mPaint = new Paint();
                this.mPaint.setStyle(Paint.Style.STROKE);
            }
            this.mPaint.setColor(borderColor);
            this.mPaint.setStrokeWidth(borderWidth);
            this.mPaint.setAntiAlias(true);
        }
        invalidate();
    }

    void initRoundCorners(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedCornersImageView);
            setRoundCorners(ta.getDimensionPixelSize(R.styleable.RoundedCornersImageView_custom_radius, 0));
            borderWidth = ta.getDimensionPixelSize(R.styleable.RoundedCornersImageView_borderWidth, 0);
            borderColor = ta.getColor(R.styleable.RoundedCornersImageView_borderColor, 0);
            // Runs while the view has no size yet; onSizeChanged later fits the border rect to the
            // real bounds.
            setBorder(borderWidth, borderColor);
            ta.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping the cached path makes onDraw rebuild it with the new size.
        this.mPath = null;
        if (this.mBorderRect != null) {
            int halfBorder = (int) Math.ceil(borderWidth / 2);
            mBorderRect.set(getPaddingStart() + halfBorder, getPaddingTop() + halfBorder,
                    getWidth() - getPaddingEnd() - halfBorder, getHeight() - getPaddingBottom() - halfBorder);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onDraw(Canvas canvas) {
        // Saving lets restoreToCount remove the clip so it does not affect what is drawn after
        // this view.
        int count = canvas.save();
        if (roundCorners > 0) {
            // The path is built at the first draw from the size at that moment. It stays cached
            // until setRoundCorners or a size change clears it.
            if (mPath == null) {
                mPath = new Path();
                RectF rectF = new RectF(0, 0, getWidth(), getHeight());
                mPath.addRoundRect(rectF, roundCorners, roundCorners, Path.Direction.CW);
            }
            // Clipping before super.onDraw keeps the image inside the rounded corners.
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
        // The border is drawn after the image so it lies on top, with the same radius as the clip.
        if (this.mBorderRect != null) {
            RectF rectF = new RectF(mBorderRect);
            canvas.drawRoundRect(rectF, roundCorners, roundCorners, mPaint);
        }
        canvas.restoreToCount(count);
    }
}
