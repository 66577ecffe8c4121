/*
 * Plain holder of a place's id, name, province, city, district, coordinates and house count, all
 * as strings.
 */
package com.lanbetix.mobile.domain.model.house;

public class DepartmentData {
    public String depId;
    public String depName;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String longitude;
    public String latitude;
    public String houseCount;
}
