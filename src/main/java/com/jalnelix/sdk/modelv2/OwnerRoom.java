package com.jalnelix.sdk.modelv2;

public class OwnerRoom implements java.io.Serializable {
}
