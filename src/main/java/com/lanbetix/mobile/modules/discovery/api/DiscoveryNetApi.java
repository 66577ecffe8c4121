/*
 * Declares the Retrofit endpoints for the discovery lists. Each endpoint is a form-encoded POST
 * whose result is a Flowable of a BshHttpResponse wrapping a list.
 */
package com.lanbetix.mobile.modules.discovery.api;

import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.modules.discovery.bean.CommunityActivityBean;
import com.lanbetix.mobile.modules.discovery.bean.WelfareBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both methods post to the same path with the same four form fields, and pageSize is sent under
 * the key "limit". The only difference is the element type Gson parses the list into: welfare or
 * community activity.
 */
public interface DiscoveryNetApi {

    /**
     * 福利列表
     */
    @FormUrlEncoded
    @POST("bsh/backend/activity-list/v18")
    Flowable<BshHttpResponse<List<WelfareBean>>> getWelfareList(
            @Field("pushUserName") String pushUserName,
            @Field("depIds") String depIds,
            @Field("page") int page,
            @Field("limit") int pageSize
    );

    /**
     * 社区活动列表
     */
    @FormUrlEncoded
    @POST("bsh/backend/activity-list/v18")
    Flowable<BshHttpResponse<List<CommunityActivityBean>>> getActivityList(
            @Field("pushUserName") String pushUserName,
            @Field("depIds") String depIds,
            @Field("page") int page,
            @Field("limit") int pageSize
    );
}
