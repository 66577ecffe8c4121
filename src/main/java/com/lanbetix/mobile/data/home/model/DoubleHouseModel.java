/*
 * Holds two house lists returned by one request: entire rentals and shared rentals.
 */
package com.lanbetix.mobile.data.home.model;

import java.util.List;

public class DoubleHouseModel {
    public List<HouseModel> entireHouseList;
    public List<HouseModel> shareHouseList;
}
