package com.lanbetix.mobile.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetix.mobile.base.R;

/**
 * Spacing for a vertical list: every item gets the left and right space; an item other than the
 * first gets, above it, the space registered for its view type (addTypeSpace, 0 when none); the
 * first item gets firstTop above it and the last one lastBottom below it, plus its type space
 * when hasLastSpace is set.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final SparseIntArray mTypeSpaces = new SparseIntArray();
    private int mFirstTop;
    private int mLastBottom;
    private boolean mHasLastSpace;
    private int mLeft;
    private int mRight;

    /**
     * The common list look: items inset by dp_32 at the sides, dp_16 between them and above the
     * first.
     */
    public static SpaceItemDecoration buildCommon(Context context) {
        int side = context.getResources().getDimensionPixelSize(R.dimen.dp_32);
        int space = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        return new SpaceItemDecoration().setItemLeftAndRightSpace(side, side).setFirstTop(space)
                .addTypeSpace(0, space);
    }

    public SpaceItemDecoration setFirstTop(int firstTop) {
        mFirstTop = firstTop;
        return this;
    }

    public SpaceItemDecoration setFirstItemTopSpace(int firstTop) {
        return setFirstTop(firstTop);
    }

    public SpaceItemDecoration setLastBottom(int lastBottom) {
        mLastBottom = lastBottom;
        return this;
    }

    public SpaceItemDecoration setHasLastSpace(boolean hasLastSpace) {
        mHasLastSpace = hasLastSpace;
        return this;
    }

    public SpaceItemDecoration setItemLeftAndRightSpace(int left, int right) {
        mLeft = left;
        mRight = right;
        return this;
    }

    public SpaceItemDecoration addTypeSpace(int viewType, int space) {
        mTypeSpaces.put(viewType, space);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int typeSpace = adapter == null ? 0 : mTypeSpaces.get(adapter.getItemViewType(position), 0);
        outRect.left = mLeft;
        outRect.right = mRight;
        outRect.top = position == 0 ? mFirstTop : typeSpace;
        if (position == count - 1) {
            outRect.bottom = mLastBottom + (mHasLastSpace ? typeSpace : 0);
        }
    }
}
