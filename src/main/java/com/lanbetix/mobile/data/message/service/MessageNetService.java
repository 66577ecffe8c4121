/*
 * Retrofit interface for two form-encoded POST calls, one reporting a notice read time and one
 * fetching a page of home service items. Each call returns an Observable of a BshHttpResponse
 * whose body type differs per call.
 */
package com.lanbetix.mobile.data.message.service;

import com.lanbetix.mobile.domain.model.message.MessageAppData;
import com.lanbetix.mobile.model.BshHttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MessageNetService {

    /**
     * Sends only the token form field; the payload inside the response is a plain String.
     */
    @FormUrlEncoded
    @POST("bsh/backend/notice/report/v18")
    Observable<BshHttpResponse<String>> updateNoticeReadTime(@Field("token") String token);

    /**
     * The Java parameter names differ from the form keys: depId goes out as "depIds", userNo as
     * "pushUserNames" and lastReadTime as "lastReadTimes". Paging values are sent as strings.
     */
    @FormUrlEncoded
    @POST("bsh/backend/index-activity/v20")
    Observable<BshHttpResponse<List<MessageAppData>>> getHomeServices(@Field("depIds") String depId,
                                                                      @Field("pushUserNames") String userNo,
                                                                      @Field("lastReadTimes") String lastReadTime,
                                                                      @Field("page") String page,
                                                                      @Field("limit") String limit);

}
