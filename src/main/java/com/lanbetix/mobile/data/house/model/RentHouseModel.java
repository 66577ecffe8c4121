/*
 * Holds one rented listing from getRentHouseList; apiToHouseList builds fullName and houseInfo
 * from it.
 */
package com.lanbetix.mobile.data.house.model;

import java.util.List;

public class RentHouseModel {
	public String area;
    public String bathroomNum;
    public String cityName;
    public String depName;
    public String hallNum;
    public String orientation;
    public String roomName;
    public String regionName;
    public String roomNum;
    public List<String> imageList;
	public String houseId;
	public String roomId;
	public String id;
	public String housePrice;
	public List<String> labelList;
	public String rentedStatus;
	/**
	 * apiToHouseList treats "2" as Shared and any other value as Whole home.
	 */
	public String rentedType;
}
