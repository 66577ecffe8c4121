/*
 * Serializable holder of a paid order's details: buyer, room, count, amounts, discount, pay
 * channel and time, the covered period, an image and a refund phone number. Being Serializable, it
 * can be put into an Intent or a Bundle.
 */
package com.lanbetix.mobile.domain.model.facemanager;

import java.io.Serializable;

public class FacePayTrackOrderData implements Serializable {
    public String orderId;
    public String userName;
    public String mobileNo;
    public String depName;
    public String buildingName;
    public String unitName;
    public String roomNumber;
    public String actualCount;
    public String totalAmount;
    public String actualAmount;
    public String discountInfo;
    public String channelName;
    public String payTime;
    public String beginTime;
    public String endTime;
    public String imageObject;
    public String refundTel;
}
