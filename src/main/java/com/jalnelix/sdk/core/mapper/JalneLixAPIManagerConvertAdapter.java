/*
 * Lets callers written against the older SDK interface run on one V2 manager, which the adapter
 * holds for its whole lifetime. Each call either reaches that manager, sometimes through another
 * method of this class, or fails at once with code 1012. On the way down, string paging, status
 * and coordinate arguments are turned into numbers by the private parsing helpers at the bottom,
 * which pick fixed defaults for null or empty input. On the way back, anonymous callbacks take the
 * list out of PageList replies and either convert it through DataMapper or pass it on before the
 * caller's callback runs. Beyond the target reference the adapter keeps no state, so it imposes no
 * call order of its own.
 */
package com.jalnelix.sdk.core.mapper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.JalnelixStartCallBack;
import com.jalnelix.sdk.core.IJalnelixAPIManager;
import com.jalnelix.sdk.core.IJalnelixAPIManagerV2;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.AllDisturbData;
import com.jalnelix.sdk.model.AnswerRecordInfo;
import com.jalnelix.sdk.model.AuthApplyRecordInfo;
import com.jalnelix.sdk.model.AuthListData;
import com.jalnelix.sdk.model.BuildingInfo;
import com.jalnelix.sdk.model.CallRecordInfo;
import com.jalnelix.sdk.model.CallTransferData;
import com.jalnelix.sdk.model.CardType;
import com.jalnelix.sdk.model.Cardinfo;
import com.jalnelix.sdk.model.CityInfo;
import com.jalnelix.sdk.model.DepMessage;
import com.jalnelix.sdk.model.DepartmentInfo;
import com.jalnelix.sdk.model.DeviceBatteryInfo;
import com.jalnelix.sdk.model.DisturbData;
import com.jalnelix.sdk.model.ElevatorData;
import com.jalnelix.sdk.model.FaceCountData;
import com.jalnelix.sdk.model.FaceSupportRoomInfo;
import com.jalnelix.sdk.model.FaceUploadResult;
import com.jalnelix.sdk.model.FingerCountData;
import com.jalnelix.sdk.model.IDCardData;
import com.jalnelix.sdk.model.IdCardVerifyInfo;
import com.jalnelix.sdk.model.KeyInfo;
import com.jalnelix.sdk.model.KeyListInfo;
import com.jalnelix.sdk.model.LocalUserInfo;
import com.jalnelix.sdk.model.LockAllData;
import com.jalnelix.sdk.model.LockEventInfo;
import com.jalnelix.sdk.model.LockFaceInfo;
import com.jalnelix.sdk.model.LockFingerInfo;
import com.jalnelix.sdk.model.LockNfcInfo;
import com.jalnelix.sdk.model.LockSettingsInfo;
import com.jalnelix.sdk.model.LockUserCountInfo;
import com.jalnelix.sdk.model.LockWifiInfo;
import com.jalnelix.sdk.model.MobilePhoneInfo;
import com.jalnelix.sdk.model.NearestRoomList;
import com.jalnelix.sdk.model.NfcCountData;
import com.jalnelix.sdk.model.NotReadCallRecordInfo;
import com.jalnelix.sdk.model.NoticeDetailData;
import com.jalnelix.sdk.model.NoticeInfo;
import com.jalnelix.sdk.model.OpenDoorPermissionData;
import com.jalnelix.sdk.model.OpenTypeData;
import com.jalnelix.sdk.model.OtherAuthCountInfo;
import com.jalnelix.sdk.model.OtherAuthDetail;
import com.jalnelix.sdk.model.OtherAuthInfo;
import com.jalnelix.sdk.model.PasswordOpenData;
import com.jalnelix.sdk.model.PasswordOpenDetailData;
import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.jalnelix.sdk.model.Room;
import com.jalnelix.sdk.model.RoomDisturbData;
import com.jalnelix.sdk.model.RoomInfo;
import com.jalnelix.sdk.model.SearchDepartment;
import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.jalnelix.sdk.model.SearchRoom;
import com.jalnelix.sdk.model.SelfAuthApplicationRecordInfo;
import com.jalnelix.sdk.model.SelfAuthRoomCheckInfo;
import com.jalnelix.sdk.model.SmartDeviceSession;
import com.jalnelix.sdk.model.SmartLockInfo;
import com.jalnelix.sdk.model.SmartLockListInfo;
import com.jalnelix.sdk.model.SmsCodeInfo;
import com.jalnelix.sdk.model.UnitInfo;
import com.jalnelix.sdk.model.UserFaceInfo;
import com.jalnelix.sdk.model.UserIdentifyInfo;
import com.jalnelix.sdk.model.VisitorPassword;
import com.jalnelix.sdk.model.VisitorPasswordInfo;
import com.jalnelix.sdk.model.VisitorsInfo;
import com.jalnelix.sdk.model.YkqBindDeviceCountInfo;
import com.jalnelix.sdk.model.YkqRedDeviceInfo;
import com.jalnelix.sdk.model.YkqVersionInfo;
import com.jalnelix.sdk.model.smartdevice.BrandListData;
import com.jalnelix.sdk.model.smartdevice.CategoryTreeData;
import com.jalnelix.sdk.model.smartdevice.FamilyListData;
import com.jalnelix.sdk.model.smartdevice.FamilyMemberInviteData;
import com.jalnelix.sdk.model.smartdevice.FamilyMemberListData;
import com.jalnelix.sdk.model.smartdevice.FamilyMsgListData;
import com.jalnelix.sdk.model.smartdevice.FamilyRoomListData;
import com.jalnelix.sdk.model.smartdevice.InfraredCodeListData;
import com.jalnelix.sdk.model.smartdevice.SmartDeviceListData;
import com.jalnelix.sdk.model.smartdevice.WeatherInfoData;
import com.jalnelix.sdk.modelv2.AuthRoomCheckInfo;
import com.jalnelix.sdk.modelv2.CardInfo;
import com.jalnelix.sdk.modelv2.OtherAuthApplicationDetail;
import com.jalnelix.sdk.modelv2.OtherAuthBindDetail;
import com.jalnelix.sdk.modelv2.OwnerRoom;
import com.jalnelix.sdk.modelv2.PageList;
import com.jalnelix.sdk.modelv2.SelfAuthInfo;
import com.jalnelix.sdk.modelv2.SelfAuthRoom;
import com.jalnelix.sdk.modelv2.UserRoom;

import java.util.List;

import org.json.JSONObject;

/**
 * Implements the legacy IJalnelixAPIManager on top of an IJalnelixAPIManagerV2. There are three kinds
 * of method. Some forward arguments and callback unchanged. Some parse legacy string arguments
 * into ints or doubles with fixed defaults. Some wrap the callback so modelv2 results are
 * converted to the older model types through DataMapper. In every wrapper, failures are forwarded
 * as the same CustomerThrowable without change. A handful of legacy operations have no V2
 * counterpart and always fail with code 1012.
 */
public class JalneLixAPIManagerConvertAdapter implements IJalnelixAPIManager {

    /**
     * The V2 manager that receives every delegated call. It is final and assigned only in the
     * constructor, and there is no other field, so nothing carries over from one request to the
     * next inside this class.
     */
    private final IJalnelixAPIManagerV2 mTarget;

    /**
     * Only stores the given manager. Nothing is invoked on it here, so building the adapter sends
     * no request and starts nothing.
     */
    public JalneLixAPIManagerConvertAdapter(IJalnelixAPIManagerV2 target) {
        mTarget = target;
    }

    @Override
    public void initUserInfo(JalnelixAPICallBack<String> callBack) {
        // Legacy user initialisation is routed to the V2 login call. The caller's callback is
        // handed over as it is, so its String result is exactly what the V2 login delivers.
        mTarget.userLogin(callBack);
    }

    @Override
    public void startJalneLixEngine() {
        // Engine start, the start overload with a callback, and stop below are straight
        // pass-throughs. The adapter does not check that start came before stop.
        mTarget.startJalneLixEngine();
    }

    @Override
    public void startJalneLixEngine(JalnelixStartCallBack callBack) {
        // The start callback is not wrapped, so start notifications reach the caller directly from
        // the V2 engine.
        mTarget.startJalneLixEngine(callBack);
    }

    @Override
    public void stopJalneLixEngine() {
        mTarget.stopJalneLixEngine();
    }

    @Override
    public void clearRequst() {
        // The misspelled clearRequst and the correctly named clearRequest below both end on the
        // single V2 clearRequest, so the two legacy names behave the same.
        mTarget.clearRequest();
    }

    @Override
    public void clearRequest() {
        mTarget.clearRequest();
    }

    @Override
    public void quit(JalnelixAPICallBack<String> callBack) {
        // The caller's callback goes to V2 without a wrapper, so the String reply of quit arrives
        // unchanged.
        mTarget.quit(callBack);
    }

