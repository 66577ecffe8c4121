/*
 * Holds the parameters needed to start a payment as strings: signed prepay fields, the chosen
 * payWay, aliPayData and extData.
 */
package com.lanbetix.mobile.modules.authmgr.bean;

public class StartPayData {
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String payWay;
    public String appId;
    public String packageValue;
    public String aliPayData;
    public String extData;
}
