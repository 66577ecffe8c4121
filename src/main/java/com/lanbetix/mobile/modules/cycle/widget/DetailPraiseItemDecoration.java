/*
 * Gives every item a right and bottom gap of the dp_10 dimension, read on first use and cached in
 * size, where 0 means not yet loaded.
 */
package com.lanbetix.mobile.modules.cycle.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;

public class DetailPraiseItemDecoration extends RecyclerView.ItemDecoration {


    int size;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (size == 0) {
            this.size = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
        }
        outRect.set(0, 0, size, size);
    }
}
