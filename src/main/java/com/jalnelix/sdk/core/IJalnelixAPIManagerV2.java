/*
 * Declares the v2 operations for engine start and stop, login and logout, rooms and keys, door
 * opening by app, password or Bluetooth, call transfer and do-not-disturb, identity and face
 * authorization, community search, families and smart devices, and locks and remotes. Apart from
 * createTotpPin and checkTotpPin, every method returns void, and any outcome arrives only through
 * the callback, which is always the last parameter and is typed by the model it delivers. Paged
 * queries take pageNo and pageSize and mostly deliver a PageList of the item model. Some methods
 * deliver a PageList without taking paging parameters.
 */
package com.jalnelix.sdk.core;

import android.graphics.Bitmap;
import com.jalnelix.sdk.model.CallRecordInfo;
import com.jalnelix.sdk.model.CardType;
import com.jalnelix.sdk.model.DepMessage;
import com.jalnelix.sdk.model.DeviceBatteryInfo;
import com.jalnelix.sdk.model.ElevatorData;
import com.jalnelix.sdk.model.FaceCountData;
import com.jalnelix.sdk.model.FaceUploadResult;
import com.jalnelix.sdk.model.FingerCountData;
import com.jalnelix.sdk.model.IdCardVerifyInfo;
import com.jalnelix.sdk.model.LocalUserInfo;
import com.jalnelix.sdk.model.LockAllData;
import com.jalnelix.sdk.model.LockEventInfo;
import com.jalnelix.sdk.model.LockFaceInfo;
import com.jalnelix.sdk.model.LockFingerInfo;
import com.jalnelix.sdk.model.LockNfcInfo;
import com.jalnelix.sdk.model.LockSettingsInfo;
import com.jalnelix.sdk.model.LockUserCountInfo;
import com.jalnelix.sdk.model.LockWifiInfo;
import com.jalnelix.sdk.model.NearestRoomList;
import com.jalnelix.sdk.model.NfcCountData;
import com.jalnelix.sdk.model.NotReadCallRecordInfo;
import com.jalnelix.sdk.model.OpenDoorPermissionData;
import com.jalnelix.sdk.model.OpenTypeData;
import com.jalnelix.sdk.model.PasswordOpenDetailData;
import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.jalnelix.sdk.model.SmartDeviceSession;
import com.jalnelix.sdk.model.SmartLockInfo;
import com.jalnelix.sdk.model.SmartLockListInfo;
import com.jalnelix.sdk.model.SmsCodeInfo;
import com.jalnelix.sdk.model.UserIdentifyInfo;
import com.jalnelix.sdk.model.VisitorPassword;
import com.jalnelix.sdk.model.VisitorPasswordInfo;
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
import com.jalnelix.sdk.modelv2.AllDisturbData;
import com.jalnelix.sdk.modelv2.AnswerRecordInfo;
import com.jalnelix.sdk.modelv2.AuthApplyRecordInfo;
import com.jalnelix.sdk.modelv2.AuthRoomCheckInfo;
import com.jalnelix.sdk.modelv2.BuildingInfo;
import com.jalnelix.sdk.modelv2.CallTransferData;
import com.jalnelix.sdk.modelv2.CardInfo;
import com.jalnelix.sdk.modelv2.CityInfo;
import com.jalnelix.sdk.modelv2.DepartmentInfo;
import com.jalnelix.sdk.modelv2.DisturbData;
import com.jalnelix.sdk.modelv2.FaceSupportRoomInfo;
import com.jalnelix.sdk.modelv2.IDCardData;
import com.jalnelix.sdk.modelv2.KeyListInfo;
import com.jalnelix.sdk.modelv2.MobilePhoneInfo;
import com.jalnelix.sdk.modelv2.NoticeDetailData;
import com.jalnelix.sdk.modelv2.NoticeInfo;
import com.jalnelix.sdk.modelv2.OtherAuthApplicationDetail;
import com.jalnelix.sdk.modelv2.OtherAuthBindDetail;
import com.jalnelix.sdk.modelv2.OtherAuthCountInfo;
import com.jalnelix.sdk.modelv2.OtherAuthInfo;
import com.jalnelix.sdk.modelv2.OwnerRoom;
import com.jalnelix.sdk.modelv2.PageList;
import com.jalnelix.sdk.modelv2.PasswordOpenData;
import com.jalnelix.sdk.modelv2.Room;
import com.jalnelix.sdk.modelv2.RoomDisturbData;
import com.jalnelix.sdk.modelv2.RoomInfo;
import com.jalnelix.sdk.modelv2.SearchDepartment;
import com.jalnelix.sdk.modelv2.SearchDepartmentNew;
import com.jalnelix.sdk.modelv2.SearchRoom;
import com.jalnelix.sdk.modelv2.SelfAuthInfo;
import com.jalnelix.sdk.modelv2.SelfAuthRoom;
import com.jalnelix.sdk.modelv2.UnitInfo;
import com.jalnelix.sdk.modelv2.UserFaceInfo;
import com.jalnelix.sdk.modelv2.UserRoom;
import com.jalnelix.sdk.modelv2.VisitorsInfo;
import java.util.List;
import org.json.JSONObject;

