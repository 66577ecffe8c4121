/*
 * Spaces RecyclerView items vertically by a fixed pixel size. Each item gets separateSize below
 * it, and the item at adapter position 0 also gets twice that size above it.
 */
package com.lanbetix.mobile.modules.keymanager.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SeparateItemDecoration extends RecyclerView.ItemDecoration {

    protected int separateSize;

    public SeparateItemDecoration(int separateSize) {
        this.separateSize = separateSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            int space = separateSize;
            // For example, with separateSize 8 the first item is offset 16 on top and 8 below.
            outRect.set(0, space + space, 0, space);
        } else {
            outRect.set(0, 0, 0, separateSize);
        }
    }
}
