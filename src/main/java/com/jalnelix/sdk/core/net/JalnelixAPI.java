/*
 * Declares the door platform's HTTP calls for Retrofit. Each method returns a cold RxJava
 * Observable of DDHttpResponse that performs the request only when subscribed. Callers such as
 * TokenCheckTimer unwrap it with RxUtil.handlerNetResult before using the data. Replies carry one
 * model, a DDResponseList page of models, or a raw DDHttpResponse with no typed payload. Some
 * reply types are v2 models that DataMapper turns into v1 ones, while others are already v1.
 */
package com.jalnelix.sdk.core.net;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.Contants;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.core.TokenCheckTimer;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.model.CallRecordInfo;
import com.jalnelix.sdk.model.DepMessage;
import com.jalnelix.sdk.model.DeviceBatteryInfo;
import com.jalnelix.sdk.model.ElevatorData;
import com.jalnelix.sdk.model.FaceCountData;
import com.jalnelix.sdk.model.FaceUploadResult;
import com.jalnelix.sdk.model.FingerCountData;
import com.jalnelix.sdk.model.IdCardVerifyInfo;
import com.jalnelix.sdk.model.LocalUserInfo;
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
import com.jalnelix.sdk.model.OauthInfo;
import com.jalnelix.sdk.model.OpenDoorPermissionData;
import com.jalnelix.sdk.model.OpenTypeData;
import com.jalnelix.sdk.model.PasswordOpenDetailData;
import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.jalnelix.sdk.model.SmartDeviceSession;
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
import com.jalnelix.sdk.model2.DDHttpResponse;
import com.jalnelix.sdk.model2.DDResponseList;
import com.jalnelix.sdk.model2.SDKConfig;
import com.jalnelix.sdk.model2.SetCallTransferResp;
import com.jalnelix.sdk.modelv2.AllDisturbData;
import com.jalnelix.sdk.modelv2.AnswerRecordInfo;
import com.jalnelix.sdk.modelv2.AuthApplyRecordInfo;
import com.jalnelix.sdk.modelv2.AuthRoomCheckInfo;
import com.jalnelix.sdk.modelv2.BuildingInfo;
import com.jalnelix.sdk.modelv2.CallTransferData;
import com.jalnelix.sdk.modelv2.CallTransferNumberData;
import com.jalnelix.sdk.modelv2.CardInfo;
import com.jalnelix.sdk.modelv2.CityInfo;
import com.jalnelix.sdk.modelv2.DepartmentInfo;
import com.jalnelix.sdk.modelv2.DisturbData;
import com.jalnelix.sdk.modelv2.FaceSupportRoomInfo;
import com.jalnelix.sdk.modelv2.KeyListInfo;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.modelv2.MobilePhoneInfo;
import com.jalnelix.sdk.modelv2.NoticeDetailData;
import com.jalnelix.sdk.modelv2.NoticeInfo;
import com.jalnelix.sdk.modelv2.OssTokenData;
import com.jalnelix.sdk.modelv2.OtherAuthAdd;
import com.jalnelix.sdk.modelv2.OtherAuthApplicationDetail;
import com.jalnelix.sdk.modelv2.OtherAuthBindDetail;
import com.jalnelix.sdk.modelv2.OtherAuthCountInfo;
import com.jalnelix.sdk.modelv2.OtherAuthInfo;
import com.jalnelix.sdk.modelv2.OwnerRoom;
import com.jalnelix.sdk.modelv2.PasswordOpenData;
import com.jalnelix.sdk.modelv2.RoomDisturbData;
import com.jalnelix.sdk.modelv2.RoomInfo;
import com.jalnelix.sdk.modelv2.SearchDepartment;
import com.jalnelix.sdk.modelv2.SearchDepartmentNew;
import com.jalnelix.sdk.modelv2.SearchRoom;
import com.jalnelix.sdk.modelv2.SelfAuthInfo;
import com.jalnelix.sdk.modelv2.SelfAuthRoom;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.jalnelix.sdk.modelv2.TopicAndRoomList;
import com.jalnelix.sdk.modelv2.UnitInfo;
import com.jalnelix.sdk.modelv2.UserFaceInfo;
import com.jalnelix.sdk.modelv2.UserRoom;
import com.jalnelix.sdk.modelv2.VisitorsInfo;
import com.jalnelix.utils.RxUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.Map;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The door platform's Retrofit interface (the smart gateway's calls come from PingDuanAPI).
 * Every call is a POST whose form fields HttpManager's interceptor turns into one JSON object;
 * the field names are the parameter names. The path of each call is its method name, relative
 * to the door host:
 *   userLogin
 *   getAccessToken
 *   checkToken
 *   quit
 *   getCallTransfer
 *   setCallTransfer
 *   deleteTransferNumber
 *   sendCodeWithTransfer
 *   checkMobileNoHasRoomAuth
 *   bindPush
 *   getRoomList
 *   getKeyList
 *   appOpen
 *   appOpenWithTransactionId
 *   passwordOpen
 *   getNoticeList
 *   getCallRecordList
 *   getNotReadCallRecordCount
 *   getNearestRoom
 *   getNoticeDetail
 *   getVisitorsInfoList
 *   getUserVisitorsInfoList
 *   getOssToken
 *   keySort
 *   doorsAlias
 *   publishMessage
 *   getMessageList
 *   cardList
 *   getDisturbList
 *   setRoomDisturb
 *   setAllDisturb
 *   getPasswordOpenHistory
 *   getPasswordOpenDetail
 *   searchAllDepartment
 *   searchDepartmentByGPS
 *   searchDepartmentWithExcluded
 *   searchUserAuthorizationRoom
 *   getCityList
 *   getDepartmentListByCityId
 *   getBuildingUnitList
 *   getRoomListByUnitId
 *   getCallTransferNumberList
 *   authApplyIcard
 *   authApplyPassport
 *   getOwnerPhone
 *   getAuthApplyRecordList
 *   getSelfauthListApplication
 *   setAnswer
 *   getAnswerRecordList
 *   getConfigInfo
 *   getUserFaceInfo
 *   postUserFaceImageUrl
 *   getUserFaceRoomList
 *   getBuildingList
 *   getUnitList
 *   getUserAuthRoomList
 *   sendSMSCode
 *   verifySMSCode
 *   verifyIDCardNo
 *   selfAuthCheckRoom
 *   getIdentifyInfoByPhone
 *   getUserOwnerRoomList
 *   getOtherAuthList
 *   otherAuthApprove
 *   otherAuthUpdate
 *   otherAuthReject
 *   otherAuthRemove
 *   commitOtherAuth
 *   getOtherAuthDetailUsa
 *   getOtherAuthDetailBinding
 *   getOtherAuthTotal
 *   getSelfauthRoomList
 *   getOpenTypeDictList
 *   getElevatorList
 *   callElevator
 *   getFacePromotion
 *   getPermissionSettings
 *   reportPvData
 *   getCallNotification
 *   getBrandList
 *   getCategoryTree
 *   getInfraredCodeList
 *   checkInfraredCode
 *   saveInfraredCode
 *   getWeatherInfo
 *   getFamilyList
 *   familyCreate
 *   familyUpdate
 *   familyClose
 *   getFamilyRoomList
 *   familyRoomCreate
 *   familyRoomUpdate
 *   familyRoomDelete
 *   getFamilyMemberList
 *   familyMemberQuit
 *   familyMemberRemove
 *   familyMemberEdit
 *   familyMemberInvite
 *   familyMemberInviteRrevoke
 *   familyMemberInviteAccept
 *   familyMemberApply
 *   familyMemberApplyAccept
 *   getSmartDeviceList
 *   smartDeviceRemove
 *   smartDeviceAiotCheck
 *   refreshDeviceNetStatus
 *   smartDeviceEdit
 *   smartDeviceAdd
 *   getFamilyMsgList
 */
