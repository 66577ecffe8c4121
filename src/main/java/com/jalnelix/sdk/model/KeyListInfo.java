package com.jalnelix.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The v1 twin of modelv2.KeyListInfo, filled from it by JSON name (DataMapper); its records are
 * the v1 KeyInfo.
 */
public class KeyListInfo implements java.io.Serializable {
    private String roomId;
    private int isBluetooth;
    private String managementPhone;

    @SerializedName("records")
    public List<KeyInfo> list;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getIs_bluetooth() {
        return String.valueOf(isBluetooth);
    }

    public String getManagement_phone() {
        return managementPhone;
    }
}
