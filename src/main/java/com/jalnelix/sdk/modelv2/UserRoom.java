package com.jalnelix.sdk.modelv2;

public class UserRoom implements java.io.Serializable {
}
