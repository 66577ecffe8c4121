/*
 * Plain holder for one floor entry: a name, a room number and the room number's id.
 */
package com.lanbetix.mobile.modules.smartcontroller.bean;

public class ElevatorFloorData {
    public String name;
    public String roomNumberId;
    public String roomNumber;
}
