package com.jalnelix.sdk.modelv2;

public class SelfAuthRoom implements java.io.Serializable {
}
