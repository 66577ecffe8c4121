/*
 * Raw house record from the home house list, with area, counts and price all kept as strings. The
 * home ApiMapper turns it into RentingHouseData and reads only labelName from each nested label.
 */
package com.lanbetix.mobile.data.home.model;

import java.util.List;

public class HouseModel {
    public String area;
    public String bathroomNum;
    public String depName;
    public String cityName;
    public String regionName;
    public String hallNum;
    public String houseId;
    public String housePrice;
    public List<String> imageList;
    public String orientation;
    public String roomNum;
    public String roomName;
    public List<HouseLightLabelResVo> houseLightLabelList;

    public static class HouseLightLabelResVo {
        public String id;
        public String labelName;
    }
}
