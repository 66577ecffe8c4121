/*
 * Holds the house detail from getHouseDetail, where images come both as plain strings in imageList
 * and as ImageUrl objects in imageUrl.
 */
package com.lanbetix.mobile.data.house.model;

import java.util.List;

public class HouseDetailModel {
	public String id;
	public String bathroomNum;
	public String cityId;
	public String cityName;
	public String depId;
	public String depName;
	public String area;
	public String hallNum;
	public String provinceId;
	public String provinceName;
	public String regionId;
	public String regionName;
	public String roomName;
	public String roomNum;
	public String roomId;
	public String longitude;
	public String latitude;
	public String orientation;
	public List<String> imageList;
	public List<ImageUrl> imageUrl;

	/**
	 * Wraps one image address in an object.
	 */
	public static class ImageUrl {
		public String imageUrl;
	}
}
