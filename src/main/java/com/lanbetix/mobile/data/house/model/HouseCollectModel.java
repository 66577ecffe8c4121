/*
 * Holds one collected listing from getMyCollect; apiToCollectData copies it, turning the
 * orientation code into text.
 */
package com.lanbetix.mobile.data.house.model;

import java.util.List;

public class HouseCollectModel {
	public String bathroomNum;
	public String collectId;
	public String cityName;
	public String depId;
	public String depName;
	public String area;
	public String hallNum;
	public String houseId;
	public List<String> imageList;
	/**
	 * Orientation code, "1" to "10", which getOrientationString reads.
	 */
	public String orientation;
	public String roomId;
	public String roomName;
	public String roomNum;
	public String housePrice;
	public List<String> labelList;
	public String rentedStatus;
	public String rentedId;
	public String rentedType;
	public String regionName;
}