    @Override
    public void getCallTransfer(String roomId, JalnelixAPICallBack<CallTransferData> callBack) {
        // The callback is wrapped because V2 answers with modelv2 CallTransferData. On success the
        // reply goes through DataMapper.mapper, so the legacy callback only ever receives the
        // legacy CallTransferData type.
        mTarget.getCallTransfer(roomId, new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.CallTransferData>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.CallTransferData response) {
                CallTransferData transferData = DataMapper.mapper(response);
                callBack.onResponse(transferData);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void setCallTransfer(String roomId, String mobileNo, String nationCode, JalnelixAPICallBack<String> callBack) {
        // The three-argument legacy form always sends status true and a null SMS code. The V2
        // reply list is discarded and the caller gets the literal string success instead, so
        // nothing the list held reaches the legacy caller.
        mTarget.setCallTransfer(roomId, mobileNo, nationCode, true, null, new JalnelixAPICallBack<List<String>>() {
            @Override
            public void onResponse(List<String> response) {
                callBack.onResponse("success");
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void setCallTransfer(String roomId, String mobileNo, String nationCode, boolean status, String smsVcode, JalnelixAPICallBack<List<String>> back) {
        // The six-argument overload exposes status and the SMS code. Its callback receives the V2
        // List<String> directly, with no wrapper and no conversion.
        mTarget.setCallTransfer(roomId, mobileNo, nationCode, status, smsVcode, back);
    }

    @Override
    public void deleteTransferNumber(String roomId, JalnelixAPICallBack<String> back) {
        mTarget.deleteTransferNumber(roomId, back);
    }

    @Override
    public void sendCodeWithTransfer(String roomId, String mobileNo, String nationCode, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> back) {
        // Sends the verification SMS for a transfer number. The captcha code goes out as given and
        // the SmsCodeInfo reply comes back as given.
        mTarget.sendCodeWithTransfer(roomId, mobileNo, nationCode, captchaVcode, back);
    }

    @Override
    public void checkMobileNoHasRoomAuth(String roomId, String mobileNo, String nationCode, JalnelixAPICallBack<Boolean> back) {
        // The Boolean answer comes straight from V2, and nothing is cached or combined here.
        mTarget.checkMobileNoHasRoomAuth(roomId, mobileNo, nationCode, back);
    }

    @Override
    public void bindPush(String deviceToken, int systemType, JalnelixAPICallBack<String> back) {
        // systemType is already an int in the legacy signature, so it is forwarded without any
        // parsing or range check.
        mTarget.bindPush(deviceToken, systemType, back);
    }

    @Override
    public void getRoomList(JalnelixAPICallBack<List<Room>> callBack) {
        // V2 returns modelv2.Room objects. mapperRoomList converts the whole list to legacy Room
        // objects in one step before delivery.
        mTarget.getRoomList(new JalnelixAPICallBack<List<com.jalnelix.sdk.modelv2.Room>>() {
            @Override
            public void onResponse(List<com.jalnelix.sdk.modelv2.Room> response) {
                callBack.onResponse(DataMapper.mapperRoomList(response));
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getLockList(JalnelixAPICallBack<List<SmartLockInfo>> callBack) {
        // Lock methods from here through getLockSettings use the same model classes in both
        // interfaces. Where a wrapper callback is created it relays the response object and the
        // throwable unchanged, so the caller sees the very objects V2 delivered.
        mTarget.getLockList(new JalnelixAPICallBack<List<SmartLockInfo>>() {
            @Override
            public void onResponse(List<SmartLockInfo> response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getLockBatteryInfo(String deviceCode, long deviceId, JalnelixAPICallBack<DeviceBatteryInfo> callBack) {
        // Both deviceCode and deviceId are forwarded in the order received. The DeviceBatteryInfo
        // reply is the same object V2 produced.
        mTarget.getLockBatteryInfo(deviceCode, deviceId, new JalnelixAPICallBack<DeviceBatteryInfo>() {
            @Override
            public void onResponse(DeviceBatteryInfo response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void setLowBatteryWarm(int batteryLevel, String deviceCode, int deviceStatus, JalnelixAPICallBack<String> callBack) {
        // batteryLevel and deviceStatus are ints in the legacy signature, so they need no parsing
        // step, unlike the string-based methods further down.
        mTarget.setLowBatteryWarm(batteryLevel, deviceCode, deviceStatus, new JalnelixAPICallBack<String>() {
            @Override
            public void onResponse(String response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getLocalUserInfoList(long deviceId, JalnelixAPICallBack<List<LocalUserInfo>> callBack) {
        // The list reference passed to the caller is the one given to the wrapper. No copy or
        // filter is made here.
        mTarget.getLocalUserInfoList(deviceId, new JalnelixAPICallBack<List<LocalUserInfo>>() {
            @Override
            public void onResponse(List<LocalUserInfo> response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void createLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String password, JalnelixAPICallBack<String> callBack) {
        // The password string is passed on as given and is not kept by the adapter. The String
        // reply is relayed unchanged.
        mTarget.createLockLocalUser(deviceId, userCode, role, mobileNo, nationCode, password, new JalnelixAPICallBack<String>() {
            @Override
            public void onResponse(String response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void updateLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String userName, String password, String accessTimeRange, String emergencyContact, JalnelixAPICallBack<String> back) {
        // The update form takes more fields than create (userName, accessTimeRange,
        // emergencyContact). It hands the caller's callback straight to V2 without a wrapper.
        mTarget.updateLockLocalUser(deviceId, userCode, role, mobileNo, nationCode, userName, password, accessTimeRange, emergencyContact, back);
    }

    @Override
    public void deleteLocalUser(long deviceId, String userCode, JalnelixAPICallBack<String> callBack) {
        // Removal by deviceId and userCode. The wrapper only relays, so a failure carries the V2
        // throwable unchanged.
        mTarget.deleteLocalUser(deviceId, userCode, new JalnelixAPICallBack<String>() {
            @Override
            public void onResponse(String response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getLocalUserInfo(long deviceId, String userCode, JalnelixAPICallBack<LocalUserInfo> callBack) {
        // Single-user lookup with the same relay-only wrapper as the list form above.
        mTarget.getLocalUserInfo(deviceId, userCode, new JalnelixAPICallBack<LocalUserInfo>() {
            @Override
            public void onResponse(LocalUserInfo response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getTempVisitorPasswordList(long deviceId, int pageNo, int pageSize, JalnelixAPICallBack<VisitorPasswordInfo> callBack) {
        // pageNo and pageSize are already ints here, so the toPageStart and toPageLimit defaults
        // do not apply. A zero page number is sent as zero.
        mTarget.getTempVisitorPasswordList(deviceId, pageNo, pageSize, new JalnelixAPICallBack<VisitorPasswordInfo>() {
            @Override
            public void onResponse(VisitorPasswordInfo response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void createTempVisitorPassword(long deviceId, String deviceCode, String tmpPwdCode, String channelType, int remaining, JalnelixAPICallBack<VisitorPassword> callBack) {
        // remaining and channelType are forwarded as given. The created VisitorPassword reaches
        // the caller as the same object.
        mTarget.createTempVisitorPassword(deviceId, deviceCode, tmpPwdCode, channelType, remaining, new JalnelixAPICallBack<VisitorPassword>() {
            @Override
            public void onResponse(VisitorPassword response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void uploadLockUserFaceImage(String filePath, String faceQualityThreshold, String blurThreshold, String faceAngle, String faceScale, long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<LockFaceInfo> back) {
        // Threshold, angle and scale values stay strings. Unlike the paging arguments they are not
        // parsed here, so any format check is left to V2.
        mTarget.uploadLockUserFaceImage(filePath, faceQualityThreshold, blurThreshold, faceAngle, faceScale, deviceId, deviceCode, userCode, back);
    }

    @Override
    public void getLockUserFaceImageList(long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<PageList<LockFaceInfo>> back) {
        // The legacy interface already declares PageList<LockFaceInfo> for this method, so the V2
        // page is delivered without being unwrapped.
        mTarget.getLockUserFaceImageList(deviceId, deviceCode, userCode, back);
    }

    @Override
    public void removeUserFaceLock(long deviceId, String deviceCode, String userCode, String faceCode, JalnelixAPICallBack<String> back) {
        mTarget.removeUserFaceLock(deviceId, deviceCode, userCode, faceCode, back);
    }

    @Override
    public void getLockFaceCount(long deviceId, String userCode, JalnelixAPICallBack<FaceCountData> back) {
        // Face removal above and this face count forward their ids and codes in the order
        // received.
        mTarget.getLockFaceCount(deviceId, userCode, back);
    }

    @Override
    public void saveLockSettings(long deviceId, String configName, String configValue, JalnelixAPICallBack<String> back) {
        // configName and configValue are both strings and are saved as given. The adapter does not
        // parse or validate the value.
        mTarget.saveLockSettings(deviceId, configName, configValue, back);
    }

    @Override
    public void getLockSettings(long deviceId, JalnelixAPICallBack<LockSettingsInfo> back) {
        mTarget.getLockSettings(deviceId, back);
    }

    @Override
    public void getLockFingerCount(long deviceId, String userCode, String zwTag, JalnelixAPICallBack<FingerCountData> back) {
        // zwTag is forwarded as given for the finger count here and for the finger list below.
        mTarget.getLockFingerCount(deviceId, userCode, zwTag, back);
    }

    @Override
    public void removeLockFingerInfo(long deviceId, String userCode, String fingerCode, String deviceCode, JalnelixAPICallBack<String> back) {
        // Finger and NFC removal share one argument order: deviceId, userCode, the item code, then
        // deviceCode.
        mTarget.removeLockFingerInfo(deviceId, userCode, fingerCode, deviceCode, back);
    }

    @Override
    public void removeLockNfcInfo(long deviceId, String userCode, String nfcCode, String deviceCode, JalnelixAPICallBack<String> back) {
        mTarget.removeLockNfcInfo(deviceId, userCode, nfcCode, deviceCode, back);
    }

    @Override
    public void getLockFingerList(long deviceId, String userCode, String zwTag, String offset, JalnelixAPICallBack<LockFingerInfo> back) {
        // offset stays a string for both the finger list and the NFC list. It is not run through
        // toInt or toPageStart, so null or empty values reach V2 unchanged.
        mTarget.getLockFingerList(deviceId, userCode, zwTag, offset, back);
    }

    @Override
    public void getLockNfcList(long deviceId, String userCode, String offset, JalnelixAPICallBack<LockNfcInfo> back) {
        mTarget.getLockNfcList(deviceId, userCode, offset, back);
    }

    @Override
    public void getLockNfcCount(long deviceId, String userCode, JalnelixAPICallBack<NfcCountData> back) {
        mTarget.getLockNfcCount(deviceId, userCode, back);
    }

    @Override
    public void getLockRecordList(int pageNo, int pageSize, long deviceId, String eventType, String beginTime, String endTime, JalnelixAPICallBack<LockEventInfo> back) {
        // Record paging is already int. eventType, beginTime and endTime are passed as the
        // caller's strings, with no date parsing in this class.
        mTarget.getLockRecordList(pageNo, pageSize, deviceId, eventType, beginTime, endTime, back);
    }

    @Override
    public void getLockUserCount(long deviceId, JalnelixAPICallBack<LockUserCountInfo> back) {
        mTarget.getLockUserCount(deviceId, back);
    }

    @Override
    public void getOssRealUrl(String targetUrl, JalnelixAPICallBack<String> back) {
        // targetUrl goes to V2 untouched and the String reply comes back untouched.
        mTarget.getOssRealUrl(targetUrl, back);
    }

    @Override
    public void getYkqDeviceList(JalnelixAPICallBack<SmartLockListInfo> back) {
        // The Ykq methods from here through ykqBindDeviceCount are direct delegations that hand
        // the caller's callback to V2 without a wrapper.
        mTarget.getYkqDeviceList(back);
    }

    @Override
    public void bindYkqDevice(String deviceCode, String deviceName, String deviceSecret, JalnelixAPICallBack<String> back) {
        // deviceSecret is passed on as received. Nothing in this class stores it.
        mTarget.bindYkqDevice(deviceCode, deviceName, deviceSecret, back);
    }

    @Override
    public void editYkqDevice(long deviceId, String deviceName, JalnelixAPICallBack<String> back) {
        mTarget.editYkqDevice(deviceId, deviceName, back);
    }

    @Override
    public void unbindYkqDevice(long deviceId, JalnelixAPICallBack<String> back) {
        mTarget.unbindYkqDevice(deviceId, back);
    }

    @Override
    public void getLockAndYkqDeviceList(JalnelixAPICallBack<LockAllData> back) {
        // Returns LockAllData straight from V2. The adapter does not merge separate lock and Ykq
        // lists itself.
        mTarget.getLockAndYkqDeviceList(back);
    }

    @Override
    public void getRedYkqDeviceList(long deviceId, JalnelixAPICallBack<YkqRedDeviceInfo> back) {
        mTarget.getRedYkqDeviceList(deviceId, back);
    }

    @Override
    public void getYkqVersionInfo(long deviceId, JalnelixAPICallBack<List<YkqVersionInfo>> back) {
        mTarget.getYkqVersionInfo(deviceId, back);
    }

    @Override
    public void editRedYkqDeviceName(long redDeviceId, String deviceName, JalnelixAPICallBack<String> back) {
        mTarget.editRedYkqDeviceName(redDeviceId, deviceName, back);
    }

    @Override
    public void unbindRedYkqDevice(long deviceId, long redDeviceId, JalnelixAPICallBack<String> back) {
        // Both ids are forwarded in the order received: the parent deviceId first, then
        // redDeviceId.
        mTarget.unbindRedYkqDevice(deviceId, redDeviceId, back);
    }

    @Override
    public void ykqBindDeviceCount(long deviceId, JalnelixAPICallBack<YkqBindDeviceCountInfo> back) {
        mTarget.ykqBindDeviceCount(deviceId, back);
    }

    @Override
    public void bindLockDevice(String deviceCode, String deviceName, String password, String userCode, JalnelixAPICallBack<String> back) {
        // Lock binding, reset, the Wi-Fi name lookup, and the session, credential and QR binding
        // calls below all forward their arguments and callbacks without change.
        mTarget.bindLockDevice(deviceCode, deviceName, password, userCode, back);
    }

    @Override
    public void resetLockDevice(long deviceId, String password, JalnelixAPICallBack<String> back) {
        mTarget.resetLockDevice(deviceId, password, back);
    }

    @Override
    public void getLockDeviceWifiName(JalnelixAPICallBack<LockWifiInfo> back) {
        mTarget.getLockDeviceWifiName(back);
    }

    @Override
    public void getDeviceLoginSession(String appToken, String loginCredentials, JalnelixAPICallBack<SmartDeviceSession> back) {
        // The SmartDeviceSession reply is whatever V2 returns. appToken and loginCredentials are
        // not read here.
        mTarget.getDeviceLoginSession(appToken, loginCredentials, back);
    }

    @Override
    public void createDeviceLoginCredentials(String deviceCode, String appToken, JalnelixAPICallBack<String> back) {
        mTarget.createDeviceLoginCredentials(deviceCode, appToken, back);
    }

    @Override
    public void qrCodeBindYkq(String deviceCode, String accessToken, JalnelixAPICallBack<String> back) {
        mTarget.qrCodeBindYkq(deviceCode, accessToken, back);
    }

    @Override
    public void getKeyList(String roomId, JalnelixAPICallBack<KeyListInfo> callBack) {
        // V2 returns modelv2 KeyListInfo. The wrapper converts it into the legacy KeyListInfo
        // before it reaches the caller.
        mTarget.getKeyList(roomId, new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.KeyListInfo>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.KeyListInfo response) {
                // roomId is passed to the mapper as well as the request, because the legacy
                // KeyListInfo carries the room id and the V2 reply is mapped with it. The
                // anonymous callback captures roomId, so it must stay effectively final.
                KeyListInfo mapperInfo = DataMapper.mapper(response, roomId);
                callBack.onResponse(mapperInfo);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void appOpen(String roomId, String doorId, JalnelixAPICallBack<String> callBack) {
        // The two-argument form sends type 1. The string-typed forms below default to 2 when type
        // is null or empty. doorOrderId and content are both null on this path.
        mTarget.appOpen(roomId, doorId, 1, null, null, callBack);
    }

    @Override
    public void appOpen(String building_id, String room_id, String type, JalnelixAPICallBack<String> back) {
        // Delegates to the private overload with a null doorOrderId. building_id and room_id fill
        // the roomId and doorId slots in that order.
        appOpen(building_id, room_id, type, null, back);
    }

    /**
     * Private helper for the four-argument public form. toInt turns type "" into 2 and type "3"
     * into 3, while type "x" throws NumberFormatException here, before V2 is called and without
     * reaching back. content is always null on this path.
     */
    private void appOpen(String roomId, String doorId, String type, String doorOrderId, JalnelixAPICallBack<String> back) {
        mTarget.appOpen(roomId, doorId, toInt(type, 2), doorOrderId, null, back);
    }

    @Override
    public void appOpen(String roomId, String doorId, String type, String doorOrderId, JSONObject content, JalnelixAPICallBack<String> back) {
        // Parses type the same way as the private helper but keeps the caller's JSON content. The
        // JSONObject reference is handed on and not copied here.
        mTarget.appOpen(roomId, doorId, toInt(type, 2), doorOrderId, content, back);
    }

    @Override
    public void appOpenWithTransactionId(String roomId, String doorId, String type, String doorOrderId, String transactionId, JSONObject content, JalnelixAPICallBack<String> back) {
        // Type parsing matches the other appOpen forms; transactionId and content are passed through
        // untouched.
        mTarget.appOpenWithTransactionId(roomId, doorId, toInt(type, 2), doorOrderId, transactionId, content, back);
    }

    @Override
    public void passwordOpen(String deviceId, JalnelixAPICallBack<PasswordOpenData> callBack) {
        // Delegates with null content. The single string fills the roomId parameter of the
        // overload below.
        passwordOpen(deviceId, null, callBack);
    }

    @Override
    public void passwordOpen(String roomId, JSONObject content, JalnelixAPICallBack<PasswordOpenData> callBack) {
        // Converts the modelv2 PasswordOpenData reply into the legacy type with DataMapper.mapper.
        mTarget.passwordOpen(roomId, content, new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.PasswordOpenData>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.PasswordOpenData response) {
                PasswordOpenData mapper = DataMapper.mapper(response);
                callBack.onResponse(mapper);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void wifiOpenDoor(KeyInfo keyInfo, JalnelixAPICallBack<String> back) {
        // Reports code 1012 to the callback at once, on the calling thread. Nothing is sent to V2
        // and keyInfo is never read.
        back.onFailure(new CustomerThrowable(1012, "Wi-Fi door opening is not supported"));
    }

    @Override
    public void connectDoorWiFi(KeyInfo keyInfo, JalnelixAPICallBack<String> back) {
        // Uses the same code 1012 and the same message as wifiOpenDoor, so the two cannot be told
        // apart from the throwable alone.
        back.onFailure(new CustomerThrowable(1012, "Wi-Fi door opening is not supported"));
    }

    @Override
    public void getNoticeList(String roomId, String pageNo, String pageSize, JalnelixAPICallBack<List<NoticeInfo>> callBack) {
        // Page arguments are parsed before the request: ("", "50") becomes start 1 and limit 50,
        // and (null, null) becomes 1 and 20. Only the list of the V2 PageList is mapped and
        // delivered. Its other fields are not passed on.
        mTarget.getNoticeList(roomId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.NoticeInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.NoticeInfo> response) {
                List<NoticeInfo> noticeInfoList = DataMapper.mapperNoticeList(response.getList());
                callBack.onResponse(noticeInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getNoticeList(String pageNo, String status, JalnelixAPICallBack<List<NoticeInfo>> back) {
        // Calls the four-argument form with a null roomId.
        getNoticeList(null, pageNo, status, back);
    }

    @Override
    public void getCallRecordList(String type, String roomId, String pageNo, String pageSize, JalnelixAPICallBack<List<CallRecordInfo>> callBack) {
        // type also goes through toPageStart, so a null or empty type is sent as 1, not as the 0
        // that toInt would give. The elements are already legacy CallRecordInfo but still pass
        // through mapperCallRecordList.
        mTarget.getCallRecordList(toPageStart(type), roomId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<CallRecordInfo>>() {
            @Override
            public void onResponse(PageList<CallRecordInfo> response) {
                List<CallRecordInfo> recordInfoList = DataMapper.mapperCallRecordList(response.getList());
                callBack.onResponse(recordInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getNotReadCallRecordCount(String type, String roomId, String pageNo, String pageSize, JalnelixAPICallBack<NotReadCallRecordInfo> callBack) {
        // Parses its arguments exactly as getCallRecordList does. The single NotReadCallRecordInfo
        // reply still goes through DataMapper.mapper even though input and output share a class.
        mTarget.getNotReadCallRecordCount(toPageStart(type), roomId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<NotReadCallRecordInfo>() {
            @Override
            public void onResponse(NotReadCallRecordInfo response) {
                NotReadCallRecordInfo callRecordInfo = DataMapper.mapper(response);
                callBack.onResponse(callRecordInfo);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getNearestRoom(String latitude, String longitude, JalnelixAPICallBack<NearestRoomList> callBack) {
        mTarget.getNearestRoom(toDouble(latitude), toDouble(longitude), new JalnelixAPICallBack<NearestRoomList>() {
            @Override
            public void onResponse(NearestRoomList response) {
                NearestRoomList nearestRoomList = DataMapper.mapper(response);
                callBack.onResponse(nearestRoomList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getNoticeDetail(String noticeId, JalnelixAPICallBack<NoticeDetailData> callBack) {
        // Converts the modelv2 NoticeDetailData reply into the legacy class. Failures are relayed
        // as they come.
        mTarget.getNoticeDetail(noticeId, new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.NoticeDetailData>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.NoticeDetailData response) {
                NoticeDetailData noticeDetailData = DataMapper.mapper(response);
                callBack.onResponse(noticeDetailData);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getRoomVisitorsInfoList(String roomId, String openType, String pageNo, String pageSize, JalnelixAPICallBack<List<VisitorsInfo>> callBack) {
        // openType stays a string and only pageNo and pageSize are parsed. Visitor entries arrive
        // as modelv2.VisitorsInfo inside a PageList and are converted as one list.
        mTarget.getRoomVisitorsInfoList(roomId, openType, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.VisitorsInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.VisitorsInfo> response) {
                List<VisitorsInfo> visitorsInfoList = DataMapper.mapperVisitorList(response.getList());
                callBack.onResponse(visitorsInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getUserVisitorsInfoList(String roomIds, String openTypes, String pageNo, String pageSize, JalnelixAPICallBack<List<VisitorsInfo>> callBack) {
        // Has the same shape as the room version, but roomIds and openTypes are single strings
        // that are forwarded without being split or checked here.
        mTarget.getUserVisitorsInfoList(roomIds, openTypes, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.VisitorsInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.VisitorsInfo> response) {
                List<VisitorsInfo> visitorsInfoList = DataMapper.mapperVisitorList(response.getList());
                callBack.onResponse(visitorsInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public String createTotpPin(String secretKey, int pinSize, int pinExpSecs) {
        // The TOTP helpers are synchronous. The PIN string here and the check result below are
        // returned directly, with no callback and no thread switch.
        return mTarget.createTotpPin(secretKey, pinSize, pinExpSecs);
    }

    @Override
    public int checkTotpPin(String secretKey) {
        // Returns the int V2 computes. This class gives it no meaning of its own.
        return mTarget.checkTotpPin(secretKey);
    }

    @Override
    public void getCardList(String roomId, JalnelixAPICallBack<List<Cardinfo>> callBack) {
        // Requests cards with a null second argument. It then converts the modelv2 CardInfo page
        // list into legacy Cardinfo objects; note the different capitalisation of the two class
        // names.
        mTarget.getCardList(roomId, null, new JalnelixAPICallBack<PageList<CardInfo>>() {
            @Override
            public void onResponse(PageList<CardInfo> response) {
                List<Cardinfo> cardinfoList = DataMapper.mapperCardList(response.getList());
                callBack.onResponse(cardinfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getCardList(String room_id, String type, JalnelixAPICallBack<List<Cardinfo>> back) {
        getCardList(room_id, back);
    }

    @Override
    public void publishMessage(String room_id, String type, String notice_content, String pushUids, JalnelixAPICallBack<String> back) {
        mTarget.publishMessage(room_id, type, toInt(notice_content), pushUids, back);
    }

    @Override
    public void getMessageList(String depId, String pageNo, String pageSize, JalnelixAPICallBack<List<DepMessage>> callBack) {
        // DepMessage is the same class in both interfaces, so the page list is taken out and
        // delivered without any mapping.
        mTarget.getMessageList(depId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<DepMessage>>() {
            @Override
            public void onResponse(PageList<DepMessage> response) {
                callBack.onResponse(response.getList());
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void doorsAlias(String doorId, String alias, JalnelixAPICallBack<String> back) {
        mTarget.doorsAlias(doorId, alias, back);
    }

    @Override
    public void keySort(String roomId, String deviceId, JalnelixAPICallBack<String> back) {
        // deviceId is a string here and is forwarded without parsing, unlike the long device ids
        // of the lock methods.
        mTarget.keySort(roomId, deviceId, back);
    }

    @Override
    public void getDisturbList(JalnelixAPICallBack<DisturbData> callBack) {
        // Converts modelv2 DisturbData into the legacy DisturbData before delivery.
        mTarget.getDisturbList(new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.DisturbData>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.DisturbData response) {
                DisturbData disturbData = DataMapper.mapper(response);
                callBack.onResponse(disturbData);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void setRoomDisturb(String roomId, String disturbStatus, String callStatus, JalnelixAPICallBack<RoomDisturbData> callBack) {
        // Both status strings use toInt with default 0, so ("1", null) is sent as 1 and 0. The
        // modelv2 RoomDisturbData reply is then converted.
        mTarget.setRoomDisturb(roomId, toInt(disturbStatus), toInt(callStatus), new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.RoomDisturbData>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.RoomDisturbData response) {
                RoomDisturbData roomDisturbData = DataMapper.mapper(response);
                callBack.onResponse(roomDisturbData);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void setAllDisturb(String disturbStatus, String callStatus, JalnelixAPICallBack<AllDisturbData> callBack) {
        // Parses status the same way as setRoomDisturb but takes no roomId. The modelv2
        // AllDisturbData reply is then converted.
        mTarget.setAllDisturb(toInt(disturbStatus), toInt(callStatus), new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.AllDisturbData>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.AllDisturbData response) {
                AllDisturbData allDisturbData = DataMapper.mapper(response);
                callBack.onResponse(allDisturbData);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getAuthList(String cell_id, String page, String rows, JalnelixAPICallBack<AuthListData> back) {
        // The authorisation methods from here through stopAuth fail at once with code 1012 and
        // never contact V2. None of their parameters is read.
        back.onFailure(new CustomerThrowable(1012, "This operation is not supported"));
    }

    @Override
    public void addAuth(String cell_id, String cell_id_auth, String auth_mobile, String auth_start_time, String auth_end_time, String auth_use_times, String extra, JalnelixAPICallBack<String> back) {
        back.onFailure(new CustomerThrowable(1012, "This operation is not supported"));
    }

    @Override
    public void modifyAuth(String cell_id, String auth_id, String auth_mobile, String auth_start_time, String auth_end_time, String auth_use_times, JalnelixAPICallBack<String> back) {
        back.onFailure(new CustomerThrowable(1012, "This operation is not supported"));
    }

    @Override
    public void deleteAuth(String cell_id, String auth_id, JalnelixAPICallBack<String> back) {
        back.onFailure(new CustomerThrowable(1012, "This operation is not supported"));
    }

    @Override
    public void stopAuth(String auth_id, JalnelixAPICallBack<String> back) {
        back.onFailure(new CustomerThrowable(1012, "This operation is not supported"));
    }

    @Override
    public void dowloadImage(String imageUrl, JalnelixAPICallBack<Bitmap> back) {
        // The misspelled dowloadImage and downloadImage both reach the same V2 downloadImage, with
        // the caller's callback handed over directly.
        mTarget.downloadImage(imageUrl, back);
    }

    @Override
    public void downloadImage(String imageUrl, JalnelixAPICallBack<Bitmap> back) {
        mTarget.downloadImage(imageUrl, back);
    }

    @Override
    public void downloadImage(String imageUrl, int width, int height, JalnelixAPICallBack<Bitmap> back) {
        // The sized overload forwards width and height unchanged. The Bitmap comes straight from
        // V2.
        mTarget.downloadImage(imageUrl, width, height, back);
    }

    @Override
    public void startSendBluetoothOpenDoor(int bluetoothData) {
        // V2 takes the Bluetooth data as a string, so the int is converted with String.valueOf: 42
        // becomes "42" and -1 becomes "-1".
        mTarget.startSendBluetoothOpenDoor(String.valueOf(bluetoothData));
    }

    @Override
    public void startSendBluetoothOpenDoor(int bluetoothData, boolean isPost) {
        // isPost is forwarded unchanged after the same int-to-string conversion.
        mTarget.startSendBluetoothOpenDoor(String.valueOf(bluetoothData), isPost);
    }

    @Override
    public void stopSendBluetoothOpenDoor() {
        mTarget.stopSendBluetoothOpenDoor();
    }

    @Override
    public void getPasswordOpenHistory(String roomId, JalnelixAPICallBack<List<PasswordOpenInfo>> callBack) {
        // PasswordOpenInfo is shared between versions, so only the list is taken from the page,
        // with no mapping.
        mTarget.getPasswordOpenHistory(roomId, new JalnelixAPICallBack<PageList<PasswordOpenInfo>>() {

            @Override
            public void onResponse(PageList<PasswordOpenInfo> response) {
                callBack.onResponse(response.getList());
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void getPasswordOpenDetail(String roomId, String passwordId, JalnelixAPICallBack<PasswordOpenDetailData> back) {
        // The PasswordOpenDetailData reply is relayed directly, because both interfaces use the
        // same class.
        mTarget.getPasswordOpenDetail(roomId, passwordId, back);
    }

    @Override
    public void searchDepartment(String keyword, String pageNo, String pageSize, JalnelixAPICallBack<List<SearchDepartment>> callBack) {
        // The legacy search maps onto V2 searchAllDepartment. modelv2.SearchDepartment results are
        // converted into legacy SearchDepartment objects.
        mTarget.searchAllDepartment(keyword, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.SearchDepartment>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.SearchDepartment> response) {
                List<SearchDepartment> searchDepartmentList = DataMapper.mapperSearchDepList(response.getList());
                callBack.onResponse(searchDepartmentList);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void searchDepartmentByGPS(String latitude, String longitude, String pageNo, String pageSize, JalnelixAPICallBack<List<SearchDepartmentNew>> callBack) {
        // latitude and longitude stay strings here, unlike getNearestRoom, which parses them to
        // doubles first.
        mTarget.searchDepartmentByGPS(latitude, longitude, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.SearchDepartmentNew>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.SearchDepartmentNew> response) {
                List<SearchDepartmentNew> searchDepartmentNewList = DataMapper.mapperSearchDepNewList(response.getList());
                callBack.onResponse(searchDepartmentNewList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void searchDepartmentWithExcluded(String keyword, String excludedDepIds, String pageNo, String pageSize, JalnelixAPICallBack<List<SearchDepartmentNew>> callBack) {
        // excludedDepIds is passed through without parsing. The results use the same
        // mapperSearchDepNewList conversion as the GPS search.
        mTarget.searchDepartmentWithExcluded(keyword, excludedDepIds, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.SearchDepartmentNew>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.SearchDepartmentNew> response) {
                List<SearchDepartmentNew> searchDepartmentNewList = DataMapper.mapperSearchDepNewList(response.getList());
                callBack.onResponse(searchDepartmentNewList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void searchUserAuthorizationRoom(String keyword, String pageNo, String pageSize, JalnelixAPICallBack<List<SearchRoom>> callBack) {
        // Results are converted from modelv2.SearchRoom to legacy SearchRoom after the usual page
        // parsing.
        mTarget.searchUserAuthorizationRoom(keyword, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.SearchRoom>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.SearchRoom> response) {
                List<SearchRoom> searchRoomList = DataMapper.mapperSearchRoomList(response.getList());
                callBack.onResponse(searchRoomList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getCityList(String keyword, String pageNo, String pageSize, JalnelixAPICallBack<List<CityInfo>> callBack) {
        // The city, department and building-unit lookups here and below share one pattern: string
        // paging is parsed with defaults 1 and 20, then the page list is converted by its own
        // DataMapper list mapper.
        mTarget.getCityList(keyword, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.CityInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.CityInfo> response) {
                List<CityInfo> cityInfoList = DataMapper.mapperCityList(response.getList());
                callBack.onResponse(cityInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getDepartmentListByCityId(String keyword, String cityId, String pageNo, String pageSize, JalnelixAPICallBack<List<DepartmentInfo>> callBack) {
        mTarget.getDepartmentListByCityId(keyword, cityId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.DepartmentInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.DepartmentInfo> response) {
                List<DepartmentInfo> departmentInfoList = DataMapper.mapperDepartmentList(response.getList());
                callBack.onResponse(departmentInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getBuildingUnitList(String keyword, String depId, String pageNo, String pageSize, JalnelixAPICallBack<List<BuildingInfo>> callBack) {
        mTarget.getBuildingUnitList(keyword, depId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.BuildingInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.BuildingInfo> response) {
                List<BuildingInfo> buildingInfoList = DataMapper.mapperBuildingList(response.getList());
                callBack.onResponse(buildingInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getRoomListByUnitId(String keyword, String unitId, String pageNo, String pageSize, JalnelixAPICallBack<List<RoomInfo>> callBack) {
        // The legacy room-by-unit lookup uses the V2 self-auth room list. It passes keyword and
        // unitId, then converts SelfAuthRoom entries into RoomInfo.
        mTarget.getSelfauthRoomList(keyword, unitId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<SelfAuthRoom>>() {
            @Override
            public void onResponse(PageList<SelfAuthRoom> response) {
                List<RoomInfo> roomInfoList = DataMapper.mapperSelfAuthRoomInfoList(response.getList());
                callBack.onResponse(roomInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getContactNumber(JalnelixAPICallBack<String> back) {
        // Builds the legacy single string from the list form by joining entries with commas and no
        // spaces. ["a", "b"] becomes "a,b", one entry gives that entry alone, and an empty list
        // gives an empty string.
        getContactNumberList(new JalnelixAPICallBack<List<String>>() {
            @Override
            public void onResponse(List<String> response) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < response.size(); i++) {
                    // The separator is written before every element except the first, so the
                    // result never starts or ends with a comma.
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(response.get(i));
                }
                back.onResponse(sb.toString());
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                back.onFailure(throwable);
            }
        });
    }

    @Override
    public void getContactNumberList(JalnelixAPICallBack<List<String>> back) {
        // This list form is the one that talks to V2. getContactNumber above depends on it rather
        // than calling V2 directly.
        mTarget.getContactNumber(back);
    }

    @Override
    public void idCardOCR(String imageUrl, CardType cardType, JalnelixAPICallBack<IDCardData> callBack) {
        // cardType is forwarded unchanged. The modelv2 IDCardData reply is converted into legacy
        // IDCardData before delivery.
        mTarget.idCardOCR(imageUrl, cardType, new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.IDCardData>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.IDCardData response) {
                IDCardData idCardData = DataMapper.mapper(response);
                callBack.onResponse(idCardData);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void authApply(String promotion_user,
                          String user_name,
                          String mobile,
                          String id_code,
                          String id_code_a,
                          String id_code_b,
                          String id_code_start_time,
                          String id_code_end_time,
                          String address,
                          String alarm_tel,
                          String remark,
                          String avatar,
                          String department_id,
                          String building_id,
                          String city_id,
                          String room,
                          JalnelixAPICallBack<String> back) {
        // Maps the legacy application onto V2 authApplyIcard by position. id_code_a and id_code_b
        // are parsed as ints with defaults 1 and 2, remark is sent in two slots, and the other
        // slots get fixed values or nulls. Because the call is positional, any change to the V2
        // parameter order must be matched here slot by slot.
        mTarget.authApplyIcard(promotion_user,
                alarm_tel,
                111,
                department_id,
                building_id,
                remark,
                avatar,
                id_code_start_time,
                id_code_end_time,
                address,
                city_id,
                room,
                null,
                toInt(id_code_a, 1),
                0,
                null,
                null,
                null,
                null,
                null,
                toInt(id_code_b, 2),
                id_code,
                null,
                remark,
                back);
    }

    @Override
    public void getOwnerPhone(String roomId, JalnelixAPICallBack<List<MobilePhoneInfo>> callBack) {
        // Converts the V2 MobilePhoneInfo page list into legacy objects with mapperOwnerPhoneList.
        mTarget.getOwnerPhone(roomId, new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.MobilePhoneInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.MobilePhoneInfo> response) {
                List<MobilePhoneInfo> phoneInfoList = DataMapper.mapperOwnerPhoneList(response.getList());
                callBack.onResponse(phoneInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getAuthApplyRecordList(String pageNo, String pageSize, JalnelixAPICallBack<List<AuthApplyRecordInfo>> callBack) {
        // V2 takes the limit before the start, so pageSize is parsed first and pageNo second:
        // ("2", null) is sent as limit 20, start 2. The third argument is always -1.
        mTarget.getAuthApplyRecordList(toPageLimit(pageSize), toPageStart(pageNo), -1, new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.AuthApplyRecordInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.AuthApplyRecordInfo> response) {
                List<AuthApplyRecordInfo> applyRecordInfoList = DataMapper.mapperAuthApplyRecordList(response.getList());
                callBack.onResponse(applyRecordInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void setAnswer(String transactionId, String state, JalnelixAPICallBack<String> back) {
        // state defaults to 1 when null or empty, unlike the disturb and approval parsing, which
        // defaults to 0.
        mTarget.setAnswer(transactionId, toInt(state, 1), back);
    }

    @Override
    public void getAnswerRecordList(String roomNumberId, String startTime, String pageNo, String pageSize, JalnelixAPICallBack<List<AnswerRecordInfo>> callBack) {
        // roomNumberId and startTime pass through as strings. Only the paging values are parsed
        // before the record list is converted.
        mTarget.getAnswerRecordList(roomNumberId, startTime, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.AnswerRecordInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.AnswerRecordInfo> response) {
                List<AnswerRecordInfo> recordInfoList = DataMapper.mapperAnswerRecordList(response.getList());
                callBack.onResponse(recordInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getUserFaceInfo(String roomId, JalnelixAPICallBack<UserFaceInfo> callBack) {
        // Converts the modelv2 UserFaceInfo reply into the legacy class.
        mTarget.getUserFaceInfo(roomId, new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.UserFaceInfo>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.UserFaceInfo response) {
                UserFaceInfo faceInfo = DataMapper.mapper(response);
                callBack.onResponse(faceInfo);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getUserFaceRoomList(JalnelixAPICallBack<List<FaceSupportRoomInfo>> callBack) {
        // Asks for a single page with the fixed arguments 1 and 1000. There is no paging loop, so
        // the legacy caller receives only what that one reply's list holds.
        mTarget.getUserFaceRoomList(1, 1000, new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.FaceSupportRoomInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.FaceSupportRoomInfo> response) {
                List<FaceSupportRoomInfo> faceSupportRoomInfoList = DataMapper.mapperFaceRoomList(response.getList());
                callBack.onResponse(faceSupportRoomInfoList);

            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void uploadUserFaceImage(String filePath, String faceQualityThreshold, String blurThreshold, String faceAngle, String faceScale, String roomId, JalnelixAPICallBack<FaceUploadResult> back) {
        // As with the lock face upload, the thresholds stay strings and the FaceUploadResult comes
        // back without conversion.
        mTarget.uploadUserFaceImage(filePath, faceQualityThreshold, blurThreshold, faceAngle, faceScale, roomId, back);
    }

    @Override
    public void getBuildingList(String depId, String pageNo, String pageSize, JalnelixAPICallBack<List<BuildingInfo>> callBack) {
        // Building pages use the same mapperBuildingList conversion as getBuildingUnitList above.
        mTarget.getBuildingList(depId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.BuildingInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.BuildingInfo> response) {
                List<BuildingInfo> buildingInfoList = DataMapper.mapperBuildingList(response.getList());
                callBack.onResponse(buildingInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getUnitList(String buildId, String pageNo, String pageSize, JalnelixAPICallBack<List<UnitInfo>> callBack) {
        // Passes a null first argument and buildId second, then maps the page list to legacy
        // UnitInfo.
        mTarget.getUnitList(null, buildId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.UnitInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.UnitInfo> response) {
                List<UnitInfo> unitInfoList = DataMapper.mapperUnitList(response.getList());
                callBack.onResponse(unitInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getRoomList(String unitId, String pageNo, String pageSize, JalnelixAPICallBack<List<RoomInfo>> callBack) {
        // Reuses the self-auth room list with a null first argument; the legacy unitId value fills
        // the second slot.
        mTarget.getSelfauthRoomList(null, unitId, toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<SelfAuthRoom>>() {
            @Override
            public void onResponse(PageList<SelfAuthRoom> response) {
                List<RoomInfo> roomInfoList = DataMapper.mapperSelfAuthRoomInfoList(response.getList());
                callBack.onResponse(roomInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getUserAuthRoomList(String pageNo, String pageSize, JalnelixAPICallBack<List<Room>> callBack) {
        // Rooms the user holds an authorisation for arrive as UserRoom pages and are turned into
        // legacy Room objects by mapperUserRoomList.
        mTarget.getUserAuthRoomList(toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<UserRoom>>() {
            @Override
            public void onResponse(PageList<UserRoom> response) {
                List<Room> roomList = DataMapper.mapperUserRoomList(response.getList());
                callBack.onResponse(roomList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void sendSMSCode(String nationCode, String mobileNo, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> back) {
        // SMS sending, SMS verification and the ID number check below forward their strings and
        // callbacks unchanged, because the legacy and V2 types match.
        mTarget.sendSMSCode(nationCode, mobileNo, captchaVcode, back);
    }

    @Override
    public void verifySMSCode(String nationCode, String mobile, String code, JalnelixAPICallBack<String> back) {
        mTarget.verifySMSCode(nationCode, mobile, code, back);
    }

    @Override
    public void verifyIDCardNo(String cardNo, JalnelixAPICallBack<IdCardVerifyInfo> back) {
        mTarget.verifyIDCardNo(cardNo, back);
    }


    @Override
    public void submitSelfAuthSafeCommunity(String realName, String birthday,
                                            String nation, String issueDate, String validDate,
                                            String idCardNumber, String idCardAddress, String idCardFrontImage, String idCardBackImage,
                                            String idCardPhotoImage, String imageUrl, String phone,
                                            String remark, String health, String testTime,
                                            String testProve, String testPhoto, JalnelixAPICallBack<String> back) {
        // All seventeen strings are forwarded in the order they were received. The call is
        // positional, so adding a parameter on either side means matching the order here.
        mTarget.submitSelfAuthSafeCommunity(realName, birthday, nation, issueDate,
                validDate, idCardNumber, idCardAddress, idCardFrontImage, idCardBackImage, idCardPhotoImage, imageUrl,
                phone, remark, health, testTime, testProve, testPhoto, back);
    }

    @Override
    public void submitSelfAuthIntelligentCommunity(String filePath, String idCardNumber, String realName, String tokenImage, String phone, String remark, String type, JalnelixAPICallBack<String> back) {
        // type stays a string here, unlike submitOtherAuth, where type is parsed to an int.
        mTarget.submitSelfAuthIntelligentCommunity(filePath, idCardNumber, realName, tokenImage, phone, remark, type, back);
    }

    @Override
    public void selfAuthCheckRoom(String roomId, JalnelixAPICallBack<SelfAuthRoomCheckInfo> callBack) {
        // V2 names the reply AuthRoomCheckInfo. It is converted into the legacy
        // SelfAuthRoomCheckInfo.
        mTarget.selfAuthCheckRoom(roomId, new JalnelixAPICallBack<AuthRoomCheckInfo>() {
            @Override
            public void onResponse(AuthRoomCheckInfo response) {
                SelfAuthRoomCheckInfo checkInfo = DataMapper.mapper(response);
                callBack.onResponse(checkInfo);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getIdentifyInfoByPhone(String nationCode, String mobileNo, JalnelixAPICallBack<UserIdentifyInfo> back) {
        // nationCode and mobileNo are forwarded in the order received. UserIdentifyInfo comes back
        // as V2 produced it.
        mTarget.getIdentifyInfoByPhone(nationCode, mobileNo, back);
    }

    @Override
    public void getUserOwnerRoomList(String pageNo, String pageSize, JalnelixAPICallBack<List<Room>> callBack) {
        // Owner rooms arrive as OwnerRoom pages and are converted into legacy Room objects, just
        // as the user-auth rooms are.
        mTarget.getUserOwnerRoomList(toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<OwnerRoom>>() {
            @Override
            public void onResponse(PageList<OwnerRoom> response) {
                List<Room> roomList = DataMapper.mapperOwnerRoomList(response.getList());
                callBack.onResponse(roomList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getOtherAuthList(String roomId, @Deprecated String filterStatus, @Deprecated String isFilter, JalnelixAPICallBack<List<OtherAuthInfo>> callBack) {
        // Sends a null first argument with the room id second, then converts modelv2.OtherAuthInfo
        // entries into the legacy class.
        mTarget.getOtherAuthList(null, roomId, new JalnelixAPICallBack<PageList<com.jalnelix.sdk.modelv2.OtherAuthInfo>>() {
            @Override
            public void onResponse(PageList<com.jalnelix.sdk.modelv2.OtherAuthInfo> response) {
                List<OtherAuthInfo> authInfoList = DataMapper.mapperOtherAuthList(response.getList());
                callBack.onResponse(authInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getOtherAuthList(String room_id, JalnelixAPICallBack<List<OtherAuthInfo>> back) {
        getOtherAuthList(room_id, null, null, back);
    }

    @Override
    public void getOtherSelfAuthCount(String cell_id, String status, JalnelixAPICallBack<OtherAuthCountInfo> callBack) {
        // cell_id is not sent; the count is requested only by status, which is parsed with default
        // 0.
        mTarget.getOtherAuthTotal(toInt(status), new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.OtherAuthCountInfo>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.OtherAuthCountInfo response) {
                // A new legacy object is built rather than mapped. Only the count is copied, as a
                // string, so 3 becomes "3".
                OtherAuthCountInfo countInfo = new OtherAuthCountInfo();
                countInfo.setCount(String.valueOf(response.getCount()));
                callBack.onResponse(countInfo);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getSelfAuthRecordList(String pageNo, String pageSize, JalnelixAPICallBack<List<SelfAuthApplicationRecordInfo>> callBack) {
        // Self-auth application records come from getSelfauthListApplication. They are converted
        // from SelfAuthInfo into SelfAuthApplicationRecordInfo.
        mTarget.getSelfauthListApplication(toPageStart(pageNo), toPageLimit(pageSize), new JalnelixAPICallBack<PageList<SelfAuthInfo>>() {
            @Override
            public void onResponse(PageList<SelfAuthInfo> response) {
                List<SelfAuthApplicationRecordInfo> applicationRecordInfoList = DataMapper.mapperSelfAuthApplicationList(response.getList());
                callBack.onResponse(applicationRecordInfoList);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void otherAuthApprove(String usaId, String dateLimit, String appBeginTime, String appEndTime, JalnelixAPICallBack<String> back) {
        // dateLimit is parsed with default 0. The begin and end times pass through as strings.
        mTarget.otherAuthApprove(usaId, toInt(dateLimit), appBeginTime, appEndTime, back);
    }

    @Override
    public void otherAuthUpdate(String roomBindingId, String months, String appBeginTime, String appEndTime, JalnelixAPICallBack<String> back) {
        // months is parsed with default 0, the same way as dateLimit in the approve call.
        mTarget.otherAuthUpdate(roomBindingId, toInt(months), appBeginTime, appEndTime, back);
    }

    @Override
    public void otherAuthReject(String usaId, String reason, JalnelixAPICallBack<String> back) {
        mTarget.otherAuthReject(usaId, reason, back);
    }

    @Override
    public void otherAuthRemove(String roomBindingId, JalnelixAPICallBack<String> back) {
        mTarget.otherAuthRemove(roomBindingId, back);
    }

    @Override
    public void submitOtherAuth(
            String roomNumberId,
            String type,
            String nationCode,
            String mobileNo,
            String phoneOrRoom,
            String fallbackPhoneOrRoom,
            String idCardNo,
            String gender,
            String nation,
            String birthday,
            String address,
            String validity,
            String issuedBy,
            String appBeginTime,
            String appEndTime,
            JalnelixAPICallBack<String> back) {
        // type defaults to 2 when null or empty. The phone-or-room slot takes phoneOrRoom unless
        // TextUtils.isEmpty finds it null or empty, in which case fallbackPhoneOrRoom is sent:
        // ("", "r1") sends "r1" and ("r1", "r2") sends "r1". If both are empty, the fallback is
        // sent as it stands. The trailing fixed arguments are the same on every call.
        mTarget.submitOtherAuth(roomNumberId, toInt(type, 2), nationCode, mobileNo,
                TextUtils.isEmpty(phoneOrRoom) ? fallbackPhoneOrRoom : phoneOrRoom, //兼容接口
                idCardNo, gender, nation, birthday,
                address, validity, issuedBy, 1, appBeginTime, appEndTime,
                null, null, 0, back);
    }

    @Override
    public void idCardOCROnly(String imageUrl, CardType cardType, JalnelixAPICallBack<IDCardData> callBack) {
        // Converts the IDCardData reply the same way as idCardOCR, through the same
        // DataMapper.mapper overload.
        mTarget.idCardOCROnly(imageUrl, cardType, new JalnelixAPICallBack<com.jalnelix.sdk.modelv2.IDCardData>() {
            @Override
            public void onResponse(com.jalnelix.sdk.modelv2.IDCardData response) {
                IDCardData idCardData = DataMapper.mapper(response);
                callBack.onResponse(idCardData);
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                callBack.onFailure(throwable);
            }
        });
    }

    @Override
    public void getOtherAuthDetail(String recordId, String type, JalnelixAPICallBack<OtherAuthDetail> callBack) {
        // The test is exact and case-sensitive, and it does not throw on null because the literal
        // is the receiver. "binding" takes the binding lookup, while "Binding", null or any other
        // value takes the application lookup.
        if ("binding".equals(type)) {
            mTarget.getOtherAuthDetailBinding(recordId, new JalnelixAPICallBack<OtherAuthBindDetail>() {
                @Override
                public void onResponse(OtherAuthBindDetail response) {
                    OtherAuthDetail detail = DataMapper.mapper(response);
                    callBack.onResponse(detail);
                }

                @Override
                public void onFailure(CustomerThrowable throwable) {
                    callBack.onFailure(throwable);
                }
            });
        } else {
            mTarget.getOtherAuthDetailUsa(recordId, new JalnelixAPICallBack<OtherAuthApplicationDetail>() {
                @Override
                public void onResponse(OtherAuthApplicationDetail response) {
                    // Both branches end in DataMapper.mapper overloads picked by argument type, so
                    // the caller gets one legacy OtherAuthDetail type whichever V2 record it came
                    // from.
                    OtherAuthDetail detail = DataMapper.mapper(response);
                    callBack.onResponse(detail);
                }

                @Override
                public void onFailure(CustomerThrowable throwable) {
                    callBack.onFailure(throwable);
                }
            });
        }
    }

    @Override
    public void getPermissionData(String roomId, JalnelixAPICallBack<OpenDoorPermissionData> back) {
        // Permission data and the elevator list below are relayed directly with the caller's
        // callback.
        mTarget.getPermissionData(roomId, back);
    }

    @Override
    public void getElevatorList(String roomId, JalnelixAPICallBack<List<ElevatorData>> back) {
        mTarget.getElevatorList(roomId, back);
    }

    @Override
    public void callElevator(String userSelectedRoomId, String roomNumberId, String roomNumber, JalnelixAPICallBack<String> back) {
        // The three room identifiers are forwarded in the order received. Nothing is parsed.
        mTarget.callElevator(userSelectedRoomId, roomNumberId, roomNumber, back);
    }

    @Override
    public void getOpenTypeList(JalnelixAPICallBack<List<OpenTypeData>> back) {
        mTarget.getOpenTypeList(back);
    }

    @Override
    public void getFacePromotionData(String sid, String depId, String roomId, JalnelixAPICallBack<String> back) {
        // The legacy name getFacePromotionData maps onto V2 getFacePromotion with the same
        // arguments.
        mTarget.getFacePromotion(sid, depId, roomId, back);
    }

    @Override
    public void reportPvData(String bizKey, String srcKey, String uvKey, JalnelixAPICallBack<String> back) {
        // The three key strings are reported as given. The String reply is relayed unchanged.
        mTarget.reportPvData(bizKey, srcKey, uvKey, back);
    }

    @Override
    public void getCallNotification(JalnelixAPICallBack<String> back) {
        mTarget.getCallNotification(back);
    }

    @Override
    public void getBrandList(int categoryId, JalnelixAPICallBack<BrandListData> callBack) {
        // The smart-home methods below use the smartdevice model classes, which are the same in
        // both interfaces. Where a wrapper callback appears, it only relays the response and the
        // exception.
        mTarget.getBrandList(categoryId, new JalnelixAPICallBack<BrandListData>() {

            @Override
            public void onResponse(BrandListData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void getCategoryTree(JalnelixAPICallBack<CategoryTreeData> callBack) {
        mTarget.getCategoryTree(new JalnelixAPICallBack<CategoryTreeData>() {

            @Override
            public void onResponse(CategoryTreeData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void getInfraredCodeList(int categoryId, int brandId, JalnelixAPICallBack<InfraredCodeListData> callBack) {
        mTarget.getInfraredCodeList(categoryId, brandId, new JalnelixAPICallBack<InfraredCodeListData>() {

            @Override
            public void onResponse(InfraredCodeListData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void checkInfraredCode(String codeId, int categoryId, String testKey, JalnelixAPICallBack<String> back) {
        // The infrared code check forwards codeId as a string and categoryId as an int, with no
        // conversion between them.
        mTarget.checkInfraredCode(codeId, categoryId, testKey, back);
    }

    @Override
    public void saveInfraredCode(int categoryId, int brandId, int codeId, String deviceName, String smartDeviceType, String category, String smartFamilyRoomId, String smartRoomName, JalnelixAPICallBack<String> back) {
        // All ids and names are passed by position. Nothing is parsed, because categoryId, brandId
        // and codeId are already ints.
        mTarget.saveInfraredCode(categoryId, brandId, codeId, deviceName, smartDeviceType, category, smartFamilyRoomId, smartRoomName, back);
    }

        @Override
        public void getWeatherInfo(String ip,String location,String  cityCode,String cityName,JalnelixAPICallBack<WeatherInfoData> callBack) {
            // ip, location, cityCode and cityName are all forwarded. This class does not choose
            // among them or fill in a missing one.
            mTarget.getWeatherInfo(ip, location, cityCode, cityName, new JalnelixAPICallBack<WeatherInfoData>() {

                @Override
                public void onResponse(WeatherInfoData response) {
                    callBack.onResponse(response);
                }

                @Override
                public void onFailure(CustomerThrowable e) {
                    callBack.onFailure(e);
                }
            });
        }

    @Override
    public void getFamilyList(JalnelixAPICallBack<FamilyListData> callBack) {
        mTarget.getFamilyList(new JalnelixAPICallBack<FamilyListData>() {

            @Override
            public void onResponse(FamilyListData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void familyCreate(String familyName, int estateRoomId, JalnelixAPICallBack<String> back) {
        // Family create, update and close take int ids directly and hand the callback to V2
        // without a wrapper.
        mTarget.familyCreate(familyName, estateRoomId, back);
    }

    @Override
    public void familyUpdate(int familyId, String familyName, int estateRoomId, JalnelixAPICallBack<String> back) {
        mTarget.familyUpdate(familyId, familyName, estateRoomId, back);
    }

    @Override
    public void familyClose(int familyId, JalnelixAPICallBack<String> back) {
        mTarget.familyClose(familyId, back);
    }

    @Override
    public void getFamilyRoomList(int familyId, JalnelixAPICallBack<FamilyRoomListData> callBack) {
        mTarget.getFamilyRoomList(familyId, new JalnelixAPICallBack<FamilyRoomListData>() {
            @Override
            public void onResponse(FamilyRoomListData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void familyRoomCreate(int familyId, String familyRoomName, JalnelixAPICallBack<String> back) {
        // Room create, update and delete within a family follow the same direct pattern, with int
        // ids and string names.
        mTarget.familyRoomCreate(familyId, familyRoomName, back);
    }

    @Override
    public void familyRoomUpdate(int familyRoomId, String familyRoomName, JalnelixAPICallBack<String> back) {
        mTarget.familyRoomUpdate(familyRoomId, familyRoomName, back);
    }

    @Override
    public void familyRoomDelete(int familyRoomId, JalnelixAPICallBack<String> back) {
        mTarget.familyRoomDelete(familyRoomId, back);
    }

    @Override
    public void getFamilyMemberList(int familyId, JalnelixAPICallBack<FamilyMemberListData> callBack) {
        mTarget.getFamilyMemberList(familyId, new JalnelixAPICallBack<FamilyMemberListData>() {
            @Override
            public void onResponse(FamilyMemberListData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void familyMemberQuit(int familyId, JalnelixAPICallBack<String> back) {
        // Member quit, remove and edit forward familyId, userId and the alias as given.
        mTarget.familyMemberQuit(familyId, back);
    }

    @Override
    public void familyMemberRemove(int familyId, int userId, JalnelixAPICallBack<String> back) {
        mTarget.familyMemberRemove(familyId, userId, back);
    }

    @Override
    public void familyMemberEdit(int familyId, int userId, String userAlias, JalnelixAPICallBack<String> back) {
        mTarget.familyMemberEdit(familyId, userId, userAlias, back);
    }

    @Override
    public void familyMemberInvite(int familyId, String nationCode, String mobileNo, String remark, JalnelixAPICallBack<FamilyMemberInviteData> callBack) {
        mTarget.familyMemberInvite(familyId, nationCode, mobileNo, remark, new JalnelixAPICallBack<FamilyMemberInviteData>() {

            @Override
            public void onResponse(FamilyMemberInviteData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void familyMemberInviteRrevoke(int familyId, int msgId, int userId, JalnelixAPICallBack<String> back) {
        // msgId and userId are forwarded with familyId in the order received.
        mTarget.familyMemberInviteRrevoke(familyId, msgId, userId, back);
    }

    @Override
    public void familyMemberInviteAccept(int familyId, int status, JalnelixAPICallBack<String> back) {
        // status is an int and is forwarded as given. This class gives it no meaning.
        mTarget.familyMemberInviteAccept(familyId, status, back);
    }

    @Override
    public void familyMemberApply(int familyId, int familyRoomId, JalnelixAPICallBack<FamilyMemberInviteData> callBack) {
        mTarget.familyMemberApply(familyId, familyRoomId, new JalnelixAPICallBack<FamilyMemberInviteData>() {

            @Override
            public void onResponse(FamilyMemberInviteData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void familyMemberApplyAccept(int familyId, int userId, int status, JalnelixAPICallBack<String> back) {
        // Application acceptance forwards familyId, userId and status in the order received.
        mTarget.familyMemberApplyAccept(familyId, userId, status, back);
    }

    @Override
    public void getSmartDeviceList(int familyId, int familyRoomId, JalnelixAPICallBack<SmartDeviceListData> callBack) {
        mTarget.getSmartDeviceList(familyId, familyRoomId, new JalnelixAPICallBack<SmartDeviceListData>() {
            @Override
            public void onResponse(SmartDeviceListData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    @Override
    public void smartDeviceRemove(int familyId, int deviceId, JalnelixAPICallBack<String> back) {
        // Removal, the AIoT check, the network status refresh and the edit below are direct
        // delegations.
        mTarget.smartDeviceRemove(familyId, deviceId, back);
    }

    @Override
    public void smartDeviceAiotCheck(String deviceCode, JalnelixAPICallBack<String> back) {
        mTarget.smartDeviceAiotCheck(deviceCode, back);
    }

    @Override
    public void refreshDeviceNetStatus(String deviceCode, JalnelixAPICallBack<String> back) {
        mTarget.refreshDeviceNetStatus(deviceCode, back);
    }

    @Override
    public void smartDeviceEdit(int familyId, int familyRoomId, String familyRoomName, int smartDeviceId, String deviceName, JalnelixAPICallBack<String> back) {
        mTarget.smartDeviceEdit(familyId, familyRoomId, familyRoomName, smartDeviceId, deviceName, back);
    }

    @Override
    public void smartDeviceAdd(
            String brand,
            String brandModel,
            String category,
            String cityCode,
            String controlCodeId,
            String deviceCode,
            String deviceName,
            int familyId,
            int familyRoomId,
            String familyRoomName,
            String smartDeviceType,
            JalnelixAPICallBack<String> back) {
        // The eleven device fields are passed by position, so their order must stay in step with
        // the V2 signature.
        mTarget.smartDeviceAdd(brand, brandModel, category, cityCode, controlCodeId, deviceCode, deviceName, familyId, familyRoomId, familyRoomName, smartDeviceType, back);
    }

    @Override
    public void getFamilyMsgList(int pageSize, int pageNo, JalnelixAPICallBack<FamilyMsgListData> callBack) {
        // pageSize comes before pageNo in both signatures and both are ints, so the string paging
        // defaults do not apply here.
        mTarget.getFamilyMsgList(pageSize, pageNo, new JalnelixAPICallBack<FamilyMsgListData>() {
            @Override
            public void onResponse(FamilyMsgListData response) {
                callBack.onResponse(response);
            }

            @Override
            public void onFailure(CustomerThrowable e) {
                callBack.onFailure(e);
            }
        });
    }

    /**
     * Legacy page numbers default to 1 when null or empty. Otherwise Integer.parseInt applies,
     * which does not trim, so " 2" throws NumberFormatException from the public method before any
     * V2 request.
     */
    private static int toPageStart(String value) {
        return value == null || value.length() == 0 ? 1 : Integer.parseInt(value);
    }

    /**
     * Page sizes default to 20 in the same way. "50" gives 50 and "0" gives 0, because only null
     * and the empty string take the default.
     */
    private static int toPageLimit(String value) {
        return value == null || value.length() == 0 ? 20 : Integer.parseInt(value);
    }

    /**
     * The default-0 form is used for the status, limit and count values parsed above.
     */
    private static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * One rule for all int parsing: only null and the empty string take the default. "abc" or
     * "1.5" throws NumberFormatException to the caller of the public method, and in that case the
     * callback is never invoked.
     */
    private static int toInt(String value, int defaultValue) {
        return value == null || value.length() == 0 ? defaultValue : Integer.parseInt(value);
    }

    /**
     * Used only for coordinates, where the default is 0.0.
     */
    private static double toDouble(String value) {
        return toDouble(value, 0);
    }

    private static double toDouble(String value, int defaultValue) {
        return value == null || value.length() == 0 ? defaultValue : Double.parseDouble(value);
    }
}
