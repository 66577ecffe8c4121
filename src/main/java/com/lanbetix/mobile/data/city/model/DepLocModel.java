/*
 * Backend department location record: ids and coordinates as strings, with display names nested in
 * an optional AreaInfo.
 */
package com.lanbetix.mobile.data.city.model;

public class DepLocModel {
    public String city_id;
    public String latitude;
    public String longitude;
    public AreaInfo areaInfo;
    public String district_id;
    public String province_id;

    public static class AreaInfo {
        public String city_name;
        public String district_name;
        public String province_name;
    }
}
