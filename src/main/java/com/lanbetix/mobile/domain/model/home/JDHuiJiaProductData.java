/*
 * Plain holder of one product: title, image, detail link, owner, the prices and the share of good
 * comments, all strings.
 */
package com.lanbetix.mobile.domain.model.home;

public class JDHuiJiaProductData {
    public String title;
    public String imageUrl;
    public String detailUrl;
    public String owner;
    public String price;
    public String couponPrice;
    public String lowestCouponPrice;
    public String goodCommentsShare;
}
