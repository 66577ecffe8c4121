/*
 * Converts between epoch milliseconds and date strings, and renders times for display as fixed
 * patterns or as ages relative to the current clock. Each String-input formatter first runs its
 * text through toMilli, which accepts digit-only milliseconds or the two dash patterns. It returns
 * an empty string when that yields 0, and otherwise calls the long overload of the same style. The
 * dash and slash patterns come from per-thread SimpleDateFormat instances that the getDateFormat
 * methods create lazily. The other methods build a new formatter on each call, some with patterns
 * read from string resources through the application context.
 */
package com.lanbetix.mobile.utils;

import android.content.Context;

import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.data.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Durations in milliseconds, compared against differences from System.currentTimeMillis; the
     * TIME_SECOND constants below count seconds instead and serve getTransformedDateString.
     */
    public static final long SECOND = 1000;
    public static final long MINUTE = SECOND * 60;
    public static final long HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;
    public static final long DAY_2 = DAY * 2;
    public static final long DAY_7 = DAY * 7;

    /**
     * Patterns behind getDateFormat1 to getDateFormat4 in that order; toMilli2 chooses between the
     * first two by text length.
     */
    static final String DATE_STYLE_1 = "yyyy-MM-dd";
    static final String DATE_STYLE_2 = "yyyy-MM-dd HH:mm:ss";
    static final String DATE_STYLE_3 = "yyyy/MM/dd HH:mm";
    static final String DATE_STYLE_4 = "yyyy/MM/dd";

    //表示一分钟
    private static final long TIME_SECOND_MINUTE = 60;
    //表示一小时
    private static final long TIME_SECOND_HOUR = 60 * 60;

    //表示一天
    private static final long TIME_SECOND_DAY = 60 * 60 * 24;

    //表示一个月
    private static final long TIME_SECOND_MONTH = 60 * 60 * 24 * 30;

    //表示一年
    private static final long TIME_SECOND_YEAR = 60 * 60 * 24 * 365;

    /**
     * One formatter per thread and pattern, because SimpleDateFormat keeps mutable parse state and
     * must not be shared across threads; each getDateFormat method fills its slot on first use.
     */
    private static final ThreadLocal<SimpleDateFormat> FORMAT_THREAD_LOCAL_1 = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> FORMAT_THREAD_LOCAL_2 = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> FORMAT_THREAD_LOCAL_3 = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> FORMAT_THREAD_LOCAL_4 = new ThreadLocal<>();

    /**
     * Builds a new formatter from format on each call and returns 0 for null, empty or unparseable
     * text, so 0 cannot be told apart from the epoch itself.
     */
    public static long getTimeMillis(String datetime, String format) {
        if (datetime == null || datetime.isEmpty())
            return 0;
        Date date;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            date = simpleDateFormat.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * Formats in the default time zone and locale with a new formatter per call.
     */
    public static String getDateToString(long time, String format) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    /**
     * A timestamp that converts to 0 yields an empty string instead of a relative time; that
     * covers empty text, unparseable text and the digit string 0.
     */
    public static String formatToStyle1(String timestamp) {
        long time = toMilli(timestamp);
        if (time == 0) {
            return "";
        }
        return formatToStyle1(time);
    }

    /**
     * Picks the coarsest unit the elapsed time exceeds: over 7 days gives the yyyy-MM-dd date,
     * over 2 days a whole-day count, over 1 day the yesterday text, over 1 hour a whole-hour
     * count, and otherwise whole minutes. For example, a diff of 3.5 days passes DAY_2 and shows 3
     * days, while exactly 2 days fails the strict test against DAY_2 and shows yesterday.
     */
    public static String formatToStyle1(long time) {
        long diff = System.currentTimeMillis() - time;
        int minute;


        Context context = BaseApplication.getApplication();

        if (diff > DAY_7) {
            return getDateFormat1().format(new Date(time));
        }
        if (diff > DAY_2) {
            return context.getString(R.string.time_style1_day_format, String.valueOf(diff / DAY));
        } else if (diff > DAY) {
            return context.getString(R.string.time_style1_yesterday);
        } else if (diff > HOUR) {
            return context.getString(R.string.time_style1_hour_format, String.valueOf(diff / HOUR));
        }

        // Future times and times under one minute old give a zero or negative minute count and
        // fall through to the now text.
        minute = (int) (diff / MINUTE);
        if (minute <= 0) {
            return context.getString(R.string.common_time_now);
        }

        return context.getString(R.string.time_style1_minute_format, String.valueOf(minute));
    }

    public static String formatToStyle2(String timestamp) {
        long time = toMilli(timestamp);
        if (time == 0) {
            return "";
        }
        return formatToStyle2(time);
    }

    /**
     * Chooses one of three resource patterns: format_1 when the year differs from the current
     * year, format_3 when less than 24 hours have passed (including future times), and otherwise
     * format_2. The year test comes first, so a time from late in the previous year that is only
     * hours old still uses format_1.
     */
    public static String formatToStyle2(long time) {
        String result;

        Context context = BaseApplication.getApplication();

        long cur = System.currentTimeMillis();

        // Calendar.getInstance starts at the current time, so the current year is read before the
        // same calendar is moved to time.
        Calendar c = Calendar.getInstance();
        int curyear = c.get(Calendar.YEAR);

        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);

        if (curyear != year) {
            result = new SimpleDateFormat(context.getString(R.string.time_style2_format_1)).format(c.getTime());
        } else if (cur - time < DAY) {
            result = new SimpleDateFormat(context.getString(R.string.time_style2_format_3)).format(c.getTime());
        } else {
            result = new SimpleDateFormat(context.getString(R.string.time_style2_format_2)).format(c.getTime());
        }

        return result;
    }

    public static String formatToStyle3(String timestamp) {
        long time = toMilli(timestamp);
        if (time == 0) {
            return "";
        }
        return formatToStyle3(time);
    }

    /**
     * The pattern is read from a string resource on every call, so it can differ between resource
     * sets.
     */
    public static String formatToStyle3(long time) {
        Context context = BaseApplication.getApplication();
        return new SimpleDateFormat(context.getString(R.string.time_style3_format_1)).format(new Date(time));
    }

    public static String formatToStyle4(String timestamp) {
        long time = toMilli(timestamp);
        if (time == 0) {
            return "";
        }
        return formatToStyle4(time);
    }

    /**
     * Uses this thread's cached yyyy/MM/dd HH:mm formatter.
     */
    public static String formatToStyle4(long time) {
        return getDateFormat3().format(new Date(time));
    }

    public static String formatToStyle5(String timestamp) {
        long time = toMilli(timestamp);
        if (time == 0) {
            return "";
        }
        return formatToStyle5(time);
    }

    public static String formatToStyle5(long time) {
        // Uses this thread's cached yyyy/MM/dd formatter.
        return getDateFormat4().format(new Date(time));
    }

    /**
     * yyyy-MM-dd
     * yyyy-MM-dd hh:mm:ss
     * or milliseconds
     *
     * @param timestamp
     * @return
     */
    public static long toMilli(String timestamp) {
        // Delegates to toMilli2, which holds all the parsing rules.
        return toMilli2(timestamp);
    }

    /**
     * Empty text gives 0. All-digit text is taken as milliseconds, and Long.parseLong throws
     * NumberFormatException if the digits exceed the long range. Other text is tried first with
     * the pattern that fits its length, then with the other pattern, and gives 0 if both fail.
     */
    public static long toMilli2(String timestamp) {
        if (android.text.TextUtils.isEmpty(timestamp)) {
            return 0;
        }

        if (android.text.TextUtils.isDigitsOnly(timestamp)) {
            return Long.parseLong(timestamp);
        }

        // Ten characters is exactly the length of a yyyy-MM-dd string, so anything longer is tried
        // first as yyyy-MM-dd HH:mm:ss.
        boolean isFormatStyle1 = timestamp.length() <= 10;

        SimpleDateFormat format;
        format = isFormatStyle1 ? getDateFormat1() : getDateFormat2();
        try {
            return format.parse(timestamp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DateFormat.parse(String) only needs a matching prefix, so a long string in some other
        // shape may still parse here as yyyy-MM-dd and lose its time of day.
        format = isFormatStyle1 ? getDateFormat2() : getDateFormat1();
        try {
            return format.parse(timestamp).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the same instance on every later call from a thread, so changing its time zone or
     * other settings affects every caller on that thread; the next three getters work the same
     * way.
     */
    public static SimpleDateFormat getDateFormat1() {
        SimpleDateFormat sdf = FORMAT_THREAD_LOCAL_1.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat(DATE_STYLE_1);
            FORMAT_THREAD_LOCAL_1.set(sdf);
        }
        return sdf;
    }

    public static SimpleDateFormat getDateFormat2() {
        SimpleDateFormat sdf = FORMAT_THREAD_LOCAL_2.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat(DATE_STYLE_2);
            FORMAT_THREAD_LOCAL_2.set(sdf);
        }
        return sdf;
    }

    public static SimpleDateFormat getDateFormat3() {
        SimpleDateFormat sdf = FORMAT_THREAD_LOCAL_3.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat(DATE_STYLE_3);
            FORMAT_THREAD_LOCAL_3.set(sdf);
        }
        return sdf;
    }

    public static SimpleDateFormat getDateFormat4() {
        SimpleDateFormat sdf = FORMAT_THREAD_LOCAL_4.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat(DATE_STYLE_4);
            FORMAT_THREAD_LOCAL_4.set(sdf);
        }
        return sdf;
    }
    /**
     * 转换时间显示格式
     *
     * @param createTime yyyy-MM-dd HH:mm
     * @return xx分钟前，xx小时前等；无法转换时返回原字符串
     */

    public static String getTransformedDateString(String createTime) {

        // Starting from the input lets every early exit and the catch return the text unchanged.
        String result = createTime;

        try {
            // Locale.US keeps parsing independent of the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date d = sdf.parse(createTime);

            if (d == null) {
                return createTime;
            }

            long createTimeMillis = d.getTime();
            long currentMillis = System.currentTimeMillis();

            // Future times are returned unchanged rather than shown as a negative age.
            if (currentMillis < createTimeMillis) {
                return createTime;
            }

            // The buckets use fixed 30-day months and 365-day years. For example, 5400 s (90
            // minutes) gives 1 hr ago, and 45 days (3,888,000 s) divided by 2,592,000 gives 1 mo
            // ago.
            long durationMillis = currentMillis - createTimeMillis;
            long durationSeconds = durationMillis / 1000;

            // 计算差距
            if (durationSeconds < TIME_SECOND_MINUTE) {
                result = ("Just now");
            } else if (durationSeconds < TIME_SECOND_HOUR) {
                int minute = (int) (durationSeconds / TIME_SECOND_MINUTE);
                result = (minute + " min" + " ago");
            } else if (durationSeconds < TIME_SECOND_DAY) {
                int hour = (int) (durationSeconds / TIME_SECOND_HOUR);
                result = (hour + " hr" + " ago");
            } else if (durationSeconds < TIME_SECOND_MONTH) {
                int day = (int) (durationSeconds / TIME_SECOND_DAY);
                result = (day + " d" + " ago");
            } else if (durationSeconds < TIME_SECOND_YEAR) {
                int month = (int) (durationSeconds / TIME_SECOND_MONTH);
                result = (month + " mo" + " ago");
            } else {
                int year = (int) (durationSeconds / TIME_SECOND_YEAR);
                result = (year + " yr" + " ago");
            }

        } catch (Throwable ex) {
            // Any throwable, including a parse failure, falls back to the original text.
            result = createTime;
        }

        return result;
    }

}
