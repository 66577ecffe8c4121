/*
 * Converts HouseModel API records into RentingHouseData display items, one per record and in the
 * same order. apiToHouseList builds each item's name, size and orientation text, first image, tags
 * and location. It uses addHouseType and getOrientationString as helpers and keeps no state
 * between calls.
 */
package com.lanbetix.mobile.data.home.convert;

import com.lanbetix.mobile.data.home.model.HouseModel;
import com.lanbetix.mobile.domain.model.house.RentingHouseData;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于数据转换
 */
public class ApiMapper {

    public static List<RentingHouseData> apiToHouseList(List<HouseModel> list){
        // A null input gives an empty immutable list, while an empty input gives an empty
        // ArrayList.
        if (list == null)
            return Collections.emptyList();

        List<RentingHouseData> results = new ArrayList(list.size());
        // "#0.##" keeps at least one integer digit and at most two decimals and drops trailing
        // zeros, so 85.50 prints "85.5" and 0.456 prints "0.46". One instance serves every item in
        // the call.
        DecimalFormat df = new DecimalFormat("#0.##");

        for (HouseModel item : list){
            RentingHouseData data = new RentingHouseData();
            StringBuilder house = new StringBuilder();

            data.houseId = item.houseId;

            house.append(item.depName)
                .append(" ");
            // With depName "A", roomNum "2", hallNum "1" and bathroomNum "1", this builds "A 2 bed
            // 1 living 1 bath".
            addHouseType(item.roomNum, " bed ", house);
            addHouseType(item.hallNum, " living ", house);
            addHouseType(item.bathroomNum, " bath", house);

            data.fullName = house.toString();

            StringBuilder houseInfo = new StringBuilder();
            houseInfo.append(df.format(TextUtil.asDouble(item.area, 0))).append("m²/")
                    .append(getOrientationString(item.orientation));
            data.houseInfo = houseInfo.toString();
            // Only the first image is kept; when ListUtil reports the list empty, the image is
            // null.
            data.houseImage = ListUtil.isEmpty(item.imageList)? null : item.imageList.get(0);
            data.housePrice = item.housePrice;
            data.houseTags = new ArrayList<>(4);
            // Tags are copied in list order, and a null label list leaves houseTags empty rather
            // than null.
            if(item.houseLightLabelList != null){
                for(int i = 0; i < item.houseLightLabelList.size(); i++){
                    String tag = item.houseLightLabelList.get(i).labelName;
                    data.houseTags.add(tag);
                }
            }

            data.houseLocation = String.format("%s %s", item.cityName, item.regionName);

            results.add(data);
        }
        return results;
    }

    /**
     * The hint carries all the spacing, since content and hint are joined with no separator.
     */
    private static void addHouseType(String content, String hint, StringBuilder builder){
        builder.append(content)
                .append(hint);
    }

    /**
     * Codes "1" to "10" map to a direction name. Any other code, or null, gives "", which leaves
     * houseInfo ending in "m²/".
     */
    public static String getOrientationString(String orientation){
        // Null is switched as "" because switching on a null String throws NullPointerException.
        switch (orientation == null ? "" : orientation){
            case "1":
                return "East";
            case "2":
                return "West";
            case "3":
                return "South";
            case "4":
                return "North";
            case "5":
                return "Southeast";
            case "6":
                return "Southwest";
            case "7":
                return "Northeast";
            case "8":
                return "Northwest";
            case "9":
                return "East-west";
            case "10":
                return "North-south";
            default:
                return "";
        }
    }
}
