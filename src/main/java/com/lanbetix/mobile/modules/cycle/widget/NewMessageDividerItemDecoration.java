/*
 * getItemOffsets reserves dividerHeight below each item that needs a divider, and onDraw paints a
 * full-width bar into that space. Both decide through needDivider, so the reserved space and the
 * drawn line stay matched.
 */
package com.lanbetix.mobile.modules.cycle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.R;

/**
 * A dp_1 line in color_E0E0E0 under every interaction message but the last.
 */
public class NewMessageDividerItemDecoration extends RecyclerView.ItemDecoration {

    int dividerHeight;
    Paint mPaint;

    public NewMessageDividerItemDecoration(Context context) {
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_E0E0E0));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            if (needDivider(view, parent)) {
                // Starts at the child's bottom edge, inside the offset added by getItemOffsets;
                // onDraw paints beneath the children.
                c.drawRect(0, view.getBottom(), parent.getWidth(), view.getBottom() + dividerHeight, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (needDivider(view, parent)) {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    /**
     * True for adapter positions 0 through count minus 2. A child being removed (position -1) or a
     * missing adapter gets no divider. Example: with 5 items, positions 0 to 3 get one and
     * position 4 does not.
     */
    boolean needDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position >= 0 && parent.getAdapter() != null && position < parent.getAdapter().getItemCount() - 1;
    }
}
