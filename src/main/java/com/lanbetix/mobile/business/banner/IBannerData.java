/*
 * Describes one banner entry: id, title, description, target and image URLs, and activity box
 * details.
 */
package com.lanbetix.mobile.business.banner;

public interface IBannerData {
    String getAdId();

    String getAdTitle();

    String getAdDesc();

    String getAdUrl();

    String getAdImageUrl();


    boolean isActivityBox();//是否为活动盒子

    String getActivityBoxId();//活动盒子id

}
