/*
 * Draws one dot per banner page and marks the selected one; attachToViewPager subscribes it to a
 * ViewPager, onPageSelected stores the position and redraws, and getCount, read on each measure
 * and draw, asks the pager's adapter for its size. Until a pager with an adapter is attached there
 * are no dots.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The dots under the banner: one per page, the current one solid white, the others faint. With a
 * looping banner adapter (one with getRealCount) the real page count is used.
 */
public class UIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;
    private int mCurrent;

    public UIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
    }

    public void attachToViewPager(ViewPager viewPager) {
        // Unhooks the previous pager so its page changes no longer move these dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mCurrent = viewPager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // A reflection lookup; an adapter without getRealCount, or one returning a non-Integer,
        // falls through to getCount.
        try {
            // the banner's looping adapter reports many pages; its real count is what is shown
            Object real = adapter.getClass().getMethod("getRealCount").invoke(adapter);
            if (real instanceof Integer) {
                return (Integer) real;
            }
        } catch (Exception ignored) {
            // any other adapter: every page counts
        }
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for at least one dot. Example: density 2 gives radius 6 and gap 12, so three dots
        // take 3·12 + 2·12 = 60 px plus padding, 12 px tall.
        int count = Math.max(getCount(), 1);
        int width = (int) (count * 2 * mRadius + (count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mGap;
        // Centres the row of dots horizontally; x is the first dot's centre.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        // The pager position can exceed the real count on a looping adapter; with 3 real pages,
        // position 7 lights dot 1.
        int selected = mCurrent % count;
        for (int i = 0; i < count; i++) {
            // Opaque white for the selected dot, half-transparent white otherwise.
            mPaint.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
