/*
 * Retrofit declaration of the form-encoded POST that lists user push messages by page and limit,
 * both sent as strings; the path has no leading slash, so it resolves relative to the base URL.
 */
package com.lanbetix.mobile.data.bshmessage.service;

import com.lanbetix.mobile.domain.model.bshmessage.BshMsgTitleData;
import com.lanbetix.mobile.model.BshHttpResponse2;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BshMessageService {

    @POST("bsh/backend/userPush/allmsg/v18")
    @FormUrlEncoded
    Single<BshHttpResponse2<List<BshMsgTitleData>>> allMsg(@Field("page") String page,
                                                           @Field("limit") String limit);
}
