package com.lanbetix.mobile.domain.model.house;

import java.util.List;

/**
 * state: 0 authorised and off the market, 1 authorised and on it, 2 and 3 the same while not authorised,
 * 4 when not every user of the room is authorised.
 */
public class MyHouseData {
    public String houseId;
    public String roomId;
    public String houseName;
    public String houseInfo;
    public List<String> images;
    public int state;
}
