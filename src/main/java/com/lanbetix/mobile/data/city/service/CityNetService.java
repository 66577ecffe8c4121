/*
 * Retrofit declarations for the backend city endpoints. Each one posts form fields and returns a
 * Single of BshHttpResponse2 wrapping its payload, which CityRepository unwraps and maps.
 */
package com.lanbetix.mobile.data.city.service;

import com.lanbetix.mobile.data.city.model.CityModel;
import com.lanbetix.mobile.data.city.model.DepLocModel;
import com.lanbetix.mobile.data.city.model.DistrictModel;
import com.lanbetix.mobile.domain.model.api.BshRespData;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CityNetService {

    @FormUrlEncoded
    @POST("bsh/backend/department/info/v18")
    Single<BshHttpResponse2<DepLocModel>> getDepLoc(@Field("depId") String depId);

    @FormUrlEncoded
    @POST("bsh/backend/department/allCity/v18")
    Single<BshHttpResponse2<List<CityModel>>> getCityList(@Field("token") String token);

    /**
     * Unlike the other endpoints, this payload is a BshRespData whose records list CityRepository
     * extracts with its own transformer.
     */
    @FormUrlEncoded
    @POST("bsh/backend/department/districts/v18")
    Single<BshHttpResponse2<BshRespData<DistrictModel>>> getCityAreaList(@Field("cityId") String cityId);

    /**
     * Looks up one city by name, fed by the place name that getCityInfo obtains from reverse
     * geocoding.
     */
    @FormUrlEncoded
    @POST("bsh/backend/department/getCityByName/v18")
    Single<BshHttpResponse2<CityModel>> getCityInfo(@Field("cityName") String cityName);
}
