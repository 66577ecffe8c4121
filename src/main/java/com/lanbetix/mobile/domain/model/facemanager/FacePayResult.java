/*
 * Plain holder of a payment's status and the start and end times, all as strings.
 */
package com.lanbetix.mobile.domain.model.facemanager;

public class FacePayResult {
    public String payStatus;
    public String beginTime;
    public String endTime;
}
