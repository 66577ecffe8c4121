/*
 * View data for a banner ad row; it only reports the BannerAd type.
 */
package com.lanbetix.mobile.modules.home.bean;

public class BannerAdViewData implements IHomeViewData {
    @Override
    public ViewType getViewType() {
        return ViewType.BannerAd;
    }
}
