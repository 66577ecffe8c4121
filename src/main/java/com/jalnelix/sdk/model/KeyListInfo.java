package com.jalnelix.sdk.model;

public class KeyListInfo extends com.jalnelix.sdk.modelv2.KeyListInfo implements java.io.Serializable {

    public int getIs_bluetooth() {
        return getIsBluetooth();
    }

    public String getManagement_phone() {
        return getManagementPhone();
    }
}
