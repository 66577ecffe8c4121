package com.lanbetix.mobile.domain.model.openrecord;

/**
 * One door-open record. Every field is a String and any of them may be null, as the sample shows
 * for openTypeInfo.
 */
public class OpenRecordInfo {

    /**
     * doorName : 1单元门
     * time : 11:00
     * openTypeInfo : null
     * thumbnailUrl : null
     * imgUrl : null
     */

    public String doorName;
    public String date;
    public String time;
    public String openTypeInfo;
    public String thumbnailUrl;
    public String imgUrl;
}
