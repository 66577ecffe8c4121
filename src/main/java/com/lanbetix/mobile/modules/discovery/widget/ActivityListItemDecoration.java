/*
 * Gives every list item equal left and right insets and a bottom gap, and gives only adapter
 * position 0 an extra top gap.
 */
package com.lanbetix.mobile.modules.discovery.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;

public class ActivityListItemDecoration extends RecyclerView.ItemDecoration {


    int leftAndRight = 0;

    int top = 0;
    int bottom = 0;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The three sizes are read from resources only once; leftAndRight still being 0 means they
        // have not been read yet.
        if(leftAndRight==0){
            leftAndRight = view.getResources().getDimensionPixelSize(R.dimen.dp_32);
            bottom = view.getResources().getDimensionPixelSize(R.dimen.dp_44);
            top = view.getResources().getDimensionPixelSize(R.dimen.dp_48);
        }
        int firstPos = parent.getChildAdapterPosition(view);
        // Only the item at adapter position 0 gets the top gap, so the list starts lower without
        // adding space between later rows.
        if(firstPos==0){
            outRect.set(leftAndRight,top,leftAndRight,bottom);
        }else {
            outRect.set(leftAndRight,0,leftAndRight, bottom);
        }
    }
}
