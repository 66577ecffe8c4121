/*
 * Holds a house's details: ids and names of the place and room, its layout counts, area and
 * orientation, the province, city and region ids with their names, coordinates as strings, and
 * image URLs.
 */
package com.lanbetix.mobile.domain.model.house;

import java.util.List;

public class HouseDetailData {
    public String id;
    public String depId;
    public String depName;
    public String roomId;
    public String roomName;
    public String roomNum;
    public String hallNum;
    public String bathroomNum;
    public String area;
    public String orientation;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String regionId;
    public String regionName;
    public String longitude;
    public String latitude;
    public List<String> imageUrls;
}
