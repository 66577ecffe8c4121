package com.jalnelix.sdk.modelv2;

public class OtherAuthApplicationDetail implements java.io.Serializable {
}
