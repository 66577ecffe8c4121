/*
 * Holds one welfare entry deserialized by Gson from the keys named in each SerializedName. It
 * carries welfareName, where the community activity type carries activityName and endDate.
 */
package com.lanbetix.mobile.modules.discovery.bean;

import com.google.gson.annotations.SerializedName;

public class WelfareBean {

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
    @SerializedName("welfareName")
    public String welfareName;
    /**
     * WelfareViewHolder converts this to milliseconds and shows it as a yyyy-MM-dd date.
     */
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
}
