/*
 * Wraps a list of KeyInfo read from the JSON key records, along with a Bluetooth flag int and a
 * management phone String.
 */
package com.jalnelix.sdk.modelv2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeyListInfo {
    private int isBluetooth;//是否支持蓝牙
    private String managementPhone;//物业电话

    /**
     * The list field is public as well as having accessors, so code may change it directly without
     * calling setList.
     */
    @SerializedName("records")
    public List<KeyInfo> list;

    public int getIsBluetooth() {
        return isBluetooth;
    }

    public void setIsBluetooth(int isBluetooth) {
        this.isBluetooth = isBluetooth;
    }

    public String getManagementPhone() {
        return managementPhone;
    }

    public void setManagementPhone(String managementPhone) {
        this.managementPhone = managementPhone;
    }

    public List<KeyInfo> getList() {
        return list;
    }

    public void setList(List<KeyInfo> list) {
        this.list = list;
    }
}
