/*
 * Draws a horizontal scrollbar: a fixed-size track centred in the view and a shorter thumb that
 * slides along it by a scroll rate. onSizeChanged lays out both rectangles from the view size, and
 * setScrollRate then moves only the thumb horizontally, so the track must be laid out first for
 * the thumb to land on it.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.banshenghuo.mobile.widget.R;

public class ScrollbarView extends View {
    private RectF mBgRect = new RectF();
    private RectF mBarRect = new RectF();
    private ColorStateList bgColor;
    private ColorStateList barColor;
    private int mMaxBarWidth;
    private int mProgressBarWidth;
    private int mBarHeight;
    private int mLineRadius;
    private Paint mPaint;
    /**
     * Thumb position along the track: 0 puts it at the left end, 1 at the right end.
     */
    private float scrollRate;

    public ScrollbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollbarView);
            mMaxBarWidth = a.getDimensionPixelSize(R.styleable.ScrollbarView_sbv_max_width, 100);
            mProgressBarWidth = a.getDimensionPixelSize(R.styleable.ScrollbarView_sbv_bar_width, 50);
            mBarHeight = a.getDimensionPixelSize(R.styleable.ScrollbarView_sbv_bar_height, 12);
            mLineRadius = a.getDimensionPixelSize(R.styleable.ScrollbarView_sbv_bar_radius, 6);
            bgColor = a.getColorStateList(R.styleable.ScrollbarView_sbv_bg_color);
            barColor = a.getColorStateList(R.styleable.ScrollbarView_sbv_bar_color);
            a.recycle();
        }
        // Without attributes every size stays 0 and both colours null, so nothing visible is
        // drawn.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the track; e.g. w 200 and h 20 with the default 100 by 12 track give (50, 4,
        // 150, 16).
        int cx = w / 2;
        int cy = h / 2;
        int x = mMaxBarWidth / 2;
        int y = mBarHeight / 2;
        mBgRect.set(cx - x, cy - y, cx + x, cy + y);
        // The thumb is placed along the track at the current scroll rate.
        float offset = scrollRate * (mMaxBarWidth - mProgressBarWidth);
        // With widths 100 and 50 and rate 0.5 the offset is 25, so the thumb spans 75 to 125 in
        // the example above.
        mBarRect.set(mBgRect.left + offset, mBgRect.top, mBgRect.left + offset + mProgressBarWidth, mBgRect.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The track size is the wanted size; resolveSize keeps it unless the parent's spec is
        // exact or smaller.
        int width = resolveSize(mMaxBarWidth, widthMeasureSpec);
        int height = resolveSize(mBarHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only each list's default colour is used, so pressed or other states do not change the
        // colours.
        mPaint.setColor(bgColor != null ? bgColor.getDefaultColor() : Color.TRANSPARENT);
        if (mLineRadius == 0) {
            canvas.drawRect(mBgRect, mPaint);
        } else {
            canvas.drawRoundRect(mBgRect, mLineRadius, mLineRadius, mPaint);
        }
        mPaint.setColor(barColor != null ? barColor.getDefaultColor() : Color.TRANSPARENT);
        if (mLineRadius == 0) {
            canvas.drawRect(mBarRect, mPaint);
        } else {
            canvas.drawRoundRect(mBarRect, mLineRadius, mLineRadius, mPaint);
        }
    }

    public float getScrollRate() {
        return scrollRate;
    }

    public void setScrollRate(float scrollRate) {
        this.scrollRate = scrollRate;
        float offset = scrollRate * (this.mMaxBarWidth - this.mProgressBarWidth);
        // offsetTo keeps the thumb's size and top and moves only its left edge, measured from the
        // track's left.
        mBarRect.offsetTo(mBgRect.left + offset, mBarRect.top);
        invalidate();
    }
}
