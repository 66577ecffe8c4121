/*
 * Copies the fields of a NoticeInfo into public fields and derives a relative time label from its
 * addTime string. setTarget performs the copy, both from the constructor and on later calls.
 * getTimeLabel parses addTime with the shared date format and compares it with the current clock.
 * It caches the first label it produces in timeLabel and returns that label on later calls.
 */
package com.lanbetix.mobile.modules.service.model;

import android.text.TextUtils;

import com.jalnelix.sdk.model.NoticeInfo;
import com.lanbetix.mobile.R;
import com.lanbetix.mobile.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ServiceCommunityData {

    /**
     * Static and shared by all instances; an addTime that does not match this pattern yields no
     * label.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private NoticeInfo target;
    /**
     * Cache for getTimeLabel. Once set, it is returned unchanged, even as the real elapsed time
     * grows.
     */
    private String timeLabel;

    public String noticeId;
    public String title;
    public String content;
    public String publisher;
    public String isUrgent;
    public String isTop;
    public String addTime;
    public String isSystem;
    public String depName;
    public String location;
    public String contentRemark;

    public int itemType;

    public ServiceCommunityData(NoticeInfo community) {
        setTarget(community);
    }

    public NoticeInfo getTarget() {
        return target;
    }

    public void setTarget(NoticeInfo target) {
        this.target = target;
        // A null notice clears target but leaves every copied field holding its previous value.
        if (target != null){
            noticeId = target.getNotice_id();
            title = target.getTitle();
            content = target.getContent();
            publisher = target.getPublisher();
            isUrgent = target.getIs_urgent();
            isTop = target.getIs_top();
            addTime = target.getAdd_time();
            isSystem = target.getIs_system();
            depName = target.getDep_name();
            location = target.getLocation();
            contentRemark = target.getContent_remark();
            itemType = 0;
        }
    }

    public String getTimeLabel() {
        // With no addTime, the cached label is returned as it is, possibly null, and nothing is
        // computed.
        if (TextUtils.isEmpty(addTime)){
            return timeLabel;
        }
        String timeLabelTmp = timeLabel;
        if (timeLabelTmp == null){
            Date addDate = null;
            try {
                // A parse failure leaves addDate null, so no label is stored and the next call
                // tries again.
                addDate = DATE_FORMAT.parse(addTime);
            } catch (ParseException e) {
                // 解析失败时不生成标签
            }
            if (addDate != null){
                Calendar nowCalendar = Calendar.getInstance();
                int year = nowCalendar.get(Calendar.YEAR);
                int day = nowCalendar.get(Calendar.DAY_OF_YEAR);
                int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = nowCalendar.get(Calendar.MINUTE);
                // The current year, day, hour and minute must be read before setTime reuses the
                // same Calendar for addDate.
                nowCalendar.setTime(addDate);
                int addYear = nowCalendar.get(Calendar.YEAR);
                int addDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
                int addHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
                int addMinute = nowCalendar.get(Calendar.MINUTE);
                // A different year shows the raw addTime string.
                if (addYear != year){//跨年，显示年月日时分
                    timeLabelTmp = addTime;
                } else {
                    if (day == addDay){//同一天，没有跨天
                        // Within one day only clock hours are compared first, so 10:59 followed by
                        // 11:01 gives dHour 1, not 0.
                        int dHour = hour - addHour;
                        if (dHour == 0){//0小时，显示分
                            timeLabelTmp = BaseApplication.getApplication().
                                    getString(R.string.time_style1_minute_format, String.valueOf(minute - addMinute));
                        } else if (dHour == 1){//1小时，考察分钟，分钟小于60，按分显示
                            // One clock hour apart, the minutes decide. Now 10:05 and added 9:50
                            // give 60+5-50 = 15, shown in minutes. Now 10:55 and added 9:50 give
                            // 65, shown as 1 hour.
                            dHour = 60 + minute - addMinute;
                            if (dHour < 60){
                                timeLabelTmp = BaseApplication.getApplication().
                                        getString(R.string.time_style1_minute_format, String.valueOf(dHour));
                            } else {
                                timeLabelTmp = BaseApplication.getApplication().
                                        getString(R.string.time_style1_hour_format, String.valueOf(hour-addHour));
                            }
                        } else {//大于1小时显示小时数
                            // Two or more clock hours show the hour difference, so 10:59 seen at
                            // 14:00 shows 4.
                            timeLabelTmp = BaseApplication.getApplication().
                                    getString(R.string.time_style1_hour_format, String.valueOf(hour-addHour));
                        }
                    } else {//跨了天，不跨年
                        // Day-of-year difference within one year: a difference of 1 shows
                        // yesterday, and up to 7 shows the day count.
                        int dDays = day - addDay;
                        if (dDays == 1){
                            timeLabelTmp = BaseApplication.getApplication().
                                    getString(R.string.time_style1_yesterday);
                        } else if (dDays <= 7){
                            timeLabelTmp = BaseApplication.getApplication().
                                    getString(R.string.time_style1_day_format, String.valueOf(dDays));
                        } else {
                            // Older dates in the same year show the first ten characters, the
                            // yyyy-MM-dd part of addTime.
                            timeLabelTmp = addTime.substring(0, 10);
                        }
                    }
                }
            }
            // Stores the result, which stays null if parsing failed.
            timeLabel = timeLabelTmp;
        }
        return timeLabelTmp;
    }

}
