/*
 * Declares the HTTP calls the app makes to its backend for smart-lock devices, homes, members,
 * sharing, upgrades, storage tokens and account tokens, as a Retrofit interface whose
 * implementation Retrofit generates at runtime. Every method is a suspend POST, so it must be
 * called from a coroutine, and its path is resolved against the Retrofit base URL. Most calls send
 * a Gson JsonObject that the caller builds as the request body. Two calls instead send a single
 * form-encoded token field. The reply is parsed into a response wrapper that carries the typed
 * payload.
 */
package com.cytebex.smarthome.net

import com.google.gson.JsonObject
import com.lanbetix.mobile.business.alioss.FileTokenObject
import com.lanbetix.mobile.model.BshBaseMapPars
import com.lanbetix.mobile.model.BshHttpResponse2
import com.lanbetix.mobile.model.BshHttpResponse3
import com.lanbetix.mobile.model.DeviceBeanModel
import com.lanbetix.mobile.model.DeviceItemBean
import com.lanbetix.mobile.model.HomeBeanList
import com.lanbetix.mobile.model.HomeBeanModel
import com.lanbetix.mobile.model.LockEventRecords
import com.lanbetix.mobile.model.LockListItem
import com.lanbetix.mobile.model.LockPreBindingLockBean
import com.lanbetix.mobile.model.NumberListBean
import com.lanbetix.mobile.model.ShareBean
import com.lanbetix.mobile.model.ShareCode
import com.lanbetix.mobile.model.UpgradeBean
import com.cytebex.smarthome.bean.FunctionData
import com.cytebex.smarthome.bean.RefreshAccessTokenBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Paths under bsh/ or auth/ return BshHttpResponse2, while paths under app-api/v1 return
 * BshHttpResponse3, so the wrapper type follows the path prefix. Methods typed with Unit keep only
 * the wrapper and discard any payload. When getFunctionList or getAllHomeList is called without a
 * token, the default reads BshBaseMapPars.token at the moment of the call, so it uses whatever
 * value was last stored there. createShared, createHome, deleteHome, numberList, numberRemove and
 * lockRemove declare a nullable body, while the rest require one. Some paths are shared by two
 * methods: callAnswer and answer both post to lock/call/answer, and deviceUnbind and deviceUnBind
 * both post to lock/device/unbind. A change to one of those endpoints therefore affects both of
 * its methods.
 */
interface ServiceApi {

    /**
     * 获取功能列表
     * @param token 用户token
     */
    @POST("bsh/backend/function/list/v18")
    @FormUrlEncoded
    suspend fun getFunctionList(@Field("token") token: String = BshBaseMapPars.token): BshHttpResponse2<MutableList<FunctionData>>

    /**
     * 刷新accessToken
     * @param pars 请求参数
     */
    @POST("auth/accounts/access-token/refresh/v1")
    suspend fun refreshAccessToken(@Body pars: JsonObject): BshHttpResponse2<RefreshAccessTokenBean>

    /**
     * 获取二维码
     * @param pars 请求参数
     */
    @POST("auth/accounts/qrcode/refresh-token/create/v1")
    suspend fun qrCodeBindYkq(@Body pars: JsonObject): BshHttpResponse2<String>

    /**
     * 获取阿里云OSS-token
     * @param pars 请求参数
     */
    @POST("app-api/v1/storage/aliyun/oss-sts/get")
    suspend fun getAliyunToken(@Body pars: JsonObject): BshHttpResponse3<FileTokenObject>

    /**
     * 绑定设备
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/bind")
    suspend fun deviceBind(@Body pars: JsonObject): BshHttpResponse3<DeviceItemBean>

    /**
     * 预绑定设备
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/pre-bind")
    suspend fun devicePreBind(@Body pars: JsonObject): BshHttpResponse3<LockPreBindingLockBean>

    /**
     * 保存设备配置
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/config/save")
    suspend fun configSave(@Body pars: JsonObject): BshHttpResponse3<Unit>

    /**
     * 获取设备配置
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/config/get")
    suspend fun configGet(@Body pars: JsonObject): BshHttpResponse3<LockListItem>


    /**
     * 获取设备升级信息
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/upgrade/get")
    suspend fun upgradeGet(@Body pars: JsonObject): BshHttpResponse3<MutableList<UpgradeBean>>

    /**
     * 推送设备升级
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/upgrade/push")
    suspend fun upgradePush(@Body pars: JsonObject): BshHttpResponse3<Unit>

    /**
     * 获取所有家庭
     * @param token 用户token
     */
    @POST("app-api/v1/home/list")
    @FormUrlEncoded
    suspend fun getAllHomeList(@Field("token") token: String = BshBaseMapPars.token): BshHttpResponse3<HomeBeanModel>