public interface JalnelixAPI extends PingDuanAPI {

    @FormUrlEncoded
    @POST("userLogin")
    Observable<DDHttpResponse<LoginInfo>> userLogin(@Field("nationCode") String nationCode, @Field("mobileNo") String mobileNo, @Field("email") String email, @Field("passWord") String passWord);

    @POST("userLogin")
    Observable<DDHttpResponse<LoginInfo>> userLogin();

    /**
     * TokenCheckTimer calls this with the SDK's app id, secret and package name. It expects a
     * TokenInfoData whose expiresIn, in seconds, schedules the next renewal.
     */
    @FormUrlEncoded
    @POST("getAccessToken")
    Observable<DDHttpResponse<TokenInfoData>> getAccessToken(@Field("appId") String appId, @Field("secret") String secret, @Field("packageName") String packageName);

    /**
     * The token is sent as an ordinary form field, and the reply's payload is a plain String.
     */
    @FormUrlEncoded
    @POST("checkToken")
    Observable<DDHttpResponse<String>> checkToken(@Field("token") String token);

    /**
     * Raw DDHttpResponse: no payload type is declared, so callers can act only on the envelope's
     * outcome.
     */
    @POST("quit")
    Observable<DDHttpResponse> quit();

    /**
     * The reply, v2 CallTransferData, needs DataMapper's hand-copied transfer fields to reach the
     * v1 model.
     */
    @FormUrlEncoded
    @POST("getCallTransfer")
    Observable<DDHttpResponse<CallTransferData>> getCallTransfer(@Field("roomId") String roomId);

