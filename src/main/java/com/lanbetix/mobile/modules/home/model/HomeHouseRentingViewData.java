/*
 * Mutable view data for one entry in the renting list. Callers fill the public house fields, and
 * the view type is whatever the constructor or setViewType last stored, with no fallback when it
 * is null.
 */
package com.lanbetix.mobile.modules.home.model;

import com.lanbetix.mobile.modules.home.bean.IHomeViewData;

/**
 * 首页正在出租列表的ViewData
 */
public class HomeHouseRentingViewData implements IHomeViewData {
    public String houseImage;
    public String[] houseTags;
    public String fullName;
    public String housePrice;
    public String houseId;
    public String houseInfo;

    private IHomeViewData.ViewType mViewType;

    public HomeHouseRentingViewData(ViewType t) {
        mViewType = t;
    }

    public void setViewType(ViewType viewType) {
        mViewType = viewType;
    }

    @Override
    public ViewType getViewType() {
        return mViewType;
    }
}
