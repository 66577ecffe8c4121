/*
 * Draws a vertical picker that renders adapter rows straight onto its canvas rather than as child
 * views. setViewAdapter hooks mDataObserver, which drops cached rows and re-clamps the current
 * item when the data change; onMeasure sizes the wheel from the first row's height; onDraw paints
 * the rows around mCurrentItem shifted by the drag offset, then the centre band, dividers and edge
 * fades; onTouchEvent turns drags into setCurrentItem calls, which notify the changing listeners.
 */
package com.lanbetix.mobile.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetix.mobile.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems rows of its adapter around the current one, which
 * sits in the middle under the foreground band. Dragging moves the current item a row per row
 * height dragged; when cyclic the rows wrap round.
 */
public class WheelView extends View {
    private AbstractWheelTextAdapter mAdapter;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    /**
     * Row views by draw slot, reused across frames so each slot keeps handing its view back to the
     * adapter.
     */
    private final List<View> mRowCache = new ArrayList<>();
    private final Paint mDividerPaint = new Paint();
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private boolean mCyclic;
    private boolean mShowCenterDivider;
    private Drawable mCenterDrawable;
    private GradientDrawable mTopShadow;
    private GradientDrawable mBottomShadow;
    private int mItemHeight;
    private float mLastY;
    /**
     * Pixels dragged but not yet turned into a whole-row move; shifts every drawn row.
     */
    private float mScrollOffset;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Drops rows made for earlier data or another adapter; setCurrentItem then pulls the
            // index back into range, e.g. item 8 with a new count of 5, not cyclic, becomes 4.
            mRowCache.clear();
            setCurrentItem(mCurrentItem);
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDividerPaint.setColor(0xFFDDDDDD);
        // Dividers one density unit (1 dp) thick.
        mDividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setShadowColor(0xFF111111, 0x00AAAAAA, 0x00AAAAAA);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        // Called directly so the cache and index reset for the new adapter at once, not only on
        // its later changes.
        mDataObserver.onChanged();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        mCenterDrawable = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    /** The fade over the top and bottom rows: from start at the edge through middle to end. */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void setShowCenterDivider(boolean show) {
        mShowCenterDivider = show;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves to index; an index out of range wraps round when cyclic and is clamped otherwise. The
     * changing listeners hear of a real change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the current index is left as it was.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            // Example with 10 items: cyclic, −2 becomes 8 and 12 becomes 2; not cyclic they clamp
            // to 0 and 9.
            index = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Iterates a copy so a listener may add or remove listeners during the callback.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private View getRow(int slot, int index) {
        // Pads with nulls so a new slot makes the adapter inflate a fresh row.
        while (mRowCache.size() <= slot) {
            mRowCache.add(null);
        }
        View row = mAdapter.getItem(index, mRowCache.get(slot), (ViewGroup) getParent());
        mRowCache.set(slot, row);
        return row;
    }

    private int measureItemHeight(int width) {
        if (getItemsCount() == 0) {
            // Fallback row height of 40 dp when there is nothing to measure.
            return (int) (40 * getResources().getDisplayMetrics().density);
        }
        // The first item's row, measured at the full width, sets the height of every row.
        View row = getRow(0, 0);
        row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return row.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemHeight = measureItemHeight(width);
        // Example: 5 visible rows of 40 px need 200 px plus padding.
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int width = getWidth();
        int height = getHeight();
        int centerTop = (height - mItemHeight) / 2;
        if (count > 0 && mItemHeight > 0) {
            // One extra row beyond the visible ones on each side, so partly dragged-in rows are
            // drawn; 5 visible gives half 3 and rows −3 to 3 in slots 0 to 6.
            int half = mVisibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = mCurrentItem + i;
                if (mCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                View row = getRow(i + half, index);
                row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
                row.layout(0, 0, width, mItemHeight);
                int save = canvas.save();
                // Row i sits i rows from the centre band, moved by the current drag.
                canvas.translate(0, centerTop + i * mItemHeight + mScrollOffset);
                row.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        if (mCenterDrawable != null) {
            mCenterDrawable.setBounds(0, centerTop, width, centerTop + mItemHeight);
            mCenterDrawable.draw(canvas);
        }
        if (mShowCenterDivider) {
            canvas.drawLine(0, centerTop, width, centerTop, mDividerPaint);
            canvas.drawLine(0, centerTop + mItemHeight, width, centerTop + mItemHeight, mDividerPaint);
        }
        // Each fade covers the rows above or below the centre one; 5 visible rows of 40 px give 80
        // px fades.
        int shadowHeight = mItemHeight * (mVisibleItems / 2);
        mTopShadow.setBounds(0, 0, width, shadowHeight);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, height - shadowHeight, width, height);
        mBottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0 || mItemHeight == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Whole rows dragged, truncated toward zero; dragging down (positive offset)
                // brings earlier items, hence the minus below. Example: height 40 and offset 85
                // give rows 2, target current − 2 and 5 px left over.
                int rows = (int) (mScrollOffset / mItemHeight);
                if (rows != 0) {
                    int target = mCurrentItem - rows;
                    if (!mCyclic && (target < 0 || target >= getItemsCount())) {
                        // Past an end without cycling the leftover is dropped and setCurrentItem
                        // clamps the target.
                        mScrollOffset = 0;
                    } else {
                        mScrollOffset -= rows * mItemHeight;
                    }
                    setCurrentItem(target);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release a leftover over half a row steps one more item that way: −25 px with
                // 40 px rows moves to the next item.
                if (Math.abs(mScrollOffset) > mItemHeight / 2f) {
                    setCurrentItem(mCurrentItem - (int) Math.signum(mScrollOffset));
                }
                mScrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
