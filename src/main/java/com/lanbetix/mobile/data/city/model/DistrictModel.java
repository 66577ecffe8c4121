/*
 * Backend district entry; ApiMapper copies only areaId, areaName and regionCode from it.
 */
package com.lanbetix.mobile.data.city.model;

public class DistrictModel {
    public String cityId;
    public String areaId;
    public String areaName;
    public String sort;
    public String regionCode;
    public String provinceId;
}
