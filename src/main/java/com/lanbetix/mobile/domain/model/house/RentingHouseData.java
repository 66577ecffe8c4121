/*
 * Holds one renting house as a list shows it: id, name, info, image, price, location and tags.
 */
package com.lanbetix.mobile.domain.model.house;

import java.util.List;

public class RentingHouseData {
    public String houseId;
    public String fullName;
    public String houseInfo;
    public String houseImage;
    public String housePrice;
    public String houseLocation;
    public List<String> houseTags;
}
