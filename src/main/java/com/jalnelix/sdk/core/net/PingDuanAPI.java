/*
 * Declares the Retrofit service that maps the SDK's server calls for smart locks and their local
 * users, fingerprints, NFC cards, faces, temporary visitor passwords and event records, plus Ykq
 * devices and OAuth tokens. Each path is built at compile time from a group prefix constant, an
 * action segment and a version suffix, so changing a prefix moves every endpoint in its group.
 * Every call is a POST. Calls that send fields are form-encoded, and calls without fields carry
 * only @POST. Every method returns an RxJava Observable of DDHttpResponse, which wraps either a
 * String or a model type.
 */
package com.jalnelix.sdk.core.net;

import com.jalnelix.sdk.model.DeviceBatteryInfo;
import com.jalnelix.sdk.model.FaceCountData;
import com.jalnelix.sdk.model.FingerCountData;
import com.jalnelix.sdk.model.LocalUserInfo;
import com.jalnelix.sdk.model.LockEventInfo;
import com.jalnelix.sdk.model.LockFaceInfo;
import com.jalnelix.sdk.model.LockFingerInfo;
import com.jalnelix.sdk.model.LockNfcInfo;
import com.jalnelix.sdk.model.LockSettingsInfo;
import com.jalnelix.sdk.model.LockUserCountInfo;
import com.jalnelix.sdk.model.LockWifiInfo;
import com.jalnelix.sdk.model.NfcCountData;
import com.jalnelix.sdk.model.OauthInfo;
import com.jalnelix.sdk.model.SmartDeviceSession;
import com.jalnelix.sdk.model.SmartLockListInfo;
import com.jalnelix.sdk.model.VisitorPassword;
import com.jalnelix.sdk.model.VisitorPasswordInfo;
import com.jalnelix.sdk.model.YkqBindDeviceCountInfo;
import com.jalnelix.sdk.model.YkqRedDeviceInfo;
import com.jalnelix.sdk.model.YkqVersionInfo;
import com.jalnelix.sdk.model2.DDHttpResponse;
import com.jalnelix.sdk.model2.DDResponseList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PingDuanAPI {

    /**
     * Path of getDeviceLoginSession, resolving to
     * bsh/backend/login-register/bluetooth-way/token/create/v1. That call posts appToken with
     * loginCredentials. createDeviceLoginCredentials takes the same appToken field and returns a
     * String, the type loginCredentials expects.
     */
    String LOGIN_SESSION = "bsh/backend/login-register/bluetooth-way/token/create";
    /**
     * Prefix for qrCodeBindYkq, which appends refresh-token/create and the version to reach
     * auth/accounts/qrcode/refresh-token/create/v1. The trailing slash is needed because the
     * action segment is appended without one.
     */
    String QR_CODE_HAND = "auth/accounts/qrcode/";
    /**
     * Shared leading segment of LOGIN_SESSION and CREATE_CREDENTIALS. Both of those literals
     * repeat this text in full rather than concatenating it, so editing this constant alone does
     * not change their paths.
     */
    String SMART_HEAD = "bsh/backend/login-register/";
    /**
     * Path of createDeviceLoginCredentials, resolving to
     * bsh/backend/login-register/qrcode-way/token/create/v1. It differs from LOGIN_SESSION only in
     * the qrcode-way versus bluetooth-way segment.
     */
    String CREATE_CREDENTIALS = "bsh/backend/login-register/qrcode-way/token/create";
    // 设备
    String SMART_DEVICE = "app-api/control-panel/device/";
    // 智能锁
    String LOCK_SMART_MANGER = "locks/app/device/";
    /**
     * Prefix for temporary visitor passwords. temp-password/list pages with page and limit.
     * temp-password/add takes the lock's deviceId and deviceCode, a tmpPwdCode, a channelType and
     * an int remaining, and returns the created VisitorPassword rather than a String.
     */
    String LOCK_SMART_VISITOR = "locks/app/visitor/";
    /**
     * Prefix for the event record list, giving locks/app/event/list/v1. It holds the same text as
     * TITLE_LOCK. getLockRecordList filters by eventType and by a beginTime to endTime range, both
     * passed as Strings alongside the page and limit ints.
     */
    String LOCK_SMART_RECORD = "locks/app/";
    // 本地用户、指纹、NFC、人脸管理
    String LOCK_LOCAL = "locks/app/local-user/";
    /**
     * Fingerprint endpoints. list and metadata/get both take deviceId, userCode and zwTag, and
     * list adds an offset String. remove identifies the entry by fingerCode together with
     * deviceId, userCode and deviceCode.
     */
    String LOCK_FINGER = "locks/app/user-finger/";
    String LOCK_NFC = "locks/app/user-nfc/";
    /**
     * Face endpoints. metadata takes no fields. remove and add identify the face by faceCode
     * together with deviceId, deviceCode and userCode, and add also uploads faceData as a String
     * and returns the resulting LockFaceInfo. list wraps its LockFaceInfo items in DDResponseList
     * instead of a plain List.
     */
    String LOCK_FACE = "locks/app/user-face/";

    /**
     * OAuth token prefix used by three calls: get with LOCK_VERSION, get with LOCK_VERSION_IOT,
     * and check. check sends no fields and returns a String.
     */
    String LOCK_OAUTH = "open-auth/token/";

    // 标题
    String TITLE_LOCK = "locks/app/";
    /**
     * Prefix for the control-panel calls on Ykq devices (bind, list, edit, version/get, unbind,
     * statistical/total) and on the redDevice entries attached to one. Adding device/ to it gives
     * the same text as SMART_DEVICE. redDevice/unbind needs both the parent deviceId and the
     * redDeviceId, while redDevice/edit needs only redDeviceId. The device list reuses
     * SmartLockListInfo, the same model the lock list returns.
     */
    String TITLE_CONTROL = "app-api/control-panel/";

    // 版本
    String LOCK_VERSION = "/v1";
    /**
     * Only getOauthTokenInfoIot uses this suffix, and every other path ends in LOCK_VERSION. Both
     * suffixes carry a leading slash so they separate cleanly from the action segment, e.g.
     * open-auth/token/ + get + /v2.
     */
    String LOCK_VERSION_IOT = "/v2";


    /**
     * 创建设备登录凭证
     */
    @FormUrlEncoded
    @POST(CREATE_CREDENTIALS + LOCK_VERSION)
    Observable<DDHttpResponse<String>> createDeviceLoginCredentials(@Field("deviceCode") String deviceCode,
                                                                    @Field("appToken") String appToken);

    /**
     * 创建设备登录会话
     */
    @FormUrlEncoded
    @POST(LOGIN_SESSION + LOCK_VERSION)
    Observable<DDHttpResponse<SmartDeviceSession>> getDeviceLoginSession(@Field("appToken") String appToken,
                                                                         @Field("loginCredentials") String loginCredentials);


    /**
     * qrCodeBindYkq 二维码绑定对讲器
     */
    @FormUrlEncoded
    @POST(QR_CODE_HAND + "refresh-token/create" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> qrCodeBindYkq(@Field("deviceCode") String deviceCode,
                                                     @Field("accessToken") String accessToken);


    /**
     * 绑定智能锁设备
     */
    @FormUrlEncoded
    @POST(LOCK_SMART_MANGER + "bind" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> bindLockDevice(@Field("deviceCode") String deviceCode,
                                                      @Field("deviceName") String deviceName,
                                                      @Field("password") String password,
                                                      @Field("userCode") String userCode);

    /**
     * 获取用户的智能锁列表
     */
    @POST(LOCK_SMART_MANGER + "list" + LOCK_VERSION)
    Observable<DDHttpResponse<SmartLockListInfo>> getSmartLockList();


    /**
     * 获取设备WiFi名称
     */
    @POST(LOCK_SMART_MANGER + "wifi/get" + LOCK_VERSION)
    Observable<DDHttpResponse<LockWifiInfo>> getLockDeviceWifiName();

    /**
     * 获取设备电池信息
     */
    @FormUrlEncoded
    @POST(LOCK_SMART_MANGER + "battery/get" + LOCK_VERSION)
    Observable<DDHttpResponse<DeviceBatteryInfo>> getLockBatteryInfo(@Field("deviceCode") String deviceCode,
                                                                     @Field("deviceId") long deviceId);

    /**
     * 设置设备低电量告警
     *
     * @param batteryLevel 电量
     * @param deviceStatus 是否开启
     */
    @FormUrlEncoded
    @POST(LOCK_SMART_MANGER + "battery/low-energy-warning/set" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> setLowBatteryWarm(@Field("batteryLevel") int batteryLevel,
                                                         @Field("deviceCode") String deviceCode,
                                                         @Field("deviceStatus") int deviceStatus);

    /**
     * 智能锁信息保存
     *
     * @param deviceId    ID
     * @param configName  配置名称
     * @param configValue 配置值
     */
    @FormUrlEncoded
    @POST(LOCK_SMART_MANGER + "settings/save" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> saveLockSettings(@Field("deviceId") long deviceId,
                                                        @Field("configName") String configName,
                                                        @Field("configValue") String configValue);

    /**
     * 智能锁信息详情
     */
    @FormUrlEncoded
    @POST(LOCK_SMART_MANGER + "settings/get" + LOCK_VERSION)
    Observable<DDHttpResponse<LockSettingsInfo>> getLockSettings(@Field("deviceId") long deviceId);

    /**
     * 智能锁重置
     */
    @FormUrlEncoded
    @POST(LOCK_SMART_MANGER + "reset" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> resetLockDevice(@Field("deviceId") long deviceId,
                                                       @Field("password") String password);

    // 本地用户的管理

    /**
     * 本地用户信息详情
     */
    @FormUrlEncoded
    @POST(LOCK_LOCAL + "get" + LOCK_VERSION)
    Observable<DDHttpResponse<LocalUserInfo>> getLocalUserInfo(@Field("deviceId") long deviceId,
                                                               @Field("userCode") String userCode);

    /**
     * 本地用户信息列表
     */
    @FormUrlEncoded
    @POST(LOCK_LOCAL + "list" + LOCK_VERSION)
    Observable<DDHttpResponse<List<LocalUserInfo>>> getLocalUserInfoList(@Field("deviceId") long deviceId);

    /**
     * 添加本地用户
     */
    @FormUrlEncoded
    @POST(LOCK_LOCAL + "create" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> createLockLocalUser(@Field("deviceId") long deviceId,
                                                           @Field("userCode") String userCode,
                                                           @Field("role") String role,
                                                           @Field("mobileNo") String mobileNo,
                                                           @Field("nationCode") String nationCode,
                                                           @Field("password") String password);

    /**
     * 更新本地用户
     */
    @FormUrlEncoded
    @POST(LOCK_LOCAL + "update" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> updateLockLocalUser(@Field("deviceId") long deviceId,
                                                           @Field("userCode") String userCode,
                                                           @Field("role") String role,
                                                           @Field("mobileNo") String mobileNo,
                                                           @Field("nationCode") String nationCode,
                                                           @Field("userName") String userName,
                                                           @Field("password") String password,
                                                           @Field("accessTimeRange") String accessTimeRange,
                                                           @Field("emergencyContact") String emergencyContact);

    /**
     * 删除本地用户
     */
    @FormUrlEncoded
    @POST(LOCK_LOCAL + "delete" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> deleteLocalUser(@Field("deviceId") long deviceId,
                                                       @Field("userCode") String userCode);

    /**
     * 本地用户组统计
     */
    @FormUrlEncoded
    @POST(LOCK_LOCAL + "metadata/get" + LOCK_VERSION)
    Observable<DDHttpResponse<LockUserCountInfo>> getLockUserCount(@Field("deviceId") long deviceId);

    /**
     * 本地用户元数据
     */
    @POST(LOCK_LOCAL + "metadata" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> localUserLockMetadata();

    // 指纹记忆的管理

    /**
     * 指纹记忆信息列表
     */
    @FormUrlEncoded
    @POST(LOCK_FINGER + "list" + LOCK_VERSION)
    Observable<DDHttpResponse<LockFingerInfo>> geLockFingerList(@Field("deviceId") long deviceId,
                                                                @Field("userCode") String userCode,
                                                                @Field("zwTag") String zwTag,
                                                                @Field("offset") String offset);

    /**
     * 删除指纹记忆信息
     */
    @FormUrlEncoded
    @POST(LOCK_FINGER + "remove" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> removeLockFingerInfo(@Field("deviceId") long deviceId,
                                                            @Field("userCode") String userCode,
                                                            @Field("fingerCode") String fingerCode,
                                                            @Field("deviceCode") String deviceCode);

    /**
     * 指纹记忆统计信息
     */
    @FormUrlEncoded
    @POST(LOCK_FINGER + "metadata/get" + LOCK_VERSION)
    Observable<DDHttpResponse<FingerCountData>> getLockFingerCount(@Field("deviceId") long deviceId,
                                                                   @Field("userCode") String userCode,
                                                                   @Field("zwTag") String zwTag);

// NFC的管理

    /**
     * NFC信息列表
     */
    @FormUrlEncoded
    @POST(LOCK_NFC + "list" + LOCK_VERSION)
    Observable<DDHttpResponse<LockNfcInfo>> getLockNfcList(@Field("deviceId") long deviceId,
                                                           @Field("userCode") String userCode,
                                                           @Field("offset") String offset);

    /**
     * 删除NFC
     */
    @FormUrlEncoded
    @POST(LOCK_NFC + "remove" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> removeLockNfcInfo(@Field("deviceId") long deviceId,
                                                         @Field("userCode") String userCode,
                                                         @Field("nfcCode") String fingerCode,
                                                         @Field("deviceCode") String deviceCode);

    /**
     * nfc记忆统计信息
     */
    @FormUrlEncoded
    @POST(LOCK_NFC + "metadata/get" + LOCK_VERSION)
    Observable<DDHttpResponse<NfcCountData>> getLockNfcCount(@Field("deviceId") long deviceId,
                                                             @Field("userCode") String userCode);


    // 临时访客信息设置

    /**
     * 获取临时访客管理的列表
     */
    @FormUrlEncoded
    @POST(LOCK_SMART_VISITOR + "temp-password/list" + LOCK_VERSION)
    Observable<DDHttpResponse<VisitorPasswordInfo>> getTempVisitorPasswordList(@Field("deviceId") long deviceId,
                                                                               @Field("page") int page,
                                                                               @Field("limit") int limit);

    /**
     * 创建临时访客密码
     */
    @FormUrlEncoded
    @POST(LOCK_SMART_VISITOR + "temp-password/add" + LOCK_VERSION)
    Observable<DDHttpResponse<VisitorPassword>> createTempVisitorPassword(@Field("deviceId") long deviceId,
                                                                          @Field("deviceCode") String deviceCode,
                                                                          @Field("tmpPwdCode") String tmpPwdCode,
                                                                          @Field("channelType") String channelType,
                                                                          @Field("remaining") int remaining);

    // 智能锁record记录

    /**
     * 获取设备开锁记录
     */
    @FormUrlEncoded
    @POST(LOCK_SMART_RECORD + "event/list" + LOCK_VERSION)
    Observable<DDHttpResponse<LockEventInfo>> getLockRecordList(@Field("page") int page,
                                                                @Field("limit") int limit,
                                                                @Field("deviceId") long deviceId,
                                                                @Field("eventType") String eventType,
                                                                @Field("beginTime") String beginTime,
                                                                @Field("endTime") String endTime);

    /**
     * 二维码绑定探屏
     */
    @FormUrlEncoded
    @POST(TITLE_CONTROL + "device/bind" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> bindYkqDevice(@Field("deviceCode") String deviceCode,
                                                     @Field("deviceName") String deviceName,
                                                     @Field("deviceSecret") String deviceSecret);

    /**
     * 探屏列表
     */
    @POST(TITLE_CONTROL + "device/list" + LOCK_VERSION)
    Observable<DDHttpResponse<SmartLockListInfo>> getYkqDeviceList();

    /**
     * 编辑探屏
     */
    @FormUrlEncoded
    @POST(TITLE_CONTROL + "device/edit" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> editYkqDevice(@Field("deviceId") long deviceId,
                                                     @Field("deviceName") String deviceName);

    /**
     * 获取探屏版本信息
     */
    @FormUrlEncoded
    @POST(TITLE_CONTROL + "device/version/get" + LOCK_VERSION)
    Observable<DDHttpResponse<List<YkqVersionInfo>>> getYkqVersionInfo(@Field("deviceId") long deviceId);


    // oauth 鉴权接口
    @FormUrlEncoded
    @POST(LOCK_OAUTH + "get" + LOCK_VERSION)
    Observable<DDHttpResponse<OauthInfo>> getOauthTokenInfo(@Field("appId") String appId,
                                                            @Field("enableSign") boolean enableSign,
                                                            @Field("hasIotv") boolean hasIotv,
                                                            @Field("packageName") String packageName);


    /**
     * Sends the same four form fields as getOauthTokenInfo and yields the same OauthInfo result.
     * Only the /v2 suffix differs, giving open-auth/token/get/v2. Retrofit form-encodes the two
     * booleans as the strings true or false.
     */
    @FormUrlEncoded
    @POST(LOCK_OAUTH + "get" + LOCK_VERSION_IOT)
    Observable<DDHttpResponse<OauthInfo>> getOauthTokenInfoIot(@Field("appId") String appId,
                                                               @Field("enableSign") boolean enableSign,
                                                               @Field("hasIotv") boolean hasIotv,
                                                               @Field("packageName") String packageName);

    // 判断oauth是否过期
    @POST(LOCK_OAUTH + "check" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> checkOauthTokenInfo();


    /**
     * 解绑探屏
     */
    @FormUrlEncoded
    @POST(TITLE_CONTROL + "device/unbind" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> unbindYkqDevice(@Field("deviceId") long deviceId);

    /**
     * 红外绑定探屏列表
     */
    @FormUrlEncoded
    @POST(TITLE_CONTROL + "device/redDevice/list" + LOCK_VERSION)
    Observable<DDHttpResponse<YkqRedDeviceInfo>> getRedYkqDeviceList(@Field("deviceId") long deviceId);

    /**
     * 绑定红外探屏信息删除
     */
    @FormUrlEncoded
    @POST(TITLE_CONTROL + "device/redDevice/unbind" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> unbindRedYkqDevice(@Field("deviceId") long deviceId,
                                                          @Field("redDeviceId") long redDeviceId);

    /**
     * 修改红外探屏绑定名称信息
     */
    @FormUrlEncoded
    @POST(TITLE_CONTROL + "device/redDevice/edit" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> editRedYkqDeviceName(@Field("redDeviceId") long redDeviceId,
                                                            @Field("deviceName") String deviceName);

    /**
     * 获取绑定探屏的记录
     */
    @FormUrlEncoded
    @POST(TITLE_CONTROL + "device/statistical/total" + LOCK_VERSION)
    Observable<DDHttpResponse<YkqBindDeviceCountInfo>> ykqBindDeviceCount(@Field("deviceId") long deviceId);

    // 人脸识别模块

    /**
     * 人脸记忆元数据
     */
    @POST(LOCK_FACE + "metadata" + LOCK_VERSION)
    Observable<DDHttpResponse<String>> userFaceLockMetadata();

    /**
     * 删除人脸信息
     */
    @FormUrlEncoded
    @POST(LOCK_FACE + "remove"+LOCK_VERSION)
    Observable<DDHttpResponse<String>> removeUserFaceLock(@Field("deviceId") long deviceId,
                                                          @Field("deviceCode") String deviceCode,
                                                          @Field("userCode") String userCode,
                                                          @Field("faceCode") String faceCode);

    /**
     * 人脸记忆统计信息
     */
    @FormUrlEncoded
    @POST(LOCK_FACE + "metadata/get"+LOCK_VERSION)
    Observable<DDHttpResponse<FaceCountData>> getLockFaceCount(@Field("deviceId") long deviceId,
                                                               @Field("userCode") String userCode);
    /**
     * 人脸数据列表
     */
    @FormUrlEncoded
    @POST(LOCK_FACE + "list"+LOCK_VERSION)
    Observable<DDHttpResponse<DDResponseList<LockFaceInfo>>> getLockUserFaceImageList(@Field("deviceId") long deviceId,
                                                                                      @Field("deviceCode") String deviceCode,
                                                                                      @Field("userCode") String userCode);
    /**
     * 添加人脸数据
     */
    @FormUrlEncoded
    @POST(LOCK_FACE + "add"+LOCK_VERSION)
    Observable<DDHttpResponse<LockFaceInfo>> addLockUserFaceImageUrl(@Field("deviceId") long deviceId,
                                                                     @Field("deviceCode") String deviceCode,
                                                                     @Field("userCode") String userCode,
                                                                     @Field("faceCode") String faceCode,
                                                                     @Field("faceData") String faceData);


}
