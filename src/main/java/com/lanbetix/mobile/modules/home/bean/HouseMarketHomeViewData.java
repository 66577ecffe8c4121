/*
 * Data for one house-market entry: text, image URLs and a skip URL held in public fields, always
 * reported as the HouseMarket type.
 */
package com.lanbetix.mobile.modules.home.bean;

public class HouseMarketHomeViewData implements IHomeViewData {

    public String moreTitle;
    public  String bg_url;
    public  String cover_url;
    public  String itemName;
    public  String skipUrl;


    @Override
    public ViewType getViewType() {
        return ViewType.HouseMarket;
    }
}
