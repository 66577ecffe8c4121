/*
 * Declares a Retrofit form-encoded POST endpoint that fetches a paged list of message titles,
 * sending page and limit as string form fields and returning one wrapped response.
 */
package com.lanbetix.mobile.data.callrecord.service;

import com.lanbetix.mobile.domain.model.bshmessage.BshMsgTitleData;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CallRecordService {
    @FormUrlEncoded
    @POST("bsh/backend/userPush/allmsg/v18")
    Single<BshHttpResponse2<List<BshMsgTitleData>>> allMsg(
            @Field("page") String page,
            @Field("limit") String limit);
}
