/*
 * Sets item spacing for a grid laid out two per row. The first two positions get a dp_32 top gap,
 * even positions a dp9 right inset and odd ones a dp9 left inset, and every item gets a bottom gap
 * of two dp9.
 */
package com.lanbetix.mobile.modules.doorvideo;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dp9;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // dp9 is read from resources only once; a value of 0 means it has not been read yet.
        if(dp9==0){
            dp9 = parent.getResources().getDimensionPixelSize(R.dimen.dp_9);
        }
        int position = parent.getChildAdapterPosition(view);
        int top = position < 2 ? parent.getResources().getDimensionPixelSize(R.dimen.dp_32) : 0;
        int left = 0,right = 0;
        // For example, position 3 is odd, so it gets left = dp9, top = 0 and bottom = 2 × dp9.
        // Positions 2 and 3 together leave 2 × dp9 between the columns, the same as the gap
        // between rows.
        if(position%2==0){
            right = dp9;
        }else {
            left = dp9;
        }
        outRect.set(left,top,right,dp9+dp9);
    }
}
