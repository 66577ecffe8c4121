/*
 * Adds a fixed top gap above the first RecyclerView item only; every other item keeps zero
 * offsets.
 */
package com.lanbetix.mobile.modules.mine.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 顶部间距
 */
public class TopSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int top;

    public TopSpaceItemDecoration(int top) {
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed, so such a
        // view gets no gap. The value is in pixels: with top 24, item 0 moves down 24px.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = top;
        }
    }

}
