/*
 * Public, logic-free holder pairing a room's display name with its identifier.
 */
package com.lanbetix.mobile.domain.model.selfauth;

public class SelfAuthRoom {
    /**
     * roomName : 100
     * roomId : 360F440CBB31BAE3E43000000000001F44400000000
     */
    public String roomName;
    public String roomId;
}
