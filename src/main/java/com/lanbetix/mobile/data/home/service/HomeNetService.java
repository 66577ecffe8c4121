/*
 * Declares the Retrofit endpoints behind the home screen: house counts and house lists,
 * application and business-block lists, mall records, recommendations, selected and group-buy
 * goods, and a product list. GET methods send their arguments as query parameters and return
 * BshHttpResponse2. POST methods are form-encoded, send fields and return BshHttpResponse. The
 * POST calls that take page and limit wrap their payload in BshRespData. Each call yields an
 * RxJava Single or Observable, and no request goes out until that stream is subscribed.
 */
package com.lanbetix.mobile.data.home.service;

import com.lanbetix.mobile.data.home.model.DoubleHouseModel;
import com.lanbetix.mobile.domain.model.api.BshRespData;
import com.lanbetix.mobile.domain.model.home.BusinessAppData;
import com.lanbetix.mobile.domain.model.home.BusinessBlockData;
import com.lanbetix.mobile.domain.model.home.GroupBuyGoodsData;
import com.lanbetix.mobile.domain.model.home.HomeAppData;
import com.lanbetix.mobile.domain.model.home.HomeProductAndRecommend;
import com.lanbetix.mobile.domain.model.home.HouseIndexBean;
import com.lanbetix.mobile.domain.model.home.JDHuiJiaListData;
import com.lanbetix.mobile.domain.model.home.RecommendData;
import com.lanbetix.mobile.domain.model.home.SuperiorProductData;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every parameter is a String, so callers turn numbers such as page, limit and count into text
 * before calling.
 */
public interface HomeNetService {

    /**
     * 根据房间id获取到房屋的数量信息
     * @param depId 公寓id
     * @param roomNumberId 房屋id
     */
    @GET("house/index/v18")
    Single<BshHttpResponse2<HouseIndexBean>> getHomeHouseNumber(@Query("depId") String depId, @Query("roomNumberId") String roomNumberId);

    /**
     * 获取首页的业务列表
     */
    @FormUrlEncoded
    @POST("bsh/backend/service/application/list/v18")
    Observable<BshHttpResponse<BshRespData<BusinessAppData>>> getBlockBusinessAppList(@Field("blockId") String blockId,
                                                                                             @Field("depId") String depId,
                                                                                             @Field("page") String page,
                                                                                             @Field("limit") String limit);
    /**
     * 首页获取到整租和合租房屋列表数据
     */
    @GET("house/house/list/v18")
    Single<BshHttpResponse2<DoubleHouseModel>> getDoubleHouseList(@Query("limit") String limit);

    /**
     * 获取首页应用列表
     */
    @FormUrlEncoded
    @POST("bsh/backend/public/application/list/v18")
    Observable<BshHttpResponse<BshRespData<HomeAppData>>> getHomeApps(@Field("depId") String depId,
                                                                      @Field("page") String page,
                                                                      @Field("limit") String limit);
    /**
     * 获取首页业务区头部列表
     * @param depId 公寓id
     */
    @FormUrlEncoded
    @POST("bsh/backend/service/application/top/v18")
    Observable<BshHttpResponse<BshRespData<BusinessBlockData>>> getBusinessBlockList(@Field("depId") String depId,
                                                                                     @Field("page") String page,
                                                                                     @Field("limit") String limit);
    /**
     * Form-posts only the apartment id and gets a single HomeProductAndRecommend object as a
     * Single, with no paging and no BshRespData wrapper.
     */
    @FormUrlEncoded
    @POST("bsh/backend/mall/index/records/v18")
    Single<BshHttpResponse<HomeProductAndRecommend>> getHomeRecords(@Field("depId") String depId);


    /**
     * Paged recommendations for an apartment; like the application and business-block lists, this
     * returns an Observable rather than a Single.
     */
    @FormUrlEncoded
    @POST("bsh/backend/recommend/list/v18")
    Observable<BshHttpResponse<BshRespData<RecommendData>>> getRecommendList(@Field("depId") String depId,
                                                       @Field("page") String page,
                                                       @Field("limit") String limit);

    /**
     * 加载更多精选记录
     * @param depId 公寓id
     * @param page 页码
     * @param limit 每页显示的数量
     */
    @FormUrlEncoded
    @POST("bsh/backend/mall/more/best/records/v18")
    Single<BshHttpResponse<BshRespData<SuperiorProductData>>> getBestRecord(@Field("depId") String depId,
                                                                            @Field("page") String page,
                                                                            @Field("limit") String limit);

    /**
     * 用于加载首页更多团购
     * @param depId   公寓id
     * @param page    第几页
     * @param limit   每页显示的数量
     */
    @FormUrlEncoded
    @POST("bsh/backend/mall/more/groups/records/v18")
    Single<BshHttpResponse<BshRespData<GroupBuyGoodsData>>> getGroupsRecords(@Field("depId") String depId,
                                                                             @Field("page") String page,
                                                                             @Field("limit") String limit);

    /**
     * 获取惠家商品列表
     * @param depId 公寓id
     */
    @GET("bsh/backend/jdun/getProductList/v18")
    Single<BshHttpResponse2<JDHuiJiaListData>> getHuiJiaProductList(@Query("depId") String depId,
                                                                     @Query("count") String count);

}
