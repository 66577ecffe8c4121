/*
 * Separates items of view type above 2 with a thin, left-indented line and leaves a larger gap
 * after the last item. getItemOffsets reserves the space and onDrawOver paints into it with the
 * same type and position tests, except that the last item gets only the gap and no line.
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

public class DetailListItemDecoration extends RecyclerView.ItemDecoration {

    int height;
    int left;
    int bottomHeight;
    Paint mPaint;
    Paint mBgPaint;

    public DetailListItemDecoration(Context context) {
        left = context.getResources().getDimensionPixelSize(R.dimen.dp_96);
        height = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        bottomHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_32);
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_E5E5EC));
        mPaint.setStyle(Paint.Style.FILL);
        mBgPaint = new Paint();
        mBgPaint.setColor(ContextCompat.getColor(context, R.color.color_F3F3F5));
        mBgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect clipBounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int itemCount = parent.getAdapter().getItemCount();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (parent.getAdapter().getItemViewType(childAdapterPosition) > 2
                    && childAdapterPosition != itemCount - 1) {
                // Adding the translation keeps the line attached to an item while item animations
                // move it.
                int top = view.getBottom() + Math.round(view.getTranslationY());
                int bottom = top + height;
                int tempRight = view.getWidth();
                // The line is split at paddingStart plus the dp_96 offset: the left part is
                // painted in the background color and the right part in the divider color, so the
                // divider looks indented.
                clipBounds.set(0, top, parent.getPaddingStart() + left, bottom);
                c.drawRect(clipBounds, mBgPaint);
                clipBounds.set(parent.getPaddingStart() + left, top, tempRight + parent.getPaddingStart(), bottom);
                c.drawRect(clipBounds, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(childAdapterPosition);
        // The last item gets bottomHeight whatever its type; other items of type 3 or more get a
        // line-high gap, and the rest get none.
        if (childAdapterPosition == itemCount - 1) {
            outRect.set(0, 0, 0, bottomHeight);
        } else if (viewType > 2) {
            outRect.set(0, 0, 0, height);
        }
    }

}
