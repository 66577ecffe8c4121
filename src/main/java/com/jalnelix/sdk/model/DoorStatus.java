/*
 * Read-only pair of a success flag and a door GUID, both strings, set only reflectively.
 */
package com.jalnelix.sdk.model;

public class DoorStatus implements java.io.Serializable {
    private String success;
    private String door_guid;

    public String getSuccess() {
        return success;
    }

    public String getDoor_guid() {
        return door_guid;
    }
}