    /**
     * This call and the transfer calls after it use snake_case names such as room_id, while
     * getCallTransfer uses roomId. Each string must match what its own endpoint reads.
     */
    @FormUrlEncoded
    @POST("setCallTransfer")
    Observable<DDHttpResponse<SetCallTransferResp>> setCallTransfer(@Field("room_id") String room_id, @Field("mobile_no") String mobile_no, @Field("nation_code") String nation_code, @Field("is_mobile_no") String is_mobile_no, @Field("sms_vcode") String sms_vcode);

    @FormUrlEncoded
    @POST("deleteTransferNumber")
    Observable<DDHttpResponse> deleteTransferNumber(@Field("room_id") String room_id);

    /**
     * captcha_vcode is a different field from the sms_vcode that setCallTransfer sends.
     */
    @FormUrlEncoded
    @POST("sendCodeWithTransfer")
    Observable<DDHttpResponse<SmsCodeInfo>> sendCodeWithTransfer(@Field("room_id") String room_id, @Field("mobile_no") String mobile_no, @Field("nation_code") String nation_code, @Field("captcha_vcode") String captcha_vcode);

    @FormUrlEncoded
    @POST("checkMobileNoHasRoomAuth")
    Observable<DDHttpResponse> checkMobileNoHasRoomAuth(@Field("room_id") String room_id, @Field("mobile_no") String mobile_no, @Field("nation_code") String nation_code);

    /**
     * systemType is an int, so it is always sent, 0 included, whereas a null deviceToken is left
     * out.
     */
    @FormUrlEncoded
    @POST("bindPush")
    Observable<DDHttpResponse> bindPush(@Field("deviceToken") String deviceToken, @Field("systemType") int systemType);

    /**
     * No request fields: the user's rooms come back as one TopicAndRoomList.
     */
    @POST("getRoomList")
    Observable<DDHttpResponse<TopicAndRoomList>> getRoomList();

    /**
     * DataMapper.mapper takes this call's roomId separately and stamps it onto the v1 KeyListInfo.
     */
    @FormUrlEncoded
    @POST("getKeyList")
    Observable<DDHttpResponse<KeyListInfo>> getKeyList(@Field("roomId") String roomId);

    @POST("appOpen")
    Observable<DDHttpResponse> appOpen(@Body RequestBody body);

    @POST("appOpenWithTransactionId")
    Observable<DDHttpResponse> appOpenWithTransactionId(@Body RequestBody body);

    @POST("passwordOpen")
    Observable<DDHttpResponse<PasswordOpenData>> passwordOpen(@Body RequestBody body);

    /**
     * The id field here is all lowercase, roomid, unlike roomId elsewhere, and that exact spelling
     * is what goes out. page and limit are ints and always sent.
     */
    @FormUrlEncoded
    @POST("getNoticeList")
    Observable<DDHttpResponse<DDResponseList<NoticeInfo>>> getNoticeList(@Field("roomid") String roomid, @Field("page") int page, @Field("limit") int limit);

    /**
     * v1 CallRecordInfo comes back directly; DataMapper's v1-to-v1 overload for it only copies.
     */
    @FormUrlEncoded
    @POST("getCallRecordList")
    Observable<DDHttpResponse<DDResponseList<CallRecordInfo>>> getCallRecordList(@Field("day") int day, @Field("roomid") String roomid, @Field("page") int page, @Field("limit") int limit);

    /**
     * Takes the same four fields as getCallRecordList but returns a count record,
     * NotReadCallRecordInfo, instead of a page.
     */
    @FormUrlEncoded
    @POST("getNotReadCallRecordCount")
    Observable<DDHttpResponse<NotReadCallRecordInfo>> getNotReadCallRecordCount(@Field("day") int day, @Field("roomid") String roomid, @Field("page") int page, @Field("limit") int limit);

    /**
     * Retrofit turns the doubles into text by their toString, so 31.2 goes out as "31.2" and a
     * very small value such as 0.0001 as "1.0E-4". searchDepartmentByGPS instead takes strings the
     * caller formats.
     */
    @FormUrlEncoded
    @POST("getNearestRoom")
    Observable<DDHttpResponse<NearestRoomList>> getNearestRoom(@Field("latitude") double latitude, @Field("longitude") double longitude);

    @FormUrlEncoded
    @POST("getNoticeDetail")
    Observable<DDHttpResponse<NoticeDetailData>> getNoticeDetail(@Field("noticeId") String noticeId);

    @FormUrlEncoded
    @POST("getVisitorsInfoList")
    Observable<DDHttpResponse<DDResponseList<VisitorsInfo>>> getVisitorsInfoList(@Field("roomId") String roomId, @Field("openType") String openType, @Field("page") int page, @Field("limit") int limit);

