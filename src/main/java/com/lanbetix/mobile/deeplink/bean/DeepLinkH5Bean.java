/*
 * Plain holder of string fields for a deep-link H5 target, with no behaviour.
 */
package com.lanbetix.mobile.deeplink.bean;

public class DeepLinkH5Bean {

    public String h5url;
    public String appId;
    public String msgType;
    public String title;
    public String activityId;
    public String materialId;
    public String imPushUserName;

}