    /**
     * 创建共享码
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/share/create")
    suspend fun createShared(@Body pars: JsonObject?): BshHttpResponse3<ShareCode>

    /**
     * 获取共享房子
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/share/get")
    suspend fun sharedGet(@Body pars: JsonObject): BshHttpResponse3<ShareBean>

    /**
     * 查询绑定的设备列表
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/list")
    suspend fun devicelist(@Body pars: JsonObject): BshHttpResponse3<DeviceBeanModel>

    /**
     * 更新家庭
     * @param pars 请求参数
     */
    @POST("app-api/v1/home/update")
    suspend fun updateHome(@Body pars: JsonObject): BshHttpResponse3<HomeBeanList>

    /**
     * 创建家庭
     */
    @POST("app-api/v1/home/create")
    suspend fun createHome(@Body pars: JsonObject?): BshHttpResponse3<HomeBeanList>

    /**
     * 删除家庭
     */
    @POST("app-api/v1/home/delete")
    suspend fun deleteHome(@Body pars: JsonObject?): BshHttpResponse3<HomeBeanList>

    /**
     * 查询设备事件记录
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/event/list")
    suspend fun getLockEventRecords(@Body pars: JsonObject): BshHttpResponse3<LockEventRecords>


    /**
     * 成员列表
     */
    @POST("app-api/v1/home/member/list")
    suspend fun numberList(@Body pars: JsonObject?): BshHttpResponse3<NumberListBean>

    /**
     * 移除家庭成员
     */
    @POST("app-api/v1/home/member/remove")
    suspend fun numberRemove(@Body pars: JsonObject?): BshHttpResponse3<Unit>

    /**
     * 设备成员列表
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/member/list")
    suspend fun lockDeviceMemberList(@Body pars: JsonObject): BshHttpResponse3<NumberListBean>

    /**
     * 添加设备事件
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/event/add")
    suspend fun addLockDeviceEvent(@Body pars: JsonObject): BshHttpResponse3<String>

    /**
     * 移除设备成员
     */
    @POST("app-api/v1/lock/device/member/remove")
    suspend fun lockRemove(@Body pars: JsonObject?): BshHttpResponse3<Unit>

    /**
     * 解锁设备
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/unlock")
    suspend fun unLockHome(@Body pars: JsonObject): BshHttpResponse3<Unit>


    /**
     * callAnswer
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/call/answer")
    suspend fun callAnswer(@Body pars: JsonObject): BshHttpResponse3<Unit>

    /**
     * deviceUnbind
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/unbind")
    suspend fun deviceUnbind(@Body pars: JsonObject): BshHttpResponse3<Unit>

    /**
     * applyCheck
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/apply/check")
    suspend fun applyCheck(@Body pars: JsonObject): BshHttpResponse3<Unit>

    /**
     * applyCreate
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/apply/create")
    suspend fun applyCreate(@Body pars: JsonObject): BshHttpResponse3<Unit>

    /**
     * answer
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/call/answer")
    suspend fun answer(@Body pars: JsonObject): BshHttpResponse3<Unit>

    /**
     * hangup
     * @param id 请求参数
     */
    @POST("app-api/v1/lock/call/hang-up")
    suspend fun hangup(@Body id: JsonObject): BshHttpResponse3<Unit>

    /**
     * wakeup
     * @param id 请求参数
     */
    @POST("app-api/v1/lock/device/wake-up")
    suspend fun wakeup(@Body id: JsonObject): BshHttpResponse3<Unit>

    /**
     * deviceUpdate
     * @param pars 请求参数
     */
    @POST("app-api/v1/lock/device/update")
    suspend fun deviceUpdate(@Body pars: JsonObject): BshHttpResponse3<Unit>


    /**
     * deviceUnBind
     * @param id 请求参数
     */
    @POST("app-api/v1/lock/device/unbind")
    suspend fun deviceUnBind(@Body id: JsonObject): BshHttpResponse3<Unit>


}
