package com.jalnelix.sdk.core;

import com.jalnelix.sdk.model.DeviceBatteryInfo;
import com.jalnelix.sdk.model.FaceCountData;
import com.jalnelix.sdk.model.FingerCountData;
import com.jalnelix.sdk.model.LocalUserInfo;
import com.jalnelix.sdk.model.LockAllData;
import com.jalnelix.sdk.model.LockEventInfo;
import com.jalnelix.sdk.model.LockFaceInfo;
import com.jalnelix.sdk.model.LockFingerInfo;
import com.jalnelix.sdk.model.LockNfcInfo;
import com.jalnelix.sdk.model.LockSettingsInfo;
import com.jalnelix.sdk.model.LockUserCountInfo;
import com.jalnelix.sdk.model.LockWifiInfo;
import com.jalnelix.sdk.model.NfcCountData;
import com.jalnelix.sdk.model.SmartDeviceSession;
import com.jalnelix.sdk.model.SmartLockInfo;
import com.jalnelix.sdk.model.SmartLockListInfo;
import com.jalnelix.sdk.model.VisitorPassword;
import com.jalnelix.sdk.model.VisitorPasswordInfo;
import com.jalnelix.sdk.model.YkqBindDeviceCountInfo;
import com.jalnelix.sdk.model.YkqRedDeviceInfo;
import com.jalnelix.sdk.model.YkqVersionInfo;
import com.jalnelix.sdk.modelv2.PageList;

import java.util.List;

/**
 * Every method returns void and hands its result to the JalnelixAPICallBack it is given, typed with
 * the result model, so nothing here blocks the caller. Most calls take the lock's long deviceId. The
 * list calls that page take pageNo and pageSize as given, and this interface sets no paging
 * rule of its own.
 */
public interface IPingduanApiManager {

    //获取智能门锁和邮可发设备列表
   void getLockAndYkqDeviceList(JalnelixAPICallBack<LockAllData> callBack);

    //-------------门锁接口--------------

    //获取智能设备WiFi信息（用于配置WiFi时使用）
    void getLockDeviceWifiName(JalnelixAPICallBack<LockWifiInfo> callBack);


    //重置门锁设备
    void resetLockDevice(long deviceId, String password, JalnelixAPICallBack<String> callBack);
    
    //查询门锁信息
    void getLockSettings(long deviceId, JalnelixAPICallBack<LockSettingsInfo> callBack);
    
    //设置保存门锁信息
    void saveLockSettings(long deviceId, String configName,String configValue, JalnelixAPICallBack<String> callBack);
    
    //获取门锁指纹列表
    void getLockFingerList(long deviceId, String userCode,String zwTag, String offset, JalnelixAPICallBack<LockFingerInfo> callBack);
    
    //获取门锁NFC列表
    void getLockNfcList(long deviceId, String userCode,String offset, JalnelixAPICallBack<LockNfcInfo> callBack);
    
    //通知后台查询门锁电池容量
    void getLockBatteryInfo(String deviceCode,long deviceId, JalnelixAPICallBack<DeviceBatteryInfo> callBack);
    
    //获取门锁设置的指纹容量信息
    void getLockFingerCount(long deviceId, String userCode, String zwTag,  JalnelixAPICallBack<FingerCountData> callBack);
    
    //获取门锁设置的NFC容量信息
    void getLockNfcCount(long deviceId, String userCode, JalnelixAPICallBack<NfcCountData> callBack);

    //删除指定用户开门卡NFC信息
    void removeLockNfcInfo(long deviceId, String userCode,String nfcCode, String deviceCode, JalnelixAPICallBack<String> callBack);

    //删除指定用户开门卡指纹信息
    void removeLockFingerInfo(long deviceId, String userCode, String fingerCode,String deviceCode, JalnelixAPICallBack<String> callBack);
    
    //获取门锁日志信息接口
    void getLockRecordList(int pageNo,int pageSize,long deviceId, String eventType,String beginTime, String endTime, JalnelixAPICallBack<LockEventInfo> callBack);
    
    //设置门锁电量提醒
    void setLowBatteryWarm(int batteryLevel, String deviceCode, int deviceStatus,JalnelixAPICallBack<String> callBack);

    //绑定门锁设备到用户账号
    void bindLockDevice(String deviceCode, String deviceName, String password, String userCode,
                        JalnelixAPICallBack<String> callBack);

