/*
 * Serializable holder of a room's face-pay facts: whether it pays, the trial, free and present
 * days, and the monthly price.
 */
package com.lanbetix.mobile.domain.model.facemanager;

import java.io.Serializable;

public class RoomFaceInfo implements Serializable {
    public boolean isFacePay;
    public boolean hasTrial;
    public String freeDays;
    public int presentDays;
    public String pricePerMonth;
}
