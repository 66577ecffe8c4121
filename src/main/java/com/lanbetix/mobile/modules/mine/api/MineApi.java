/*
 * Declares the user-profile endpoints as a Retrofit service interface; Retrofit generates the
 * implementation, which MineInfoModel gets through the repository manager's obtainRetrofitService.
 * Every call is a form-encoded POST that sends the session token as a form field alongside its own
 * fields. Each call posts to a relative path from MineApiConfig, resolved against the Retrofit
 * instance's base URL. Nothing is sent until the returned Flowable or Observable is subscribed,
 * and each response body is converted into a BshHttpResponse or BshHttpResponse2 wrapper.
 */
package com.lanbetix.mobile.modules.mine.api;

import com.lanbetix.mobile.business.updata.CheckVersionData;
import com.lanbetix.mobile.domain.model.user.LoginData;
import com.lanbetix.mobile.model.BshHttpResponse;
import com.lanbetix.mobile.model.BshHttpResponse2;
import com.cytebex.smarthome.bean.FunctionData;
import com.lanbetix.mobile.modules.mine.model.GetHelpsData;
import com.lanbetix.mobile.modules.mine.model.ShareInfoData;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit drops any form field whose value is null, so callers leave optional fields out by
 * passing null. MineInfoModel does this for constellation on every call, and for bucketName when
 * there is no portrait. Methods that return BshHttpResponse2 with no type argument give the caller
 * only the wrapper, with no typed data. Arguments match fields by position, so adding a field
 * means updating every call site in the same order.
 */
public interface MineApi {

    /**
     * 获取房源相关操作列表

     * @param token
     */
    @FormUrlEncoded
    @POST(MineApiConfig.FUNCTION_LIST)
    Flowable<BshHttpResponse2<List<FunctionData>>> functionList(@Field("token") String token);

    /**
     *获取帮助列表
     * @param token
     */
    @FormUrlEncoded
    @POST(MineApiConfig.GET_HELPS)
    Flowable<BshHttpResponse2<List<GetHelpsData>>> getHelps(@Field("token") String token);


    /**
     * 修改用户头像，昵称，性别，生_日
     * @param token
     * @param nickName
     * @param birthday
     * @param portraitUrl
     * @param bucketName
     * @param gender
     * @param constellation
     */
    @FormUrlEncoded
    @POST(MineApiConfig.UPDATAUSERINFO)
    Observable<BshHttpResponse2<LoginData>> updataUserInfo(@Field("token") String token,
                                                           @Field("nickName") String nickName,
                                                           @Field("birthday")String birthday,
                                                           @Field("portraitUrl")String portraitUrl,
                                                           @Field("bucketName")String bucketName,
                                                           @Field("gender")String gender,
                                                           @Field("constellation")String constellation);



    /**
     * 反馈
     * @param token
     * @param images
     * @param bucketName
     * @param msg
     * @param deviceInfo
     * @param depId
     */
    @FormUrlEncoded
    @POST(MineApiConfig.FEEDBACK)
    Flowable<BshHttpResponse> feedBack(@Field("token") String token,
                                     @Field("images") String images,
                                     @Field("bucketName") String bucketName,
                                     @Field("msg") String msg,
                                     @Field("deviceInfo") String deviceInfo,
                                     @Field("depId") String depId,
                                     @Field("buildNo")String buildNo,
                                     @Field("unitNo")String unitNo,
                                     @Field("roomNo")String roomNo);






    /**
     * 修改密码
     * @param token
     * @param oldPwd
     * @param newPwd
     */
    @FormUrlEncoded
    @POST(MineApiConfig.UPDATE_PASSWORD)
    Observable<BshHttpResponse2> updataPassword(@Field("token") String token,
                                                           @Field("oldPwd") String oldPwd,
                                                           @Field("newPwd") String newPwd);


    /**
     * 百事汇版本号 更新
     * @param token
     */
    @FormUrlEncoded
    @POST(MineApiConfig.CHECK_VERSION)
    Observable<BshHttpResponse2<CheckVersionData>> checkVersion(@Field("token") String token);



    /**
    * 绑定QQ或微信
    * @param openId 微信授权码或者QQ授权码
    */
    @FormUrlEncoded
    @POST(MineApiConfig.BIND_QUICK)
    Observable<BshHttpResponse2> bindQuick(@Field("token") String token, @Field("openId")String openId, @Field("openType")String openType);


    /**
     * 新的分享代码生成接口
     * @param token
     */
    @FormUrlEncoded
    @POST(MineApiConfig.SHARE_INFO)
    Observable<BshHttpResponse2<ShareInfoData>> shareInfo(@Field("token") String token);



    /**
    * 解绑QQ或微信
    */
    @FormUrlEncoded
    @POST(MineApiConfig.UNBIND_QUICK)
    Observable<BshHttpResponse2> unbindQuick(@Field("token") String token, @Field("openId")String openId, @Field("openType")String openType);




}
