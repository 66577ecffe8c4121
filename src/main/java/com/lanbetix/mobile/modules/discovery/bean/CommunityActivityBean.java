/*
 * Holds one community activity entry as Gson maps it from JSON, with each field bound to the key
 * named in its SerializedName.
 */
package com.lanbetix.mobile.modules.discovery.bean;

import com.google.gson.annotations.SerializedName;

public class CommunityActivityBean {

    @SerializedName("index")
    public int index;
    @SerializedName("materialId")
    public String materialId;
    @SerializedName("otherActivity")
    public String otherActivity;
    @SerializedName("openMode")
    public String openMode;
    @SerializedName("title")
    public String title;
    @SerializedName("activityName")
    public String activityName;
    @SerializedName("pushDate")
    public String pushDate;
    @SerializedName("desc")
    public String desc;
    @SerializedName("photoUrl")
    public String photoUrl;
    @SerializedName("activityUrl")
    public String activityUrl;
    @SerializedName("activityId")
    public String activityId;
    /**
     * CommunityActivityListViewHolder reads this as a date string and converts it to epoch
     * milliseconds to count the days left.
     */
    @SerializedName("endDate")
    public String endDate;
}