/**
 * The platform API with the v2 models. JalnelixAPIManager forwards each call to JalnelixAPIImpl;
 * results come back through the JalnelixAPICallBack given.
 */
public interface IJalnelixAPIManagerV2 extends IPingduanApiManager {

    /**
     * Returns nothing and takes no callback, so the caller gets no outcome from it; the overload
     * below adds a JalnelixStartCallBack, which is that overload's only way to report back.
     */
    void startJalneLixEngine();

    void startJalneLixEngine(JalnelixStartCallBack callBack);

    /**
     * Like the no-argument start method, this returns nothing and takes no callback, so the caller
     * has no result to wait on.
     */
    void stopJalneLixEngine();

    void clearRequest();

    /**
     * Takes no credentials of its own; the String result is delivered through the callback.
     */
    void userLogin(JalnelixAPICallBack<String> callBack);

    void quit(JalnelixAPICallBack<String> callBack);

    void getCallTransfer(String roomId, JalnelixAPICallBack<CallTransferData> callBack);

    /**
     * Takes an SMS verification code along with the number and the status flag;
     * sendCodeWithTransfer below takes the same roomId, mobileNo and nationCode, in the same
     * order.
     */
    void setCallTransfer(String roomId, String mobileNo, String nationCode, boolean status, String smsVcode, JalnelixAPICallBack<List<String>> callBack);

    void deleteTransferNumber(String roomId, JalnelixAPICallBack<String> callBack);

    /**
     * Takes a captcha code and delivers an SmsCodeInfo rather than a plain String.
     */
    void sendCodeWithTransfer(String roomId, String mobileNo, String nationCode, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> callBack);

    void checkMobileNoHasRoomAuth(String roomId, String mobileNo, String nationCode, JalnelixAPICallBack<Boolean> callBack);

    /**
     * systemType is a plain int whose accepted values are not defined by this declaration.
     */
    void bindPush(String deviceToken, int systemType, JalnelixAPICallBack<String> callBack);

    /**
     * The overload further down filters by keyword and unitId, pages, and delivers
     * PageList<RoomInfo> instead of List<Room>, so the two are not interchangeable.
     */
    void getRoomList(JalnelixAPICallBack<List<Room>> callBack);

    void getKeyList(String roomId, JalnelixAPICallBack<KeyListInfo> callBack);

    void appOpen(String roomId, String doorId, int openType, String doorOrderId, JSONObject content, JalnelixAPICallBack<String> callBack);

    /**
     * Same parameters as appOpen, with transactionId inserted before content; setAnswer also takes
     * a transactionId.
     */
    void appOpenWithTransactionId(String roomId, String doorId, int openType, String doorOrderId, String transactionId, JSONObject content, JalnelixAPICallBack<String> callBack);

    void passwordOpen(String roomId, JSONObject content, JalnelixAPICallBack<PasswordOpenData> callBack);

    void getNoticeDetail(String noticeId, JalnelixAPICallBack<NoticeDetailData> callBack);

