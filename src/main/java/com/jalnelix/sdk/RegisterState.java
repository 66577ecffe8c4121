package com.jalnelix.sdk;

/**
 * Registration state of the SIP account.
 */
public enum RegisterState {
    none,
    registering,
    success,
    failed
}
