/*
 * Records where a press began in raw screen coordinates so that a later long click can report that
 * point. Each static helper creates one instance and installs it as both the touch and long-click
 * listener of a view, and may forward every touch event to another listener. Touch handling
 * returns false, so the view's own processing, including its long-click detection, still runs.
 */
package support.v7.widget;

import android.view.MotionEvent;
import android.view.View;

public class OnLongTouchPointListener2 implements View.OnTouchListener, View.OnLongClickListener {
    public interface OnLongClickRawPointListener {
        void onLongClick(View v, int rawX, int rawY);
    }

    static public void setPopupMenuListener(View v, OnLongClickRawPointListener listener) {
        OnLongTouchPointListener2 touchPointListener = new OnLongTouchPointListener2();
        touchPointListener.longClickListener = listener;
        v.setOnTouchListener(touchPointListener);
        v.setOnLongClickListener(touchPointListener);
    }

    static public void setPopupMenuListener(View v, OnLongClickRawPointListener listener, View.OnTouchListener touchListener) {
        OnLongTouchPointListener2 touchPointListener = new OnLongTouchPointListener2();
        touchPointListener.longClickListener = listener;
        touchPointListener.touchListener = touchListener;
        v.setOnTouchListener(touchPointListener);
        v.setOnLongClickListener(touchPointListener);
    }

    /**
     * Both coordinates hold -1 until a down event and go back to -1 on up or cancel.
     */
    int touchPointY = -1;
    int touchPointX = -1;
    OnLongClickRawPointListener longClickListener;

    View.OnTouchListener touchListener;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPointX = (int) event.getRawX();
                touchPointY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A long click reported after release would therefore receive -1, -1.
                touchPointX = touchPointY = -1;
                break;
        }
        if (touchListener != null) {
            touchListener.onTouch(v, event);
        }
        // The forwarded listener's return value is ignored, so the event is never marked consumed
        // here.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            longClickListener.onLongClick(v, touchPointX, touchPointY);
            // The long click is consumed only when a receiver is set.
            return true;
        } else {
            return false;
        }
    }
}
