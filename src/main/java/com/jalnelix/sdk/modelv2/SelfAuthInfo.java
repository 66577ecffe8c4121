package com.jalnelix.sdk.modelv2;

public class SelfAuthInfo extends com.jalnelix.sdk.model.SelfAuthInfo implements java.io.Serializable {
}
