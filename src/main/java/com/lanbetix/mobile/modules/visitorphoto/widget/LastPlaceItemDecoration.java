/*
 * Adds a top gap of one dimension to each item that is a header (view type 0) or sits one or two
 * positions after one. The pixel size is read once from resources and then cached in the
 * decoration.
 */
package com.lanbetix.mobile.modules.visitorphoto.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;

/**
 * 时间分组item的item装饰品, 每组前几项顶部留出间距
 */
public class LastPlaceItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * Cached gap in pixels; 0 means not read yet.
     */
    int size;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if(isDateFirstLine(position, adapter)){
            if(size == 0) {
                size = view.getResources().getDimensionPixelSize(R.dimen.dp_32);
            }
            outRect.set(0, size, 0, 0);
        }
    }

    /**
     * 是否为第一行
     */
    public boolean isDateFirstLine(int position, RecyclerView.Adapter adapter){
        // With a header at position 5, positions 5, 6 and 7 get the gap; positions 0 to 2 always
        // do, because negative positions count as headers.
        return isDateHeader(position, adapter) || isDateHeader(position - 1, adapter) ||
                isDateHeader(position - 2, adapter);
    }

    public boolean isDateHeader(int position, RecyclerView.Adapter adapter){
        // A position of -1, which getChildAdapterPosition returns when a view has no adapter
        // position, also counts as a header here.
        if(position < 0){
            return true;
        }
        return adapter.getItemViewType(position) == 0;
    }
}
