/*
 * Two status strings for one room: an app status and a call status. Only the statuses have
 * setters, so roomId stays as received while either status can be changed in place.
 */
package com.jalnelix.sdk.modelv2;

public class DisturbInfo implements java.io.Serializable {
    private String roomId;
    private String appStatus;
    private String callStatus;

    public String getRoomId() {
        return roomId;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }
}
