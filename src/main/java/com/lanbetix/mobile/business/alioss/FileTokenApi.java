/*
 * Retrofit POST returning the OSS STS token wrapped in BshHttpResponse3; AliyunOssTokenManager
 * sends the bucket name as the JSON body.
 */
package com.lanbetix.mobile.business.alioss;

import com.google.gson.JsonObject;
import com.lanbetix.mobile.model.BshHttpResponse3;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取阿里云oss的认证信息的Api
 */
public interface FileTokenApi {

    @POST("app-api/v1/storage/aliyun/oss-sts/get")
    Call<BshHttpResponse3<FileTokenObject>> getAliyunToken(@Body JsonObject hrJsonObject);

}
