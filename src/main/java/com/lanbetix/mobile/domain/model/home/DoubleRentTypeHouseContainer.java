/*
 * Holds two lists of renting houses, one under entire and one under share.
 */
package com.lanbetix.mobile.domain.model.home;

import com.lanbetix.mobile.domain.model.house.RentingHouseData;
import java.util.List;

public class DoubleRentTypeHouseContainer {
    public List<RentingHouseData> entire;
    public List<RentingHouseData> share;
}
