/*
 * TextView whose clicks, long clicks and pressed state are held back while a touch is reported as
 * hitting a span. For spannable text, onTouchEvent marks each event as a span hit before the
 * movement method runs, and setTouchSpanHit lets a caller change that flag. Force-to-parent mode
 * makes the view unfocusable and unclickable, and makes it report only span hits so other touches
 * reach the parent.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanbetix.mobile.widget.link.QMUILinkTouchMovementMethod;
import com.lanbetix.mobile.widget.textview.ISpanTouchFix;

/**
 * 处理 Span 点击的 TextView，点中 Span 时不触发自身的点击和按下状态
 */
public class CircleTouchSpanFixTextView extends AppCompatTextView implements ISpanTouchFix {

    /**
     * Last pressed value requested; it is restored when a touch still in progress stops hitting a
     * span.
     */
    private boolean mIsPressedRecord = false;
    private boolean mNeedForceEventToParent = false;

    /**
     * False from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, true between gestures.
     */
    private boolean mReceiverUpOrCancelTouchEvent = true;
    /**
     * While true, setPressed only records the value, and performClick and performLongClick return
     * false.
     */
    private boolean mTouchSpanHit;

    public CircleTouchSpanFixTextView(Context context) {
        super(context);
    }

    public CircleTouchSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTouchSpanFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isTouchEventEnd() {
        return mReceiverUpOrCancelTouchEvent;
    }

    public void setMovementMethodDefault() {
        this.setMovementMethodCompat(QMUILinkTouchMovementMethod.getInstance());
    }

    /**
     * setMovementMethod can reset focusable and clickable, so force-to-parent mode is applied
     * again afterwards.
     */
    public void setMovementMethodCompat(MovementMethod movement) {
        this.setMovementMethod(movement);
        if (this.mNeedForceEventToParent) {
            this.setNeedForceEventToParent(true);
        }

    }

    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        this.mNeedForceEventToParent = needForceEventToParent;
        this.setFocusable(!needForceEventToParent);
        this.setClickable(!needForceEventToParent);
        this.setLongClickable(!needForceEventToParent);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Plain text takes the normal TextView path, untouched by span handling.
        if (!(this.getText() instanceof Spannable)) {
            return super.onTouchEvent(event);
        } else {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                this.mReceiverUpOrCancelTouchEvent = false;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.mReceiverUpOrCancelTouchEvent = true;
            }

            // Assumed hit before dispatch, so clicks raised during super stay blocked unless
            // setTouchSpanHit(false) is called meanwhile.
            this.mTouchSpanHit = true;
            boolean handle = super.onTouchEvent(event);
            // In force-to-parent mode, a false result lets the parent take touches that missed any
            // span.
            return this.mNeedForceEventToParent ? this.mTouchSpanHit : handle;
        }
    }

    public void setTouchSpanHit(boolean value) {
        if (this.mTouchSpanHit != value) {
            this.mTouchSpanHit = value;
            // After a gesture ends the view is unpressed; mid-gesture the recorded pressed value
            // is applied again through setPressed.
            if (this.mReceiverUpOrCancelTouchEvent) {
                this.setPressed(false);
            } else {
                this.setPressed(this.mIsPressedRecord);
            }
        }

    }

    public boolean performClick() {
        return this.mTouchSpanHit ? false : (this.mNeedForceEventToParent ? false : super.performClick());
    }

    public boolean performLongClick() {
        return this.mTouchSpanHit ? false : (this.mNeedForceEventToParent ? false : super.performLongClick());
    }

    /**
     * Final so the span check can't be skipped; subclasses change the visual effect through
     * onSetPressed.
     */
    public final void setPressed(boolean pressed) {
        this.mIsPressedRecord = pressed;
        if (!this.mTouchSpanHit) {
            this.onSetPressed(pressed);
        }

    }

    protected void onSetPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    /**
     * Scroll requests, such as those from a movement method, are ignored so the text never
     * scrolls.
     */
    public void scrollTo(int x, int y) {
    }

    public void scrollBy(int x, int y) {
    }


}
