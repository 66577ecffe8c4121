/*
 * Spaces the rows of a RecyclerView: equal left and right insets and a bottom gap on every item,
 * plus a top gap on the first item only.
 */
package com.lanbetix.mobile.modules.pickroom.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;

public class AuthRoomListItemDecoration extends RecyclerView.ItemDecoration {

    int left;
    int top;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        final int position = parent.getChildAdapterPosition(view);

        // Sizes are read from resources once, on the first call; a top of zero means they are not
        // loaded yet.
        if (top == 0) {
            top = view.getResources().getDimensionPixelSize(R.dimen.dp_48);
            left = view.getResources().getDimensionPixelSize(R.dimen.dp_32);
        }

        outRect.set(left, position == 0 ? top : 0, left, top);
    }
}
