/*
 * Carries a room id with two int status values, one for app messages and one for calls, through
 * plain accessors; each value is stored as given with no range check.
 */
package com.jalnelix.sdk.modelv2;

public class AllDisturbData {
    private int roomId; //房间id
    private int disturbStatus; //app消息免打扰状态
    private int callStatus; //app呼叫免打扰状态

    public int getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(int disturbStatus) {
        this.disturbStatus = disturbStatus;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
