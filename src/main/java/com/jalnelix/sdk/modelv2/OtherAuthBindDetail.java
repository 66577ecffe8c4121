package com.jalnelix.sdk.modelv2;

public class OtherAuthBindDetail implements java.io.Serializable {
}
