package com.lanbetix.mobile.modules.cycle.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;

/**
 * Gaps of the photo grid on the post and feedback pages: dp_10 between the cells of a row and
 * below every row but the first is set above it.
 */
public class PushPhotoItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int space = parent.getResources().getDimensionPixelSize(R.dimen.dp_10);
        int column = position % spanCount;
        // Each cell gives up the same width, so the cells of a row stay equal.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = position >= spanCount ? space : 0;
    }
}
