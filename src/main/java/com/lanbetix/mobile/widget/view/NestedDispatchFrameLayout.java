/*
 * A FrameLayout that acts as a nested-scrolling parent to its children and relays their nested
 * scroll events upward as a nested-scrolling child. Each parent callback (start, pre-scroll,
 * scroll, fling, stop) is forwarded through NestedScrollingChildHelper to this view's own
 * ancestors. NestedScrollingParentHelper only records the accepted axes, so an inner scrolling
 * view can drive an outer one, such as an app bar.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

public class NestedDispatchFrameLayout extends FrameLayout implements NestedScrollingParent {

    /**
     * A reused output buffer for the window offset of dispatchNestedScroll; it is cleared before
     * each use.
     */
    private final int[] offset = new int[2];

    private NestedScrollingChildHelper mNestedChild;
    private NestedScrollingParentHelper mNestedParent;

    public NestedDispatchFrameLayout(Context context) {
        this(context, null);
    }

    public NestedDispatchFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedDispatchFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNestedChild = new NestedScrollingChildHelper(this);
        mNestedParent = new NestedScrollingParentHelper(this);
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedParent.getNestedScrollAxes();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // A child's nested scroll is accepted only if an ancestor accepts it in turn; the helper
        // returns false when nested scrolling is disabled on it, so this view then declines.
        return mNestedChild.startNestedScroll(axes);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        mNestedParent.onNestedScrollAccepted(child, target, axes);
        // After acceptance, the upward scroll is restarted with only the vertical axis, so
        // horizontal-only scrolls are not passed on to ancestors.
        mNestedChild.startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // The child's consumed array is passed straight through, so the distance that ancestors
        // consume before the child scrolls is reported back to the child.
        mNestedChild.dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Clears the offset from the previous call before the ancestors fill it.
        offset[0] = offset[1] = 0;
        mNestedChild.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offset);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return mNestedChild.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return mNestedChild.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        // The local axes are cleared first, then the upward scroll is ended, in the reverse order
        // of the start.
        mNestedParent.onStopNestedScroll(target);
        mNestedChild.stopNestedScroll();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mNestedChild.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mNestedChild.isNestedScrollingEnabled();
    }
}
