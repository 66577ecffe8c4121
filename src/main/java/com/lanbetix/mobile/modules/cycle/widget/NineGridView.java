/*
 * setAdapter builds or reuses one child per item up to MAX_COUNT, hides any leftover children and
 * requests layout; onMeasure and onLayout then handle only the first visibleCount children. Each
 * cell is a square whose side is the width, less padding and two gaps, divided by three, and cells
 * are placed row by row. mImageArray holds the ImageView children of the current adapter.
 */
package com.lanbetix.mobile.modules.cycle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Up to nine images of a post in rows of three square cells, space pixels apart. The cells come
 * from a NineGridAdapter and are reused on the next setAdapter; a tap reports the cell's position.
 */
public class NineGridView extends ViewGroup {
    static final int COLUMN_COUNT = 3;
    static final int MAX_COUNT = 9;

    /**
     * The gap in pixels between cells, both across and down; it is 0 until setSpace is called.
     */
    private int mSpace;
    private NineGridAdapter<?> mAdapter;
    private OnImageClickListener mOnImageClickListener;
    private final SparseArray<ImageView> mImageArray = new SparseArray<>();

    public NineGridView(Context context) {
        super(context);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpace(int space) {
        mSpace = space;
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

    /**
     * The image views now shown, keyed by position, for the image viewer's enter animation.
     */
    public SparseArray<ImageView> getImageArray() {
        return mImageArray;
    }

    public void setAdapter(NineGridAdapter<?> adapter) {
        mAdapter = adapter;
        // Counts above MAX_COUNT are cut to nine; a null adapter gives 0, so the call only hides
        // the existing children.
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_COUNT);
        mImageArray.clear();
        for (int i = 0; i < count; i++) {
            // The child already at this index is offered for reuse, and the adapter returns it or
            // a new view.
            View convertView = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, convertView);
            // A new view replaces the old one at the same index, which keeps the children in
            // position order for onLayout.
            if (view != convertView) {
                if (convertView != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
            // Shown again in case an earlier, shorter adapter hid it.
            view.setVisibility(VISIBLE);
            // Copied to a final local for the lambda, so each cell reports its own index.
            final int position = i;
            view.setOnClickListener(v -> {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onImageClick(position, v);
                }
            });
            if (view instanceof ImageView) {
                mImageArray.put(i, (ImageView) view);
            }
        }
        // Surplus children are hidden rather than removed, so a later adapter with more items can
        // reuse them.
        for (int i = count; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        requestLayout();
    }

    /**
     * Also capped by the number of children present, so a count that grew after setAdapter cannot
     * reach past the last child.
     */
    private int visibleCount() {
        return mAdapter == null ? 0 : Math.min(Math.min(mAdapter.getCount(), MAX_COUNT), getChildCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 330, no padding and space 15 give (330 - 30) / 3 = 100 per cell; max
        // keeps a too-narrow width from going negative.
        int cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mSpace * (COLUMN_COUNT - 1)) / COLUMN_COUNT);
        int count = visibleCount();
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rounded up, so 4 images need 2 rows; with the numbers above the height is 2 * 100 + 15 =
        // 215.
        int rows = (count + COLUMN_COUNT - 1) / COLUMN_COUNT;
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * mSpace;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = visibleCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            // The column comes from i % 3 and the row from i / 3. The fifth image (i = 4) sits at
            // column 1, row 1, which is 115 across and 115 down with those numbers.
            int left = getPaddingLeft() + (i % COLUMN_COUNT) * (size + mSpace);
            int top = getPaddingTop() + (i / COLUMN_COUNT) * (size + mSpace);
            child.layout(left, top, left + size, top + size);
        }
    }

    public interface NineGridAdapter<T> {
        int getCount();

        T getItem(int position);

        /**
         * convertView is the child currently at that index, or null; returning it unchanged reuses
         * it.
         */
        View getView(int position, View convertView);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }
}
