/*
 * Subclass of model.RoomDisturbData in modelv2, adding no members.
 */
package com.jalnelix.sdk.modelv2;

public class RoomDisturbData extends com.jalnelix.sdk.model.RoomDisturbData implements java.io.Serializable {
}
