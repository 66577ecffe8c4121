/*
 * Date header cell for the open-record list, holding a month and a day string. The presenter
 * builds one for each new date while grouping records, and the adapter tells it apart by item type
 * 0.
 */
package com.lanbetix.mobile.modules.visitorphoto.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: 日期
 * <p>
 */
public final class DateVisitor implements MultiItemEntity {
    public String month;
    public String day;

    public DateVisitor(String month, String day) {
        this.month = month;
        this.day = day;
    }

    /**
     * Two headers are equal when month and day both match, with null equal only to null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DateVisitor that = (DateVisitor) obj;

        if (month != null ? !month.equals(that.month) : that.month != null) {
            return false;
        }
        return day != null ? day.equals(that.day) : that.day == null;

    }

    @Override
    public int hashCode() {
        // The hash mirrors equals: a null field counts as 0, and the two parts are combined with
        // the usual 31 multiplier.
        int result = month != null ? month.hashCode() : 0;
        result = 31 * result + (day != null ? day.hashCode() : 0);
        return result;
    }

    /**
     * Type 0 marks a date header cell. JalneLixVisitor uses 1 and EmptyVisitor uses 2.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
