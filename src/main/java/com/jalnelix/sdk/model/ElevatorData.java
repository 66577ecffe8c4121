/*
 * Read-only floor, room number and room number id, each a string, set only by reflective
 * deserialization since there are no setters.
 */
package com.jalnelix.sdk.model;

public class ElevatorData implements java.io.Serializable {
    private String floor;
    private String roomNumberId;
    private String roomNumber;

    public String getFloor() {
        return floor;
    }

    public String getRoomNumberId() {
        return roomNumberId;
    }

    public String getRoomNumber() {
        return roomNumber;
    }
}
