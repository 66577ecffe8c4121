/*
 * A NestedScrollView whose scrolling can be switched off at runtime. While setEnableScroll(false)
 * is in effect, touch handling and interception both return false, so the view neither scrolls nor
 * takes gestures from its children.
 */
package com.lanbetix.mobile.modules.smartcontroller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class DisallowScrollView extends NestedScrollView {
    public DisallowScrollView(@NonNull Context context) {
        super(context);
    }

    public DisallowScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisallowScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean enableScroll = true;

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled leaves the event unconsumed, so it passes back up to the
        // parent.
        if (!enableScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
