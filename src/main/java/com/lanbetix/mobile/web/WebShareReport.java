/*
 * Declares two private share tag constants and an empty constructor, and does nothing else.
 */
package com.lanbetix.mobile.web;

/**
 * @description 分享H5埋点上报
 */
public class WebShareReport {

    private final static String TAG_FRIEND = "inviteFriend";
    private final static String TAG_HOUSE = "houseShare";

    public WebShareReport(){

    }


}
