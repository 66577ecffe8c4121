// Stand-in for WheelView (com.contrarywind.view.WheelView), which no registry here serves: a vertical wheel of the
// adapter's rows, dragged or flung with the finger, that settles on a row in the middle (between two divider
// lines, in the centre colour) and reports it to the OnItemSelectedListener. Cyclic by default.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A flat picker wheel: drags move it directly, and flings drive an OverScroller in thousandths of
 * a row. When the wheel stops, it snaps to the nearest row and reports that row. Rows are drawn as
 * plain horizontal text that changes colour only inside the middle band. The library's WheelView
 * instead draws the rows on a turning drum, squeezed toward the top and bottom.
 */
public class WheelView extends View {
    /** Scroller positions are rows times this. */
    private static final int SCALE = 1000;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mItemsVisible = 11;
    private float mLineSpacingMultiplier = 1.6f;
    private int mGravity = Gravity.CENTER;
    private int mDividerColor = 0xFFd5d5d5;
    private int mTextColorCenter = 0xFF313131;
    private int mTextColorOut = 0xFFa8a8a8;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    /** Position in rows: the row in the middle is round(mPosition). */
    private float mPosition;
    private int mSelectedItem;
    /** Moves the wheel on with the scroller, a frame at a time (not only when drawn). */
    private final Runnable mStep = this::step;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics()));
        mDividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setPosition(mPosition + distanceY / itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int velocity = (int) (-velocityY / itemHeight() * SCALE);
                int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = mCyclic ? Integer.MAX_VALUE / 2 : (count() - 1) * SCALE;
                mScroller.fling(0, (int) (mPosition * SCALE), 0, velocity, 0, 0, min, max);
                nextStep();
                return true;
            }
        });
        // A finger that rests before drawing the wheel still draws it: no long press takes the gesture.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    public final void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        setCurrentItem(Math.max(0, Math.min(mSelectedItem, count() - 1)));
        requestLayout();
    }

    public final WheelAdapter getAdapter() {
        return mAdapter;
    }

    public final void setCurrentItem(int currentItem) {
        mScroller.forceFinished(true);
        mSelectedItem = currentItem;
        mPosition = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        return mSelectedItem;
    }

    public final void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    /** How many rows show; kept odd so one row is in the middle. */
    public void setItemsVisibleCount(int visibleCount) {
        mItemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        mTextColorOut = textColorOut;
        invalidate();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier != 0) {
            mLineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            requestLayout();
        }
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        return mTextPaint.getTextSize() * mLineSpacingMultiplier;
    }

    private void setPosition(float position) {
        if (!mCyclic) {
            position = Math.max(0, Math.min(position, Math.max(0, count() - 1)));
        }
        mPosition = position;
        invalidate();
    }

    /** Row index for a position, wrapped when cyclic; -1 when outside a non-cyclic wheel. */
    private int indexOf(int row) {
        int count = count();
        if (count == 0) {
            return -1;
        }
        if (mCyclic) {
            return ((row % count) + count) % count;
        }
        return row >= 0 && row < count ? row : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(itemHeight() * mItemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settle();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    /** Scrolls to the nearest row; step reports it when there. */
    private void settle() {
        int from = (int) (mPosition * SCALE);
        int to = Math.round(mPosition) * SCALE;
        mScroller.startScroll(0, from, 0, to - from, 200);
        nextStep();
    }

    private void nextStep() {
        removeCallbacks(mStep);
        postOnAnimation(mStep);
    }

    private void step() {
        if (mScroller.computeScrollOffset()) {
            setPosition(mScroller.getCurrY() / (float) SCALE);
            if (mScroller.isFinished() && mScroller.getCurrY() % SCALE != 0) {
                settle();
            }
            nextStep();
            return;
        }
        int row = Math.round(mPosition);
        if (Math.abs(mPosition - row) < 0.001f && count() > 0) {
            int index = indexOf(row);
            if (index >= 0 && (index != mSelectedItem || mPosition != row)) {
                mPosition = index;
                mSelectedItem = index;
                if (mListener != null) {
                    mListener.onItemSelected(index);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        mDividerPaint.setColor(mDividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mDividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mDividerPaint);
        if (count() == 0) {
            return;
        }
        int first = (int) Math.floor(mPosition);
        float offset = (mPosition - first) * itemHeight;
        int half = mItemsVisible / 2 + 1;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        for (int i = -half; i <= half; i++) {
            int index = indexOf(first + i);
            if (index < 0) {
                continue;
            }
            Object item = mAdapter.getItem(index);
            String text = item == null ? "" : String.valueOf(item);
            float rowCenter = centerY + i * itemHeight - offset;
            mTextPaint.setColor(Math.abs(rowCenter - centerY) < itemHeight / 2 ? mTextColorCenter : mTextColorOut);
            float width = mTextPaint.measureText(text);
            float x;
            switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    x = getPaddingLeft();
                    break;
                case Gravity.RIGHT:
                    x = getWidth() - getPaddingRight() - width;
                    break;
                default:
                    x = (getWidth() - width) / 2;
                    break;
            }
            canvas.drawText(text, x, rowCenter - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        }
    }
}
