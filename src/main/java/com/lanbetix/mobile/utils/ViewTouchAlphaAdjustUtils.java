/*
 * Dims a view while it is pressed and restores its alpha when the press ends, using a touch
 * listener that switches alpha on down, up and cancel events. The factory builds that listener,
 * and the setTouchAlpha variants attach it with a given or preset pair of alphas;
 * setOnTouchListener replaces any touch listener the view already had.
 */
package com.lanbetix.mobile.utils;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchAlphaAdjustUtils {

    /**
     * The listener always returns false, so the touch is not consumed and the view's click
     * handling still runs; alpha is set on the captured view, not on the view receiving the event.
     */
    public static View.OnTouchListener createTouchAlphaAdjustListener(final View view, final float touchAlpha, final float originalAlpha) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(touchAlpha);
                        break;
                    // Cancel is handled like up so that an interrupted gesture, such as a parent
                    // taking over a scroll, does not leave the view dimmed.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(originalAlpha);
                        break;
                }
                return false;
            }
        };
    }

    /**
     * The listener goes on view but fades targetView, so touching one view can dim another.
     */
    public static void setTouchAlpha(final View view, View targetView, float touchAlpha, float originalAlpha) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(createTouchAlphaAdjustListener(targetView, touchAlpha, originalAlpha));
    }

    /**
     * alpha 0.6f
     */
    public static void setTouchAlpha(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(createTouchAlphaAdjustListener(view , 0.6f , 1.0f));
    }

    public static void setTouchAlpha2(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(createTouchAlphaAdjustListener(view , 0.4f , 1.0f));
    }

    public static void setTouchAlpha(final View[] views) {
        if (views == null) {
            return;
        }
        for (final View view : views) {
            view.setOnTouchListener(createTouchAlphaAdjustListener(view, 0.6f , 1.0f));
        }
    }




}