    /**
     * Plural fields: several room ids and open types each travel as a single string assembled by
     * the caller.
     */
    @FormUrlEncoded
    @POST("getUserVisitorsInfoList")
    Observable<DDHttpResponse<DDResponseList<VisitorsInfo>>> getUserVisitorsInfoList(@Field("roomIds") String roomIds, @Field("openTypes") String openTypes, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("getOssToken")
    Observable<DDHttpResponse<OssTokenData>> getOssToken(@Field("bucketName") String bucketName);

    /**
     * One call mixes camelCase roomId with snake_case device_id.
     */
    @FormUrlEncoded
    @POST("keySort")
    Observable<DDHttpResponse> keySort(@Field("roomId") String roomId, @Field("device_id") String device_id);

    @FormUrlEncoded
    @POST("doorsAlias")
    Observable<DDHttpResponse> doorsAlias(@Field("doorId") String doorId, @Field("alias") String alias);

    /**
     * imagesName is one string for all images, and tagType is an int that is always sent.
     */
    @FormUrlEncoded
    @POST("publishMessage")
    Observable<DDHttpResponse> publishMessage(@Field("content") String content, @Field("imagesName") String imagesName, @Field("tagType") int tagType, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("getMessageList")
    Observable<DDHttpResponse<DDResponseList<DepMessage>>> getMessageList(@Field("depId") String depId, @Field("page") int page, @Field("limit") int limit);

    /**
     * CardInfo pages are turned into v1 Cardinfo by DataMapper.mapperCardList.
     */
    @FormUrlEncoded
    @POST("cardList")
    Observable<DDHttpResponse<DDResponseList<CardInfo>>> cardList(@Field("roomId") String roomId, @Field("depId") String depId);

    /**
     * No request fields; the DisturbData reply holds the per-room list that DataMapper copies by
     * hand.
     */
    @POST("getDisturbList")
    Observable<DDHttpResponse<DisturbData>> getDisturbList();

    @FormUrlEncoded
    @POST("setRoomDisturb")
    Observable<DDHttpResponse<RoomDisturbData>> setRoomDisturb(@Field("roomId") String roomId, @Field("disturbStatus") int disturbStatus, @Field("callStatus") int callStatus);

    /**
     * Mixes snake_case disturb_status and call_status with camelCase roomId in one form, while
     * setRoomDisturb names its fields disturbStatus and callStatus.
     */
    @FormUrlEncoded
    @POST("setAllDisturb")
    Observable<DDHttpResponse<AllDisturbData>> setAllDisturb(@Field("disturb_status") int disturb_status, @Field("call_status") int call_status, @Field("roomId") String roomId);

    /**
     * room_id names the room in both password-history calls, and password_id picks the entry for
     * the detail call.
     */
    @FormUrlEncoded
    @POST("getPasswordOpenHistory")
    Observable<DDHttpResponse<DDResponseList<PasswordOpenInfo>>> getPasswordOpenHistory(@Field("room_id") String room_id);

    @FormUrlEncoded
    @POST("getPasswordOpenDetail")
    Observable<DDHttpResponse<PasswordOpenDetailData>> getPasswordOpenDetail(@Field("room_id") String room_id, @Field("password_id") String password_id);

    /**
     * searchAllDepartment, searchUserAuthorizationRoom and getCityList take only keyword, page and
     * limit. A null keyword is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("searchAllDepartment")
    Observable<DDHttpResponse<DDResponseList<SearchDepartment>>> searchAllDepartment(@Field("keyword") String keyword, @Field("page") int page, @Field("limit") int limit);

    /**
     * Latitude and longitude are Strings here, sent exactly as given, unlike the doubles of
     * getNearestRoom.
     */
    @FormUrlEncoded
    @POST("searchDepartmentByGPS")
    Observable<DDHttpResponse<DDResponseList<SearchDepartmentNew>>> searchDepartmentByGPS(@Field("latitude") String latitude, @Field("longitude") String longitude, @Field("page") int page, @Field("limit") int limit);

    /**
     * Excluded department ids travel as one string built by the caller.
     */
    @FormUrlEncoded
    @POST("searchDepartmentWithExcluded")
    Observable<DDHttpResponse<DDResponseList<SearchDepartmentNew>>> searchDepartmentWithExcluded(@Field("keyword") String keyword, @Field("excludedDepIds") String excludedDepIds, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("searchUserAuthorizationRoom")
    Observable<DDHttpResponse<DDResponseList<SearchRoom>>> searchUserAuthorizationRoom(@Field("keyword") String keyword, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("getCityList")
    Observable<DDHttpResponse<DDResponseList<CityInfo>>> getCityList(@Field("keyword") String keyword, @Field("page") int page, @Field("limit") int limit);

    /**
     * cityId is a String, so a null one is dropped from the form.
     */
    @FormUrlEncoded
    @POST("getDepartmentListByCityId")
    Observable<DDHttpResponse<DDResponseList<DepartmentInfo>>> getDepartmentListByCityId(@Field("keyword") String keyword, @Field("cityId") String cityId, @Field("page") int page, @Field("limit") int limit);

    /**
     * keyWord has a capital W here and in getBuildingList, while getUnitList uses keyWords and
     * most searches use keyword. Each spelling is what that endpoint receives.
     */
    @FormUrlEncoded
    @POST("getBuildingUnitList")
    Observable<DDHttpResponse<DDResponseList<BuildingInfo>>> getBuildingUnitList(@Field("keyWord") String keyWord, @Field("depId") String depId, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("getRoomListByUnitId")
    Observable<DDHttpResponse<DDResponseList<RoomInfo>>> getRoomListByUnitId(@Field("keyword") String keyword, @Field("unitId") String unitId, @Field("page") int page, @Field("limit") int limit);

    @POST("getCallTransferNumberList")
    Observable<DDHttpResponse<CallTransferNumberData>> getCallTransferNumberList();

    @FormUrlEncoded
    @POST("authApplyIcard")
    Observable<DDHttpResponse> authApplyIcard(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("authApplyPassport")
    Observable<DDHttpResponse> authApplyPassport(@FieldMap Map<String, Object> map);

    /**
     * MobilePhoneInfo pages are copied to v1 by DataMapper.mapperOwnerPhoneList.
     */
    @FormUrlEncoded
    @POST("getOwnerPhone")
    Observable<DDHttpResponse<DDResponseList<MobilePhoneInfo>>> getOwnerPhone(@Field("roomId") String roomId);

    /**
     * limit comes before page here, as in getSelfauthListApplication and getUserOwnerRoomList.
     * Both are ints, so the compiler cannot catch a caller that swaps them.
     */
    @FormUrlEncoded
    @POST("getAuthApplyRecordList")
    Observable<DDHttpResponse<DDResponseList<AuthApplyRecordInfo>>> getAuthApplyRecordList(@Field("limit") int limit, @Field("page") int page, @Field("status") int status);

    @FormUrlEncoded
    @POST("getSelfauthListApplication")
    Observable<DDHttpResponse<DDResponseList<SelfAuthInfo>>> getSelfauthListApplication(@Field("limit") int limit, @Field("page") int page);

    @FormUrlEncoded
    @POST("setAnswer")
    Observable<DDHttpResponse> setAnswer(@Field("transactionId") String transactionId, @Field("answerType") int answerType);

    /**
     * startTime is a String the caller formats; this interface does not fix its layout.
     */
    @FormUrlEncoded
    @POST("getAnswerRecordList")
    Observable<DDHttpResponse<DDResponseList<AnswerRecordInfo>>> getAnswerRecordList(@Field("roomNumberId") String roomNumberId, @Field("startTime") String startTime, @Field("page") int page, @Field("limit") int limit);

    /**
     * No request fields; the reply is the SDK's config record.
     */
    @POST("getConfigInfo")
    Observable<DDHttpResponse<SDKConfig>> getConfigInfo();

    @FormUrlEncoded
    @POST("getUserFaceInfo")
    Observable<DDHttpResponse<UserFaceInfo>> getUserFaceInfo(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("postUserFaceImageUrl")
    Observable<DDHttpResponse<FaceUploadResult>> postUserFaceImageUrl(@Field("faceimgaUrl") String faceimgaUrl, @Field("faceppDetectResult") String faceppDetectResult, @Field("roomId") String roomId, @Field("faceType") int faceType);

    /**
     * Paged by page then limit, the usual order.
     */
    @FormUrlEncoded
    @POST("getUserFaceRoomList")
    Observable<DDHttpResponse<DDResponseList<FaceSupportRoomInfo>>> getUserFaceRoomList(@Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("getBuildingList")
    Observable<DDHttpResponse<DDResponseList<BuildingInfo>>> getBuildingList(@Field("keyWord") String keyWord, @Field("depId") String depId, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("getUnitList")
    Observable<DDHttpResponse<DDResponseList<UnitInfo>>> getUnitList(@Field("keyWords") String keyWords, @Field("buildId") String buildId, @Field("page") int page, @Field("limit") int limit);

    /**
     * UserRoom pages become v1 Room through DataMapper.mapperUserRoomList.
     */
    @FormUrlEncoded
    @POST("getUserAuthRoomList")
    Observable<DDHttpResponse<DDResponseList<UserRoom>>> getUserAuthRoomList(@Field("page") int page, @Field("limit") int limit);

    /**
     * This SMS call uses snake_case fields, while verifySMSCode uses nationCode, mobile and code,
     * so the same phone number goes out under different names in the two calls.
     */
    @FormUrlEncoded
    @POST("sendSMSCode")
    Observable<DDHttpResponse<SmsCodeInfo>> sendSMSCode(@Field("nation_code") String nation_code, @Field("mobile_no") String mobile_no, @Field("captcha_vcode") String captcha_vcode);

    @FormUrlEncoded
    @POST("verifySMSCode")
    Observable<DDHttpResponse> verifySMSCode(@Field("nationCode") String nationCode, @Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("verifyIDCardNo")
    Observable<DDHttpResponse<IdCardVerifyInfo>> verifyIDCardNo(@Field("card_no") String card_no);

    /**
     * The AuthRoomCheckInfo reply becomes v1 SelfAuthRoomCheckInfo through DataMapper.
     */
    @FormUrlEncoded
    @POST("selfAuthCheckRoom")
    Observable<DDHttpResponse<AuthRoomCheckInfo>> selfAuthCheckRoom(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("getIdentifyInfoByPhone")
    Observable<DDHttpResponse<UserIdentifyInfo>> getIdentifyInfoByPhone(@Field("nation_code") String nation_code, @Field("mobile_no") String mobile_no);

    @FormUrlEncoded
    @POST("getUserOwnerRoomList")
    Observable<DDHttpResponse<DDResponseList<OwnerRoom>>> getUserOwnerRoomList(@Field("limit") int limit, @Field("page") int page);

    /**
     * page and limit are Strings here, not ints as in the other paged calls, so a null page or
     * limit is left out instead of being sent as a number.
     */
    @FormUrlEncoded
    @POST("getOtherAuthList")
    Observable<DDHttpResponse<DDResponseList<OtherAuthInfo>>> getOtherAuthList(@Field("faceAuthOnly") String faceAuthOnly, @Field("roomId") String roomId, @Field("page") String page, @Field("limit") String limit);

    /**
     * otherAuthApprove and otherAuthReject key on usaId, while update and remove key on
     * roomBindingId. The begin and end times go out as caller-formatted strings.
     */
    @FormUrlEncoded
    @POST("otherAuthApprove")
    Observable<DDHttpResponse> otherAuthApprove(@Field("usaId") String usaId, @Field("dateLimit") int dateLimit, @Field("appBeginTime") String appBeginTime, @Field("appEndTime") String appEndTime);

    @FormUrlEncoded
    @POST("otherAuthUpdate")
    Observable<DDHttpResponse> otherAuthUpdate(@Field("roomBindingId") String roomBindingId, @Field("months") int months, @Field("appBeginTime") String appBeginTime, @Field("appEndTime") String appEndTime);

    @FormUrlEncoded
    @POST("otherAuthReject")
    Observable<DDHttpResponse> otherAuthReject(@Field("usaId") String usaId, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("otherAuthRemove")
    Observable<DDHttpResponse> otherAuthRemove(@Field("roomBindingId") String roomBindingId);

    /**
     * Like the identity applications, builds its form from a map, so a null key or value makes
     * Retrofit throw before any request.
     */
    @FormUrlEncoded
    @POST("commitOtherAuth")
    Observable<DDHttpResponse<OtherAuthAdd>> commitOtherAuth(@FieldMap Map<String, Object> args);

    /**
     * Both detail calls take a recordId; their two reply types are merged into one v1
     * OtherAuthDetail by DataMapper.
     */
    @FormUrlEncoded
    @POST("getOtherAuthDetailUsa")
    Observable<DDHttpResponse<OtherAuthApplicationDetail>> getOtherAuthDetailUsa(@Field("recordId") String recordId);

    @FormUrlEncoded
    @POST("getOtherAuthDetailBinding")
    Observable<DDHttpResponse<OtherAuthBindDetail>> getOtherAuthDetailBinding(@Field("recordId") String recordId);

    /**
     * status is an int, so it is always sent, 0 included.
     */
    @FormUrlEncoded
    @POST("getOtherAuthTotal")
    Observable<DDHttpResponse<OtherAuthCountInfo>> getOtherAuthTotal(@Field("status") int status);

    @FormUrlEncoded
    @POST("getSelfauthRoomList")
    Observable<DDHttpResponse<DDResponseList<SelfAuthRoom>>> getSelfauthRoomList(@Field("keyword") String keyword, @Field("unitId") String unitId, @Field("page") int page, @Field("limit") int limit);

    @FormUrlEncoded
    @POST("getOpenTypeDictList")
    Observable<DDHttpResponse<DDResponseList<OpenTypeData>>> getOpenTypeDictList(@Field("type") String type);

    /**
     * ElevatorData comes back as v1 directly; callElevator then takes three String ids, each
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("getElevatorList")
    Observable<DDHttpResponse<DDResponseList<ElevatorData>>> getElevatorList(@Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("callElevator")
    Observable<DDHttpResponse> callElevator(@Field("roomNumber") String roomNumber, @Field("roomNumberId") String roomNumberId, @Field("userSelectedRoomId") String userSelectedRoomId);

    /**
     * Returns a bare String payload rather than a model, as checkToken does.
     */
    @FormUrlEncoded
    @POST("getFacePromotion")
    Observable<DDHttpResponse<String>> getFacePromotion(@Field("sid") String sid, @Field("depId") String depId, @Field("roomId") String roomId);

    @FormUrlEncoded
    @POST("getPermissionSettings")
    Observable<DDHttpResponse<OpenDoorPermissionData>> getPermissionSettings(@Field("roomId") String roomId);

    /**
     * Three String keys, each omitted when null; the reply has no typed payload.
     */
    @FormUrlEncoded
    @POST("reportPvData")
    Observable<DDHttpResponse> reportPvData(@Field("bizKey") String bizKey, @Field("srcKey") String srcKey, @Field("uvKey") String uvKey);

    @POST("getCallNotification")
    Observable<DDHttpResponse> getCallNotification();

    /**
     * From here on most ids are ints (categoryId, brandId, familyId, familyRoomId, smartDeviceId,
     * userId). They are always sent, so 0 goes out as "0" rather than being left out.
     */
    @FormUrlEncoded
    @POST("getBrandList")
    Observable<DDHttpResponse<BrandListData>> getBrandList(@Field("categoryId") int categoryId);

    @POST("getCategoryTree")
    Observable<DDHttpResponse<CategoryTreeData>> getCategoryTree();

    @FormUrlEncoded
    @POST("getInfraredCodeList")
    Observable<DDHttpResponse<InfraredCodeListData>> getInfraredCodeList(@Field("categoryId") int categoryId, @Field("brandId") int brandId);

    /**
     * codeId is a String here but an int in saveInfraredCode, so a caller moving a value between
     * them must convert it.
     */
    @FormUrlEncoded
    @POST("checkInfraredCode")
    Observable<DDHttpResponse> checkInfraredCode(@Field("codeId") String codeId, @Field("categoryId") int categoryId, @Field("testKey") String testKey);

    /**
     * The ints categoryId, brandId and codeId are always present; the five String fields are each
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("saveInfraredCode")
    Observable<DDHttpResponse> saveInfraredCode(@Field("categoryId") int categoryId, @Field("brandId") int brandId, @Field("codeId") int codeId, @Field("deviceName") String deviceName, @Field("smartDeviceType") String smartDeviceType, @Field("category") String category, @Field("smartfamilyRoomId") String smartfamilyRoomId, @Field("smartRoomName") String smartRoomName);

    /**
     * Each of the four strings is left out when null, so a caller can send only the ones it has.
     */
    @FormUrlEncoded
    @POST("getWeatherInfo")
    Observable<DDHttpResponse<WeatherInfoData>> getWeatherInfo(@Field("ip") String ip, @Field("location") String location, @Field("cityCode") String cityCode, @Field("cityName") String cityName);

    /**
     * No request fields; lists the user's families.
     */
    @POST("getFamilyList")
    Observable<DDHttpResponse<FamilyListData>> getFamilyList();

    /**
     * estateRoomId is an int here, whereas the door-side calls carry room ids as Strings.
     */
    @FormUrlEncoded
    @POST("familyCreate")
    Observable<DDHttpResponse> familyCreate(@Field("familyName") String familyName, @Field("estateRoomId") int estateRoomId);

    @FormUrlEncoded
    @POST("familyUpdate")
    Observable<DDHttpResponse> familyUpdate(@Field("familyId") int familyId, @Field("familyName") String familyName, @Field("estateRoomId") int estateRoomId);

    @FormUrlEncoded
    @POST("familyClose")
    Observable<DDHttpResponse> familyClose(@Field("familyId") int familyId);

    /**
     * This call and the member and device list calls below are keyed by the int familyId.
     */
    @FormUrlEncoded
    @POST("getFamilyRoomList")
    Observable<DDHttpResponse<FamilyRoomListData>> getFamilyRoomList(@Field("familyId") int familyId);

    @FormUrlEncoded
    @POST("familyRoomCreate")
    Observable<DDHttpResponse> familyRoomCreate(@Field("familyId") int familyId, @Field("familyRoomName") String familyRoomName);

    @FormUrlEncoded
    @POST("familyRoomUpdate")
    Observable<DDHttpResponse> familyRoomUpdate(@Field("familyRoomId") int familyRoomId, @Field("familyRoomName") String familyRoomName);

    @FormUrlEncoded
    @POST("familyRoomDelete")
    Observable<DDHttpResponse> familyRoomDelete(@Field("familyRoomId") int familyRoomId);

    @FormUrlEncoded
    @POST("getFamilyMemberList")
    Observable<DDHttpResponse<FamilyMemberListData>> getFamilyMemberList(@Field("familyId") int familyId);

    @FormUrlEncoded
    @POST("familyMemberQuit")
    Observable<DDHttpResponse> familyMemberQuit(@Field("familyId") int familyId);

    @FormUrlEncoded
    @POST("familyMemberRemove")
    Observable<DDHttpResponse> familyMemberRemove(@Field("familyId") int familyId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("familyMemberEdit")
    Observable<DDHttpResponse> familyMemberEdit(@Field("familyId") int familyId, @Field("userId") int userId, @Field("userAlias") String userAlias);

    /**
     * Returns FamilyMemberInviteData, as familyMemberApply does; the other member calls return a
     * raw envelope.
     */
    @FormUrlEncoded
    @POST("familyMemberInvite")
    Observable<DDHttpResponse<FamilyMemberInviteData>> familyMemberInvite(@Field("familyId") int familyId, @Field("nationCode") String nationCode, @Field("mobileNo") String mobileNo, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("familyMemberInviteRrevoke")
    Observable<DDHttpResponse> familyMemberInviteRrevoke(@Field("familyId") int familyId, @Field("msgId") int msgId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("familyMemberInviteAccept")
    Observable<DDHttpResponse> familyMemberInviteAccept(@Field("familyId") int familyId, @Field("status") int status);

    @FormUrlEncoded
    @POST("familyMemberApply")
    Observable<DDHttpResponse<FamilyMemberInviteData>> familyMemberApply(@Field("familyId") int familyId, @Field("familyRoomId") int familyRoomId);

    @FormUrlEncoded
    @POST("familyMemberApplyAccept")
    Observable<DDHttpResponse> familyMemberApplyAccept(@Field("familyId") int familyId, @Field("userId") int userId, @Field("status") int status);

    @FormUrlEncoded
    @POST("getSmartDeviceList")
    Observable<DDHttpResponse<SmartDeviceListData>> getSmartDeviceList(@Field("familyId") int familyId, @Field("familyRoomId") int familyRoomId);

    /**
     * smartDeviceRemove needs both the family id and the device id. smartDeviceAiotCheck and
     * refreshDeviceNetStatus work from a deviceCode string alone.
     */
    @FormUrlEncoded
    @POST("smartDeviceRemove")
    Observable<DDHttpResponse> smartDeviceRemove(@Field("familyId") int familyId, @Field("smartDeviceId") int smartDeviceId);

    @FormUrlEncoded
    @POST("smartDeviceAiotCheck")
    Observable<DDHttpResponse> smartDeviceAiotCheck(@Field("deviceCode") String deviceCode);

    @FormUrlEncoded
    @POST("refreshDeviceNetStatus")
    Observable<DDHttpResponse> refreshDeviceNetStatus(@Field("deviceCode") String deviceCode);

    /**
     * The room id and the room name both travel with the edit, along with the device's new name.
     */
    @FormUrlEncoded
    @POST("smartDeviceEdit")
    Observable<DDHttpResponse> smartDeviceEdit(@Field("familyId") int familyId, @Field("familyRoomId") int familyRoomId, @Field("familyRoomName") String familyRoomName, @Field("smartDeviceId") int smartDeviceId, @Field("deviceName") String deviceName);

    /**
     * Eleven fields, of which only familyId and familyRoomId are ints and always sent; each of the
     * nine String fields is left out when null.
     */
    @FormUrlEncoded
    @POST("smartDeviceAdd")
    Observable<DDHttpResponse> smartDeviceAdd(@Field("brand") String brand, @Field("brandModel") String brandModel, @Field("category") String category, @Field("cityCode") String cityCode, @Field("controlCodeId") String controlCodeId, @Field("deviceCode") String deviceCode, @Field("deviceName") String deviceName, @Field("familyId") int familyId, @Field("familyRoomId") int familyRoomId, @Field("familyRoomName") String familyRoomName, @Field("smartDeviceType") String smartDeviceType);

    /**
     * limit comes before page, as in the other limit-first calls, so argument order must be
     * watched.
     */
    @FormUrlEncoded
    @POST("getFamilyMsgList")
    Observable<DDHttpResponse<FamilyMsgListData>> getFamilyMsgList(@Field("limit") int limit, @Field("page") int page);
}
