/*
 * Holds a room's face-pay facts as strings plus an isFacePay flag, and one state code; the
 * constants name the seven codes, 0 to 6, that currentRoomState is meant to hold.
 */
package com.lanbetix.mobile.domain.model.facemanager;

public class FaceSupportRoomData {
    /**
     * Also the value currentRoomState holds until something sets it, because int fields start at
     * 0.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_FREE_USE = 1;
    public static final int STATE_FREE_PAY = 2;
    public static final int STATE_PAY = 3;
    public static final int STATE_RENEW = 4;
    public static final int STATE_FACE_ENTERING = 5;
    public static final int STATE_OVERDUE = 6;

    public String depId;
    public String depName;
    public String unitId;
    public String roomId;
    public String authType;
    public String location;
    public String authTime;
    public String faceAuthTime;
    public String faceUnitAmount;
    public String freeUseDay;
    public boolean isFacePay;
    /**
     * One of the STATE_ values, worked out by the repository from the room's face-pay facts.
     */
    public int currentRoomState;
}
