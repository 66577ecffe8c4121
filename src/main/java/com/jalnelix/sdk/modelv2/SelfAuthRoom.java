package com.jalnelix.sdk.modelv2;

/** A room of the self-auth room list: the same fields as a RoomInfo. */
public class SelfAuthRoom extends RoomInfo implements java.io.Serializable {
}
