/*
 * Holds one of the user's houses from getHouseList, which apiToHouseData turns into MyHouseData.
 */
package com.lanbetix.mobile.data.house.model;

import java.util.List;

public class HouseListModel {
	
	/**
	 * Each of these three flags is compared with "1" to choose MyHouseData.state.
	 */
	public String allUserAuthStatus;
	public String authStatus;
	public String houseStatus;
	
    public String area;
    public String bathroomNum;
    public String depId;
    public String depName;
    public String hallNum;
    public String orientation;
    public String roomName;
    public String roomNum;
    public List<String> imageList;
	public String houseId;
	public String roomId;
}
