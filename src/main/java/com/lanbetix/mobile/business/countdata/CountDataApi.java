/*
 * Retrofit definitions for two form-encoded POSTs: one uploads the joined statistics string with
 * the session token, and the other returns the server's current time.
 */
package com.lanbetix.mobile.business.countdata;

import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CountDataApi {

    /**
     * 上传漫游统计
     */

    @FormUrlEncoded
    @POST("bsh/backend/new/report/index/v18")
    Flowable<BshHttpResponse2> reportData(@Field("countData") String countData, @Field("token") String token);


    /**
     * 获取时间戳
     */

    @FormUrlEncoded
    @POST("bsh/backend/sys/currentTime/v18")
    Flowable<BshHttpResponse2<ServiceTimeData>> currentTime(@Field("token") String token);

}
