/*
 * Declares the v1 platform calls, from engine start and login through call transfer, door opening,
 * notices, call records, do-not-disturb, authorizations, face and ID data, elevators, smart locks,
 * remotes and family smart devices. Nearly every call returns void and hands its result to a
 * JalnelixAPICallBack typed with the result model. createTotpPin and checkTotpPin return directly,
 * and the engine, request-clearing and Bluetooth calls take no JalnelixAPICallBack. Ids, pages and
 * times are mostly Strings here, where IJalnelixAPIManagerV2 often uses ints or doubles. Many
 * result types share simple names with V2's but come from model, not modelv2, so they are
 * different classes.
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
     * Starts the engine with no completion report; the overload below takes a
     * JalnelixStartCallBack rather than a JalnelixAPICallBack.
     */
    void startJalneLixEngine();

    void startJalneLixEngine(JalnelixStartCallBack callBack);

    void stopJalneLixEngine();

    /**
     * clearRequst and clearRequest are separate abstract methods with the same shape, so every
     * implementation must define both.
     */
    void clearRequst();

    void clearRequest();

    /**
     * Unlike stopJalneLixEngine, this takes a callback, so its outcome comes back as a String.
     */
    void quit(JalnelixAPICallBack<String> callBack);

    /**
     * Yields com.jalnelix.sdk.model.CallTransferData, not the modelv2 class of the same name that
     * IJalnelixAPIManagerV2.getCallTransfer yields.
     */
    void getCallTransfer(String room_id, JalnelixAPICallBack<CallTransferData> callBack);

    /**
     * Short form that reports a String; the six-argument overload below reports a List<String> and
     * adds the is_use flag and transfer_mode.
     */
    void setCallTransfer(String room_id, String phone, String isouid, JalnelixAPICallBack<String> callBack);

    /**
     * Same parameter shape as IJalnelixAPIManagerV2.setCallTransfer: three Strings, a boolean, a
     * String and a List<String> callback.
     */
    void setCallTransfer(String room_id, String phone, String isouid, boolean is_use, String transfer_mode, JalnelixAPICallBack<List<String>> back);

    void deleteTransferNumber(String room_id, JalnelixAPICallBack<String> back);

    /**
     * Four String arguments and an SmsCodeInfo result, the same model class the V2 method of this
     * name uses.
     */
    void sendCodeWithTransfer(String room_id, String bangding_mobile, String d_type, String transfer_id, JalnelixAPICallBack<SmsCodeInfo> back);

    /**
     * The answer is a Boolean delivered through the callback, not a return value.
     */
    void checkMobileNoHasRoomAuth(String room_id, String bangding_mobile, String type, JalnelixAPICallBack<Boolean> back);

    /**
     * appid is an int while the registration id is a String; IJalnelixAPIManagerV2.bindPush has
     * the same String, int order.
     */
    void bindPush(String regId, int appid, JalnelixAPICallBack<String> back);

    /**
     * No-argument room list with Room items; the four-argument getRoomList further down yields
     * RoomInfo items instead.
     */
    void getRoomList(JalnelixAPICallBack<List<Room>> callBack);

    void getLockList(JalnelixAPICallBack<List<SmartLockInfo>> callBack);

    /**
     * lockId is a String here, while several lock calls below take a long id.
     */
    void getLockBatteryInfo(String lockId, long timestamp, JalnelixAPICallBack<DeviceBatteryInfo> callBack);

    void setLowBatteryWarm(int voice, String lockId, int value, JalnelixAPICallBack<String> callBack);

    void getLocalUserInfoList(long lockId, JalnelixAPICallBack<List<LocalUserInfo>> callBack);

    /**
     * Times are passed as Strings, and only a startTime is taken here, unlike updateLockLocalUser
     * which also takes endTime.
     */
    void createLockLocalUser(long lockId, String userName, String userType, String cardNo, String phone, String startTime, JalnelixAPICallBack<String> callBack);

    /**
     * Argument order differs from createLockLocalUser: cardNo and phone come before userName and
     * userType here, and every one is a String, so a swapped call still compiles.
     */
    void updateLockLocalUser(long lockId, String userId, String cardNo, String phone, String userName, String userType, String status, String startTime, String endTime, JalnelixAPICallBack<String> back);

    void deleteLocalUser(long lockId, String userId, JalnelixAPICallBack<String> callBack);

    void getLocalUserInfo(long lockId, String userId, JalnelixAPICallBack<LocalUserInfo> callBack);

    /**
     * Paged by an int start page and an int page size; the result is one VisitorPasswordInfo, not
     * a list.
     */
    void getTempVisitorPasswordList(long lockId, int startPageNo, int pageSize, JalnelixAPICallBack<VisitorPasswordInfo> callBack);

    /**
     * status is an int while the time window and description are Strings; the created
     * VisitorPassword comes back through the callback.
     */
    void createTempVisitorPassword(long lockId, String startTime, String endTime, String description, int status, JalnelixAPICallBack<VisitorPassword> callBack);

    /**
     * deviceId is a String here though the other face calls take a long deviceId; created is a
     * long, while expiredTime and startTime are Strings.
     */
    void uploadLockUserFaceImage(String deviceId, String userId, String imageFileId, String faceId, String faceKey, long created, String expiredTime, String startTime, JalnelixAPICallBack<LockFaceInfo> back);

    /**
     * Continues from lastFaceId rather than a page number; results come in a modelv2 PageList, the
     * same wrapper IJalnelixAPIManagerV2 uses.
     */
    void getLockUserFaceImageList(long deviceId, String userId, String lastFaceId, JalnelixAPICallBack<PageList<LockFaceInfo>> back);

    void removeUserFaceLock(long deviceId, String lastFaceId, String userId, String operationTime, JalnelixAPICallBack<String> back);

    void getLockFaceCount(long deviceId, String userId, JalnelixAPICallBack<FaceCountData> back);

    void saveLockSettings(long deviceId, String soundLevel, String voiceLanguage, JalnelixAPICallBack<String> back);

    void getLockSettings(long deviceId, JalnelixAPICallBack<LockSettingsInfo> back);

    /**
     * Unlike getLockFaceCount and getLockNfcCount, this count also takes an operationTime.
     */
    void getLockFingerCount(long deviceId, String userId, String operationTime, JalnelixAPICallBack<FingerCountData> back);

    void removeLockFingerInfo(long deviceId, String fingerPrintId, String userId, String operationTime, JalnelixAPICallBack<String> back);

    void removeLockNfcInfo(long deviceId, String rfCardNo, String userId, String operationTime, JalnelixAPICallBack<String> back);

    /**
     * Continues from lastFingerPrintId; the result is a single LockFingerInfo rather than a List
     * or PageList.
     */
    void getLockFingerList(long deviceId, String lastFingerPrintId, String userId, String operationTime, JalnelixAPICallBack<LockFingerInfo> back);

    /**
     * Continues from lastRfCardNo like the finger list, but takes no operationTime.
     */
    void getLockNfcList(long deviceId, String lastRfCardNo, String userId, JalnelixAPICallBack<LockNfcInfo> back);

    void getLockNfcCount(long deviceId, String userId, JalnelixAPICallBack<NfcCountData> back);

    /**
     * Takes an int sn and pageSize first, then the long lock id;
     * IJalnelixAPIManagerV2.getLockRecordList keeps the same int, int, long order.
     */
    void getLockRecordList(int sn, int pageSize, long deviceId, String lastCreated, String userId, String operationTime, JalnelixAPICallBack<LockEventInfo> back);

    void getLockUserCount(long deviceId, JalnelixAPICallBack<LockUserCountInfo> back);

    void getOssRealUrl(String targetUrl, JalnelixAPICallBack<String> back);

    /**
     * Yields SmartLockListInfo, the same model class the V2 interface uses for this call.
     */
    void getYkqDeviceList(JalnelixAPICallBack<SmartLockListInfo> back);

    /**
     * ykqId is a String here, while the edit, unbind and other ykq calls below take it as a long.
     */
    void bindYkqDevice(String ykqId, String ykqName, String deviceId, JalnelixAPICallBack<String> back);

    void editYkqDevice(long ykqId, String ykqName, JalnelixAPICallBack<String> back);

    void unbindYkqDevice(long ykqId, JalnelixAPICallBack<String> back);

    void getLockAndYkqDeviceList(JalnelixAPICallBack<LockAllData> back);

    void getRedYkqDeviceList(long ykqId, JalnelixAPICallBack<YkqRedDeviceInfo> back);

    void getYkqVersionInfo(long ykqId, JalnelixAPICallBack<List<YkqVersionInfo>> back);

    void editRedYkqDeviceName(long rykqId, String rykqName, JalnelixAPICallBack<String> back);

    /**
     * Needs both the ykq id and the rykq id, each as a long.
     */
    void unbindRedYkqDevice(long ykqId, long rykqId, JalnelixAPICallBack<String> back);

    void ykqBindDeviceCount(long ykqId, JalnelixAPICallBack<YkqBindDeviceCountInfo> back);

    /**
     * Names the lock by a String deviceId, while resetLockDevice below takes a long.
     */
    void bindLockDevice(String description, String deviceId, String name, String operationTime, JalnelixAPICallBack<String> back);

    void resetLockDevice(long deviceId, String operationTime, JalnelixAPICallBack<String> back);

    void getLockDeviceWifiName(JalnelixAPICallBack<LockWifiInfo> back);

    /**
     * Takes channel and deviceId as Strings; createDeviceLoginCredentials below takes the same
     * arguments but yields a String.
     */
    void getDeviceLoginSession(String channel, String deviceId, JalnelixAPICallBack<SmartDeviceSession> back);

    void createDeviceLoginCredentials(String channel, String deviceId, JalnelixAPICallBack<String> back);

    void qrCodeBindYkq(String symbol, String code, JalnelixAPICallBack<String> back);

    /**
     * Yields the model KeyListInfo, a different class from the modelv2 KeyListInfo of the V2
     * getKeyList.
     */
    void getKeyList(String room_id, JalnelixAPICallBack<KeyListInfo> callBack);

    /**
     * Shortest of three appOpen overloads; the others add a String type, and then a transactionId
     * with a JSONObject of records.
     */
    void appOpen(String building_id, String room_id, JalnelixAPICallBack<String> callBack);

    void appOpen(String building_id, String room_id, String type, JalnelixAPICallBack<String> back);

    /**
     * type is a String here, where IJalnelixAPIManagerV2.appOpen takes an int relationType.
     */
    void appOpen(String building_id, String room_id, String type, String transactionId, JSONObject records, JalnelixAPICallBack<String> back);

    /**
     * Adds openCode to the transaction form of appOpen; the V2 method of this name has no openCode
     * parameter.
     */
    void appOpenWithTransactionId(String building_id, String room_id, String type, String transactionId, String openCode, JSONObject records, JalnelixAPICallBack<String> back);

    /**
     * Yields the model PasswordOpenData; the overload below also passes a JSONObject of records.
     */
    void passwordOpen(String deviceId, JalnelixAPICallBack<PasswordOpenData> callBack);

    void passwordOpen(String deviceId, JSONObject records, JalnelixAPICallBack<PasswordOpenData> callBack);

    /**
     * Takes a whole KeyInfo rather than ids; connectDoorWiFi below takes the same KeyInfo.
     */
    void wifiOpenDoor(KeyInfo keyInfo, JalnelixAPICallBack<String> back);

    void connectDoorWiFi(KeyInfo keyInfo, JalnelixAPICallBack<String> back);

    /**
     * pageNo and status are Strings; IJalnelixAPIManagerV2.getNoticeList takes int pageNo and
     * pageSize and yields a PageList of modelv2 NoticeInfo instead of a List.
     */
    void getNoticeList(String room_id, String pageNo, String status, JalnelixAPICallBack<List<NoticeInfo>> callBack);

    /**
     * Same as the overload above, without room_id.
     */
    void getNoticeList(String pageNo, String status, JalnelixAPICallBack<List<NoticeInfo>> back);

    /**
     * Returns a plain List of CallRecordInfo, whereas the V2 interface wraps the same
     * CallRecordInfo class in a PageList.
     */
    void getCallRecordList(String building_id, String room_id, String pageNo, String servType, JalnelixAPICallBack<List<CallRecordInfo>> callBack);

    /**
     * timeOut is passed as a String; the result is one NotReadCallRecordInfo, not a list.
     */
    void getNotReadCallRecordCount(String building_id, String room_id, String pageNo, String timeOut, JalnelixAPICallBack<NotReadCallRecordInfo> callBack);

    /**
     * Latitude and longitude are Strings here and doubles in IJalnelixAPIManagerV2.getNearestRoom.
     */
    void getNearestRoom(String latitude, String longitude, JalnelixAPICallBack<NearestRoomList> callBack);

    void getNoticeDetail(String notice_id, JalnelixAPICallBack<NoticeDetailData> callBack);

    /**
     * Continues from lastLogId with isFilter and type as Strings; the V2 interface pages by int
     * pageNo and pageSize and returns a PageList.
     */
    void getRoomVisitorsInfoList(String room_id, String lastLogId, String isFilter, String type, JalnelixAPICallBack<List<VisitorsInfo>> callBack);

    void getUserVisitorsInfoList(String userId, String lastLogId, String isFilter, String type, JalnelixAPICallBack<List<VisitorsInfo>> callBack);

    /**
     * Returns the PIN directly instead of through a callback, so the value is ready when the call
     * returns; pinSize and pinExpSecs are ints.
     */
    String createTotpPin(String secretKey, int pinSize, int pinExpSecs);

    /**
     * Also synchronous, returning an int; its one argument is named secretKey here but totpPin in
     * the V2 interface.
     */
    int checkTotpPin(String secretKey);

    /**
     * Items are the model Cardinfo class, with a lower-case i, not the modelv2 CardInfo.
     */
    void getCardList(String room_id, JalnelixAPICallBack<List<Cardinfo>> callBack);

    void getCardList(String room_id, String type, JalnelixAPICallBack<List<Cardinfo>> back);

    /**
     * pushUids is a single String; type is a String here and an int in
     * IJalnelixAPIManagerV2.publishMessage.
     */
    void publishMessage(String room_id, String type, String notice_content, String pushUids, JalnelixAPICallBack<String> back);

    /**
     * Pages with since_id and max_id Strings; the V2 interface uses int pageNo and pageSize and a
     * PageList.
     */
    void getMessageList(String room_id, String since_id, String max_id, JalnelixAPICallBack<List<DepMessage>> callBack);

    void doorsAlias(String building_id, String remark_name, JalnelixAPICallBack<String> back);

    void keySort(String building_id, String sort, JalnelixAPICallBack<String> back);

    void getDisturbList(JalnelixAPICallBack<DisturbData> callBack);

    /**
     * starttime and endtime are Strings here; IJalnelixAPIManagerV2.setRoomDisturb takes them as
     * ints, disturb_start and disturb_end.
     */
    void setRoomDisturb(String room_id, String starttime, String endtime, JalnelixAPICallBack<RoomDisturbData> callBack);

    /**
     * Same String start and end pair as setRoomDisturb, without a room_id; the V2 form also takes
     * ints.
     */
    void setAllDisturb(String starttime, String endtime, JalnelixAPICallBack<AllDisturbData> callBack);

    /**
     * page and rows are Strings, not ints.
     */
    void getAuthList(String cell_id, String page, String rows, JalnelixAPICallBack<AuthListData> back);

    void addAuth(String cell_id, String cell_id_auth, String auth_mobile, String auth_start_time, String auth_end_time, String auth_use_times, String extra, JalnelixAPICallBack<String> back);

    void modifyAuth(String cell_id, String auth_id, String auth_mobile, String auth_start_time, String auth_end_time, String auth_use_times, JalnelixAPICallBack<String> back);

    void deleteAuth(String cell_id, String auth_id, JalnelixAPICallBack<String> back);

    void stopAuth(String auth_id, JalnelixAPICallBack<String> back);

    /**
     * Same parameters as the downloadImage overload below; both are abstract, so an implementation
     * must supply each.
     */
    void dowloadImage(String url, JalnelixAPICallBack<Bitmap> back);

    void downloadImage(String url, JalnelixAPICallBack<Bitmap> back);

    /**
     * Sized form taking int width and height, matching the V2 downloadImage overload.
     */
    void downloadImage(String url, int width, int height, JalnelixAPICallBack<Bitmap> back);

    /**
     * Takes an int lockId, while IJalnelixAPIManagerV2 takes a String bluetoothData; there is no
     * callback, so no result comes back.
     */
    void startSendBluetoothOpenDoor(int lockId);

    /**
     * The second argument is the boolean shouldReadRssiForDestroy, where the V2 overload passes a
     * boolean named isPost.
     */
    void startSendBluetoothOpenDoor(int lockId, boolean shouldReadRssiForDestroy);

    void stopSendBluetoothOpenDoor();

    /**
     * A List of PasswordOpenInfo, the same model class the V2 interface wraps in a PageList.
     */
    void getPasswordOpenHistory(String roomId, JalnelixAPICallBack<List<PasswordOpenInfo>> callBack);

    void getPasswordOpenDetail(String roomId, String recordId, JalnelixAPICallBack<PasswordOpenDetailData> back);

    void searchDepartment(String city_id, String public_name, String clouddoor, JalnelixAPICallBack<List<SearchDepartment>> callBack);

    /**
     * Latitude and longitude come as separate Strings; the V2 form takes a single coordinates
     * String with a keyword and int paging.
     */
    void searchDepartmentByGPS(String latitude, String longitude, String cityId, String isnew, JalnelixAPICallBack<List<SearchDepartmentNew>> callBack);

    void searchDepartmentWithExcluded(String cityId, String departId, String pageNo, String pageSize, JalnelixAPICallBack<List<SearchDepartmentNew>> callBack);

    void searchUserAuthorizationRoom(String key, String since_id, String max_id, JalnelixAPICallBack<List<SearchRoom>> callBack);

    void getCityList(String since_id, String max_id, String key, JalnelixAPICallBack<List<CityInfo>> callBack);

    void getDepartmentListByCityId(String city_id, String key, String since_id, String max_id, JalnelixAPICallBack<List<DepartmentInfo>> callBack);

    void getBuildingUnitList(String city_id, String key, String since_id, String max_id, JalnelixAPICallBack<List<BuildingInfo>> callBack);

    void getRoomListByUnitId(String unit_id, String key, String page, String rows, JalnelixAPICallBack<List<RoomInfo>> callBack);

    /**
     * Yields one String; getContactNumberList below yields a List<String>, the shape
     * IJalnelixAPIManagerV2.getContactNumber uses.
     */
    void getContactNumber(JalnelixAPICallBack<String> back);

    void getContactNumberList(JalnelixAPICallBack<List<String>> back);

    /**
     * Takes a CardType named isFace; idCardOCROnly further down has the same parameters and result
     * type.
     */
    void idCardOCR(String imageName, CardType isFace, JalnelixAPICallBack<IDCardData> callBack);

    /**
     * All sixteen arguments before the callback are Strings in a fixed order, so swapped arguments
     * still compile.
     */
    void authApply(String promotion_user, String user_name, String mobile, String id_code, String id_code_a, String id_code_b, String id_code_start_time, String id_code_end_time, String address, String alarm_tel, String remark, String avatar, String department_id, String building_id, String city_id, String room, JalnelixAPICallBack<String> back);

    void getOwnerPhone(String room_id, JalnelixAPICallBack<List<MobilePhoneInfo>> callBack);

    void getAuthApplyRecordList(String since_id, String max_id, JalnelixAPICallBack<List<AuthApplyRecordInfo>> callBack);

    /**
     * state is a String here and an int named valid in IJalnelixAPIManagerV2.setAnswer.
     */
    void setAnswer(String record_id, String state, JalnelixAPICallBack<String> back);

    void getAnswerRecordList(String room_id, String autoid, String level, String type, JalnelixAPICallBack<List<AnswerRecordInfo>> callBack);

    void getUserFaceInfo(String user_id, JalnelixAPICallBack<UserFaceInfo> callBack);

    void getUserFaceRoomList(JalnelixAPICallBack<List<FaceSupportRoomInfo>> callBack);

    /**
     * Result is a FaceUploadResult, the model class the V2 face upload calls also use.
     */
    void uploadUserFaceImage(String file_url, String user_id, String imgid, String name, String user_code, String data, JalnelixAPICallBack<FaceUploadResult> back);

    /**
     * Takes level and timeout as Strings, as do getUnitList, the four-argument getRoomList, the
     * user room lists and getSelfAuthRecordList.
     */
    void getBuildingList(String room_id, String level, String timeout, JalnelixAPICallBack<List<BuildingInfo>> callBack);

    void getUnitList(String room_id, String level, String timeout, JalnelixAPICallBack<List<UnitInfo>> callBack);

    void getRoomList(String cell, String level, String timeout, JalnelixAPICallBack<List<RoomInfo>> callBack);

    void getUserAuthRoomList(String level, String timeout, JalnelixAPICallBack<List<Room>> callBack);

    /**
     * Yields SmsCodeInfo; verifySMSCode below takes the same room_id and bangding_mobile plus the
     * code.
     */
    void sendSMSCode(String room_id, String bangding_mobile, String d_type, JalnelixAPICallBack<SmsCodeInfo> back);

    void verifySMSCode(String room_id, String bangding_mobile, String code, JalnelixAPICallBack<String> back);

    void verifyIDCardNo(String idCode, JalnelixAPICallBack<IdCardVerifyInfo> back);

    /**
     * All seventeen arguments before the callback are Strings, so swapped arguments compile
     * without error.
     */
    void submitSelfAuthSafeCommunity(String department_id, String department_name, String external_flag, String room_id, String real_name, String mobile, String identity, String identity_no, String id_type, String id_pic_url, String id_pic_back, String gate_url, String house_prove_url, String sex, String nation, String address, String issue_org, JalnelixAPICallBack<String> back);

    void submitSelfAuthIntelligentCommunity(String building_id, String department_id, String department_name, String external_flag, String room_id, String sn_no, String phone, JalnelixAPICallBack<String> back);

    /**
     * Yields the model SelfAuthRoomCheckInfo, while IJalnelixAPIManagerV2.selfAuthCheckRoom yields
     * modelv2 AuthRoomCheckInfo.
     */
    void selfAuthCheckRoom(String street_code, JalnelixAPICallBack<SelfAuthRoomCheckInfo> callBack);

    void getIdentifyInfoByPhone(String phone, String isNeedCoin, JalnelixAPICallBack<UserIdentifyInfo> back);

    void getUserOwnerRoomList(String level, String timeout, JalnelixAPICallBack<List<Room>> callBack);

    /**
     * Filtered by String filterStatus and isFilter; the overload below takes only room_id.
     */
    void getOtherAuthList(String cellId, String filterStatus, String isFilter, JalnelixAPICallBack<List<OtherAuthInfo>> callBack);

    void getOtherAuthList(String room_id, JalnelixAPICallBack<List<OtherAuthInfo>> back);

    void getOtherSelfAuthCount(String cell_id, String type, JalnelixAPICallBack<OtherAuthCountInfo> callBack);

    void getSelfAuthRecordList(String level, String timeout, JalnelixAPICallBack<List<SelfAuthApplicationRecordInfo>> callBack);

    /**
     * Takes an id, then type, departmentId and departmentName as Strings; otherAuthUpdate below
     * has the same four-String shape.
     */
    void otherAuthApprove(String id, String type, String departmentId, String departmentName, JalnelixAPICallBack<String> back);

    void otherAuthUpdate(String authId, String type, String departmentId, String departmentName, JalnelixAPICallBack<String> back);

    void otherAuthReject(String authId, String reason, JalnelixAPICallBack<String> back);

    void otherAuthRemove(String authId, JalnelixAPICallBack<String> back);

    /**
     * Fifteen String arguments, with gender as a String here but an int in
     * IJalnelixAPIManagerV2.submitOtherAuth.
     */
    void submitOtherAuth( String departmentId, String type, String unitId, String cellId, String phoneOrRoom, String fallbackPhoneOrRoom, String authStartTime, String authEndTime, String realName, String gender, String address, String extraInfo, String authPrimaryImage, String authSubImage, String place, JalnelixAPICallBack<String> back);

    void idCardOCROnly(String imageName, CardType isFace, JalnelixAPICallBack<IDCardData> callBack);

    /**
     * One call keyed by authId and type, where the V2 interface splits details into
     * getOtherAuthDetailUsa and getOtherAuthDetailBinding.
     */
    void getOtherAuthDetail(String authId, String type, JalnelixAPICallBack<OtherAuthDetail> callBack);

    void getPermissionData(String building_id, JalnelixAPICallBack<OpenDoorPermissionData> back);

    void getElevatorList(String device_id, JalnelixAPICallBack<List<ElevatorData>> back);

    /**
     * floor is a String, and the outcome comes back as a String.
     */
    void callElevator(String device_id, String floor, String extra, JalnelixAPICallBack<String> back);

    void getOpenTypeList(JalnelixAPICallBack<List<OpenTypeData>> back);

    void getFacePromotionData(String room_id, String userId, String data, JalnelixAPICallBack<String> back);

    void reportPvData(String page, String type, String data, JalnelixAPICallBack<String> back);

    void getCallNotification(JalnelixAPICallBack<String> back);

    /**
     * categoryId is an int; the smart-device results here come from model.smartdevice, the same
     * package the V2 interface uses.
     */
    void getBrandList(int categoryId, JalnelixAPICallBack<BrandListData> callBack);

    void getCategoryTree(JalnelixAPICallBack<CategoryTreeData> callBack);

    void getInfraredCodeList(int versionCode, int versionModel, JalnelixAPICallBack<InfraredCodeListData> callBack);

    void checkInfraredCode(String categoryId, int origin, String code, JalnelixAPICallBack<String> back);

    /**
     * room_id and category_id are ints here, while most other calls take room ids as Strings.
     */
    void saveInfraredCode(int room_id, int category_id, int origin, String origin_brand_code, String origin_brand_id, String personal_code, String image, String remote_name, JalnelixAPICallBack<String> back);

    void getWeatherInfo(String name,String master,String location,String control_id,JalnelixAPICallBack<WeatherInfoData> callBack);

    void getFamilyList(JalnelixAPICallBack<FamilyListData> callBack);

    /**
     * Family, room and member calls take int ids, unlike the String ids of the room and
     * authorization calls above.
     */
    void familyCreate(String iconCode, int familyId, JalnelixAPICallBack<String> back);

    void familyUpdate(int familyId, String iconCode, int serviceId, JalnelixAPICallBack<String> back);

    void familyClose(int familyId, JalnelixAPICallBack<String> back);

    void getFamilyRoomList(int familyId, JalnelixAPICallBack<FamilyRoomListData> callBack);

    void familyRoomCreate(int familyId, String roomName, JalnelixAPICallBack<String> back);

    void familyRoomUpdate(int roomId, String roomName, JalnelixAPICallBack<String> back);

    void familyRoomDelete(int roomId, JalnelixAPICallBack<String> back);

    void getFamilyMemberList(int familyId, JalnelixAPICallBack<FamilyMemberListData> callBack);

    void familyMemberQuit(int familyId, JalnelixAPICallBack<String> back);

    void familyMemberRemove(int memberId, int familyId, JalnelixAPICallBack<String> back);

    void familyMemberEdit(int memberId, int familyId, String memberName, JalnelixAPICallBack<String> back);

    /**
     * Yields FamilyMemberInviteData, the same type familyMemberApply below yields.
     */
    void familyMemberInvite(int familyId, String memberMobile, String memberName, String iconCode, JalnelixAPICallBack<FamilyMemberInviteData> callBack);

    /**
     * Needs familyId, invitationId and inviteeId together, all ints.
     */
    void familyMemberInviteRrevoke(int familyId, int invitationId, int inviteeId, JalnelixAPICallBack<String> back);

    void familyMemberInviteAccept(int invitationId, int inviteeId, JalnelixAPICallBack<String> back);

    void familyMemberApply(int familyId, int serviceId, JalnelixAPICallBack<FamilyMemberInviteData> callBack);

    void familyMemberApplyAccept(int invitationId, int familyId, int roomId, JalnelixAPICallBack<String> back);

    /**
     * isFilter is an int here, where getOtherAuthList and the visitor lists pass isFilter as a
     * String.
     */
    void getSmartDeviceList(int familyId, int isFilter, JalnelixAPICallBack<SmartDeviceListData> callBack);

    void smartDeviceRemove(int familyId, int deviceId, JalnelixAPICallBack<String> back);

    void smartDeviceAiotCheck(String serialNum, JalnelixAPICallBack<String> back);

    void refreshDeviceNetStatus(String aliyunSerialNum, JalnelixAPICallBack<String> back);

    void smartDeviceEdit(int familyId, int deviceId, String deviceName, int categoryId, String iconCode, JalnelixAPICallBack<String> back);

    /**
     * Nine Strings and two int ids; categoryId is a String here but an int in smartDeviceEdit
     * above.
     */
    void smartDeviceAdd( String categoryId, String deviceName, String aliyunSerialNum, String iotId, String productKey, String serialNum, String algorithm, int familyId, int roomId, String iconCode, String deviceVersion, JalnelixAPICallBack<String> back);

    /**
     * timestamp is an int, not a long like the timestamp of getLockBatteryInfo.
     */
    void getFamilyMsgList(int familyId, int timestamp, JalnelixAPICallBack<FamilyMsgListData> callBack);
}
