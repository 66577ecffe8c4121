/*
 * Holds a room's disturb status and call status as two strings, set and read independently with no
 * checks.
 */
package com.jalnelix.sdk.model;

public class RoomDisturbData {
    private String disturbStatus;
    private String callStatus;

    public String getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(String disturbStatus) {
        this.disturbStatus = disturbStatus;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }
}
