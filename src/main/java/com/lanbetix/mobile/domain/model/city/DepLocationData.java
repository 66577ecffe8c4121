/*
 * Plain holder of a location: city, province and district ids and names, plus coordinates kept as
 * strings.
 */
package com.lanbetix.mobile.domain.model.city;

public class DepLocationData {
    public String cityId;
    public String cityName;
    public String provinceId;
    public String provinceName;
    public String districtId;
    public String districtName;
    public String latitude;
    public String longitude;
}
