package com.jalnelix.sdk.model;

public class OtherAuthCountInfo extends com.jalnelix.sdk.modelv2.OtherAuthCountInfo implements java.io.Serializable {
}
