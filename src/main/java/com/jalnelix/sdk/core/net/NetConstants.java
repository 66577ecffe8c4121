package com.jalnelix.sdk.core.net;

/**
 * Default timeouts of the platform clients, in seconds.
 */
public class NetConstants {
    public static final int MAX_TIMEOUT_CONNECT = 15;
    public static final int MAX_TIMEOUT_READ = 15;
    public static final int MAX_TIMEOUT_WRITE = 15;
}
