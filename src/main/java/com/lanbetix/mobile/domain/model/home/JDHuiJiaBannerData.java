/*
 * Plain holder of one banner's title, target URL and image URL.
 */
package com.lanbetix.mobile.domain.model.home;

public class JDHuiJiaBannerData {
    public String title;
    public String url;
    public String imageUrl;
}
