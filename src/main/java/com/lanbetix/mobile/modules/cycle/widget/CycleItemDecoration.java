/*
 * Adds spacing and a thin grey line below selected RecyclerView items. getItemOffsets reserves a
 * gap under each item that checkNeedSpace accepts, with a larger gap under the last item.
 * onDrawOver paints a line dividerHeight pixels thick, starting dividerSpace pixels below that
 * item's bottom edge. Both callbacks use checkNeedSpace, so the gap and the line follow the same
 * rule.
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
import com.lanbetix.mobile.modules.cycle.bean.ViewData;

public class CycleItemDecoration extends RecyclerView.ItemDecoration {

    int dividerHeight;
    int dividerSpace;
    Paint mPaint;
    int color;

    public CycleItemDecoration(Context context) {
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        color = ContextCompat.getColor(context, R.color.color_E0E0E0);
        dividerSpace = context.getResources().getDimensionPixelSize(R.dimen.dp_32);
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            if (checkNeedSpace(view, parent)) {
                // The line sits at the bottom of the reserved gap. For example, a child bottom of
                // 400 and a 64 px space put the line at y 464 to 464 plus dividerHeight, across
                // the full parent width.
                int top = view.getBottom() + dividerSpace;
                int bottom = top + dividerHeight;
                Rect clipBounds = new Rect(0, top, parent.getWidth(), bottom);
                c.drawRect(clipBounds, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (checkNeedSpace(view, parent)) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            boolean isLast = childAdapterPosition == adapter.getItemCount() - 1;
            if(isLast){
                outRect.set(0, 0, 0, parent.getResources().getDimensionPixelSize(R.dimen.dp_60));
            }else if (childAdapterPosition > 0) {
                outRect.set(0, 0, 0, dividerSpace);
            }
        }
    }

    /**
     * 判断该 item 下方是否需要间距和分隔线（第一项和类型 7 的 item 不需要，最后一项总需要）
     */
    boolean checkNeedSpace(View view, RecyclerView parent) {
        // Position 0 and views with no adapter position (NO_POSITION, -1) never get space.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (childAdapterPosition < 1) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        boolean isLast = childAdapterPosition == adapter.getItemCount() - 1;
        int viewType = adapter.getItemViewType(childAdapterPosition);
        // This test runs before the last-item rule, so a last abnormal item gets no space either.
        if (viewType == ViewData.VIEW_TYPE_ABNORMAL) {
            return false;
        }
        // A non-last item qualifies only if its own type is not 3 and the next item's type is
        // below 3. For example, type 2 followed by type 1 gets space, while type 2 followed by
        // type 4 does not. A last item takes -1 here and qualifies once past the earlier checks.
        int nextViewType = isLast ? -1 : adapter.getItemViewType(childAdapterPosition + 1);
        return isLast || (viewType != 3 && nextViewType < 3);
    }
}
