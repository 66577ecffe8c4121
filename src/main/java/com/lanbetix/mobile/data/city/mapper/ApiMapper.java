/*
 * Static converters from backend city models to domain objects, used inside CityRepository's map
 * steps; each copies fields one to one into a new domain instance.
 */
package com.lanbetix.mobile.data.city.mapper;

import com.lanbetix.mobile.data.city.model.CityModel;
import com.lanbetix.mobile.data.city.model.DepLocModel;
import com.lanbetix.mobile.data.city.model.DistrictModel;
import com.lanbetix.mobile.domain.model.city.CityAreaData;
import com.lanbetix.mobile.domain.model.city.CityData;
import com.lanbetix.mobile.domain.model.city.DepLocationData;

import java.util.ArrayList;
import java.util.List;

public class ApiMapper {

    /**
     * The list must be non-null; an empty input gives an empty list, and the capacity is presized
     * to the input size.
     */
    public static List<CityData> apiToCityData(List<CityModel> list) {
        List<CityData> dataList = new ArrayList<>(list.size());
        for (CityModel item : list) {
            CityData data = new CityData();
            data.cityId = item.cityId;
            data.cityName = item.cityName;
            dataList.add(data);
        }
        return dataList;
    }

    public static List<CityAreaData> apiToAreaData(List<DistrictModel> list) {
        List<CityAreaData> dataList = new ArrayList<>(list.size());
        for (DistrictModel item : list) {
            CityAreaData data = new CityAreaData();
            data.areaId = item.areaId;
            data.areaName = item.areaName;
            // The backend's regionCode becomes the domain regionId; the other DistrictModel fields
            // are not copied.
            data.regionId = item.regionCode;
            dataList.add(data);
        }
        return dataList;
    }

    public static DepLocationData apiToLocData(DepLocModel model) {
        DepLocationData data = new DepLocationData();
        data.cityId = model.city_id;
        // Without areaInfo the three name fields stay at their defaults while ids and coordinates
        // are still copied.
        if (model.areaInfo != null) {
            data.cityName = model.areaInfo.city_name;
            data.provinceName = model.areaInfo.province_name;
            data.districtName = model.areaInfo.district_name;
        }
        data.provinceId = model.province_id;
        data.districtId = model.district_id;
        data.latitude = model.latitude;
        data.longitude = model.longitude;
        return data;
    }

    /**
     * Converts the single city returned by the name lookup in getCityInfo.
     */
    public static CityData apiToData(CityModel item) {
        CityData data = new CityData();
        data.cityName = item.cityName;
        data.cityId = item.cityId;
        return data;
    }
}
