package com.jalnelix.sdk.model;

public class KeyListInfo extends com.jalnelix.sdk.modelv2.KeyListInfo implements java.io.Serializable {
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getIs_bluetooth() {
        return getIsBluetooth();
    }

    public String getManagement_phone() {
        return getManagementPhone();
    }
}