    void getRoomVisitorsInfoList(String roomId, String openType, int pageNo, int pageSize, JalnelixAPICallBack<PageList<VisitorsInfo>> callBack);

    /**
     * Unlike the room variant above, which takes one roomId and one openType, this takes several
     * room ids and open types, each passed as a single String.
     */
    void getUserVisitorsInfoList(String roomIds, String openTypes, int pageNo, int pageSize, JalnelixAPICallBack<PageList<VisitorsInfo>> callBack);

    /**
     * Synchronous: it returns the PIN directly instead of through a callback. It takes a
     * Base32-encoded key, the PIN length and an int named second.
     */
    String createTotpPin(String base32Key, int passwordLength, int second);

    /**
     * Also synchronous, and it returns an int rather than a boolean, so callers must compare the
     * result against the implementation's values instead of treating it as true or false.
     */
    int checkTotpPin(String totpPin);

    void publishMessage(String userId, String content, int type, String extra, JalnelixAPICallBack<String> callBack);

    void doorsAlias(String doorId, String alias, JalnelixAPICallBack<String> callBack);

    void keySort(String roomId, String deviceId, JalnelixAPICallBack<String> callBack);

    void getDisturbList(JalnelixAPICallBack<DisturbData> callBack);

    /**
     * Applies the two status ints to one room and delivers RoomDisturbData; setAllDisturb below
     * takes the same two ints with no roomId and delivers AllDisturbData.
     */
    void setRoomDisturb(String roomId, int disturbStatus, int callStatus, JalnelixAPICallBack<RoomDisturbData> callBack);

    void setAllDisturb(int disturbStatus, int callStatus, JalnelixAPICallBack<AllDisturbData> callBack);

    void downloadImage(String imageUrl, JalnelixAPICallBack<Bitmap> callBack);

    /**
     * Same as the overload above, but it also passes a target width and height.
     */
    void downloadImage(String imageUrl, int width, int height, JalnelixAPICallBack<Bitmap> callBack);

    void startSendBluetoothOpenDoor(String bluetoothData);

    /**
     * Adds an isPost flag to the single-argument overload; neither start variant nor
     * stopSendBluetoothOpenDoor takes a callback, so these give the caller no result.
     */
    void startSendBluetoothOpenDoor(String bluetoothData, boolean isPost);

    void stopSendBluetoothOpenDoor();

    void getContactNumber(JalnelixAPICallBack<List<String>> callBack);

    /**
     * Has the same parameter list and result type as idCardOCROnly, so the signature alone does
     * not tell the two apart.
     */
    void idCardOCR(String imageUrl, CardType cardType, JalnelixAPICallBack<IDCardData> callBack);

    /**
     * The many adjacent String parameters are positional, so swapping two of them still compiles.
     * roomId is an int here, while most other methods take it as a String, and gender is an int
     * here but a String in authApplyPassport.
     */
    void authApplyIcard(final String applyId, String realName, int gender, String birthday, String nation, String identityCard, String address, String issuingAuthority, String validityPeriodStart, String validityPeriodEnd, String idCardFrontUrl, String idCardBackUrl, String imageUrl, int validityType, int relationshipId, String mobile, String extra, String remark, String countryCode, String countriesRegion, int roomId, String communityId, String buildingId, String departmentId, JalnelixAPICallBack<String> callBack);

    /**
     * Another long positional list; the int flags isOpenCpuCard and selfHelpStatus sit between
     * Strings, and the room is passed as the String roomNumberId.
     */
    void authApplyPassport(int authType, String mobileNo, String nationCode, String roomNumberId, String userName, String authEndTime, String authStartTime, String birthday, String diQu, String englishName, String englishNameIs, String gender, String guoJi, String idCardFront, String idCardNo, int idType, String idcardAddress, String idcardGovernment, String idcardNation, String idcardPhotoHand, int isOpenCpuCard, int selfHelpStatus, String smsVcode, String validity, JalnelixAPICallBack<String> callBack);

    void setAnswer(String transactionId, int answerType, JalnelixAPICallBack<String> callBack);

