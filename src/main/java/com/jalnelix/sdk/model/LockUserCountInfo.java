package com.jalnelix.sdk.model;

public class LockUserCountInfo implements java.io.Serializable {
}
