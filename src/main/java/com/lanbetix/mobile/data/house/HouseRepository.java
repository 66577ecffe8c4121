/*
 * Implements IHouseRepository on top of HouseNetService, turning each network call into an RxJava
 * Single or Completable for house listing, editing, renting, department search and collections.
 * Nearly every method runs the same chain: the call subscribes on the background scheduler and
 * passes through an RxUtils handler. It is then mapped by the house ApiMapper, by inline code or
 * by houseResultFunction, and delivered on the main scheduler. Write operations either drop the
 * value with ignoreElement or emit a Boolean, with failures surfacing as errors. deleteCollect
 * skips the RxUtils handler and checks the raw response itself.
 */
package com.lanbetix.mobile.data.house;

import com.lanbetix.mobile.data.house.mapper.ApiMapper;
import com.lanbetix.mobile.data.house.model.DepModel;
import com.lanbetix.mobile.data.house.model.HouseDetailModel;
import com.lanbetix.mobile.data.house.model.HouseResultModel;
import com.lanbetix.mobile.data.house.service.HouseNetService;
import com.lanbetix.mobile.domain.model.house.DepartmentData;
import com.lanbetix.mobile.domain.model.house.HouseCollectData;
import com.lanbetix.mobile.domain.model.house.HouseDetailData;
import com.lanbetix.mobile.domain.model.house.HouseLightTagData;
import com.lanbetix.mobile.domain.model.house.HouseRentDetailData;
import com.lanbetix.mobile.domain.model.house.MyHouseData;
import com.lanbetix.mobile.domain.model.house.NearbyDepData;
import com.lanbetix.mobile.domain.model.house.RentingHouseData;
import com.lanbetix.mobile.domain.repository.IHouseRepository;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.model.BshHttpResponse2;
import com.lanbetix.mobile.utils.ListUtil;
import com.lanbetix.mobile.utils.RxUtils;
import com.lanbetix.mobile.utils.TextUtil;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseRepository implements IHouseRepository {

    /**
     * Set only when the constructor receives a repository manager; every method calls through it.
     */
    private HouseNetService mService;
    /**
     * The request is subscribed on the background scheduler and results are observed on the main
     * scheduler; the constructor stores both as given.
     */
    private Scheduler mBackgroundScheduler;
    private Scheduler mMainScheduler;

    public HouseRepository(IRepositoryManager repositoryManager, Scheduler backgroundScheduler, Scheduler mainScheduler){
        if(repositoryManager != null){
            mService = repositoryManager.obtainRetrofitService(HouseNetService.class);
        }

        mMainScheduler = mainScheduler;
        mBackgroundScheduler = backgroundScheduler;
    }

    /**
     * Pages of the user's houses, mapped by ApiMapper.apiToHouseData, with page and count passed
     * as strings.
     */
    @Override
    public Single<List<MyHouseData>> getMyHouseList(String depId, String page, String perPageCount) {
        return mService.getHouseList(depId, page, perPageCount)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(ApiMapper::apiToHouseData)
                .observeOn(mMainScheduler);
    }

    /**
     * Uses handlerNetResultSingleEmpty rather than handlerNetResultSingle and discards the value,
     * so subscribers see only completion or an error.
     */
    @Override
    public Completable deleteHouse(String houseId) {
        return mService.deleteHouse(houseId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingleEmpty())
                .ignoreElement()
                .observeOn(mMainScheduler);
    }

    /**
     * Takes the house down through rentDownHouse. houseResultFunction turns an unsuccessful result
     * into an error before ignoreElement drops the true value.
     */
    @Override
    public Completable soldOutHouse(String houseId, String roomId) {
        return mService.rentDownHouse(houseId, roomId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(houseResultFunction())
                .ignoreElement()
                .observeOn(mMainScheduler);
    }

    @Override
    public Single<Boolean> addHouse(HashMap<String, String> add) {
        return mService.addHouse(add)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(model -> {
                    // Checked before isSuccess, so result code "2" yields false rather than an
                    // error whatever the success flag says. Other failures raise an Exception
                    // carrying the server message, and only success yields true.
                    if("2".equals(model.resultCode)){
                        return false;
                    }else if(!model.isSuccess()){
                        throw new Exception(model.msg);
                    }else{
                        return true;
                    }
                })
                .observeOn(mMainScheduler);
    }

    /**
     * Copies the detail model into HouseDetailData field by field, reformatting only the area and
     * the image list.
     */
    @Override
    public Single<HouseDetailData> getHouseDetail(String houseId) {
        return mService.getHouseDetail(houseId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(new Function<HouseDetailModel, HouseDetailData>() {
                    @Override
                    public HouseDetailData apply(HouseDetailModel houseDetailModel) throws Exception {
                        HouseDetailData item = new HouseDetailData();
                        DecimalFormat df = new DecimalFormat("#0.##");
                        // The area string goes through TextUtil.asDouble with 0 as the default,
                        // then is formatted so "120.50" becomes "120.5".
                        item.area = df.format(TextUtil.asDouble(houseDetailModel.area, 0));
                        item.bathroomNum = houseDetailModel.bathroomNum;
                        item.cityId = houseDetailModel.cityId;
                        item.cityName = houseDetailModel.cityName;
                        item.depId = houseDetailModel.depId;
                        item.depName = houseDetailModel.depName;
                        item.hallNum = houseDetailModel.hallNum;
                        item.roomNum = houseDetailModel.roomNum;
                        item.id = houseDetailModel.id;
                        item.latitude = houseDetailModel.latitude;
                        item.longitude = houseDetailModel.longitude;
                        item.orientation = houseDetailModel.orientation;
                        item.provinceId = houseDetailModel.provinceId;
                        item.provinceName = houseDetailModel.provinceName;
                        item.regionId = houseDetailModel.regionId;
                        item.regionName = houseDetailModel.regionName;
                        item.roomId = houseDetailModel.roomId;
                        item.roomName = houseDetailModel.roomName;
                        // imageList is used when present. Only when it is null are the url fields
                        // of the imageUrl entries copied into a new list; if both are null,
                        // imageUrls stays null.
                        item.imageUrls = houseDetailModel.imageList;
                        if(item.imageUrls == null && houseDetailModel.imageUrl != null){
                            item.imageUrls = new ArrayList<String>();
                            for(HouseDetailModel.ImageUrl room : houseDetailModel.imageUrl){
                                item.imageUrls.add(room.imageUrl);
                            }
                        }
                        item.orientation = houseDetailModel.orientation;
                        return item;
                    }
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Completable editHouse(HashMap<String, String> data) {
        return mService.updateHouse(data)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(houseResultFunction())
                .ignoreElement()
                .observeOn(mMainScheduler);
    }

    /**
     * Publishes the house through pushRentHouse and completes only when houseResultFunction
     * accepts the result.
     */
    @Override
    public Completable pushHouse(HashMap<String, String> data) {
        return mService.pushRentHouse(data)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(houseResultFunction())
                .ignoreElement()
                .observeOn(mMainScheduler);
    }

    /**
     * Shared by soldOutHouse, editHouse, pushHouse, updateHouseRentInfo and houseAddAndRented. An
     * unsuccessful HouseResultModel becomes an Exception with the server's msg, so the Boolean
     * emitted is always true.
     */
    private Function<HouseResultModel, Boolean> houseResultFunction(){
        return model -> {
            if(!model.isSuccess()){
                throw new Exception(model.msg);
            }
            return true;
        };
    }

    /**
     * Emits true only when the returned code is exactly "0"; any other value, null included, gives
     * false.
     */
    @Override
    public Single<Boolean> checkRoomExists(String id) {
        return mService.checkRoomExists(id)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(resultCode -> "0".equals(resultCode))
                .observeOn(mMainScheduler);
    }

    /**
     * Highlight tag choices, converted by ApiMapper.apiToTagData.
     */
    @Override
    public Single<List<HouseLightTagData>> getTagData() {
        return mService.getHouseLightTagData()
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(ApiMapper::apiToTagData)
                .observeOn(mMainScheduler);
    }

    /**
     * Uses the house mapper's ApiMapper.apiToHouseList, not the home convert class of the same
     * name.
     */
    @Override
    public Single<List<RentingHouseData>> getRentHouseList(String depId) {
        return mService.getRentHouseList(depId)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(ApiMapper::apiToHouseList)
                .observeOn(mMainScheduler);
    }

    /**
     * Rent detail for one house, converted by ApiMapper.apiToData.
     */
    @Override
    public Single<HouseRentDetailData> getHouseRentDetail(String houseId) {
        return mService.getRentHouseDetail(houseId)
                       .subscribeOn(mBackgroundScheduler)
                       .compose(RxUtils.handlerNetResultSingle())
                       .map(ApiMapper::apiToData)
                       .observeOn(mMainScheduler);
    }

    /**
     * Emits true on success and an error otherwise through houseResultFunction; it never emits
     * false.
     */
    @Override
    public Single<Boolean> updateHouseRentInfo(HashMap<String, String> data) {
        return mService.updateHouseRent(data)
                .subscribeOn(mBackgroundScheduler)
                .compose(RxUtils.handlerNetResultSingle())
                .map(houseResultFunction())
                .observeOn(mMainScheduler);
    }

    @Override
    public Single<List<DepartmentData>> searchDep(String cityId, String depName) {
        return mService.searchDepWithCityId(cityId, depName)
                       .subscribeOn(mBackgroundScheduler)
                       .compose(RxUtils.handlerNetResultSingle())
                       .map(new Function<List<DepModel>, List<DepartmentData>>() {
                                @Override
                                public List<DepartmentData> apply(List<DepModel> list) throws Exception {
                                    // Capacity comes from ListUtil.sizeOf. Each DepModel's id,
                                    // name, house count, coordinates, and province, city and
                                    // district names are copied in order.
                                    List<DepartmentData> results = new ArrayList<>(ListUtil.sizeOf(list));
                                    for(int i = 0; i < list.size(); i++){
                                        DepModel model = list.get(i);
                                        DepartmentData data = new DepartmentData();
                                        data.depId = model.depId;
                                        data.depName = model.depName;
                                        data.houseCount = model.houseCount;
                                        data.latitude = model.latitude;
                                        data.longitude = model.longitude;
                                        data.provinceName = model.provinceName;
                                        data.cityName = model.cityName;
                                        data.districtName = model.districtName;
                                        results.add(data);
                                    }
                                    return results;
                                }
                       })
                       .observeOn(mMainScheduler);
    }

    /**
     * No mapping step: the handled result is passed on as the NearbyDepData list.
     */
    @Override
    public Single<List<NearbyDepData>> findNearbyDep(String longitude, String latitude, String scope) {
        return mService.findNearbyDep(longitude, latitude, scope)
                       .subscribeOn(mBackgroundScheduler)
                       .compose(RxUtils.handlerNetResultSingle())
                       .observeOn(mMainScheduler);
    }

    /**
     * Adds a house and marks it rented in one request; like updateHouseRentInfo, it emits true or
     * an error.
     */
    @Override
    public Single<Boolean> houseAddAndRented(HashMap<String, String> data) {
        return mService.houseAddAndRented(data)
                       .subscribeOn(mBackgroundScheduler)
                       .compose(RxUtils.handlerNetResultSingle())
                       .map(houseResultFunction())
                       .observeOn(mMainScheduler);
    }

    /**
     * Page and page size are ints here, unlike the string paging in getMyHouseList.
     */
    @Override
    public Single<List<HouseCollectData>> getMyCollect(int page, int perPageCount) {
        return mService.getMyCollect(page, perPageCount)
                       .subscribeOn(mBackgroundScheduler)
                       .compose(RxUtils.handlerNetResultSingle())
                       .map(ApiMapper::apiToCollectData)
                       .observeOn(mMainScheduler);
    }

    /**
     * Bypasses RxUtils and checks isSuccessful on the raw BshHttpResponse2, so the Single emits
     * true or an error.
     */
    @Override
    public Single<Boolean> deleteCollect(String collectId) {
        return mService.deleteCollect(collectId)
                       .subscribeOn(mBackgroundScheduler)
                       .map(new Function<BshHttpResponse2, Boolean>() {
                           @Override
                           public Boolean apply(BshHttpResponse2 bshHttpResponse) throws Exception {
                               if(bshHttpResponse.isSuccessful()){
                                   return true;
                               }else{
                                   // A failed response becomes a BshCustomException built from
                                   // that response, with null as the first argument.
                                   throw new BshCustomException(null, bshHttpResponse);
                               }
                           }
                       }).observeOn(mMainScheduler);
    }
}
