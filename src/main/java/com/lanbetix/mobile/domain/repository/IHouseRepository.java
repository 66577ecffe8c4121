/*
 * Declares the reactive contract for house listing and rental data. Reads arrive as RxJava Single
 * values, while writes that need no result are Completable and signal only completion or error.
 * Several writes take a string-to-string HashMap whose keys are not fixed here, so callers and
 * implementations must agree on them.
 */
package com.lanbetix.mobile.domain.repository;

import com.lanbetix.mobile.domain.model.house.DepartmentData;
import com.lanbetix.mobile.domain.model.house.HouseCollectData;
import com.lanbetix.mobile.domain.model.house.HouseDetailData;
import com.lanbetix.mobile.domain.model.house.HouseLightTagData;
import com.lanbetix.mobile.domain.model.house.HouseRentDetailData;
import com.lanbetix.mobile.domain.model.house.MyHouseData;
import com.lanbetix.mobile.domain.model.house.NearbyDepData;
import com.lanbetix.mobile.domain.model.house.RentingHouseData;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

public interface IHouseRepository {

    Single<HouseDetailData> getHouseDetail(String houseId);

    Single<HouseRentDetailData> getHouseRentDetail(String houseId);

    /**
     * Page and page size are passed as strings, unlike the int paging of getMyCollect below, so
     * the type checks no numeric range.
     */
    Single<List<MyHouseData>> getMyHouseList(String tabId, String page, String pageSize);

    Completable soldOutHouse(String houseId, String reason);

    /**
     * editHouse and pushHouse take the same map type, so the signature alone does not say which
     * keys each call accepts.
     */
    Completable editHouse(HashMap<String, String> params);

    Completable pushHouse(HashMap<String, String> params);

    Completable deleteHouse(String houseId);

    Single<Boolean> checkRoomExists(String roomId);

    /**
     * Unlike the Completable writes above, these map-based calls yield one Boolean, so a caller
     * must check the emitted value as well as handle an error.
     */
    Single<Boolean> houseAddAndRented(HashMap<String, String> params);

    Single<Boolean> updateHouseRentInfo(HashMap<String, String> params);

    Single<Boolean> addHouse(HashMap<String, String> params);

    /**
     * 查询标签列表
     */
    Single<List<HouseLightTagData>> getTagData();

    // 获取我收藏的租房信息
    Single<List<HouseCollectData>> getMyCollect(int pageSize, int pageIndex);

    // 根据id取消关注租房信息
    Single<Boolean> deleteCollect(final String id);

    // 获取当前用户锁定租房信息列表
    Single<List<RentingHouseData>> getRentHouseList(String rentState);

    // 搜索附近部门
    Single<List<NearbyDepData>> findNearbyDep(String longitude, String latitude, String distance);

    // 搜索部门
    Single<List<DepartmentData>> searchDep(String context, String city);
}
