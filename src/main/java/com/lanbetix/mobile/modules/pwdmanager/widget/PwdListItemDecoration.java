/*
 * Spaces the password list: every row gets dp_22 below it, and the row at adapter position 0 also
 * gets dp_28 above it, which puts a gap at the top of the list.
 */
package com.lanbetix.mobile.modules.pwdmanager.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;

/**
 * 密码列表间距
 */
public class PwdListItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Can be NO_POSITION (-1) for a row being removed, and that case takes the else branch.
        int position = parent.getChildAdapterPosition(view);

        Resources resources = parent.getResources();

        if (position == 0) {
            outRect.set(0, resources.getDimensionPixelSize(R.dimen.dp_28), 0, resources.getDimensionPixelSize(R.dimen.dp_22));
        } else {
            outRect.set(0, 0, 0, resources.getDimensionPixelSize(R.dimen.dp_22));
        }
    }
}
