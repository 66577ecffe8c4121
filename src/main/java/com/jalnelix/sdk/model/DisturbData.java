/*
 * Holds app and call do-not-disturb status strings together with a per-room list of DisturbInfo
 * entries.
 */
package com.jalnelix.sdk.model;

import java.util.List;

/**
 * 功能描述：房间免打扰
 */
public class DisturbData {
    private String appStatus;
    private String callStatus;

    /**
     * The list is stored and returned by reference, so changes made through the getter's result
     * show up here. It stays null until set.
     */
    private List<DisturbInfo> roomDisturbList;

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public List<DisturbInfo> getRoomDisturbList() {
        return roomDisturbList;
    }

    public void setRoomDisturbList(List<DisturbInfo> roomDisturbList) {
        this.roomDisturbList = roomDisturbList;
    }
}
