/*
 * Plain holder of one area's id and name, tied to a region by regionId.
 */
package com.lanbetix.mobile.domain.model.city;

public class CityAreaData {
    public String areaId;
    public String areaName;
    public String regionId;
}
