/*
 * Bean with a getter and setter for each of a floor, a room number and the room number's id, all
 * kept as strings with no checks.
 */
package com.lanbetix.mobile.domain.model.elevator;

public class ElevatorFloor {
    private String floor;
    private String roomNumberId;
    private String roomNumber;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoomNumberId() {
        return roomNumberId;
    }

    public void setRoomNumberId(String roomNumberId) {
        this.roomNumberId = roomNumberId;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

}