    //获取门锁本地用户信息列表
    void getLocalUserInfoList(long deviceId, JalnelixAPICallBack<List<LocalUserInfo>> callBack);
    
    //添加用户接口
    void createLockLocalUser(long deviceId, String userCode, String role,String mobileNo, String nationCode, String password,
                             JalnelixAPICallBack<String> callBack);
    
    //更新修改本地用户信息
    void updateLockLocalUser(long deviceId, String userCode, String role,String mobileNo, String nationCode, String userName,String password,
                             String accessTimeRange, String emergencyContact, JalnelixAPICallBack<String> callBack);
    
    //删除本地用户信息
    void deleteLocalUser(long deviceId, String userCode, JalnelixAPICallBack<String> callBack);
    
    //查询用户开门信息
    void getLocalUserInfo(long deviceId,String userCode, JalnelixAPICallBack<LocalUserInfo> callBack);

    //-------------门锁YKQ临时访客密码--------------

    //创建临时访客密码生成密码
    void createTempVisitorPassword(long deviceId, String deviceCode, String tmpPwdCode, String channelType, int remaining,
                                   JalnelixAPICallBack<VisitorPassword> callBack);

    //拉取临时访客密码列表
    void getTempVisitorPasswordList(long deviceId,int pageNo, int pageSize, JalnelixAPICallBack<VisitorPasswordInfo> callBack);


    //通过智能宝上传回来的原始至拉取列表
    void getLockList(JalnelixAPICallBack<List<SmartLockInfo>> callBack);

    //-------------一体机接口--------------
    //拉取一体机列表
    void getYkqDeviceList(JalnelixAPICallBack<SmartLockListInfo> callBack);
    
    //编辑一体机名称
    void editYkqDevice(long deviceId, String deviceName, JalnelixAPICallBack<String> callBack);
    
    //解绑一体机
    void unbindYkqDevice(long deviceId, JalnelixAPICallBack<String> callBack);

    //-------------邮可发接口--------------
    
    //获取邮可发红外设备列表
    void getRedYkqDeviceList(long deviceId, JalnelixAPICallBack<YkqRedDeviceInfo> callBack);
    
    //编辑邮可发名称
    void editRedYkqDeviceName(long redDeviceId, String deviceName, JalnelixAPICallBack<String> callBack);
    
    //解绑邮可发设备
    void unbindRedYkqDevice(long deviceId, long redDeviceId, JalnelixAPICallBack<String> callBack);
    
    //绑定邮可发设备
    void bindYkqDevice(String deviceCode, String deviceName, String deviceSecret, JalnelixAPICallBack<String> callBack);

    //用户二维码扫描绑定邮可发设备
    void qrCodeBindYkq(String deviceCode, String accessToken, JalnelixAPICallBack<String> callBack);

    //通知后台查询小区设置的邮可发容量
    void ykqBindDeviceCount(long deviceId, JalnelixAPICallBack<YkqBindDeviceCountInfo> callBack);

    //拉取邮可发设备设备版本信息
    void getYkqVersionInfo(long deviceId, JalnelixAPICallBack<List<YkqVersionInfo>> callBack);

    //-------------自动登录云端用接口--------------
    //创建登录云端服务器的账号
    void createDeviceLoginCredentials(String deviceCode, String appToken, JalnelixAPICallBack<String> callBack);
    //自动登录智能宝云端接口
    void getDeviceLoginSession(String appToken, String loginCredentials, JalnelixAPICallBack<SmartDeviceSession> callBack);
    //本地人脸照片获取云端实际连接
    void getOssRealUrl(String key, JalnelixAPICallBack<String> callBack);

    //--------------人脸接口-----------------------
    //报告用户人脸信息照片
    void uploadLockUserFaceImage(String filePath, String faceQualityThreshold, String blurThreshold, String faceAngle,
                                 String faceScale,
                                 long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<LockFaceInfo> callBack);

    //删除用户人脸中特征值
    void removeUserFaceLock(long deviceId, String deviceCode, String userCode, String faceCode, JalnelixAPICallBack<String> callBack);

    //用户执行查询
    void getLockFaceCount(long deviceId, String userCode, JalnelixAPICallBack<FaceCountData> callBack);

    //用户执行查询
    void getLockUserCount(long deviceId, JalnelixAPICallBack<LockUserCountInfo> callBack);

    //用户执行图片列表
    void getLockUserFaceImageList(long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<PageList<LockFaceInfo>> callBack);

}