    /**
     * Takes an image URL plus a detect-result String, whereas uploadUserFaceImage below takes a
     * local filePath and threshold Strings; both deliver FaceUploadResult.
     */
    void postUserFaceImageUrl(String faceimgaUrl, String faceppDetectResult, String roomId, JalnelixAPICallBack<FaceUploadResult> callBack);

    void getUserFaceInfo(JalnelixAPICallBack<UserFaceInfo> callBack);

    /**
     * Overload that scopes the lookup to one roomId; the one above takes only the callback.
     */
    void getUserFaceInfo(String roomId, JalnelixAPICallBack<UserFaceInfo> callBack);

    /**
     * The four thresholds are passed as Strings, not numbers; uploadLockUserFaceImage repeats the
     * same four before its lock identifiers.
     */
    void uploadUserFaceImage(String filePath, String faceQualityThreshold, String blurThreshold, String faceAngle, String faceScale, String roomId, JalnelixAPICallBack<FaceUploadResult> callBack);

    /**
     * nationCode comes before mobileNo here, while sendCodeWithTransfer and setCallTransfer take
     * mobileNo first; since both are Strings, a swapped order still compiles.
     */
    void sendSMSCode(String nationCode, String mobileNo, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> callBack);

    void verifySMSCode(String nationCode, String mobile, String code, JalnelixAPICallBack<String> callBack);

    void verifyIDCardNo(String cardNo, JalnelixAPICallBack<IdCardVerifyInfo> callBack);

    /**
     * Every field here, including the health and test fields, is a String, so the position of each
     * argument is all that keeps them apart.
     */
    void submitSelfAuthSafeCommunity(String realName, String birthday, String nation, String issueDate, String validDate, String idCardNumber, String idCardAddress, String idCardFrontImage, String idCardBackImage, String idCardPhotoImage, String imageUrl, String phone, String remark, String health, String testTime, String testProve, String testPhoto, JalnelixAPICallBack<String> callBack);

    void submitSelfAuthIntelligentCommunity(String filePath, String idCardNumber, String realName, String tokenImage, String phone, String remark, String type, JalnelixAPICallBack<String> callBack);

    void selfAuthCheckRoom(String roomId, JalnelixAPICallBack<AuthRoomCheckInfo> callBack);

    void getIdentifyInfoByPhone(String nationCode, String mobileNo, JalnelixAPICallBack<UserIdentifyInfo> callBack);

    /**
     * Approve and reject are keyed by usaId, while update and remove are keyed by roomBindingId;
     * the two detail lookups below take a recordId for each kind.
     */
    void otherAuthApprove(String usaId, int dateLimit, String appBeginTime, String appEndTime, JalnelixAPICallBack<String> callBack);

    /**
     * Takes an int named months where otherAuthApprove takes an int named dateLimit; both also
     * take appBeginTime and appEndTime Strings.
     */
    void otherAuthUpdate(String roomBindingId, int months, String appBeginTime, String appEndTime, JalnelixAPICallBack<String> callBack);

    void otherAuthReject(String usaId, String reason, JalnelixAPICallBack<String> callBack);

    void otherAuthRemove(String roomBindingId, JalnelixAPICallBack<String> callBack);

    /**
     * timeValid and syncFace are ints placed among Strings; the face data is passed as a URL plus
     * a detect-result String, as in postUserFaceImageUrl.
     */
    void submitOtherAuth(String roomNumberId, int authType, String nationCode, String mobileNo, String userName, String idCardNo, String gender, String nation, String birthday, String address, String validity, String issuedBy, int timeValid, String appBeginTime, String appEndTime, String faceimgUrl, String faceppDetectResult, int syncFace, JalnelixAPICallBack<String> callBack);

    void idCardOCROnly(String imageUrl, CardType cardType, JalnelixAPICallBack<IDCardData> callBack);

    void getOtherAuthDetailUsa(String recordId, JalnelixAPICallBack<OtherAuthApplicationDetail> callBack);

    void getOtherAuthDetailBinding(String recordId, JalnelixAPICallBack<OtherAuthBindDetail> callBack);

