/*
 * Subclass of model.RoomInfo in modelv2, adding no members.
 */
package com.jalnelix.sdk.modelv2;

public class RoomInfo extends com.jalnelix.sdk.model.RoomInfo implements java.io.Serializable {
}
