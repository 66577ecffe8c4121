package com.cytebex.smarthome.ui.modules.home;

import com.lanbetix.mobile.business.login.api.LoginApiConfig;
import com.lanbetix.mobile.model.BshHttpResponse3;
import com.lanbetix.mobile.model.ConfigListData;
import com.lanbetix.mobile.model.HomeBeanModel;
import com.lanbetix.mobile.model.XPGUserInfo;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Smart-home calls the main app makes through HomeRepositoryManager (base URL
 * BSHConfig.getHomeDaoUrl()).
 */
public interface HomeApi {

    /** App configuration: MQTT broker, MQTT topics and storage bucket. */
    @POST("app-api/v1/init/config/get")
    Flowable<BshHttpResponse3<ConfigListData>> getConfigList();

    /** The logged-in user's profile. */
    @POST(LoginApiConfig.GET_LOGIN_USER_PROFILE)
    Flowable<BshHttpResponse3<XPGUserInfo>> getUserProfile();

    /** The user's homes, as ServiceApi.getAllHomeList. */
    @POST("app-api/v1/home/list")
    @FormUrlEncoded
    Flowable<BshHttpResponse3<HomeBeanModel>> getAllHomeList(@Field("token") String token);
}
