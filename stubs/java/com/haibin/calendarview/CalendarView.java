// Stand-in for CalendarView (com.haibin.calendarview.CalendarView), which no registry here serves: one month drawn as
// a title and a 7-column grid (weeks start on Sunday); a tap selects a day, a horizontal swipe changes the month,
// scrollToCalendar shows and selects a given day. Days outside 1971-2055 are reported as out of range.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class CalendarView extends View {
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private OnCalendarSelectListener mListener;
    private int mShownYear;
    private int mShownMonth;
    private Calendar mSelected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelected = new Calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        mShownYear = mSelected.getYear();
        mShownMonth = mSelected.getMonth();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    select(new Calendar(mShownYear, mShownMonth, day), true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // A swipe here can go on past 1971 or 2055, where the library's month paging
                    // stops at the ends of its range; such months still draw, and only selecting a
                    // day in them is refused.
                    showMonth(mShownYear, mShownMonth + (velocityX < 0 ? 1 : -1));
                    return true;
                }
                return false;
            }
        });
    }

    /** Single mode: one selected day at a time (the only mode of this stand-in). */
    public void setSelectSingleMode() {
        invalidate();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    public void scrollToCalendar(int year, int month, int day) {
        showMonth(year, month);
        select(new Calendar(year, month, day), false);
    }

    private void select(Calendar calendar, boolean isClick) {
        if (calendar.getYear() < MIN_YEAR || calendar.getYear() > MAX_YEAR) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        mSelected = calendar;
        invalidate();
        if (mListener != null) {
            mListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void showMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        mShownYear = c.get(java.util.Calendar.YEAR);
        mShownMonth = c.get(java.util.Calendar.MONTH) + 1;
        invalidate();
    }

    private java.util.Calendar firstOfShownMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShownYear, mShownMonth - 1, 1);
        return c;
    }

    private float rowHeight() {
        return getHeight() / 8f;
    }

    /** Day of the shown month under the point, or 0. */
    private int dayAt(float x, float y) {
        int row = (int) (y / rowHeight()) - 2;
        int column = (int) (x / (getWidth() / 7f));
        if (row < 0 || column < 0 || column > 6) {
            return 0;
        }
        java.util.Calendar c = firstOfShownMonth();
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int day = row * 7 + column - offset + 1;
        return day >= 1 && day <= c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) ? day : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        float cellWidth = getWidth() / 7f;
        float baseline = (rowHeight - mPaint.ascent() - mPaint.descent()) / 2;
        mPaint.setColor(Color.BLACK);
        canvas.drawText(mShownYear + "-" + (mShownMonth < 10 ? "0" : "") + mShownMonth, getWidth() / 2f, baseline, mPaint);
        String[] week = {"S", "M", "T", "W", "T", "F", "S"};
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(week[i], cellWidth * (i + 0.5f), rowHeight + baseline, mPaint);
        }
        java.util.Calendar c = firstOfShownMonth();
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float top = rowHeight * (cell / 7 + 2);
            boolean selected = mSelected.getYear() == mShownYear && mSelected.getMonth() == mShownMonth
                    && mSelected.getDay() == day;
            if (selected) {
                mPaint.setColor(Color.rgb(0x3F, 0x8E, 0xF5));
                canvas.drawCircle(cx, top + rowHeight / 2, Math.min(cellWidth, rowHeight) / 2.4f, mPaint);
            }
            mPaint.setColor(selected ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, top + baseline, mPaint);
        }
    }
}
