/*
 * Retrofit declarations for the user config endpoints: a GET that returns the whole config, and a
 * form-encoded POST that sends the status as the pushStatus field. Both replies come wrapped in
 * BshHttpResponse.
 */
package com.lanbetix.mobile.data.settings.service;

import com.lanbetix.mobile.data.settings.model.UserCircleNCSettingRespModel;
import com.lanbetix.mobile.data.settings.model.UserConfigModel;
import com.lanbetix.mobile.model.BshHttpResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SettingsService {

    /**
     * 获取用户的设置项
     */
    @GET("/bsh/backend/userConfig/getUserConfig/v18")
    Single<BshHttpResponse<UserConfigModel>> getUserConfig();

    /**
     * @param status 0: 关闭 通知， 1： 打开通知
     */
    @FormUrlEncoded
    @POST("/bsh/backend/userConfig/setReplyPushConfig/v18")
    Single<BshHttpResponse<UserCircleNCSettingRespModel>> setCircleReplyPush(@Field("pushStatus") String status);
}
