package com.lanbetix.mobile.domain.model.facemanager;

public class RoomFaceInfo {
    public boolean isFacePay;
    public boolean hasTrial;
    public String freeDays;
    public int presentDays;
    public String pricePerMonth;
}
