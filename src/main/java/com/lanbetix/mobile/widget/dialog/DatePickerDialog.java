/*
 * A bottom-anchored dialog that picks a date with three cyclic wheels for year, month and day, and
 * reports the choice as year-MM-dd text. The year wheel covers yearLength years from startYear.
 * Changes to year or month resize the day wheel to 28, 29, 30 or 31 entries through one shared
 * adapter. Each change also schedules a 600 ms main-thread task that pulls the selection back
 * inside the range set by setDateRange. The OK button runs any pending task, optionally dismisses,
 * then passes getChangeData() to the listener.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.widget.wheelview.OnWheelChangedListener;
import com.lanbetix.mobile.widget.wheelview.WheelView;
import com.lanbetix.mobile.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.Calendar;

public class DatePickerDialog extends Dialog {
    private Context context;

    private View contentView;
    /**
     * Receives the dialog and the padded date string when OK is pressed; it may stay null, and
     * then nothing is reported.
     */
    private OnClickOKListener mOnClickOKListener;

    // 日期的限制
    private String maxDate;
    /**
     * Both bounds must be non-null for any range clamping to happen. They are also fed back into
     * setCurrentDate, so they must split on "-" into three numbers.
     */
    private String minDate;

    private WheelView wheel_year;
    private WheelView wheel_month;
    private WheelView wheel_date;
    private Button wheelCancelBtn;
    /**
     * The last string given to setCurrentDate, not the live wheel state. It is cleared on dismiss
     * so that show() reseeds today.
     */
    private String currentDate;

    // 点击确定按钮是否自动dismiss，true：dismiss
    private boolean autoDismiss = true;

    /**
     * The only adapter whose count is ever changed; the month and year listeners and
     * setCurrentDate all trim it.
     */
    private TimeAdapter mDateAdapter;

    /**
     * True while mFixRunnable is queued on mHandler; the OK button reads it to decide whether a
     * clamp is still due.
     */
    private boolean isPost;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Clears the flag and removes itself, so that a direct run() from the OK button also cancels
     * the copy still queued on the handler.
     */
    private Runnable mFixRunnable = new Runnable() {
        @Override
        public void run() {
            isPost = false;
            mHandler.removeCallbacks(this);
            fixDateChoose();
        }
    };

    private int startYear = 1900;
    /**
     * Together with startYear 1900 this gives 151 entries, 1900 through 2050.
     */
    private int yearLength = 151;

    /**
     * Uses the same range as the field defaults, 1900 through 2050.
     */
    public DatePickerDialog(Activity context) {
        this(context, 1900, 151);
    }

    /**
     * @param yearStart 起始年份
     * @param yearLen  年份个数
     */
    public DatePickerDialog(Activity context, int yearStart, int yearLen) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.startYear = yearStart;
        this.yearLength = yearLen;

        // The layout must be inflated and set first, because init and bindEvent look up the wheels
        // and buttons inside contentView.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(
                R.layout.common_dialog_choose_birthday, null);
        this.setContentView(contentView);

        init();
        setPopConfig();

        bindEvent();

    }



    private void init() {
        // 实例化WheelView组件
        int start = startYear;
        String[] items_year = new String[yearLength];
        // Each label is the year followed by the year suffix string. With startYear 1900, i = 1
        // writes 1900 at index 0 and i = 151 writes 2050 at index 150, so wheel index plus
        // startYear is the year.
        for (int i = 1; i <= yearLength; i++) {
            items_year[i - 1] = start++ + context.getString(R.string.year);
        }

        String[] items_month = new String[12];
        for (int i = 1; i <= 12; i++) {
            items_month[i - 1] = i + context.getString(R.string.month);
        }

        // All 31 day labels are built once; shorter months only lower the adapter count and never
        // rebuild this array.
        String[] items_date = new String[31];
        for (int i = 1; i <= 31; i++) {
            items_date[i - 1] = i + context.getString(R.string.day);
        }

        wheelCancelBtn = (Button) contentView.findViewById(R.id.wheel_btn_cancel);

        wheel_year = (WheelView) contentView.findViewById(R.id.wheel_year);
        wheel_month = (WheelView) contentView.findViewById(R.id.wheel_month);
        wheel_date = (WheelView) contentView.findViewById(R.id.wheel_date);

        // 设置可见条目数量
        wheel_year.setVisibleItems(7);
        wheel_year.setWheelBackground(R.drawable.wheel_bg_holo);
        wheel_year.setWheelForeground(R.drawable.wheel_val_holo);
        wheel_year.setShadowColor(0xffffff, 0xffffff, 0xffffff);
        wheel_year.setViewAdapter(new TimeAdapter(context, items_year));
        // All three wheels wrap around, so scrolling past December returns to January.
        wheel_year.setCyclic(true);

        wheel_month.setVisibleItems(7);
        wheel_month.setWheelBackground(R.drawable.wheel_bg_holo);
        wheel_month.setWheelForeground(R.drawable.wheel_val_holo);
        wheel_month.setShadowColor(0xffffff, 0xffffff, 0xffffff);
        wheel_month.setViewAdapter(new TimeAdapter(context, items_month));
        wheel_month.setCyclic(true);

        mDateAdapter = new TimeAdapter(context, items_date);
        wheel_date.setVisibleItems(7);
        wheel_date.setWheelBackground(R.drawable.wheel_bg_holo);
        wheel_date.setWheelForeground(R.drawable.wheel_val_holo);
        wheel_date.setShadowColor(0xffffff, 0xffffff, 0xffffff);
        wheel_date.setViewAdapter(mDateAdapter);
        wheel_date.setCyclic(true);

        // The year only matters when February is selected. For other months this listener only
        // schedules the range check.
        wheel_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                postFixTask();
                int year = startYear + wheel_year.getCurrentItem();
                // Gregorian leap rule. 2000 passes through the divisible-by-400 test; 1900 is
                // divisible by 100 but not by 400, so February gets 28 days.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    if (wheel_month.getCurrentItem() == 1) {
                        // 二月闰年
                        if (mDateAdapter.getCount() == 29)
                            return;
                        // The adapter is set on the wheel again after its count changes, so the
                        // wheel uses the new item count.
                        mDateAdapter.setCount(29);
                        wheel_date.setViewAdapter(mDateAdapter);
                        // Index 28 is the 29th day; a selection on day 30 or 31 drops to the 29th.
                        if (wheel_date.getCurrentItem() > 28) {
                            wheel_date.setCurrentItem(28);
                        } else {
                            // Reapplies the current index after the adapter is replaced, without
                            // changing it.
                            wheel_date.setCurrentItem(wheel_date
                                    .getCurrentItem());
                        }
                    }
                } else {
                    if (wheel_month.getCurrentItem() == 1) {
                        // 二月平年
                        if (mDateAdapter.getCount() == 28) {
                            return;
                        }
                        mDateAdapter.setCount(28);
                        wheel_date.setViewAdapter(mDateAdapter);

                        if (wheel_date.getCurrentItem() > 27) {
                            wheel_date.setCurrentItem(27);
                        } else {
                            wheel_date.setCurrentItem(wheel_date.getCurrentItem());
                        }
                    }
                }
            }

        });

        // Months are zero-based indices here. The day count follows the month, and for February
        // the leap rule is applied to the selected year.
        wheel_month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                postFixTask();

                // Indices 3, 5, 8 and 10 are April, June, September and November, the 30-day
                // months.
                if (wheel_month.getCurrentItem() == 3 || wheel_month.getCurrentItem() == 5
                        || wheel_month.getCurrentItem() == 8 || wheel_month.getCurrentItem() == 10) {
                    // 30天
                    if (mDateAdapter.getCount() == 30)
                        return;
                    mDateAdapter.setCount(30);
                    wheel_date.setViewAdapter(mDateAdapter);
                    // Index 29 is the 30th day, so a selected 31st (index 30) moves back to the
                    // 30th.
                    if (wheel_date.getCurrentItem() >= 29) {
                        System.out.println("========wheel_date.getCurrentItem()====>>>>>>" + wheel_date.getCurrentItem());
                        wheel_date.setCurrentItem(29);
                    }
                } else if (wheel_month.getCurrentItem() == 1) {
                    int year = startYear + wheel_year.getCurrentItem();
                    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                        // 二月份闰年
                        if (mDateAdapter.getCount() == 29) {
                            return;
                        }
                        mDateAdapter.setCount(29);
                        wheel_date.setViewAdapter(mDateAdapter);
                        if (wheel_date.getCurrentItem() > 28) {
                            wheel_date.setCurrentItem(28);
                        }
                    } else {
                        if (mDateAdapter.getCount() == 28) {
                            return;
                        }
                        // 二月份平年
                        mDateAdapter.setCount(28);
                        wheel_date.setViewAdapter(mDateAdapter);
                        if (wheel_date.getCurrentItem() > 27) {
                            wheel_date.setCurrentItem(27);
                            System.out.println("======getCurrentItem======>>>>>" + wheel_date.getCurrentItem());
                        }
                    }
                } else {
                    // Every other month has 31 days. The count check skips resetting the adapter
                    // when it already shows 31.
                    if (mDateAdapter.getCount() == 31)
                        return;
                    mDateAdapter.setCount(31);
                    wheel_date.setViewAdapter(mDateAdapter);
                }
            }
        });
    }

    /**
     * Debounces range checks. Each wheel change drops the queued task and queues it again, so only
     * the last change within 600 ms clamps. Nothing is queued until both bounds are set.
     */
    private void postFixTask() {
        if(maxDate != null && minDate != null && mFixRunnable != null) {
            if(isPost) {
                mHandler.removeCallbacks(mFixRunnable);
            }
            mHandler.postDelayed(mFixRunnable, 600L);
            isPost = true;
        }
    }

    /**
     * Only stores the bounds. The current selection is not checked until a wheel changes and the
     * delayed task runs.
     */
    public void setDateRange(String min,String max) {
        minDate = min;
        maxDate = max;
    }

    /**
     * Reads the date from the wheel positions, not from currentDate, and snaps it to whichever
     * bound it falls outside.
     */
    private void fixDateChoose() {
        String data = getChangeData();

        if (maxDate != null && minDate != null) {
            // String comparison is lexicographic on the zero-padded output of getChangeData. For
            // example, month "03" sorts before "04" in a bound with the same year, so that
            // selection is moved to minDate.
            if (minDate.compareTo(data) > 0) {
                setCurrentDate(minDate);
            } else if (maxDate.compareTo(data) < 0) {
                setCurrentDate(maxDate);
            }
        }
    }

    /**
     * May be null before the first show or after dismiss, and does not follow wheel scrolling.
     */
    public String getCurrentDate() {
        return currentDate;
    }

    /**
     *
     * @param date  2000-1-1
     */
    public void setCurrentDate(String date) {
        // Null or empty input leaves the wheels and currentDate unchanged.
        if(TextUtils.isEmpty(date)) {
            return;
        }
        currentDate = date;
        // Expects year-month-day separated by "-", padded or not. Too few parts throws
        // ArrayIndexOutOfBoundsException; non-numeric parts throw NumberFormatException.
        String[] split = date.split("-");
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]) - 1;
        int day = Integer.parseInt(split[2]) - 1;

        // The year becomes an offset from startYear; with startYear 1900, year 2000 selects index
        // 100. Month and day become zero-based.
        wheel_year.setCurrentItem(year - startYear);
        wheel_month.setCurrentItem(month);
        wheel_date.setCurrentItem(day);

        // Repeats the listeners' month-length rules so the day wheel fits the month just set,
        // clamping the day index the same way.
        if (wheel_month.getCurrentItem() == 3 || wheel_month.getCurrentItem() == 5
                || wheel_month.getCurrentItem() == 8 || wheel_month.getCurrentItem() == 10) {
            // 30天
            if (mDateAdapter.getCount() == 30)
                return;
            mDateAdapter.setCount(30);
            wheel_date.setViewAdapter(mDateAdapter);
            if (wheel_date.getCurrentItem() >= 29) {
                System.out.println("========wheel_date.getCurrentItem()====>>>>>>" + wheel_date.getCurrentItem());
                wheel_date.setCurrentItem(29);
            }
        } else if (wheel_month.getCurrentItem() == 1) {
            int y = startYear + wheel_year.getCurrentItem();
            if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) {
                // 二月份闰年
                if (mDateAdapter.getCount() == 29) {
                    return;
                }
                mDateAdapter.setCount(29);
                wheel_date.setViewAdapter(mDateAdapter);
                if (wheel_date.getCurrentItem() > 28) {
                    wheel_date.setCurrentItem(28);
                }
            } else {
                if (mDateAdapter.getCount() == 28) {
                    return;
                }
                // 二月份平年
                mDateAdapter.setCount(28);
                wheel_date.setViewAdapter(mDateAdapter);
                if (wheel_date.getCurrentItem() > 27) {
                    wheel_date.setCurrentItem(27);
                    System.out.println("======getCurrentItem======>>>>>" + wheel_date.getCurrentItem());
                }
            }
        } else {
            if (mDateAdapter.getCount() == 31)
                return;
            mDateAdapter.setCount(31);
            wheel_date.setViewAdapter(mDateAdapter);
        }
    }

    /**
     * Both arguments are resource ids, one for a string and one for a color, resolved through the
     * stored context.
     */
    public void setLeftButton(int text,int textColor) {
        wheelCancelBtn.setText(context.getResources().getString(text));
        wheelCancelBtn.setTextColor(context.getResources().getColor(textColor));
    }

    private void bindEvent() {
        contentView.findViewById(R.id.wheel_btn_cancel)
                .setOnClickListener(
                        new android.view.View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dismiss();
                            }
                        });

        contentView.findViewById(R.id.wheel_btn_ok)
                .setOnClickListener(
                        new android.view.View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Runs a queued clamp now so the reported date respects the range
                                // even if the user presses OK within 600 ms of scrolling.
                                if(isPost) {
                                    mFixRunnable.run();
                                }
                                // Dismissing first is harmless to the result, because
                                // getChangeData reads the wheels rather than currentDate, which
                                // dismiss clears.
                                if(autoDismiss) {
                                    dismiss();
                                }

                                if (mOnClickOKListener != null) {
                                    mOnClickOKListener.onClickData(DatePickerDialog.this, getChangeData());
                                }
                            }
                        });
    }

    public void setOnOkClick(OnClickOKListener l) {
        this.mOnClickOKListener = l;
    }

    public void setAutoDismiss(boolean b) {
        autoDismiss = b;
    }

    public interface OnClickOKListener {
        void onClickData(Dialog dialog,String data);
    }

    /**
     *
     * @return 2000-01-01
     */
    public String getChangeData() {
        // Year index plus startYear, then month and day as one-based two-digit values. Month index
        // 0 and day index 4 become "01" and "05".
        StringBuilder builder = new StringBuilder(10);
        builder.append((wheel_year.getCurrentItem() + startYear)).append("-");
        // Values 10 and above are written as they are; values below 10 get a leading zero so every
        // result has a fixed layout for string comparison.
        if ((wheel_month.getCurrentItem() + 1) > 9) {
            builder.append((wheel_month.getCurrentItem() + 1));
        } else {
            builder.append("0").append((wheel_month.getCurrentItem() + 1));
        }
        builder.append("-");
        if ((wheel_date.getCurrentItem() + 1) > 9) {
            builder.append((wheel_date.getCurrentItem() + 1));
        } else {
            builder.append("0").append((wheel_date.getCurrentItem() + 1));
        }
        return builder.toString();
    }

    /**
     * Shows a fixed label array but can report fewer items, which lets one 31-label array serve
     * months of any length.
     */
    private class TimeAdapter extends AbstractWheelTextAdapter {
        private String[] dateArr;
        private int count = 0;
        protected TimeAdapter(Context context, String[] dateArr) {
            super(context, R.layout.common_wheel_item, R.id.wheel_txt_item);
            this.dateArr = dateArr;
        }

        public void setCount(int count) {
            this.count = count;
        }
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // A count of 0 means it was never set and the full array length is used. The year and
            // month adapters always stay at 0.
            return count == 0 ? dateArr.length : count;
        }

        /**
         * Returns the raw count, which is 0 until setCount runs. The first month-length check
         * therefore never returns early and always sets an explicit count.
         */
        public int getCount() {
            return count;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return dateArr[index];
        }
    }

    /**
     * Full-width, wrap-height window at the bottom of the screen.
     */
    public void setPopConfig() {
        // Called from the constructor after the content view is set, so the window is already
        // available.
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomDialogAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager windowManager = (WindowManager) context
                .getApplicationContext().getSystemService(
                        Context.WINDOW_SERVICE);
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Back press and touches outside the window both cancel the dialog.
        DatePickerDialog.this.setCancelable(true);
        DatePickerDialog.this.setCanceledOnTouchOutside(true);
        window.setAttributes(wl);
    }

    @Override
    public void show() {
        // A second call while visible returns at once, so the date is not reset under the user.
        if(isShowing()) {
            return;
        }
        // When no date was set since the last dismiss, the wheels start on today's date from the
        // default Calendar.
        if(currentDate == null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar months are zero-based, hence the +1. The unpadded text still parses in
            // setCurrentDate.
            String today = year + "-" + ( month + 1) + "-" + day;
            System.out.println("===========>>>" + today);
            setCurrentDate(today);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Clearing currentDate makes the next show() start from today unless setCurrentDate is
        // called first. Removing the callback stops a queued clamp from moving the wheels after
        // the dialog closes.
        currentDate = null;
        mHandler.removeCallbacks(mFixRunnable);
        super.dismiss();
    }
}
