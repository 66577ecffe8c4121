/*
 * Holds one collected house: the collect and house ids, the place and room, its layout counts,
 * area, orientation, price, rent type and status, city and region, and lists of image URLs and
 * labels.
 */
package com.lanbetix.mobile.domain.model.house;

import java.util.List;

public class HouseCollectData {
    public String collectId;
    public String houseId;
    public String depId;
    public String depName;
    public String roomId;
    public String roomName;
    public String roomNum;
    public String hallNum;
    public String bathroomNum;
    public String area;
    public String orientation;
    public String housePrice;
    public String rentedType;
    public String rentedStatus;
    public String city;
    public String regionName;
    public List<String> imageList;
    public List<String> labelList;
}
