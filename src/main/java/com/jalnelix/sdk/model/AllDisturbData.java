/*
 * Holds two status strings, a global do-not-disturb state and a call setting state, as plain
 * getters and setters with no parsing or checks.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：全局免打扰状态与呼叫配置状态
 */
public class AllDisturbData {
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
