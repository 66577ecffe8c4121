/*
 * Declares the Retrofit endpoints for the login flow: password and verification-code login,
 * flash-token login, password reset, third-party binding checks, picture and SMS code handling,
 * token refresh, and user info or profile lookup. Each method returns an RxJava Observable, so no
 * request is sent until a caller subscribes. Paths come from the LoginApiConfig constants.
 * JSON-body calls take a JsonObject the caller builds, and form calls send named fields. Results
 * arrive in one of three BshHttpResponse wrappers, which callers must unwrap to match the method
 * they used.
 */
package com.lanbetix.mobile.business.login.api;

import com.google.gson.JsonObject;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.model.BshHttpResponse2;
import com.lanbetix.mobile.model.BshHttpResponse3;
import com.lanbetix.mobile.modules.login.model.LoginData;
import com.lanbetix.mobile.modules.login.model.LoginProfileData;
import com.lanbetix.mobile.modules.login.model.NewLoginData;
import com.lanbetix.mobile.modules.login.model.PicCodeData;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;
import com.cytebex.smarthome.bean.RefreshAccessTokenBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    // 获取登录用户信息
    @POST(LoginApiConfig.GET_LOGIN_USER_INFO)
    Observable<BshHttpResponse2<LoginData>> getUserInfo();

    //登录
    @POST(LoginApiConfig.LOGIN)
    Observable<BshHttpResponse2<NewLoginData>> login(@Body JsonObject jsonObject);

    //验证码登录/注册
    @POST(LoginApiConfig.CHECK_VERTIFY_CODE)
    Observable<BshHttpResponse2<NewLoginData>> checkVertifyCode(@Body JsonObject jsonObject);

    /**
     * Form-encoded instead of JSON, sending the fields token and device_name. Unlike the JSON
     * login calls, the result uses the plain BshHttpResponse wrapper.
     */
    @FormUrlEncoded
    @POST(LoginApiConfig.FLASH_MOBILE_LOGIN)
    Observable<BshHttpResponse<LoginData>> flashLogin(@Field("token") String flashToken,
                                                      @Field("device_name") String deviceName);


    //设置新密码
    @POST(LoginApiConfig.SET_PSW_LOGIN)
    Observable<BshHttpResponse2<LoginData>> setPswLogin(@Body JsonObject jsonObject);

    //检测相应登录用户是否已经绑定了第三方
    @FormUrlEncoded
    @POST(LoginApiConfig.CHECK_THIRD_BAND)
    Observable<BshHttpResponse2<LoginData>> checkThirdBand(@Field("openType") String openType,
                                                           @Field("openId") String openId,
                                                           @Field("device_name") String deviceName);


    @POST(LoginApiConfig.SEND_PIC_CODE)
    Observable<BshHttpResponse2<PicCodeData>> sendPicCode(@Body JsonObject jsonObject);


    @POST(LoginApiConfig.CHECK_PIC_CODE)
    Observable<BshHttpResponse2<VertifyCodeData>> checkPicCode(@Body JsonObject jsonObject);

    @POST(LoginApiConfig.SEND_VERIFY_CODE)
    Observable<BshHttpResponse2<VertifyCodeData>> sendVerifyCode(@Body JsonObject jsonObject);

    @POST(LoginApiConfig.REFRESH_ACCESS_TOKEN)
    Observable<BshHttpResponse2<RefreshAccessTokenBean>> refreshAccessToken(@Body JsonObject body);

    /**
     * Sends no body, and it is the only call parsed with the BshHttpResponse3 wrapper.
     */
    @POST(LoginApiConfig.GET_LOGIN_USER_PROFILE)
    Observable<BshHttpResponse3<LoginProfileData>> getUserProfile();
}