    void getOtherAuthTotal(int status, JalnelixAPICallBack<OtherAuthCountInfo> callBack);

    void getNoticeList(String roomId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<NoticeInfo>> listCallBack);

    void getCallRecordList(int type, String roomId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<CallRecordInfo>> listCallBack);

    /**
     * Takes the same parameters as getCallRecordList but delivers a NotReadCallRecordInfo instead
     * of a page of records.
     */
    void getNotReadCallRecordCount(int type, String roomId, int pageNo, int pageSize, JalnelixAPICallBack<NotReadCallRecordInfo> callBack);

    /**
     * Coordinates are doubles here, while searchDepartmentByGPS below takes latitude and longitude
     * as Strings.
     */
    void getNearestRoom(double latitude, double longitude, JalnelixAPICallBack<NearestRoomList> listCallBack);

    /**
     * Delivers a PageList, but takes no pageNo or pageSize; getPasswordOpenHistory, getOwnerPhone
     * and getOtherAuthList follow the same pattern.
     */
    void getCardList(String roomId, String depId, JalnelixAPICallBack<PageList<CardInfo>> listCallBack);

    void getMessageList(String depId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<DepMessage>> listCallBack);

    void getPasswordOpenHistory(String roomId, JalnelixAPICallBack<PageList<PasswordOpenInfo>> listCallBack);

    void getPasswordOpenDetail(String roomId, String passwordId, JalnelixAPICallBack<PasswordOpenDetailData> listCallBack);

    void searchAllDepartment(String keyword, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchDepartment>> listCallBack);

    void searchDepartmentByGPS(String latitude, String longitude, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchDepartmentNew>> listCallBack);

    void searchDepartmentWithExcluded(String keyword, String excludedDepIds, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchDepartmentNew>> listCallBack);

    void searchUserAuthorizationRoom(String keyword, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchRoom>> listCallBack);

    /**
     * Each lookup from here to getRoomListByUnitId narrows the search by a different id: cityId
     * for departments, depId for buildings and units, and unitId for rooms.
     */
    void getCityList(String keyword, int pageNo, int pageSize, JalnelixAPICallBack<PageList<CityInfo>> listCallBack);

    void getDepartmentListByCityId(String keyword, String cityId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<DepartmentInfo>> listCallBack);

    void getBuildingUnitList(String keyword, String depId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<BuildingInfo>> listCallBack);

    void getRoomListByUnitId(String keyword, String unitId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<RoomInfo>> listCallBack);

    void getOwnerPhone(String roomId, JalnelixAPICallBack<PageList<MobilePhoneInfo>> callBack);

    /**
     * pageSize comes before pageNo here, the reverse of most paged methods; since both are ints,
     * swapped arguments compile silently. getFamilyMsgList uses the same order.
     */
    void getAuthApplyRecordList(int pageSize, int pageNo, int status, JalnelixAPICallBack<PageList<AuthApplyRecordInfo>> response);

    void getSelfauthListApplication(int pageNo, int pageSize, JalnelixAPICallBack<PageList<SelfAuthInfo>> response);

    void getAnswerRecordList(String roomNumberId, String startTime, int pageNo, int pageSize, JalnelixAPICallBack<PageList<AnswerRecordInfo>> response);

    void getUserFaceRoomList(int pageNo, int pageSize, JalnelixAPICallBack<PageList<FaceSupportRoomInfo>> response);

    /**
     * Unlike getBuildingUnitList, this takes no keyword.
     */
    void getBuildingList(String depId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<BuildingInfo>> response);

    void getUnitList(String keyword, String buildId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<UnitInfo>> response);

    /**
     * Has exactly the same parameter list and result type as getRoomListByUnitId.
     */
    void getRoomList(String keyword, String unitId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<RoomInfo>> response);

    void getUserAuthRoomList(int pageNo, int pageSize, JalnelixAPICallBack<PageList<UserRoom>> response);

    void getUserOwnerRoomList(int pageNo, int pageSize, JalnelixAPICallBack<PageList<OwnerRoom>> response);

