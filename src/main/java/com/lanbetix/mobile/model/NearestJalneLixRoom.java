/*
 * Carries room, unit, building and department ids and names as public fields, all text except the
 * int latelyRoomNumberId, to be filled after the no-argument constructor.
 */
package com.lanbetix.mobile.model;

public class NearestJalneLixRoom {

    public String roomNo;

    public String buildNo;

    public String authType;

    public String depId;

    public String buildName;

    public String depName;

    public String unitId;

    public String roomId;

    public String unitNo;

    public int latelyRoomNumberId;

    public String buildId;

    public String roomFullName;

    public String unitName;

    public NearestJalneLixRoom() {
        super();
    }

}
