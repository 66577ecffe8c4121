/*
 * Most members return void and pass their result to a JalnelixAPICallBack whose type argument is
 * the result type, such as String, List<Room> or a single model object. createTotpPin and
 * checkTotpPin are the only members that return a value directly. Many names are overloaded with
 * different parameter lists, and many ids, paging values and phone numbers are plain Strings, so
 * the compiler checks argument order only by type.
 */
package com.jalnelix.sdk.core;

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
 * The platform API with the v1 models, as the app calls it. JalneLixAPIManagerConvertAdapter
 * implements it on top of IJalnelixAPIManagerV2.
 */
public interface IJalnelixAPIManager {

    void initUserInfo(JalnelixAPICallBack<String> callBack);

    /**
     * Two overloads, one taking a JalnelixStartCallBack, a different type from
     * JalnelixAPICallBack, and one taking no callback.
     */
    void startJalneLixEngine();

    void startJalneLixEngine(JalnelixStartCallBack callBack);

    void stopJalneLixEngine();

    /**
     * clearRequst and clearRequest are separate members with the same empty parameter list, so an
     * implementation must provide both.
     */
    void clearRequst();

    void clearRequest();

    void quit(JalnelixAPICallBack<String> callBack);

    void getCallTransfer(String roomId, JalnelixAPICallBack<CallTransferData> callBack);

    /**
     * The short form yields a String; the long form adds a boolean status and an smsVcode and
     * yields a List<String>. Both put mobileNo before nationCode.
     */
    void setCallTransfer(String roomId, String mobileNo, String nationCode, JalnelixAPICallBack<String> callBack);

    void setCallTransfer(String roomId, String mobileNo, String nationCode, boolean status, String smsVcode, JalnelixAPICallBack<List<String>> back);

    void deleteTransferNumber(String roomId, JalnelixAPICallBack<String> back);

    /**
     * Takes mobileNo before nationCode, whereas sendSMSCode puts nationCode first; all are
     * Strings, so a swap still compiles.
     */
    void sendCodeWithTransfer(String roomId, String mobileNo, String nationCode, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> back);

    /**
     * Its result type is Boolean, unlike the String results of the other transfer calls.
     */
    void checkMobileNoHasRoomAuth(String roomId, String mobileNo, String nationCode, JalnelixAPICallBack<Boolean> back);

    /**
     * systemType is an int, while deviceToken is a String.
     */
    void bindPush(String deviceToken, int systemType, JalnelixAPICallBack<String> back);

    /**
     * The no-argument overload yields List<Room>; the three-String overload further down yields
     * List<RoomInfo> for a unitId.
     */
    void getRoomList(JalnelixAPICallBack<List<Room>> callBack);

    void getLockList(JalnelixAPICallBack<List<SmartLockInfo>> callBack);

    /**
     * Takes both a String deviceCode and a long deviceId for the same call.
     */
    void getLockBatteryInfo(String deviceCode, long deviceId, JalnelixAPICallBack<DeviceBatteryInfo> callBack);

    /**
     * batteryLevel and deviceStatus are ints, with deviceCode placed between them.
     */
    void setLowBatteryWarm(int batteryLevel, String deviceCode, int deviceStatus, JalnelixAPICallBack<String> callBack);

    void getLocalUserInfoList(long deviceId, JalnelixAPICallBack<List<LocalUserInfo>> callBack);

