/*
 * Event that signals a refresh of my-house data and can name the house id.
 */
package com.lanbetix.mobile.modules.home.event;

/**
 * 我的房源数据刷新
 */
public class MyHouseChangeEvent {

    public String houseId;

    public MyHouseChangeEvent() {
    }

    public MyHouseChangeEvent(String houseId) {
        this.houseId = houseId;
    }
}
