/*
 * One visitor record of strings with getters only: door name, open-type text, time, date and image
 * URL. No constructor or setter here fills them, so each stays null unless deserialization
 * supplies it.
 */
package com.jalnelix.sdk.modelv2;

public class VisitorsInfo implements java.io.Serializable {
    private String doorName;
    private String openTypeInfo;
    private String time;
    private String imgFullurl;
    private String date;

    public String getDoorName() {
        return doorName;
    }

    public String getOpenTypeInfo() {
        return openTypeInfo;
    }

    public String getTime() {
        return time;
    }

    public String getImgFullurl() {
        return imgFullurl;
    }

    public String getDate() {
        return date;
    }
}