    void createLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String password, JalnelixAPICallBack<String> callBack);

    /**
     * Compared with createLockLocalUser, userName is inserted before password and accessTimeRange
     * and emergencyContact follow it, so password has a different position in each call.
     */
    void updateLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String userName, String password, String accessTimeRange, String emergencyContact, JalnelixAPICallBack<String> back);

    void deleteLocalUser(long deviceId, String userCode, JalnelixAPICallBack<String> callBack);

    void getLocalUserInfo(long deviceId, String userCode, JalnelixAPICallBack<LocalUserInfo> callBack);

    /**
     * pageNo and pageSize are ints here, while most list calls in this interface take them as
     * Strings.
     */
    void getTempVisitorPasswordList(long deviceId, int pageNo, int pageSize, JalnelixAPICallBack<VisitorPasswordInfo> callBack);

    /**
     * remaining is an int, and the result is a single VisitorPassword rather than a list.
     */
    void createTempVisitorPassword(long deviceId, String deviceCode, String tmpPwdCode, String channelType, int remaining, JalnelixAPICallBack<VisitorPassword> callBack);

    /**
     * The quality, blur, angle and scale values are passed as Strings, and the image is given by
     * file path.
     */
    void uploadLockUserFaceImage(String filePath, String faceQualityThreshold, String blurThreshold, String faceAngle, String faceScale, long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<LockFaceInfo> back);

    /**
     * Yields a PageList from the modelv2 package instead of a plain List.
     */
    void getLockUserFaceImageList(long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<PageList<LockFaceInfo>> back);

    /**
     * The order is deviceId, deviceCode, userCode, faceCode, whereas removeLockFingerInfo and
     * removeLockNfcInfo put deviceCode last.
     */
    void removeUserFaceLock(long deviceId, String deviceCode, String userCode, String faceCode, JalnelixAPICallBack<String> back);

    void getLockFaceCount(long deviceId, String userCode, JalnelixAPICallBack<FaceCountData> back);

    void saveLockSettings(long deviceId, String configName, String configValue, JalnelixAPICallBack<String> back);

    void getLockSettings(long deviceId, JalnelixAPICallBack<LockSettingsInfo> back);

    void getLockFingerCount(long deviceId, String userCode, String zwTag, JalnelixAPICallBack<FingerCountData> back);

    void removeLockFingerInfo(long deviceId, String userCode, String fingerCode, String deviceCode, JalnelixAPICallBack<String> back);

    void removeLockNfcInfo(long deviceId, String userCode, String nfcCode, String deviceCode, JalnelixAPICallBack<String> back);

    /**
     * Pages by an offset String instead of page number and size, and yields one LockFingerInfo
     * object; getLockNfcList does the same with LockNfcInfo.
     */
    void getLockFingerList(long deviceId, String userCode, String zwTag, String offset, JalnelixAPICallBack<LockFingerInfo> back);

    void getLockNfcList(long deviceId, String userCode, String offset, JalnelixAPICallBack<LockNfcInfo> back);

    void getLockNfcCount(long deviceId, String userCode, JalnelixAPICallBack<NfcCountData> back);

    /**
     * pageNo and pageSize come first as ints, ahead of deviceId; eventType and both time bounds
     * are Strings.
     */
    void getLockRecordList(int pageNo, int pageSize, long deviceId, String eventType, String beginTime, String endTime, JalnelixAPICallBack<LockEventInfo> back);

    void getLockUserCount(long deviceId, JalnelixAPICallBack<LockUserCountInfo> back);

    void getOssRealUrl(String targetUrl, JalnelixAPICallBack<String> back);

    void getYkqDeviceList(JalnelixAPICallBack<SmartLockListInfo> back);

    void bindYkqDevice(String deviceCode, String deviceName, String deviceSecret, JalnelixAPICallBack<String> back);

    void editYkqDevice(long deviceId, String deviceName, JalnelixAPICallBack<String> back);

    void unbindYkqDevice(long deviceId, JalnelixAPICallBack<String> back);

    void getLockAndYkqDeviceList(JalnelixAPICallBack<LockAllData> back);

    void getRedYkqDeviceList(long deviceId, JalnelixAPICallBack<YkqRedDeviceInfo> back);

    void getYkqVersionInfo(long deviceId, JalnelixAPICallBack<List<YkqVersionInfo>> back);

    void editRedYkqDeviceName(long redDeviceId, String deviceName, JalnelixAPICallBack<String> back);

    /**
     * Two long ids, deviceId first and then redDeviceId.
     */
    void unbindRedYkqDevice(long deviceId, long redDeviceId, JalnelixAPICallBack<String> back);

    void ykqBindDeviceCount(long deviceId, JalnelixAPICallBack<YkqBindDeviceCountInfo> back);

    void bindLockDevice(String deviceCode, String deviceName, String password, String userCode, JalnelixAPICallBack<String> back);

    void resetLockDevice(long deviceId, String password, JalnelixAPICallBack<String> back);

    void getLockDeviceWifiName(JalnelixAPICallBack<LockWifiInfo> back);

    void getDeviceLoginSession(String appToken, String loginCredentials, JalnelixAPICallBack<SmartDeviceSession> back);

    void createDeviceLoginCredentials(String deviceCode, String appToken, JalnelixAPICallBack<String> back);

    void qrCodeBindYkq(String deviceCode, String accessToken, JalnelixAPICallBack<String> back);

    void getKeyList(String roomId, JalnelixAPICallBack<KeyListInfo> callBack);

    /**
     * Takes roomId then doorId and yields a String.
     */
    void appOpen(String roomId, String doorId, JalnelixAPICallBack<String> callBack);

    /**
     * Unlike the other appOpen overloads, the first String is building_id and the second is
     * room_id.
     */
    void appOpen(String building_id, String room_id, String type, JalnelixAPICallBack<String> back);

    /**
     * Adds doorOrderId and a JSONObject content; appOpenWithTransactionId takes the same arguments
     * with transactionId inserted before content.
     */
    void appOpen(String roomId, String doorId, String type, String doorOrderId, JSONObject content, JalnelixAPICallBack<String> back);

    void appOpenWithTransactionId(String roomId, String doorId, String type, String doorOrderId, String transactionId, JSONObject content, JalnelixAPICallBack<String> back);

    /**
     * Here a device id is a String, while the lock calls take a long deviceId.
     */
    void passwordOpen(String deviceId, JalnelixAPICallBack<PasswordOpenData> callBack);

    /**
     * The second form takes a roomId with a JSONObject content instead of a device id.
     */
    void passwordOpen(String roomId, JSONObject content, JalnelixAPICallBack<PasswordOpenData> callBack);

    /**
     * Takes a whole KeyInfo object instead of separate ids; connectDoorWiFi has the same
     * parameters.
     */
    void wifiOpenDoor(KeyInfo keyInfo, JalnelixAPICallBack<String> back);

    void connectDoorWiFi(KeyInfo keyInfo, JalnelixAPICallBack<String> back);

    /**
     * Three Strings are roomId, pageNo and pageSize; the two-String overload below is pageNo and
     * status. Both yield List<NoticeInfo>.
     */
    void getNoticeList(String roomId, String pageNo, String pageSize, JalnelixAPICallBack<List<NoticeInfo>> callBack);

    void getNoticeList(String pageNo, String status, JalnelixAPICallBack<List<NoticeInfo>> back);

    void getCallRecordList(String type, String roomId, String pageNo, String pageSize, JalnelixAPICallBack<List<CallRecordInfo>> callBack);

    /**
     * Takes the same four Strings as getCallRecordList but yields a NotReadCallRecordInfo.
     */
    void getNotReadCallRecordCount(String type, String roomId, String pageNo, String pageSize, JalnelixAPICallBack<NotReadCallRecordInfo> callBack);

    void getNearestRoom(String latitude, String longitude, JalnelixAPICallBack<NearestRoomList> callBack);

    void getNoticeDetail(String noticeId, JalnelixAPICallBack<NoticeDetailData> callBack);

    void getRoomVisitorsInfoList(String roomId, String openType, String pageNo, String pageSize, JalnelixAPICallBack<List<VisitorsInfo>> callBack);

    /**
     * roomIds and openTypes are each a single String.
     */
    void getUserVisitorsInfoList(String roomIds, String openTypes, String pageNo, String pageSize, JalnelixAPICallBack<List<VisitorsInfo>> callBack);

    /**
     * Returns its result directly instead of through a callback, as does checkTotpPin.
     */
    String createTotpPin(String secretKey, int pinSize, int pinExpSecs);

    int checkTotpPin(String secretKey);

    void getCardList(String roomId, JalnelixAPICallBack<List<Cardinfo>> callBack);

    /**
     * Adds a type String to the room_id form; both overloads yield List<Cardinfo>.
     */
    void getCardList(String room_id, String type, JalnelixAPICallBack<List<Cardinfo>> back);

    void publishMessage(String room_id, String type, String notice_content, String pushUids, JalnelixAPICallBack<String> back);

    void getMessageList(String depId, String pageNo, String pageSize, JalnelixAPICallBack<List<DepMessage>> callBack);

    void doorsAlias(String doorId, String alias, JalnelixAPICallBack<String> back);

    /**
     * deviceId is a String here as well.
     */
    void keySort(String roomId, String deviceId, JalnelixAPICallBack<String> back);

    void getDisturbList(JalnelixAPICallBack<DisturbData> callBack);

    void setRoomDisturb(String roomId, String disturbStatus, String callStatus, JalnelixAPICallBack<RoomDisturbData> callBack);

    void setAllDisturb(String disturbStatus, String callStatus, JalnelixAPICallBack<AllDisturbData> callBack);

    void getAuthList(String cell_id, String page, String rows, JalnelixAPICallBack<AuthListData> back);

    void addAuth(String cell_id, String cell_id_auth, String auth_mobile, String auth_start_time, String auth_end_time, String auth_use_times, String extra, JalnelixAPICallBack<String> back);

    void modifyAuth(String cell_id, String auth_id, String auth_mobile, String auth_start_time, String auth_end_time, String auth_use_times, JalnelixAPICallBack<String> back);

    void deleteAuth(String cell_id, String auth_id, JalnelixAPICallBack<String> back);

    void stopAuth(String auth_id, JalnelixAPICallBack<String> back);

    /**
     * dowloadImage and the two-argument downloadImage have identical parameters; the third
     * overload adds int width and height.
     */
    void dowloadImage(String imageUrl, JalnelixAPICallBack<Bitmap> back);

    void downloadImage(String imageUrl, JalnelixAPICallBack<Bitmap> back);

    void downloadImage(String imageUrl, int width, int height, JalnelixAPICallBack<Bitmap> back);

    void startSendBluetoothOpenDoor(int bluetoothData);

    /**
     * Adds a boolean isPost to the one-argument form; bluetoothData is an int in both.
     */
    void startSendBluetoothOpenDoor(int bluetoothData, boolean isPost);

    void stopSendBluetoothOpenDoor();

    void getPasswordOpenHistory(String roomId, JalnelixAPICallBack<List<PasswordOpenInfo>> callBack);

    void getPasswordOpenDetail(String roomId, String passwordId, JalnelixAPICallBack<PasswordOpenDetailData> back);

    void searchDepartment(String keyword, String pageNo, String pageSize, JalnelixAPICallBack<List<SearchDepartment>> callBack);

    void searchDepartmentByGPS(String latitude, String longitude, String pageNo, String pageSize, JalnelixAPICallBack<List<SearchDepartmentNew>> callBack);

    void searchDepartmentWithExcluded(String keyword, String excludedDepIds, String pageNo, String pageSize, JalnelixAPICallBack<List<SearchDepartmentNew>> callBack);

    void searchUserAuthorizationRoom(String keyword, String pageNo, String pageSize, JalnelixAPICallBack<List<SearchRoom>> callBack);

    void getCityList(String keyword, String pageNo, String pageSize, JalnelixAPICallBack<List<CityInfo>> callBack);

    void getDepartmentListByCityId(String keyword, String cityId, String pageNo, String pageSize, JalnelixAPICallBack<List<DepartmentInfo>> callBack);

    void getBuildingUnitList(String keyword, String depId, String pageNo, String pageSize, JalnelixAPICallBack<List<BuildingInfo>> callBack);

    void getRoomListByUnitId(String keyword, String unitId, String pageNo, String pageSize, JalnelixAPICallBack<List<RoomInfo>> callBack);

    void getContactNumber(JalnelixAPICallBack<String> back);

    void getContactNumberList(JalnelixAPICallBack<List<String>> back);

    /**
     * idCardOCR and idCardOCROnly share one signature, so only the method name selects between
     * them.
     */
    void idCardOCR(String imageUrl, CardType cardType, JalnelixAPICallBack<IDCardData> callBack);

    /**
     * Sixteen String parameters, so swapped arguments still compile; submitSelfAuthSafeCommunity
     * takes seventeen Strings and submitOtherAuth fifteen.
     */
    void authApply(String promotion_user, String user_name, String mobile, String id_code, String id_code_a, String id_code_b, String id_code_start_time, String id_code_end_time, String address, String alarm_tel, String remark, String avatar, String department_id, String building_id, String city_id, String room, JalnelixAPICallBack<String> back);

    void getOwnerPhone(String roomId, JalnelixAPICallBack<List<MobilePhoneInfo>> callBack);

    void getAuthApplyRecordList(String pageNo, String pageSize, JalnelixAPICallBack<List<AuthApplyRecordInfo>> callBack);

    void setAnswer(String transactionId, String state, JalnelixAPICallBack<String> back);

    void getAnswerRecordList(String roomNumberId, String startTime, String pageNo, String pageSize, JalnelixAPICallBack<List<AnswerRecordInfo>> callBack);

    void getUserFaceInfo(String roomId, JalnelixAPICallBack<UserFaceInfo> callBack);

    void getUserFaceRoomList(JalnelixAPICallBack<List<FaceSupportRoomInfo>> callBack);

    /**
     * Takes the same quality, blur, angle and scale Strings as uploadLockUserFaceImage, but with a
     * roomId instead of lock device and user ids.
     */
    void uploadUserFaceImage(String filePath, String faceQualityThreshold, String blurThreshold, String faceAngle, String faceScale, String roomId, JalnelixAPICallBack<FaceUploadResult> back);

    void getBuildingList(String depId, String pageNo, String pageSize, JalnelixAPICallBack<List<BuildingInfo>> callBack);

    void getUnitList(String buildId, String pageNo, String pageSize, JalnelixAPICallBack<List<UnitInfo>> callBack);

    void getRoomList(String unitId, String pageNo, String pageSize, JalnelixAPICallBack<List<RoomInfo>> callBack);

    void getUserAuthRoomList(String pageNo, String pageSize, JalnelixAPICallBack<List<Room>> callBack);

    /**
     * nationCode comes first here, as in verifySMSCode and getIdentifyInfoByPhone.
     */
    void sendSMSCode(String nationCode, String mobileNo, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> back);

    void verifySMSCode(String nationCode, String mobile, String code, JalnelixAPICallBack<String> back);

    void verifyIDCardNo(String cardNo, JalnelixAPICallBack<IdCardVerifyInfo> back);

    void submitSelfAuthSafeCommunity(String realName, String birthday, String nation, String issueDate, String validDate, String idCardNumber, String idCardAddress, String idCardFrontImage, String idCardBackImage, String idCardPhotoImage, String imageUrl, String phone, String remark, String health, String testTime, String testProve, String testPhoto, JalnelixAPICallBack<String> back);

    void submitSelfAuthIntelligentCommunity(String filePath, String idCardNumber, String realName, String tokenImage, String phone, String remark, String type, JalnelixAPICallBack<String> back);

    void selfAuthCheckRoom(String roomId, JalnelixAPICallBack<SelfAuthRoomCheckInfo> callBack);

    void getIdentifyInfoByPhone(String nationCode, String mobileNo, JalnelixAPICallBack<UserIdentifyInfo> back);

    void getUserOwnerRoomList(String pageNo, String pageSize, JalnelixAPICallBack<List<Room>> callBack);

    /**
     * Three Strings add filterStatus and isFilter to the room id; the one-String overload below
     * takes only room_id.
     */
    void getOtherAuthList(String roomId, String filterStatus, String isFilter, JalnelixAPICallBack<List<OtherAuthInfo>> callBack);

    void getOtherAuthList(String room_id, JalnelixAPICallBack<List<OtherAuthInfo>> back);

    void getOtherSelfAuthCount(String cell_id, String status, JalnelixAPICallBack<OtherAuthCountInfo> callBack);

    void getSelfAuthRecordList(String pageNo, String pageSize, JalnelixAPICallBack<List<SelfAuthApplicationRecordInfo>> callBack);

    /**
     * otherAuthApprove takes a usaId and dateLimit, while otherAuthUpdate takes a roomBindingId
     * and months; both end with the begin and end times.
     */
    void otherAuthApprove(String usaId, String dateLimit, String appBeginTime, String appEndTime, JalnelixAPICallBack<String> back);

    void otherAuthUpdate(String roomBindingId, String months, String appBeginTime, String appEndTime, JalnelixAPICallBack<String> back);

    void otherAuthReject(String usaId, String reason, JalnelixAPICallBack<String> back);

    void otherAuthRemove(String roomBindingId, JalnelixAPICallBack<String> back);

    void submitOtherAuth( String roomNumberId, String type, String nationCode, String mobileNo, String phoneOrRoom, String fallbackPhoneOrRoom, String idCardNo, String gender, String nation, String birthday, String address, String validity, String issuedBy, String appBeginTime, String appEndTime, JalnelixAPICallBack<String> back);

    void idCardOCROnly(String imageUrl, CardType cardType, JalnelixAPICallBack<IDCardData> callBack);

    void getOtherAuthDetail(String recordId, String type, JalnelixAPICallBack<OtherAuthDetail> callBack);

    void getPermissionData(String roomId, JalnelixAPICallBack<OpenDoorPermissionData> back);

    void getElevatorList(String roomId, JalnelixAPICallBack<List<ElevatorData>> back);

    void callElevator(String userSelectedRoomId, String roomNumberId, String roomNumber, JalnelixAPICallBack<String> back);

    void getOpenTypeList(JalnelixAPICallBack<List<OpenTypeData>> back);

    void getFacePromotionData(String sid, String depId, String roomId, JalnelixAPICallBack<String> back);

    void reportPvData(String bizKey, String srcKey, String uvKey, JalnelixAPICallBack<String> back);

    void getCallNotification(JalnelixAPICallBack<String> back);

    void getBrandList(int categoryId, JalnelixAPICallBack<BrandListData> callBack);

    void getCategoryTree(JalnelixAPICallBack<CategoryTreeData> callBack);

    /**
     * categoryId and brandId are ints; checkInfraredCode takes codeId as a String, while
     * saveInfraredCode takes it as an int.
     */
    void getInfraredCodeList(int categoryId, int brandId, JalnelixAPICallBack<InfraredCodeListData> callBack);

    void checkInfraredCode(String codeId, int categoryId, String testKey, JalnelixAPICallBack<String> back);

    void saveInfraredCode(int categoryId, int brandId, int codeId, String deviceName, String smartDeviceType, String category, String smartFamilyRoomId, String smartRoomName, JalnelixAPICallBack<String> back);

    void getWeatherInfo(String ip,String location,String cityCode,String cityName,JalnelixAPICallBack<WeatherInfoData> callBack);

    void getFamilyList(JalnelixAPICallBack<FamilyListData> callBack);

    /**
     * estateRoomId is an int, like the family ids used by the family calls.
     */
    void familyCreate(String familyName, int estateRoomId, JalnelixAPICallBack<String> back);

    void familyUpdate(int familyId, String familyName, int estateRoomId, JalnelixAPICallBack<String> back);

    void familyClose(int familyId, JalnelixAPICallBack<String> back);

    void getFamilyRoomList(int familyId, JalnelixAPICallBack<FamilyRoomListData> callBack);

    void familyRoomCreate(int familyId, String familyRoomName, JalnelixAPICallBack<String> back);

    void familyRoomUpdate(int familyRoomId, String familyRoomName, JalnelixAPICallBack<String> back);

    void familyRoomDelete(int familyRoomId, JalnelixAPICallBack<String> back);

    void getFamilyMemberList(int familyId, JalnelixAPICallBack<FamilyMemberListData> callBack);

    void familyMemberQuit(int familyId, JalnelixAPICallBack<String> back);

    void familyMemberRemove(int familyId, int userId, JalnelixAPICallBack<String> back);

    void familyMemberEdit(int familyId, int userId, String userAlias, JalnelixAPICallBack<String> back);

    /**
     * nationCode comes before mobileNo, and the result is a FamilyMemberInviteData rather than a
     * String.
     */
    void familyMemberInvite(int familyId, String nationCode, String mobileNo, String remark, JalnelixAPICallBack<FamilyMemberInviteData> callBack);

    void familyMemberInviteRrevoke(int familyId, int msgId, int userId, JalnelixAPICallBack<String> back);

    void familyMemberInviteAccept(int familyId, int status, JalnelixAPICallBack<String> back);

    void familyMemberApply(int familyId, int familyRoomId, JalnelixAPICallBack<FamilyMemberInviteData> callBack);

    void familyMemberApplyAccept(int familyId, int userId, int status, JalnelixAPICallBack<String> back);

    void getSmartDeviceList(int familyId, int familyRoomId, JalnelixAPICallBack<SmartDeviceListData> callBack);

    /**
     * deviceId is an int here, unlike the long lock ids and the String ids of passwordOpen and
     * keySort.
     */
    void smartDeviceRemove(int familyId, int deviceId, JalnelixAPICallBack<String> back);

    void smartDeviceAiotCheck(String deviceCode, JalnelixAPICallBack<String> back);

    void refreshDeviceNetStatus(String deviceCode, JalnelixAPICallBack<String> back);

    /**
     * familyRoomName sits between familyRoomId and smartDeviceId, so its two int neighbours belong
     * to different objects.
     */
    void smartDeviceEdit(int familyId, int familyRoomId, String familyRoomName, int smartDeviceId, String deviceName, JalnelixAPICallBack<String> back);

    /**
     * Parameters are in alphabetical order of name, which puts the int familyId and familyRoomId
     * between deviceName and familyRoomName.
     */
    void smartDeviceAdd( String brand, String brandModel, String category, String cityCode, String controlCodeId, String deviceCode, String deviceName, int familyId, int familyRoomId, String familyRoomName, String smartDeviceType, JalnelixAPICallBack<String> back);

    /**
     * pageSize comes before pageNo, the reverse of getTempVisitorPasswordList and
     * getLockRecordList.
     */
    void getFamilyMsgList(int pageSize, int pageNo, JalnelixAPICallBack<FamilyMsgListData> callBack);
}
