package com.lanbetix.mobile.domain.model.home;

/**
 * receiverTime is not sent by the server: the repository stamps it with SystemClock.elapsedRealtime() on arrival.
 */
public class GroupBuyGoodsData {
    public String id;
    public String name;
    public String imgUrl;
    public String url;
    public String price;
    public String originalPrice;
    public String groupCount;
    public String status;
    public String startTime;
    public String endTime;
    public String serverTime;
    public long receiverTime;
}
