package com.jalnelix.sdk.vo;

/**
 * The kind of device at one end of a call.
 */
public enum DeviceType {
    ACCESS_CONTROL, ANDROID_TERMINAL, SMART_LOCK, UNKNOWN
}
