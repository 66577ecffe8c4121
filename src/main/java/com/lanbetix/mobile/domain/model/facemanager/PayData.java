package com.lanbetix.mobile.domain.model.facemanager;

/**
 * The pay parameters: the WeChat ones, or orderStr for Alipay.
 */
public class PayData {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String orderStr;
}
