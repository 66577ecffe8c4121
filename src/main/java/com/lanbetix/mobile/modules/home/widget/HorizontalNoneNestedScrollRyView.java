/*
 * A RecyclerView kept out of nested scrolling. It never starts a nested scroll and reports nothing
 * consumed by parents, so enclosing behaviors do not react to its scrolls and it keeps all scroll
 * distance for itself.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalNoneNestedScrollRyView extends RecyclerView {

    static final String TAG = "Bsh" + ".HRy" + 2;

    public HorizontalNoneNestedScrollRyView(Context context) {
        super(context);
    }

    public HorizontalNoneNestedScrollRyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalNoneNestedScrollRyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Returning false means no nested scrolling parent is found, so no parent is told a scroll
     * began.
     */
    @Override
    public boolean startNestedScroll(int axes, int type) {
        return false;
    }

    @Override
    public void stopNestedScroll(int type) {

    }

    /**
     * Returning false tells the list no parent consumed any part of the scroll, so the consumed
     * array is not read.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return false;
    }
}
