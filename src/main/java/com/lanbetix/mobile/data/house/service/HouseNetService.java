/*
 * Declares the Retrofit endpoints for houses, rented listings, collections, deps and light tags,
 * each returning an RxJava Single of BshHttpResponse2. Form-encoded POST methods send their
 * arguments as form fields, and GET methods send them as query parameters. ApiMapper turns the
 * list and detail models into domain data, while findNearbyDep already yields NearbyDepData. With
 * Retrofit's RxJava adapter, each request runs when the Single is subscribed to, not when the
 * method is called.
 */
package com.lanbetix.mobile.data.house.service;

import com.lanbetix.mobile.data.house.model.DepModel;
import com.lanbetix.mobile.data.house.model.HouseCollectModel;
import com.lanbetix.mobile.data.house.model.HouseDetailModel;
import com.lanbetix.mobile.data.house.model.HouseListModel;
import com.lanbetix.mobile.data.house.model.HouseRentDetailModel;
import com.lanbetix.mobile.data.house.model.HouseResultModel;
import com.lanbetix.mobile.data.house.model.LightTagModel;
import com.lanbetix.mobile.data.house.model.RentHouseModel;
import com.lanbetix.mobile.domain.model.house.NearbyDepData;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HouseNetService {

	@FormUrlEncoded
	@POST("house/house/add/v18")
	Single<BshHttpResponse2<HouseResultModel>> addHouse(@FieldMap HashMap<String, String> params);

	/**
	 * The payload arrives as a raw String.
	 */
	@FormUrlEncoded
	@POST("house/house/checkRoom/v18")
	Single<BshHttpResponse2<String>> checkRoomExists(@Field("roomId") String roomId);

	/**
	 * The untyped response lets callers read only the wrapper, not a payload.
	 */
	@FormUrlEncoded
	@POST("house/houseCollect/removeCollectBatch/v18")
	Single<BshHttpResponse2> deleteCollect(@Field("collectIds") String collectIds);

	/**
	 * The untyped response gives only the wrapper.
	 */
	@FormUrlEncoded
	@POST("house/house/delete/v18")
	Single<BshHttpResponse2> deleteHouse(@Field("houseId") String houseId);

	/**
	 * The distance argument is sent as the "kilometre" field.
	 */
	@FormUrlEncoded
	@POST("house/dep/getDepNearby/v18")
	Single<BshHttpResponse2<List<NearbyDepData>>> findNearbyDep(
			@Field("kilometre") String distance, @Field("latitude") String latitude,
			@Field("longitude") String longitude);

	@GET("house/house/getHouseDetail/v18")
	Single<BshHttpResponse2<HouseDetailModel>> getHouseDetail(@Query("houseId") String houseId);

	/**
	 * The result feeds ApiMapper.apiToTagData.
	 */
	@GET("house/houseLabel/list/v18")
	Single<BshHttpResponse2<List<LightTagModel>>> getHouseLightTagData();

	/**
	 * Paging values are strings here, while getMyCollect takes ints; the results feed
	 * apiToHouseData.
	 */
	@FormUrlEncoded
	@POST("house/house/my/list/v18")
	Single<BshHttpResponse2<List<HouseListModel>>> getHouseList(
			@Field("authStatus") String authStatus, @Field("page") String page,
			@Field("limit") String limit);

	/**
	 * The results feed ApiMapper.apiToCollectData.
	 */
	@GET("house/houseCollect/myCollect/v18")
	Single<BshHttpResponse2<List<HouseCollectModel>>> getMyCollect(@Query("page") int page,
			@Query("limit") int limit);

	/**
	 * The result feeds ApiMapper.apiToData.
	 */
	@GET("house/house/getHouseRentedDetail/v18")
	Single<BshHttpResponse2<HouseRentDetailModel>> getRentHouseDetail(@Query("houseId") String houseId);

	/**
	 * All filters travel in one queryData field; the results feed apiToHouseList.
	 */
	@FormUrlEncoded
	@POST("house/houseRented/list/v18")
	Single<BshHttpResponse2<List<RentHouseModel>>> getRentHouseList(@Field("queryData") String queryData);

	/**
	 * Takes any Map, while the other form-map methods require a HashMap.
	 */
	@FormUrlEncoded
	@POST("house/houseRented/houseRentedAdd/v18")
	Single<BshHttpResponse2<HouseResultModel>> houseAddAndRented(@FieldMap Map<String, String> fields);

	@FormUrlEncoded
	@POST("house/houseRented/add/v18")
	Single<BshHttpResponse2<HouseResultModel>> pushRentHouse(@FieldMap HashMap<String, String> params);

	/**
	 * Sends houseId and roomId together as form fields.
	 */
	@FormUrlEncoded
	@POST("house/houseRented/rentedDown/v18")
	Single<BshHttpResponse2<HouseResultModel>> rentDownHouse(
			@Field("houseId") String houseId, @Field("roomId") String roomId);

	/**
	 * Looks up deps by cityId and depName and returns DepModel rows.
	 */
	@FormUrlEncoded
	@POST("house/dep/getDepLike/v18")
	Single<BshHttpResponse2<List<DepModel>>> searchDepWithCityId(
			@Field("cityId") String cityId, @Field("depName") String depName);

	@FormUrlEncoded
	@POST("house/house/update/v18")
	Single<BshHttpResponse2<HouseResultModel>> updateHouse(@FieldMap HashMap<String, String> params);

	@FormUrlEncoded
	@POST("house/houseRented/update/v18")
	Single<BshHttpResponse2<HouseResultModel>> updateHouseRent(
			@FieldMap HashMap<String, String> params);

}
