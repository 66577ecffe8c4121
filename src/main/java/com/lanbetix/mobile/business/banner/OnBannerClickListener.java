/*
 * Callback that receives the bound data item of a tapped banner page.
 */
package com.lanbetix.mobile.business.banner;

public interface OnBannerClickListener {
    void onBannerClick(IBannerData data);
}
