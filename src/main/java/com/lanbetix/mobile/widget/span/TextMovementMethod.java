/*
 * Tracks one TextClickSpan per touch sequence, giving it a pressed look and firing its click on a
 * short tap. A press starts on ACTION_DOWN over a span. It is dropped if the finger leaves that
 * span or moves beyond the touch slop. On ACTION_UP it clicks only if the press was held for less
 * than the long-press timeout. A one-second runnable clears any press that no event has ended.
 */
package com.lanbetix.mobile.widget.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 处理 TextClickSpan 的按下状态与点击
 */

public class TextMovementMethod extends LinkMovementMethod {

    private TextClickSpan mTextClickSpan;
    private TextView mWidget;

    /**
     * Wall-clock time of the last ACTION_DOWN, compared against at ACTION_UP.
     */
    private long mStartTime;
    /**
     * 长按的时间
     */
    private int longTime;

    /**
     * 最小滑动距离
     */
    private int mSlop;

    /**
     * Screen coordinates where the press began, used for the slop check.
     */
    private float mLastDownY;
    private float mLastDownX;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // A zero longTime marks that nothing is set up yet, so both values are read once, on the
        // first event.
        if (longTime == 0) {
            longTime = ViewConfiguration.getLongPressTimeout();

            ViewConfiguration configuration = ViewConfiguration.get(widget.getContext());
            mSlop = configuration.getScaledTouchSlop();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartTime = System.currentTimeMillis();
            mTextClickSpan = getTextSpan(widget, buffer, event);
            if (mTextClickSpan != null) {
                mLastDownX = event.getRawX();
                mLastDownY = event.getRawY();

                mTextClickSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mTextClickSpan), buffer.getSpanEnd(mTextClickSpan));
                mWidget = widget;
                widget.removeCallbacks(mRunnable);
                // If this runnable fires before ACTION_UP, the span is cleared and that ACTION_UP
                // clicks nothing.
                widget.postDelayed(mRunnable, 1000);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TextClickSpan textClickSpan = getTextSpan(widget, buffer, event);
            if (mTextClickSpan != null) {
                // For example, with an 8 px slop, drifting 10 px sideways while still on the same
                // span cancels the press.
                if (textClickSpan != mTextClickSpan ||
                        Math.abs(event.getRawX() - mLastDownX) > mSlop ||
                        Math.abs(event.getRawY() - mLastDownY) > mSlop
                ) {
                    mTextClickSpan.setPressed(false);
                    Selection.removeSelection(buffer);
                    mTextClickSpan = null;
                }
            }

        } else {
            if (mTextClickSpan != null) {
                long currentTime = System.currentTimeMillis();
                // For example, with a 500 ms timeout, lifting after 300 ms clicks and lifting
                // after 700 ms does not. ACTION_CANCEL never clicks.
                if (currentTime - mStartTime < longTime && event.getAction() == MotionEvent.ACTION_UP) {
                    mTextClickSpan.onClick(widget);
                }
                mTextClickSpan.setPressed(false);
                mTextClickSpan = null;
                Selection.removeSelection(buffer);
                mWidget = null;
                widget.removeCallbacks(mRunnable);
            } else {
                // No span was pressed, so only a redraw is requested.
                widget.postInvalidate();
            }
            mLastDownY = 0;
            mLastDownX = 0;
        }
        //返回false，让TextView去处理跳转
        return false;
    }


    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTextClickSpan != null) {
                mTextClickSpan.setPressed(false);
                mTextClickSpan = null;
            }
            if (mWidget != null) {
                mWidget.invalidate();
                mWidget = null;
            }
        }
    };

    /**
     * Uses the same conversion as the decor helper: subtract total padding and add scroll. It then
     * returns the first TextClickSpan at the resulting offset, or null.
     */
    private TextClickSpan getTextSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        TextClickSpan[] link = buffer.getSpans(off, off, TextClickSpan.class);
        TextClickSpan touchedSpan = null;
        if (link.length > 0) {
            touchedSpan = link[0];
        }
        return touchedSpan;
    }
}