    /**
     * faceAuthOnly is a String, not a boolean.
     */
    void getOtherAuthList(String faceAuthOnly, String roomId, JalnelixAPICallBack<PageList<OtherAuthInfo>> response);

    /**
     * Same shape as the paged room lookups, but it delivers SelfAuthRoom items.
     */
    void getSelfauthRoomList(String keyword, String unitId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SelfAuthRoom>> response);

    void getOpenTypeList(JalnelixAPICallBack<List<OpenTypeData>> callBack);

    void getPermissionData(String roomId, JalnelixAPICallBack<OpenDoorPermissionData> response);

    void getElevatorList(final String roomId, JalnelixAPICallBack<List<ElevatorData>> callBack);

    void callElevator(final String userSelectedRoomId, final String roomNumberId, final String roomNumber, JalnelixAPICallBack<String> callBack);

    void getFacePromotion(String sid, String depId, String roomId, JalnelixAPICallBack<String> response);

    void reportPvData(String bizKey, String srcKey, String uvKey, JalnelixAPICallBack<String> response);

    void getCallNotification(final JalnelixAPICallBack<String> response);

    /**
     * categoryId comes from the category tree; brandId then feeds getInfraredCodeList.
     */
    void getBrandList(int categoryId, JalnelixAPICallBack<BrandListData> callBack);

    void getCategoryTree(final JalnelixAPICallBack<CategoryTreeData> response);

    void getInfraredCodeList(int categoryId, int brandId, JalnelixAPICallBack<InfraredCodeListData> callBack);

    /**
     * codeId is a String here but an int in saveInfraredCode, so a caller must convert it between
     * these two calls.
     */
    void checkInfraredCode(String codeId, int categoryId, String testKey, JalnelixAPICallBack<String> callBack);

    void saveInfraredCode(int categoryId, int brandId, int codeId, String deviceName, String smartDeviceType, String category, String smartFamilyRoomId, String smartRoomName, JalnelixAPICallBack<String> response);

    /**
     * Takes four different ways of locating the weather (ip, location, cityCode, cityName) in a
     * single call.
     */
    void getWeatherInfo(final String ip, final String location, final String cityCode, final String cityName, final JalnelixAPICallBack<WeatherInfoData> callBack);

    void getFamilyList(JalnelixAPICallBack<FamilyListData> callBack);

    /**
     * Family ids are ints throughout this group, and estateRoomId is an int here and in
     * familyUpdate, unlike the String room ids elsewhere.
     */
    void familyCreate(String familyName, int estateRoomId, JalnelixAPICallBack<String> callBack);

    void familyUpdate(int familyId, String familyName, int estateRoomId, JalnelixAPICallBack<String> callBack);

    void familyClose(int familyId, JalnelixAPICallBack<String> callBack);

    void getFamilyRoomList(int familyId, JalnelixAPICallBack<FamilyRoomListData> callBack);

    void familyRoomCreate(int familyId, String familyRoomName, JalnelixAPICallBack<String> callBack);

    void familyRoomUpdate(int familyRoomId, String familyRoomName, JalnelixAPICallBack<String> callBack);

    void familyRoomDelete(int familyRoomId, JalnelixAPICallBack<String> callBack);

    void getFamilyMemberList(int familyId, JalnelixAPICallBack<FamilyMemberListData> callBack);

    void familyMemberQuit(int familyId, JalnelixAPICallBack<String> callBack);

    void familyMemberRemove(int familyId, int userId, JalnelixAPICallBack<String> callBack);

    void familyMemberEdit(int familyId, int userId, String userAlias, JalnelixAPICallBack<String> callBack);

    /**
     * Invite and apply both deliver FamilyMemberInviteData. The revoke call takes msgId and
     * userId, while familyMemberInviteAccept takes only familyId and an int status.
     */
    void familyMemberInvite(int familyId, String nationCode, String mobileNo, String remark, JalnelixAPICallBack<FamilyMemberInviteData> callBack);

    void familyMemberInviteRrevoke(int familyId, int msgId, int userId, JalnelixAPICallBack<String> callBack);

