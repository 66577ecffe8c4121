// Stand-in for CalendarView (com.haibin.calendarview.Calendar), which no registry here serves: a day as the calendar
// view reports it (month is 1-12).
package com.haibin.calendarview;

public final class Calendar {
    private final int year;
    private final int month;
    private final int day;

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
