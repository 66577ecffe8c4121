/*
 * Tracks which touchable span a finger is on in a TextView and turns a press and release on the
 * same span into that span's click. A down event finds the span under the touch, marks it pressed,
 * selects its text and schedules a one-second runnable that clears the press. Moving off the span,
 * lifting the finger or any other action cancels that runnable. mPressedSpan and mWidget are
 * shared by the touch handler and the runnable, and ISpanTouchFix widgets are told after each
 * event whether a span was hit.
 */
package com.lanbetix.mobile.widget.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanbetix.mobile.widget.textview.ISpanTouchFix;

public class QMUILinkTouchDecorHelper {

    private ISpanTouchFix mWidget;
    /**
     * Runs one second after a press lands on a span, so a long hold loses its pressed look; it
     * nulls mWidget so the redraw happens once.
     */
    private Runnable mDelayCheckPressStateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
            }
            if (mWidget != null) {
                invalidate(mWidget);
                mWidget = null;
            }
        }
    };
    private ITouchableSpan mPressedSpan;

    private void invalidate(Object widget) {
        if (widget instanceof View) {
            ((View) widget).invalidate();
        }
    }

    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new press first releases any span still marked from an earlier gesture.
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
            }
            mWidget = null;
            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
                // Removing before posting keeps at most one pending timeout.
                removeCallback(widget);
                widget.postDelayed(mDelayCheckPressStateRunnable, 1000);
            }
            // mWidget is set only here, so the delayed redraw reaches only ISpanTouchFix widgets.
            if (widget instanceof ISpanTouchFix) {
                ISpanTouchFix spanTouchFix = (ISpanTouchFix) widget;
                spanTouchFix.setTouchSpanHit(mPressedSpan != null);
                mWidget = spanTouchFix;
            }
            return mPressedSpan != null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ITouchableSpan pressedSpan = getPressedSpan(widget, buffer, event);
            // Only leaving the pressed span cancels the press; sliding onto another span does not
            // start a new one, since nothing here assigns mPressedSpan.
            if (mPressedSpan != null && pressedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                removeCallback(widget);
                mWidget = null;
                Selection.removeSelection(buffer);
            }
            if (widget instanceof ISpanTouchFix) {
                ISpanTouchFix spanTouchFix = (ISpanTouchFix) widget;
                spanTouchFix.setTouchSpanHit(mPressedSpan != null);
            }
            return mPressedSpan != null;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The click fires only if the press survived the down and any moves, and the span is
            // unpressed before onClick runs.
            boolean isValuable = false;
            if (mPressedSpan != null) {
                isValuable = true;
                mPressedSpan.setPressed(false);
                mPressedSpan.onClick(widget);
            }
            removeCallback(widget);
            mWidget = null;
            mPressedSpan = null;
            Selection.removeSelection(buffer);
            if (widget instanceof ISpanTouchFix) {
                ISpanTouchFix spanTouchFix = (ISpanTouchFix) widget;
                spanTouchFix.setTouchSpanHit(isValuable);
            }
            return isValuable;
        } else {
            // Other actions, such as a cancel, drop the pressed look, the timeout and the
            // selection, and never report a hit.
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
            }
            removeCallback(widget);
            mWidget = null;
            if (widget instanceof ISpanTouchFix) {
                ISpanTouchFix spanTouchFix = (ISpanTouchFix) widget;
                spanTouchFix.setTouchSpanHit(false);
            }
            Selection.removeSelection(buffer);
            return false;
        }
    }

    private void removeCallback(TextView widget) {
        widget.removeCallbacks(mDelayCheckPressStateRunnable);
    }

    public ITouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        ITouchableSpan touchedSpan = null;
        // Subtracting total padding and adding scroll maps view coordinates into layout space,
        // e.g. x 50 with 12 px left padding and scroll 0 gives 38.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        touchX -= textView.getTotalPaddingLeft();
        touchY -= textView.getTotalPaddingTop();

        touchX += textView.getScrollX();
        touchY += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(touchY);
        float lineXOffset = touchX;
        try {
            int off = layout.getOffsetForHorizontal(line, lineXOffset);

            // A touch beyond a line's left or right edge still maps to a nearest offset, so such
            // touches are not matched to the span at that offset.
            if (!(lineXOffset < layout.getLineLeft(line)) && !(lineXOffset > layout.getLineRight(line))) {
                touchedSpan = spannable.getSpans(off, off, ITouchableSpan.class)[0];
            } else {
                touchedSpan = spannable.getSpans(-1, -1, ITouchableSpan.class)[0];
            }
        } catch (IndexOutOfBoundsException ignore) {
        }
        return touchedSpan;
    }
}
