/*
 * Groups integer error codes as interface constants, which Java makes implicitly public, static
 * and final.
 */
package com.lanbetix.mobile.modules.cycle;

/**
 * <p>邻里错误码<p>
 */
public interface CircleErrorCode {

    int DYNAMIC_NOT_FOUND = 72005;
    int DYNAMIC_TOPIC_SN_INVALID = 72014;
}
