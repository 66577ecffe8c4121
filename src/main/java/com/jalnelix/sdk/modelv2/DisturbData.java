/*
 * Carries an app status int, a call status int and a list of DisturbInfo entries read from the
 * JSON key records.
 */
package com.jalnelix.sdk.modelv2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisturbData {
    private int appStatus; //app消息免打扰状态
    private int callStatus; //app呼叫免打扰状态
    @SerializedName("records")
    private List<DisturbInfo> dataList;

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    /**
     * The accessors are named roomDisturbList, the field is dataList and the JSON key is records;
     * all three refer to the same list.
     */
    public List<DisturbInfo> getRoomDisturbList() {
        return dataList;
    }

    public void setRoomDisturbList(List<DisturbInfo> dataList) {
        this.dataList = dataList;
    }
}
