/*
 * Holds one dep row from searchDepWithCityId, with its count and coordinates kept as strings.
 */
package com.lanbetix.mobile.data.house.model;

public class DepModel {
	public String depId;
	public String depName;
	public String cityName;
	public String provinceName;
	public String districtName;
	public String longitude;
	public String latitude;
	public String houseCount;
}
