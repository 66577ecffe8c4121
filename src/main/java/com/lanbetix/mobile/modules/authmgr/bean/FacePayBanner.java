/*
 * Holds a payment banner's ad fields; DEFAULT is one shared instance whose fields start null.
 */
package com.lanbetix.mobile.modules.authmgr.bean;

public class FacePayBanner {
    public static final FacePayBanner DEFAULT = new FacePayBanner();

    public String adUrl;
    public String activityId;
    public String adName;
    public String adIcoUrl;
}
