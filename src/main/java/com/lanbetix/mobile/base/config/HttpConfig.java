/*
 * Holds the API version strings, v1 and v18, as shared constants.
 */
package com.lanbetix.mobile.base.config;

/**
 * 接口定义
 */
public class HttpConfig {
    public static final String XPG_API_VERSION = "v1";
    public static final String BSH_API_VERSION = "v18";
}
