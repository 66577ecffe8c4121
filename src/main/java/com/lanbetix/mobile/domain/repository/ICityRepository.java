/*
 * Contract for city data: the full list, the city at a latitude and longitude, a city's areas, and
 * a department's location, each returned as a Single.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.city.CityAreaData;
import com.lanbetix.mobile.domain.model.city.CityData;
import com.lanbetix.mobile.domain.model.city.DepLocationData;

import io.reactivex.Single;

import java.util.List;

/**
 * <pre>
 *     desc   : 城市
 * </pre>
 */

public interface ICityRepository {

    Single<List<CityData>> getCityAll();

    Single<CityData> getCityInfo(double lat, double lng);

    Single<List<CityAreaData>> getCityArea(String cityId);

    Single<DepLocationData> getDepLocation(String depId);
}
