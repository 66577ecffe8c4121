/*
 * Movement method that lets the decor helper handle span presses and clicks first and passes
 * unclaimed touches to Touch for scrolling.
 */
package com.lanbetix.mobile.widget.link;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 能够使 ITouchableSpan 上部分滑动状态生效的处理方案
 */
public class QMUILinkTouchMovementMethod extends LinkMovementMethod {

    private static QMUILinkTouchMovementMethod sInstance;

    /**
     * Static, so every TextView using this method shares one helper and its pressed-span state.
     */
    private static QMUILinkTouchDecorHelper sHelper = new QMUILinkTouchDecorHelper();

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        return sHelper.onTouchEvent(widget, buffer, event) || Touch.onTouchEvent(widget, buffer, event);
    }

    /**
     * Lazily creates one shared instance.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new QMUILinkTouchMovementMethod();
        }
        return sInstance;
    }
}