    void familyMemberInviteAccept(int familyId, int status, JalnelixAPICallBack<String> callBack);

    void familyMemberApply(int familyId, int familyRoomId, JalnelixAPICallBack<FamilyMemberInviteData> callBack);

    /**
     * Unlike familyMemberInviteAccept, this also takes the userId being answered, together with
     * the int status.
     */
    void familyMemberApplyAccept(int familyId, int userId, int status, JalnelixAPICallBack<String> callBack);

    void getSmartDeviceList(int familyId, int familyRoomId, JalnelixAPICallBack<SmartDeviceListData> callBack);

    /**
     * Keyed by an int id and deviceType, not by the String deviceCode that smartDeviceAiotCheck
     * and refreshDeviceNetStatus take.
     */
    void smartDeviceRemove(int id, int deviceType, JalnelixAPICallBack<String> callBack);

    void smartDeviceAiotCheck(String deviceCode, JalnelixAPICallBack<String> callBack);

    void refreshDeviceNetStatus(String deviceCode, final JalnelixAPICallBack<String> callBack);

    void smartDeviceEdit(int familyId, int familyRoomId, String familyRoomName, int smartDeviceId, String deviceName, JalnelixAPICallBack<String> callBack);

    /**
     * Eleven parameters, mostly Strings, with the ids familyId and familyRoomId as ints in the
     * middle.
     */
    void smartDeviceAdd(String brand, String brandModel, String category, String cityCode, String controlCodeId, String deviceCode, String deviceName, int familyId, int familyRoomId, String familyRoomName, String smartDeviceType, JalnelixAPICallBack<String> callBack);

    void getFamilyMsgList(int pageSize, int pageNo, JalnelixAPICallBack<FamilyMsgListData> callBack);

    void getLockList(JalnelixAPICallBack<List<SmartLockInfo>> callBack);

    /**
     * Lock calls identify a device by a long deviceId, a String deviceCode, or both, as this one
     * does; it matters which one each method takes.
     */
    void getLockBatteryInfo(String deviceCode, long deviceId, JalnelixAPICallBack<DeviceBatteryInfo> callBack);

    /**
     * Takes the lock by deviceCode only, with the batteryLevel and deviceStatus ints around it.
     */
    void setLowBatteryWarm(int batteryLevel, String deviceCode, int deviceStatus, JalnelixAPICallBack<String> callBack);

    void getLocalUserInfoList(long deviceId, JalnelixAPICallBack<List<LocalUserInfo>> callBack);

