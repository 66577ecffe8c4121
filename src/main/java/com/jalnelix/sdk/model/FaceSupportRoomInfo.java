package com.jalnelix.sdk.model;

public class FaceSupportRoomInfo extends com.jalnelix.sdk.modelv2.FaceSupportRoomInfo implements java.io.Serializable {
}
