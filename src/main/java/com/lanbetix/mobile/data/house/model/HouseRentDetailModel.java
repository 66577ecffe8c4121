/*
 * Holds a rented listing's detail from getRentHouseDetail, with appliance statuses, contact
 * details, location and price all kept as strings; apiToData copies it into HouseRentDetailData.
 */
package com.lanbetix.mobile.data.house.model;

import java.util.List;

public class HouseRentDetailModel {
	public String bathroomNum;
	public String airConditionerStatus;
	public String bedStatus;
	public String broadbandStatus;
	public String cityId;
	public String cityName;
	public String contactName;
	public String fridgeStatus;
	public String hallNum;
	public String heaterStatus;
	public String heatingStatus;
	public String houseId;
	/**
	 * Only each tag's id survives apiToData.
	 */
	public List<LightTagModel> houseLightLabelList;
	public String mobileNo;
	public String naturalGasStatus;
	public String otherIntroduce;
	public String depId;
	public String depName;
	public String regionId;
	public String regionName;
	public String rentedDownTime;
	public String rentedId;
	public String rentedStatus;
	public String rentedType;
	public String televisionStatus;
	public String provinceId;
	public String provinceName;
	public String roomId;
	public String roomNum;
	public String tenancyLimit;
	public String wardrobeStatus;
	public String washerStatus;
	/**
	 * apiToData reformats this with at most two decimals.
	 */
	public String area;
	/**
	 * Raw orientation code, which apiToData copies unchanged.
	 */
	public String orientation;
	public String roomName;
	/**
	 * apiToData rounds this to whole units.
	 */
	public String housePrice;
	public String latitude;
	public String longitude;
	public List<String> imageList;
}
