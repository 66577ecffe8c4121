/*
 * Declares the two Retrofit POST endpoints that send report and push-notification events to the
 * backend as form-encoded bodies. Each one returns an RxJava Observable for the caller to
 * subscribe to. Retrofit leaves a @Field parameter out of the body when its value is null.
 */
package com.lanbetix.mobile.data.report.service;

import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime, and returning Observable needs an RxJava 2 call
 * adapter registered on that Retrofit instance. The first path starts with a slash, so it is
 * resolved from the host root. The second has none, so it is resolved against the base URL's own
 * path.
 */
public interface ReportNetService {

    //首页上报接口
    @POST("/bsh/backend/report/index/v18")
    @FormUrlEncoded
    Observable<BshHttpResponse> reportData(@Field("applicationId") String application,
                                 @Field("applicationType") String apptype,
                                 @Field("dateTime") String dateTime,
                                 @Field("depId") String depId,
                                 @Field("mobileNo") String mobileNo,
                                 @Field("userNo") String userNo,
                                 @Field("visitType") String visitType,
                                 @Field("imei") String imei);

    //app接受到推送上报
    @POST("bsh/backend/report/event/v18")
    @FormUrlEncoded
    Observable<BshHttpResponse2> reportNotificationEvent(@Field("userNo") String userNo,@Field("name") String name,
                                             @Field("time") String time,
                                             @Field("data") String data);
}
