/*
 * Holds the server's current timestamp in seconds, from the time request.
 */
package com.lanbetix.mobile.business.countdata;

public class ServiceTimeData {

    public long timestamp;
}
