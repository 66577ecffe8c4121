/*
 * Single-field holder carrying the server's current timestamp as a long.
 */
package com.lanbetix.mobile.domain.model.time;

public class ServiceTimeData {
    /**
     * 服务器当前的时间戳
     */
    public long timestamp;
}
