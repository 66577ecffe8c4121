/*
 * Retrofit interface declaring the backend ad endpoints: banner lists, ad switch configuration,
 * splash configuration, platform ad lists and a dictionary lookup. Retrofit generates the
 * implementation, and each request is sent only when the returned stream is subscribed. GET
 * methods send their parameters as query strings, while POST methods send them as form-encoded
 * fields. Responses come wrapped in either BshHttpResponse or BshHttpResponse2.
 */
package com.lanbetix.mobile.data.bannerad.service;

import com.lanbetix.mobile.data.bannerad.model.AdConfigModel;
import com.lanbetix.mobile.data.bannerad.model.SplashAdConfigModel;
import com.lanbetix.mobile.domain.model.bannerad.AdBaiHeZhiConfig;
import com.lanbetix.mobile.domain.model.bannerad.BannerData;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BannerAdNetService {

    /**
     * The leading slash makes Retrofit resolve these paths from the host root, ignoring any path
     * part of the base URL.
     */
    @GET("/bsh/backend/banner_ad/list/v18")
    Observable<BshHttpResponse<List<BannerData>>> getBannerList(@Query("depId") String depId);

    /**
     * 广告开关配置
     */
    @GET("/bsh/backend/ad_config/v18")
    Observable<BshHttpResponse<List<AdConfigModel>>> getAdConfig(@Query("depId") String depId);

    /**
     * Returns a Single, unlike the other endpoints, so it yields exactly one response or an error.
     */
    @GET("/bsh/backend/sysConfig/getOpenAdConfig/v18")
    Single<BshHttpResponse2<SplashAdConfigModel>> getSplashAdConfig(@Query("depId") String depId);

    //广告bannerList请求
    @GET("/bsh/backend/ad/list/v18")
    Observable<BshHttpResponse<List<BannerData>>> getBshPlatformAdList(@Query("depId") String depId,
                                                                       @Query("adType") int adType,
                                                                       @Query("openMode") int openMode, @Query("limit") int limit);


    //广告bannerList请求
    @POST("/bsh/backend/bannerAd/list/v18")
    @FormUrlEncoded
    Observable<BshHttpResponse2<List<BannerData>>> getFacePayBannerList(@Field("depId") String depId,
                                                                       @Field("adType") int adType,
                                                                       @Field("limit") int limit);
    /**
     * 获取字典
     */
    @POST("/bsh/backend/comm/dict/v18")
    @FormUrlEncoded
    Observable<BshHttpResponse2<AdBaiHeZhiConfig>> getBaiHeZhi(@Field("dictType") String dictType);
}
