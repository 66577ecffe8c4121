/*
 * Holds what a rental listing shows: rent type, status, down time and tenancy limit, the place and
 * room with their layout, price, province, city and region ids and names, coordinates, contact, a
 * free text, ten facility status strings, images and tags.
 */
package com.lanbetix.mobile.domain.model.house;

import java.util.List;

/**
 * houseLightLabelList holds the tag ids only.
 */
public class HouseRentDetailData {
    public String houseId;
    public String rentedId;
    public String rentedType;
    public String rentedStatus;
    public String rentedDownTime;
    public String tenancyLimit;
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
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String regionId;
    public String regionName;
    public String longitude;
    public String latitude;
    public String contactName;
    public String mobileNo;
    public String otherIntroduce;
    /**
     * The ten status fields from here on are strings with no values fixed in this class; since
     * nothing sets a default, unset ones stay null.
     */
    public String airConditionerStatus;
    public String bedStatus;
    public String broadbandStatus;
    public String fridgeStatus;
    public String heaterStatus;
    public String heatingStatus;
    public String naturalGasStatus;
    public String televisionStatus;
    public String wardrobeStatus;
    public String washerStatus;
    public List<String> imageList;
    public List<String> houseLightLabelList;
}
