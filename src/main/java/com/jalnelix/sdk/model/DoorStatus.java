package com.jalnelix.sdk.model;

public class DoorStatus implements java.io.Serializable {
    private String success;
    private DoorKeyModel door_guid;

    public String getSuccess() {
        return success;
    }

    public DoorKeyModel getDoor_guid() {
        return door_guid;
    }
}
