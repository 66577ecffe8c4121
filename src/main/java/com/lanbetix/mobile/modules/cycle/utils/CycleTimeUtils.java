/*
 * Defines millisecond duration constants and hands push-time formatting to TimeUtils, using style
 * 1 for push times and style 2 for comment push times. Each formatter has an overload for a time
 * string and one for epoch milliseconds.
 */
package com.lanbetix.mobile.modules.cycle.utils;

import com.lanbetix.mobile.utils.TimeUtils;

/**
 * 圈子推送时间的格式化
 */

public class CycleTimeUtils {
    /**
     * Durations are in milliseconds: for example, DAY is 24 × 60 × 60 × 1000 = 86,400,000, and
     * DAY_7 is 604,800,000.
     */
    public static final long SECOND = 1000;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    public static final long DAY_2 = 2 * DAY;
    public static final long DAY_7 = 7 * DAY;

    public static String formatPushTime(String time) {
        return TimeUtils.formatToStyle1(time);
    }

    public static String formatPushTime(long millis) {
        return TimeUtils.formatToStyle1(millis);
    }

    public static String formatCommentPushTime(String time) {
        return TimeUtils.formatToStyle2(time);
    }

    public static String formatCommentPushTime(long millis) {
        return TimeUtils.formatToStyle2(millis);
    }
}