    void createLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String password, JalnelixAPICallBack<String> callBack);

    /**
     * Extends the create call's parameters with userName, accessTimeRange and emergencyContact,
     * with userName placed before password.
     */
    void updateLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String userName, String password, String accessTimeRange, String emergencyContact, JalnelixAPICallBack<String> callBack);

    void deleteLocalUser(long deviceId, String userCode, JalnelixAPICallBack<String> callBack);

    void getLocalUserInfo(long deviceId, String userCode, JalnelixAPICallBack<LocalUserInfo> callBack);

    /**
     * Paged, but it delivers one VisitorPasswordInfo rather than a PageList.
     */
    void getTempVisitorPasswordList(long deviceId, int pageNo, int pageSize, JalnelixAPICallBack<VisitorPasswordInfo> callBack);

    void createTempVisitorPassword(long deviceId, String deviceCode, String tmpPwdCode, String channelType, int remaining, JalnelixAPICallBack<VisitorPassword> callBack);

    void uploadLockUserFaceImage(String filePath, String faceQualityThreshold, String blurThreshold, String faceAngle, String faceScale, long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<LockFaceInfo> callBack);

    void getLockUserFaceImageList(long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<PageList<LockFaceInfo>> callBack);

    void removeUserFaceLock(long deviceId, String deviceCode, String userCode, String faceCode, JalnelixAPICallBack<String> callBack);

    void getLockFaceCount(long deviceId, String userCode, JalnelixAPICallBack<FaceCountData> callBack);

    void saveLockSettings(long deviceId, String configName, String configValue, JalnelixAPICallBack<String> callBack);

    void getLockSettings(long deviceId, JalnelixAPICallBack<LockSettingsInfo> callBack);

    /**
     * Counts fingers for a user under a zwTag; getLockFingerList takes the same zwTag plus a
     * String offset.
     */
    void getLockFingerCount(long deviceId, String userCode, String zwTag, JalnelixAPICallBack<FingerCountData> callBack);

    void removeLockFingerInfo(long deviceId, String userCode, String fingerCode, String deviceCode, JalnelixAPICallBack<String> callBack);

    void removeLockNfcInfo(long deviceId, String userCode, String nfcCode, String deviceCode, JalnelixAPICallBack<String> callBack);

    /**
     * Uses a String offset instead of pageNo and pageSize; getLockNfcList below does the same.
     */
    void getLockFingerList(long deviceId, String userCode, String zwTag, String offset, JalnelixAPICallBack<LockFingerInfo> callBack);

    void getLockNfcList(long deviceId, String userCode, String offset, JalnelixAPICallBack<LockNfcInfo> callBack);

    void getLockNfcCount(long deviceId, String userCode, JalnelixAPICallBack<NfcCountData> callBack);

    /**
     * Paging comes first here, before deviceId; the time bounds and eventType are passed as
     * Strings.
     */
    void getLockRecordList(int pageNo, int pageSize, long deviceId, String eventType, String beginTime, String endTime, JalnelixAPICallBack<LockEventInfo> callBack);

    void getLockUserCount(long deviceId, JalnelixAPICallBack<LockUserCountInfo> callBack);

    void getOssRealUrl(String url, JalnelixAPICallBack<String> callBack);

    void getYkqDeviceList(JalnelixAPICallBack<SmartLockListInfo> callBack);

    void bindYkqDevice(String deviceCode, String deviceName, String deviceSecret, JalnelixAPICallBack<String> callBack);

    void editYkqDevice(long deviceId, String deviceName, JalnelixAPICallBack<String> callBack);

    void unbindYkqDevice(long deviceId, JalnelixAPICallBack<String> callBack);

    void getLockAndYkqDeviceList(JalnelixAPICallBack<LockAllData> callBack);

    /**
     * Remote devices are keyed by a long deviceId, and their red sub-devices by redDeviceId.
     */
    void getRedYkqDeviceList(long deviceId, JalnelixAPICallBack<YkqRedDeviceInfo> callBack);

    void getYkqVersionInfo(long deviceId, JalnelixAPICallBack<List<YkqVersionInfo>> callBack);

    void editRedYkqDeviceName(long redDeviceId, String deviceName, JalnelixAPICallBack<String> callBack);

    /**
     * Needs both the parent deviceId and the redDeviceId, while editRedYkqDeviceName takes only
     * the redDeviceId.
     */
    void unbindRedYkqDevice(long deviceId, long redDeviceId, JalnelixAPICallBack<String> callBack);

    void ykqBindDeviceCount(long deviceId, JalnelixAPICallBack<YkqBindDeviceCountInfo> callBack);

    /**
     * Binds by the String deviceCode, while resetLockDevice below works on the long deviceId.
     */
    void bindLockDevice(String deviceCode, String deviceName, String password, String userCode, JalnelixAPICallBack<String> callBack);

    void resetLockDevice(long deviceId, String password, JalnelixAPICallBack<String> callBack);

    void getLockDeviceWifiName(JalnelixAPICallBack<LockWifiInfo> callBack);

    /**
     * loginCredentials is a String, matching the String that createDeviceLoginCredentials
     * delivers.
     */
    void getDeviceLoginSession(String appToken, String loginCredentials, JalnelixAPICallBack<SmartDeviceSession> callBack);

    void createDeviceLoginCredentials(String deviceCode, String appToken, JalnelixAPICallBack<String> callBack);

    /**
     * Binds a remote by deviceCode plus an accessToken, unlike bindYkqDevice, which takes a name
     * and a deviceSecret.
     */
    void qrCodeBindYkq(String deviceCode, String accessToken, JalnelixAPICallBack<String> callBack);
}
