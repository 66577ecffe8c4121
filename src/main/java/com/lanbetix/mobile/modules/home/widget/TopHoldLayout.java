package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Top bar of the home feed. TopHoldBehavior keeps it on the bottom edge of the HeaderLayout, and
 * HeaderScrollingBehavior places the content below it.
 */
public class TopHoldLayout extends FrameLayout {

    public TopHoldLayout(Context context) {
        super(context);
    }

    public TopHoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
