/*
 * Routes the SDK's public operations to one JalnelixAPIImpl: each method hands its arguments to
 * the impl held in mApi and, where there is one, returns the impl's result. Results reach the
 * caller in one of two ways: the TOTP helpers return a value on the calling thread, and every
 * other method takes a JalnelixAPICallBack, which this class only passes along and never calls
 * itself. The mApi reference is the only state the methods share, so this layer imposes no call
 * order, for example between starting the engine, logging in and issuing requests.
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
 * Package-private facade that implements IJalnelixAPIManagerV2 by forwarding every call to a single
 * JalnelixAPIImpl. It adds no checks, threading, caching, retries or error handling of its own.
 * Argument validation, null handling and the thread a callback runs on are all decided by
 * JalnelixAPIImpl. Since the class is not public, code outside com.jalnelix.sdk.core can only hold it
 * through the interface type.
 */
class JalnelixAPIManager implements IJalnelixAPIManagerV2 {
    private final static String TAG = "JalnelixAPIManager";
    /**
     * Assigned once in the constructor and not reassigned anywhere in this class. Every method
     * dereferences it without a null check, so the constructor must run before any call, which
     * Java guarantees for an instance.
     */
    private JalnelixAPIImpl mApi;

    /**
     * The constructor is protected, so only classes in this package or subclasses can create a
     * manager. Each manager builds its own JalnelixAPIImpl, so two managers never share the same
     * impl object.
     */
    protected JalnelixAPIManager() {
        // Creating the impl here, rather than receiving it, ties its lifetime to this manager.
        // Replacing it with an injected instance would let several managers share one impl's
        // state.
        mApi = new JalnelixAPIImpl();
    }

    @Override
    public void startJalneLixEngine() {
        // Has no callback, so the caller learns nothing here about whether starting succeeded. Use
        // the overload that takes a JalnelixStartCallBack when the result matters.
        mApi.startJalneLixEngine();
    }

    @Override
    public void startJalneLixEngine(JalnelixStartCallBack callBack) {
        // This does the same as the no-argument start but passes the caller's JalnelixStartCallBack
        // straight through.
        mApi.startJalneLixEngine(callBack);
    }

    @Override
    public void stopJalneLixEngine() {
        // Takes no arguments and returns nothing. Any shutdown effect on requests still in flight
        // depends on the impl, not on this layer.
        mApi.stopJalneLixEngine();
    }

    @Override
    public void clearRequest() {
        // Has no callback and no return value, so the caller cannot tell from this call which
        // requests, if any, were cleared.
        mApi.clearRequest();
    }

    @Override
    public void userLogin(JalnelixAPICallBack<String> callBack) {
        // Takes only a callback, so any credentials the login uses must already be available to
        // the impl before this is called.
        mApi.userLogin(callBack);
    }

    protected void getAccessToke(JalnelixAPICallBack<String> callBack) {
        mApi.getAccessToken(callBack);
    }

    @Override
    public void quit(JalnelixAPICallBack<String> callBack) {
        // Forwards the logout-style request with only a callback. This class keeps no session flag
        // of its own to clear.
        mApi.quit(callBack);
    }

    @Override
    public void getCallTransfer(String roomId, JalnelixAPICallBack<CallTransferData> callBack) {
        // Reads the transfer setting for one room. The roomId is a String here, as in most
        // room-scoped calls in this class, but authApplyIcard takes roomId as an int.
        mApi.getCallTransfer(roomId, callBack);
    }

    @Override
    public void setCallTransfer(String roomId, String mobileNo, String nationCode, boolean status, String smsVcode, JalnelixAPICallBack<List<String>> callBack) {
        // The boolean status is the only non-String value before the callback. A swap among
        // roomId, mobileNo, nationCode and smsVcode would still compile.
        mApi.setCallTransfer(roomId, mobileNo, nationCode, status, smsVcode, callBack);
    }

    @Override
    public void deleteTransferNumber(String roomId, JalnelixAPICallBack<String> callBack) {
        // Takes only the room id, so whichever number is removed is chosen by the impl from that
        // room's data, not by an argument here.
        mApi.deleteTransferNumber(roomId, callBack);
    }

    @Override
    public void sendCodeWithTransfer(String roomId, String mobileNo, String nationCode, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> callBack) {
        // Parameter order is roomId, mobileNo, nationCode. sendSMSCode takes nationCode before
        // mobileNo, so an argument list copied from one into the other silently swaps the two
        // Strings.
        mApi.sendCodeWithTransfer(roomId, mobileNo, nationCode, captchaVcode, callBack);
    }

    @Override
    public void checkMobileNoHasRoomAuth(String roomId, String mobileNo, String nationCode, JalnelixAPICallBack<Boolean> callBack) {
        // The callback carries a Boolean rather than a boolean, so a listener should be ready for
        // a null result if the impl ever delivers one.
        mApi.checkMobileNoHasRoomAuth(roomId, mobileNo, nationCode, callBack);
    }


    @Override
    public void bindPush(String deviceToken, int systemType, JalnelixAPICallBack<String> callBack) {
        // systemType is an int passed without a range check here, so any value the caller picks
        // reaches the impl.
        mApi.bindPush(deviceToken, systemType, callBack);
    }

    @Override
    public void getRoomList(JalnelixAPICallBack<List<Room>> callBack) {
        // This no-argument overload yields List<Room>. The overload with keyword, unitId and
        // paging yields PageList<RoomInfo> instead, so the two are not interchangeable for a
        // caller.
        mApi.getRoomList(callBack);
    }

    @Override
    public void getKeyList(String roomId, JalnelixAPICallBack<KeyListInfo> callBack) {
        // Returns one KeyListInfo for the given room rather than a list type.
        mApi.getKeyList(roomId, callBack);
    }

    @Override
    public void appOpen(String roomId, String doorId, int openType, String doorOrderId, JSONObject content, JalnelixAPICallBack<String> callBack) {
        // All arguments pass through unchanged and in declared order. Null handling for doorOrderId and
        // content belongs to the impl.
        mApi.appOpen(roomId, doorId, openType, doorOrderId, content, callBack);
    }

    @Override
    public void appOpenWithTransactionId(String roomId, String doorId, int openType, String doorOrderId, String transactionId, JSONObject content, JalnelixAPICallBack<String> callBack) {
        // This takes the same arguments as appOpen, with transactionId placed just before
        // content. Any change to either signature has to keep this order in step with the impl.
        mApi.appOpenWithTransactionId(roomId, doorId, openType, doorOrderId, transactionId, content, callBack);
    }

    @Override
    public void passwordOpen(String roomId, JSONObject content, JalnelixAPICallBack<PasswordOpenData> callBack) {
        // Unlike appOpen, this takes no door id or open type, only the room and a JSONObject
        // content.
        mApi.passwordOpen(roomId, content, callBack);
    }

    @Override
    public void getNoticeDetail(String noticeId, JalnelixAPICallBack<NoticeDetailData> callBack) {
        // Fetches a single notice by id. getNoticeList supplies paged NoticeInfo entries for a
        // room.
        mApi.getNoticeDetail(noticeId, callBack);
    }

    @Override
    public void getRoomVisitorsInfoList(String roomId, String openType, int pageNo, int pageSize, JalnelixAPICallBack<PageList<VisitorsInfo>> callBack) {
        // The open type is a String here, while appOpen takes openType as an int, so a value
        // passed to one needs converting before it can be passed to the other.
        mApi.getRoomVisitorsInfoList(roomId, openType, pageNo, pageSize, callBack);
    }


    @Override
    public void getUserVisitorsInfoList(String roomIds, String openTypes, int pageNo, int pageSize, JalnelixAPICallBack<PageList<VisitorsInfo>> callBack) {
        // roomIds and openTypes are each a single String. This layer neither joins nor splits
        // them, so any multi-value format is decided by the caller and the impl.
        mApi.getUserVisitorsInfoList(roomIds, openTypes, pageNo, pageSize, callBack);
    }


    @Override
    public String createTotpPin(String base32Key, int passwordLength, int second) {
        // One of only two calls here that return a value directly instead of through a callback.
        // The result is produced on the caller's thread by the impl.
        return mApi.createTotpPin(base32Key, passwordLength, second);
    }

    @Override
    public int checkTotpPin(String totpPin) {
        // Returns the impl's int unchanged. This layer gives no name or mapping to the values it
        // can take.
        return mApi.checkTotpPin(totpPin);
    }

    @Override
    public void publishMessage(String userId, String content, int type, String extra, JalnelixAPICallBack<String> callBack) {
        // type is an int and the rest are Strings. userId, content and extra could be swapped
        // without a compile error.
        mApi.publishMessage(userId, content, type, extra, callBack);
    }

    @Override
    public void doorsAlias(String doorId, String alias, JalnelixAPICallBack<String> callBack) {
        // Sends the door id and alias as given. An empty alias is not filtered out at this layer.
        mApi.doorsAlias(doorId, alias, callBack);
    }

    @Override
    public void keySort(String roomId, String deviceId, JalnelixAPICallBack<String> callBack) {
        // roomId and deviceId are adjacent Strings. A swap between them would compile.
        mApi.keySort(roomId, deviceId, callBack);
    }

    @Override
    public void getDisturbList(JalnelixAPICallBack<DisturbData> callBack) {
        // Takes only a callback. The per-room and all-rooms setters below take the two status ints
        // this list presumably reports on.
        mApi.getDisturbList(callBack);
    }


    @Override
    public void setRoomDisturb(String roomId, int disturbStatus, int callStatus, JalnelixAPICallBack<RoomDisturbData> callBack) {
        // disturbStatus and callStatus are forwarded as raw ints with no ordering or range check
        // at this layer, so an end before the start reaches the impl unchanged.
        mApi.setRoomDisturb(roomId, disturbStatus, callStatus, callBack);
    }

    @Override
    public void setAllDisturb(int disturbStatus, int callStatus, JalnelixAPICallBack<AllDisturbData> callBack) {
        // Takes the same two status ints as setRoomDisturb, in the same order, but no room id, and
        // its callback type is AllDisturbData rather than RoomDisturbData.
        mApi.setAllDisturb(disturbStatus, callStatus, callBack);
    }

    @Override
    public void downloadImage(String imageUrl, JalnelixAPICallBack<Bitmap> callBack) {
        // Leaves the decoded size to the impl. The overload below passes width and height.
        mApi.downloadImage(imageUrl, callBack);
    }

    @Override
    public void downloadImage(String imageUrl, int width, int height, JalnelixAPICallBack<Bitmap> callBack) {
        // width and height are adjacent ints, so passing them in the wrong order would compile.
        mApi.downloadImage(imageUrl, width, height, callBack);
    }

    @Override
    public void startSendBluetoothOpenDoor(String bluetoothData) {
        // Takes no isPost flag. The two-argument overload sets it explicitly, so the default this
        // form uses is decided by the impl.
        mApi.startSendBluetoothOpenDoor(bluetoothData);
    }

    @Override
    public void startSendBluetoothOpenDoor(String bluetoothData, boolean isPost) {
        // bluetoothData goes through as the same String the one-argument overload receives. Only
        // the extra flag differs.
        mApi.startSendBluetoothOpenDoor(bluetoothData, isPost);
    }

    @Override
    public void stopSendBluetoothOpenDoor() {
        // Takes no argument identifying a send, and this class records nothing about earlier start
        // calls, so the impl alone decides what is stopped.
        mApi.stopSendBluetoothOpenDoor();
    }

    @Override
    public void getContactNumber(JalnelixAPICallBack<List<String>> callBack) {
        // Takes only a callback and yields a plain List<String>, not a paged result.
        mApi.getContactNumber(callBack);
    }

    @Override
    public void idCardOCR(String imageUrl, CardType cardType, JalnelixAPICallBack<IDCardData> callBack) {
        // Has the same parameter list and callback type as idCardOCROnly, so the compiler cannot
        // catch a call made to the wrong one of the two.
        mApi.idCardOCR(imageUrl, cardType, callBack);
    }

    @Override
    public void authApplyIcard(final String applyId, String realName, int gender, String birthday, String nation, String identityCard, String address, String issuingAuthority, String validityPeriodStart, String validityPeriodEnd, String idCardFrontUrl, String idCardBackUrl, String imageUrl, int validityType, int relationshipId, String mobile, String extra, String remark, String countryCode, String countriesRegion, int roomId, String communityId, String buildingId, String departmentId, JalnelixAPICallBack<String> callBack) {
        // roomId is an int here, unlike the String roomId in most other calls, so a caller holding
        // a String id must convert it first. applyId being final has no effect on what is
        // forwarded.
        mApi.authApplyIcard(applyId, realName, gender, birthday, nation, identityCard, address, issuingAuthority, validityPeriodStart, validityPeriodEnd, idCardFrontUrl, idCardBackUrl, imageUrl, validityType, relationshipId, mobile, extra, remark, countryCode, countriesRegion, roomId, communityId, buildingId, departmentId, callBack);
    }

    @Override
    public void authApplyPassport(int authType, String mobileNo, String nationCode, String roomNumberId, String userName, String authEndTime, String authStartTime, String birthday, String diQu, String englishName, String englishNameIs, String gender, String guoJi, String idCardFront, String idCardNo, int idType, String idcardAddress, String idcardGovernment, String idcardNation, String idcardPhotoHand, int isOpenCpuCard, int selfHelpStatus, String smsVcode, String validity, JalnelixAPICallBack<String> callBack) {
        // The field order here differs from authApplyIcard. Copying an argument
        // list from one method to the other therefore misplaces fields without any compile error.
        mApi.authApplyPassport(authType, mobileNo, nationCode, roomNumberId, userName, authEndTime, authStartTime, birthday, diQu, englishName, englishNameIs, gender, guoJi, idCardFront, idCardNo, idType, idcardAddress, idcardGovernment, idcardNation, idcardPhotoHand, isOpenCpuCard, selfHelpStatus, smsVcode, validity, callBack);

    }

    @Override
    public void setAnswer(String transactionId, int answerType, JalnelixAPICallBack<String> callBack) {
        // answerType is an int and transactionId a String. appOpenWithTransactionId also takes a
        // String named transactionId.
        mApi.setAnswer(transactionId, answerType, callBack);
    }

    @Override
    public void postUserFaceImageUrl(String faceimgaUrl, String faceppDetectResult, String roomId, JalnelixAPICallBack<FaceUploadResult> callBack) {
        // Sends an image URL plus a detection result. uploadUserFaceImage instead takes a local
        // file path and threshold Strings, and both deliver FaceUploadResult.
        mApi.postUserFaceImageUrl(faceimgaUrl, faceppDetectResult, roomId, callBack);
    }

    @Override
    public void getUserFaceInfo(JalnelixAPICallBack<UserFaceInfo> callBack) {
        // Passes no room id. The one-argument-plus-callback overload below scopes the request to a
        // room.
        mApi.getUserFaceInfo(callBack);
    }

    @Override
    public void getUserFaceInfo(String roomId, JalnelixAPICallBack<UserFaceInfo> callBack) {
        // This overload adds roomId. The no-argument form leaves that choice to the impl.
        mApi.getUserFaceInfo(roomId, callBack);
    }

    @Override
    public void uploadUserFaceImage(String filePath, String faceQualityThreshold, String blurThreshold, String faceAngle, String faceScale, String roomId, JalnelixAPICallBack<FaceUploadResult> callBack) {
        // The four threshold values are Strings, not numbers, so no numeric range can be checked
        // by the type. All six leading arguments are Strings.
        mApi.uploadUserFaceImage(filePath, faceQualityThreshold, blurThreshold, faceAngle, faceScale, roomId, callBack);
    }

    @Override
    public void sendSMSCode(String nationCode, String mobileNo, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> callBack) {
        // nationCode comes first here. The transfer variant sendCodeWithTransfer takes mobileNo
        // before nationCode.
        mApi.sendSMSCode(nationCode, mobileNo, captchaVcode, callBack);
    }

    @Override
    public void verifySMSCode(String nationCode, String mobile, String code, JalnelixAPICallBack<String> callBack) {
        // The phone parameter is named mobile here, not mobileNo, but it is still the second
        // String after nationCode.
        mApi.verifySMSCode(nationCode, mobile, code, callBack);
    }

    @Override
    public void verifyIDCardNo(String cardNo, JalnelixAPICallBack<IdCardVerifyInfo> callBack) {
        // Sends only the card number. The result type IdCardVerifyInfo differs from the IDCardData
        // returned by the OCR calls.
        mApi.verifyIDCardNo(cardNo, callBack);
    }

    @Override
    public void submitSelfAuthSafeCommunity(String realName, String birthday, String nation, String issueDate, String validDate, String idCardNumber, String idCardAddress, String idCardFrontImage, String idCardBackImage, String idCardPhotoImage, String imageUrl, String phone, String remark, String health, String testTime, String testProve, String testPhoto, JalnelixAPICallBack<String> callBack) {
        // All seventeen inputs are Strings, so the compiler catches no reordering anywhere in this
        // list. Keep it in step with the impl by name.
        mApi.submitSelfAuthSafeCommunity(realName, birthday, nation, issueDate, validDate, idCardNumber, idCardAddress, idCardFrontImage, idCardBackImage, idCardPhotoImage, imageUrl, phone, remark, health, testTime, testProve, testPhoto, callBack);
    }

    @Override
    public void submitSelfAuthIntelligentCommunity(String filePath, String idCardNumber, String realName, String tokenImage, String phone, String remark, String type, JalnelixAPICallBack<String> callBack) {
        // type is a String, not an int. filePath comes first, before any identity fields.
        mApi.submitSelfAuthIntelligentCommunity(filePath, idCardNumber, realName, tokenImage, phone, remark, type, callBack);
    }

    @Override
    public void selfAuthCheckRoom(String roomId, JalnelixAPICallBack<AuthRoomCheckInfo> callBack) {
        // Takes only a room id and reports through AuthRoomCheckInfo.
        mApi.selfAuthCheckRoom(roomId, callBack);
    }

    @Override
    public void getIdentifyInfoByPhone(String nationCode, String mobileNo, JalnelixAPICallBack<UserIdentifyInfo> callBack) {
        // nationCode precedes mobileNo, matching sendSMSCode's order.
        mApi.getIdentifyInfoByPhone(nationCode, mobileNo, callBack);
    }

    @Override
    public void otherAuthApprove(String usaId, int dateLimit, String appBeginTime, String appEndTime, JalnelixAPICallBack<String> callBack) {
        // Approve and reject take a usaId, while update and remove take a roomBindingId. Passing
        // the wrong kind of id compiles, because both are Strings.
        mApi.otherAuthApprove(usaId, dateLimit, appBeginTime, appEndTime, callBack);
    }

    @Override
    public void otherAuthUpdate(String roomBindingId, int months, String appBeginTime, String appEndTime, JalnelixAPICallBack<String> callBack) {
        // months sits in the slot where otherAuthApprove has dateLimit. Both are ints followed by
        // the same two time Strings.
        mApi.otherAuthUpdate(roomBindingId, months, appBeginTime, appEndTime, callBack);
    }

    @Override
    public void otherAuthReject(String usaId, String reason, JalnelixAPICallBack<String> callBack) {
        // Uses the same usaId as otherAuthApprove. reason is forwarded even if empty.
        mApi.otherAuthReject(usaId, reason, callBack);
    }

    @Override
    public void otherAuthRemove(String roomBindingId, JalnelixAPICallBack<String> callBack) {
        // Takes the same roomBindingId kind as otherAuthUpdate and no reason text.
        mApi.otherAuthRemove(roomBindingId, callBack);
    }

    @Override
    public void submitOtherAuth(String roomNumberId, int authType, String nationCode, String mobileNo, String userName, String idCardNo, String gender, String nation, String birthday, String address, String validity, String issuedBy, int timeValid, String appBeginTime, String appEndTime, String faceimgUrl, String faceppDetectResult, int syncFace, JalnelixAPICallBack<String> callBack) {
        // The ints authType, timeValid and syncFace are spread among Strings. A reorder
        // that moves only Strings would still compile, so keep this list aligned with the impl by
        // name.
        mApi.submitOtherAuth(roomNumberId, authType, nationCode, mobileNo, userName, idCardNo, gender, nation, birthday, address, validity, issuedBy, timeValid, appBeginTime, appEndTime, faceimgUrl, faceppDetectResult, syncFace, callBack);
    }

    @Override
    public void idCardOCROnly(String imageUrl, CardType cardType, JalnelixAPICallBack<IDCardData> callBack) {
        // Same signature as idCardOCR. Only the method name selects which impl path runs.
        mApi.idCardOCROnly(imageUrl, cardType, callBack);
    }

    @Override
    public void getOtherAuthDetailUsa(String recordId, JalnelixAPICallBack<OtherAuthApplicationDetail> callBack) {
        // The Usa detail lookup pairs with the usaId used by approve and reject. Both detail calls
        // take a String named recordId.
        mApi.getOtherAuthDetailUsa(recordId, callBack);
    }

    @Override
    public void getOtherAuthDetailBinding(String recordId, JalnelixAPICallBack<OtherAuthBindDetail> callBack) {
        // The Binding detail lookup pairs with the roomBindingId used by update and remove.
        mApi.getOtherAuthDetailBinding(recordId, callBack);
    }

    @Override
    public void getOtherAuthTotal(int status, JalnelixAPICallBack<OtherAuthCountInfo> callBack) {
        // status is an int passed without validation, and the count comes back as
        // OtherAuthCountInfo.
        mApi.getOtherAuthTotal(status, callBack);
    }

    /**
     * Callback parameter names differ across this class (callBack, listCallBack, response), but
     * all are JalnelixAPICallBack and are forwarded the same way, so the name has no effect.
     */
    @Override
    public void getNoticeList(String roomId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<NoticeInfo>> listCallBack) {
        // pageNo precedes pageSize here. Several other list calls in this class put pageSize
        // first.
        mApi.getNoticeList(roomId, pageNo, pageSize, listCallBack);
    }

    @Override
    public void getCallRecordList(int type, String roomId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<CallRecordInfo>> listCallBack) {
        // type is an int that comes before roomId, then the usual pageNo and pageSize.
        mApi.getCallRecordList(type, roomId, pageNo, pageSize, listCallBack);
    }

    @Override
    public void getNotReadCallRecordCount(int type, String roomId, int pageNo, int pageSize, JalnelixAPICallBack<NotReadCallRecordInfo> callBack) {
        // Takes the same paging arguments as getCallRecordList even though it yields a single
        // NotReadCallRecordInfo, not a page.
        mApi.getNotReadCallRecordCount(type, roomId, pageNo, pageSize, callBack);
    }

    @Override
    public void getNearestRoom(double latitude, double longitude, JalnelixAPICallBack<NearestRoomList> listCallBack) {
        // Coordinates are doubles here. searchDepartmentByGPS takes latitude and longitude as
        // Strings, so values shared between the two need converting.
        mApi.getNearestRoom(latitude, longitude, listCallBack);
    }

    @Override
    public void getCardList(String roomId, String depId, JalnelixAPICallBack<PageList<CardInfo>> listCallBack) {
        // Takes no paging arguments yet yields a PageList, so page size is left to the impl.
        mApi.getCardList(roomId, depId, listCallBack);
    }

    @Override
    public void getMessageList(String depId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<DepMessage>> listCallBack) {
        // Paged by pageNo then pageSize for one department id.
        mApi.getMessageList(depId, pageNo, pageSize, listCallBack);
    }

    @Override
    public void getPasswordOpenHistory(String roomId, JalnelixAPICallBack<PageList<PasswordOpenInfo>> listCallBack) {
        // Like getCardList, this has no paging arguments but delivers a PageList.
        mApi.getPasswordOpenHistory(roomId, listCallBack);
    }

    @Override
    public void getPasswordOpenDetail(String roomId, String passwordId, JalnelixAPICallBack<PasswordOpenDetailData> listCallBack) {
        // roomId and passwordId are adjacent Strings. A swap between them would compile.
        mApi.getPasswordOpenDetail(roomId, passwordId, listCallBack);
    }

    @Override
    public void searchAllDepartment(String keyword, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchDepartment>> listCallBack) {
        // Searches by keyword alone with no location or exclusion filter. The result item type is
        // SearchDepartment, not SearchDepartmentNew.
        mApi.searchAllDepartment(keyword, pageNo, pageSize, listCallBack);
    }
    @Override
    public void searchDepartmentByGPS(String latitude, String longitude, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchDepartmentNew>> listCallBack) {
        // latitude and longitude are Strings forwarded as given, so their number format is
        // whatever the caller builds.
        mApi.searchDepartmentByGPS(latitude, longitude, pageNo, pageSize, listCallBack);
    }

    @Override
    public void searchDepartmentWithExcluded(String keyword, String excludedDepIds, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchDepartmentNew>> listCallBack) {
        // keyword and excludedDepIds are both Strings, so swapping them here would compile. The impl
        // expects keyword first.
        mApi.searchDepartmentWithExcluded(keyword, excludedDepIds,pageNo, pageSize, listCallBack);
    }

    @Override
    public void searchUserAuthorizationRoom(String keyword, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchRoom>> listCallBack) {
        // Yields SearchRoom items, a different type from RoomInfo and UserRoom.
        mApi.searchUserAuthorizationRoom(keyword, pageNo, pageSize, listCallBack);
    }

    @Override
    public void getCityList(String keyword, int pageNo, int pageSize, JalnelixAPICallBack<PageList<CityInfo>> listCallBack) {
        // The returned CityInfo items are the natural source of the cityId that
        // getDepartmentListByCityId takes.
        mApi.getCityList(keyword, pageNo, pageSize, listCallBack);
    }

    @Override
    public void getDepartmentListByCityId(String keyword, String cityId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<DepartmentInfo>> listCallBack) {
        // Each lookup in this group takes a keyword first and then the parent id: cityId here,
        // depId for buildings and unitId for rooms.
        mApi.getDepartmentListByCityId(keyword, cityId, pageNo, pageSize, listCallBack);
    }

    @Override
    public void getBuildingUnitList(String keyword, String depId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<BuildingInfo>> listCallBack) {
        // Takes keyword before depId. getBuildingList takes depId alone, and both yield
        // PageList<BuildingInfo>.
        mApi.getBuildingUnitList(keyword, depId, pageNo, pageSize, listCallBack);
    }

    @Override
    public void getRoomListByUnitId(String keyword, String unitId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<RoomInfo>> listCallBack) {
        // Same parameters and result type as the keyword, unitId overload of getRoomList, so two
        // names reach RoomInfo pages.
        mApi.getRoomListByUnitId(keyword, unitId, pageNo, pageSize, listCallBack);
    }

    @Override
    public void getOwnerPhone(String roomId, JalnelixAPICallBack<PageList<MobilePhoneInfo>> callBack) {
        // Takes no paging arguments but yields a PageList of MobilePhoneInfo.
        mApi.getOwnerPhone(roomId, callBack);
    }

    @Override
    public void getAuthApplyRecordList(int pageSize, int pageNo, int status, JalnelixAPICallBack<PageList<AuthApplyRecordInfo>> response) {
        // pageSize comes before pageNo here, the reverse of most list calls. Swapping them
        // compiles, so for example (1, 20) here means page size 1 and page 20.
        mApi.getAuthApplyRecordList(pageSize, pageNo, status, response);
    }

    @Override
    public void getSelfauthListApplication(int pageNo, int pageSize, JalnelixAPICallBack<PageList<SelfAuthInfo>> response) {
        // pageNo first, then pageSize, the usual order in this class.
        mApi.getSelfauthListApplication(pageNo, pageSize, response);
    }

    @Override
    public void getAnswerRecordList(String roomNumberId, String startTime, int pageNo, int pageSize, JalnelixAPICallBack<PageList<AnswerRecordInfo>> response) {
        // startTime is a String forwarded without parsing, so its format is set by the caller.
        mApi.getAnswerRecordList(roomNumberId, startTime, pageNo, pageSize, response);
    }

    @Override
    public void getUserFaceRoomList(int pageNo, int pageSize, JalnelixAPICallBack<PageList<FaceSupportRoomInfo>> response) {
        // Paging only, with no room or user argument.
        mApi.getUserFaceRoomList(pageNo, pageSize, response);
    }

    @Override
    public void getBuildingList(String depId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<BuildingInfo>> response) {
        // No keyword, unlike getBuildingUnitList, which filters the same BuildingInfo pages by a
        // keyword.
        mApi.getBuildingList(depId, pageNo, pageSize, response);
    }

    @Override
    public void getUnitList(String keyword, String buildId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<UnitInfo>> response) {
        // keyword comes before buildId. Both are Strings and would compile if swapped.
        mApi.getUnitList(keyword, buildId, pageNo, pageSize, response);
    }

    @Override
    public void getRoomList(String keyword, String unitId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<RoomInfo>> response) {
        // This overload of getRoomList is selected by its paging arguments. The no-argument
        // version yields List<Room> instead.
        mApi.getRoomList(keyword, unitId, pageNo, pageSize, response);
    }

    @Override
    public void getUserAuthRoomList(int pageNo, int pageSize, JalnelixAPICallBack<PageList<UserRoom>> response) {
        // Yields UserRoom pages. getUserOwnerRoomList below yields OwnerRoom pages with the same
        // paging arguments.
        mApi.getUserAuthRoomList(pageNo, pageSize, response);
    }

    @Override
    public void getUserOwnerRoomList(int pageNo, int pageSize, JalnelixAPICallBack<PageList<OwnerRoom>> response) {
        // Same paging shape as getUserAuthRoomList, but the result type is OwnerRoom.
        mApi.getUserOwnerRoomList(pageNo, pageSize, response);
    }

    @Override
    public void getOtherAuthList(String faceAuthOnly, String roomId, JalnelixAPICallBack<PageList<OtherAuthInfo>> response) {
        // faceAuthOnly is a String, not a boolean, so any flag encoding is set by the caller. No
        // paging arguments, yet a PageList result.
        mApi.getOtherAuthList(faceAuthOnly, roomId, response);
    }

    @Override
    public void getSelfauthRoomList(String keyword, String unitId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SelfAuthRoom>> response) {
        mApi.getSelfauthRoomList(keyword, unitId, pageNo, pageSize, response);
    }

    @Override
    public void getOpenTypeList(JalnelixAPICallBack<List<OpenTypeData>> callBack) {
        // Takes only a callback and yields a plain List<OpenTypeData>.
        mApi.getOpenTypeList(callBack);
    }

    @Override
    public void getPermissionData(String roomId, JalnelixAPICallBack<OpenDoorPermissionData> response) {
        // Takes one room id and yields one OpenDoorPermissionData.
        mApi.getPermissionData(roomId, response);
    }

    @Override
    public void getElevatorList(final String roomId, JalnelixAPICallBack<List<ElevatorData>> callBack) {
        // The final modifier on roomId has no effect on the forwarded value.
        mApi.getElevatorList(roomId, callBack);
    }

    @Override
    public void callElevator(final String userSelectedRoomId, final String roomNumberId, final String roomNumber, JalnelixAPICallBack<String> callBack) {
        // userSelectedRoomId, roomNumberId and roomNumber are all Strings forwarded by position, so the compiler cannot
        // catch a swap among them.
        mApi.callElevator(userSelectedRoomId, roomNumberId, roomNumber, callBack);
    }

    @Override
    public void getFacePromotion(String sid, String depId, String roomId, JalnelixAPICallBack<String> response) {
        // sid, depId and roomId are all Strings. A reordering compiles.
        mApi.getFacePromotion(sid, depId, roomId, response);
    }

    @Override
    public void reportPvData(String bizKey, String srcKey, String uvKey, JalnelixAPICallBack<String> response) {
        // The three keys are Strings forwarded by position. The callback yields only a String.
        mApi.reportPvData(bizKey, srcKey, uvKey, response);
    }

    @Override
    public void getCallNotification(final JalnelixAPICallBack<String> response) {
        // Takes only the callback. final on the parameter changes nothing here.
        mApi.getCallNotification(response);
    }

    @Override
    public void getBrandList(int categoryId, JalnelixAPICallBack<BrandListData> callBack) {
        // categoryId is an int, matching the int categoryId in getInfraredCodeList and
        // saveInfraredCode.
        mApi.getBrandList(categoryId, callBack);
    }

    @Override
    public void getCategoryTree(final JalnelixAPICallBack<CategoryTreeData> response) {
        // Takes only a callback and yields the whole CategoryTreeData.
        mApi.getCategoryTree(response);
    }

    @Override
    public void getInfraredCodeList(int categoryId, int brandId, JalnelixAPICallBack<InfraredCodeListData> callBack) {
        // categoryId comes before brandId, the same order saveInfraredCode uses.
        mApi.getInfraredCodeList(categoryId, brandId, callBack);
    }

    @Override
    public void checkInfraredCode(String codeId, int categoryId, String testKey, JalnelixAPICallBack<String> callBack) {
        // codeId is a String here, but saveInfraredCode takes codeId as an int, so a value from
        // one needs converting for the other.
        mApi.checkInfraredCode(codeId, categoryId, testKey, callBack);
    }

    @Override
    public void saveInfraredCode(int categoryId, int brandId, int codeId, String deviceName, String smartDeviceType, String category, String smartFamilyRoomId, String smartRoomName, JalnelixAPICallBack<String> response) {
        // categoryId, brandId and codeId are adjacent ints, so the compiler cannot catch an
        // ordering mistake among them.
        mApi.saveInfraredCode(categoryId, brandId, codeId, deviceName, smartDeviceType, category, smartFamilyRoomId, smartRoomName, response);
    }

    @Override
    public void getWeatherInfo(final String ip, final String location, final String cityCode, final String cityName, final JalnelixAPICallBack<WeatherInfoData> callBack) {
        // All four inputs are Strings passed by position in the order ip, location, cityCode, cityName.
        mApi.getWeatherInfo(ip, location, cityCode, cityName, callBack);
    }

    @Override
    public void getFamilyList(JalnelixAPICallBack<FamilyListData> callBack) {
        // Takes only a callback. Family ids used by the calls below are ints.
        mApi.getFamilyList(callBack);
    }

    @Override
    public void familyCreate(String familyName, int estateRoomId, JalnelixAPICallBack<String> callBack) {
        // estateRoomId is an int, unlike the String room ids used by the door and authentication
        // calls.
        mApi.familyCreate(familyName, estateRoomId, callBack);
    }

    @Override
    public void familyUpdate(int familyId, String familyName, int estateRoomId, JalnelixAPICallBack<String> callBack) {
        // Same fields as familyCreate with familyId added in front.
        mApi.familyUpdate(familyId, familyName, estateRoomId, callBack);
    }

    @Override
    public void familyClose(int familyId, JalnelixAPICallBack<String> callBack) {
        // Takes only the family id. The callback yields a String.
        mApi.familyClose(familyId, callBack);
    }

    @Override
    public void getFamilyRoomList(int familyId, JalnelixAPICallBack<FamilyRoomListData> callBack) {
        // Rooms are listed per family id, and familyRoomId values in later calls are ints too.
        mApi.getFamilyRoomList(familyId, callBack);
    }

    @Override
    public void familyRoomCreate(int familyId, String familyRoomName, JalnelixAPICallBack<String> callBack) {
        // Creates by family id. The update and delete calls below address the room by its own
        // familyRoomId instead.
        mApi.familyRoomCreate(familyId, familyRoomName, callBack);
    }

    @Override
    public void familyRoomUpdate(int familyRoomId, String familyRoomName, JalnelixAPICallBack<String> callBack) {
        // Takes familyRoomId, not familyId, so passing a family id compiles but targets a
        // different record kind.
        mApi.familyRoomUpdate(familyRoomId, familyRoomName, callBack);
    }

    @Override
    public void familyRoomDelete(int familyRoomId, JalnelixAPICallBack<String> callBack) {
        // familyRoomId alone identifies the room to delete.
        mApi.familyRoomDelete(familyRoomId, callBack);
    }

    @Override
    public void getFamilyMemberList(int familyId, JalnelixAPICallBack<FamilyMemberListData> callBack) {
        // Lists members per familyId. userId values in later calls are ints.
        mApi.getFamilyMemberList(familyId, callBack);
    }

    @Override
    public void familyMemberQuit(int familyId, JalnelixAPICallBack<String> callBack) {
        // Takes no userId, unlike familyMemberRemove, so the member leaving is determined by the
        // impl.
        mApi.familyMemberQuit(familyId, callBack);
    }

    @Override
    public void familyMemberRemove(int familyId, int userId, JalnelixAPICallBack<String> callBack) {
        // familyId and userId are adjacent ints. A swap compiles.
        mApi.familyMemberRemove(familyId, userId, callBack);
    }

    @Override
    public void familyMemberEdit(int familyId, int userId, String userAlias, JalnelixAPICallBack<String> callBack) {
        // userAlias is the only String. The two ids before it are ints in the order familyId,
        // userId.
        mApi.familyMemberEdit(familyId, userId, userAlias, callBack);
    }

    @Override
    public void familyMemberInvite(int familyId, String nationCode, String mobileNo, String remark, JalnelixAPICallBack<FamilyMemberInviteData> callBack) {
        // nationCode precedes mobileNo, the same order as sendSMSCode.
        mApi.familyMemberInvite(familyId, nationCode, mobileNo, remark, callBack);
    }

    @Override
    public void familyMemberInviteRrevoke(int familyId, int msgId, int userId, JalnelixAPICallBack<String> callBack) {
        // familyId, msgId and userId are three adjacent ints forwarded by position, so the compiler
        // cannot catch a swap among them.
        mApi.familyMemberInviteRrevoke(familyId, msgId, userId, callBack);
    }

    @Override
    public void familyMemberInviteAccept(int familyId, int status, JalnelixAPICallBack<String> callBack) {
        // status is an int forwarded as given. Only familyId identifies the invitation here.
        mApi.familyMemberInviteAccept(familyId, status, callBack);
    }

    @Override
    public void familyMemberApply(int familyId, int familyRoomId, JalnelixAPICallBack<FamilyMemberInviteData> callBack) {
        // familyId and familyRoomId are adjacent ints. A swap compiles.
        mApi.familyMemberApply(familyId, familyRoomId, callBack);
    }

    @Override
    public void familyMemberApplyAccept(int familyId, int userId, int status, JalnelixAPICallBack<String> callBack) {
        // familyId, userId and status are adjacent ints. Their order here is the order the impl
        // receives them.
        mApi.familyMemberApplyAccept(familyId, userId, status, callBack);
    }

    @Override
    public void getSmartDeviceList(int familyId, int familyRoomId, JalnelixAPICallBack<SmartDeviceListData> callBack) {
        // Both ids are ints in the order familyId, familyRoomId.
        mApi.getSmartDeviceList(familyId, familyRoomId, callBack);
    }

    @Override
    public void smartDeviceRemove(int id, int deviceType, JalnelixAPICallBack<String> callBack) {
        // id and deviceType are adjacent ints. A swap compiles.
        mApi.smartDeviceRemove(id, deviceType, callBack);
    }

    @Override
    public void smartDeviceAiotCheck(String deviceCode, JalnelixAPICallBack<String> callBack) {
        // Checks by deviceCode, a String, rather than an int device id.
        mApi.smartDeviceAiotCheck(deviceCode, callBack);
    }

    @Override
    public void refreshDeviceNetStatus(String deviceCode, final JalnelixAPICallBack<String> callBack) {
        // The final on the callback parameter does not change what is forwarded.
        mApi.refreshDeviceNetStatus(deviceCode, callBack);
    }

    @Override
    public void smartDeviceEdit(int familyId, int familyRoomId, String familyRoomName, int smartDeviceId, String deviceName, JalnelixAPICallBack<String> callBack) {
        // Ints and Strings alternate here (int, int, String, int, String). Only a swap between a
        // String and an int slot would fail to compile.
        mApi.smartDeviceEdit(familyId, familyRoomId, familyRoomName, smartDeviceId, deviceName, callBack);
    }

    @Override
    public void smartDeviceAdd(String brand, String brandModel, String category, String cityCode, String controlCodeId, String deviceCode, String deviceName, int familyId, int familyRoomId, String familyRoomName, String smartDeviceType, JalnelixAPICallBack<String> callBack) {
        // All arguments are forwarded as given, and no consistency between them is checked at
        // this layer.
        mApi.smartDeviceAdd(brand, brandModel, category, cityCode, controlCodeId, deviceCode, deviceName, familyId, familyRoomId, familyRoomName, smartDeviceType, callBack);
    }

    @Override
    public void getFamilyMsgList(int pageSize, int pageNo, JalnelixAPICallBack<FamilyMsgListData> callBack) {
        // pageSize comes before pageNo, as in getAuthApplyRecordList but unlike most list calls
        // here.
        mApi.getFamilyMsgList(pageSize, pageNo, callBack);
    }

    @Override
    public void getLockList(JalnelixAPICallBack<List<SmartLockInfo>> callBack) {
        // Yields a plain List<SmartLockInfo>, not a PageList.
        mApi.getLockList(callBack);
    }

    //查询LOCK设备电量
    @Override
    public void getLockBatteryInfo(String deviceCode, long deviceId, JalnelixAPICallBack<DeviceBatteryInfo> callBack) {
        // The lock's deviceId is a long here and passed unchanged. Callers holding an int id widen it
        // implicitly.
        mApi.getLockBatteryInfo(deviceCode, deviceId, callBack);
    }

    @Override
    public void setLowBatteryWarm(int batteryLevel, String deviceCode, int deviceStatus, JalnelixAPICallBack<String> callBack) {
        // batteryLevel and deviceStatus are ints on either side of the String deviceCode, so
        // swapping the two ints compiles.
        mApi.setLowBatteryWarm(batteryLevel, deviceCode, deviceStatus, callBack);
    }

    @Override
    public void getLocalUserInfoList(long deviceId, JalnelixAPICallBack<List<LocalUserInfo>> callBack) {
        // Lock calls from here on identify the device by a long deviceId, while the smart-device
        // calls above use int ids.
        mApi.getLocalUserInfoList(deviceId, callBack);
    }

    @Override
    public void createLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String password, JalnelixAPICallBack<String> callBack) {
        // Create takes no userName, accessTimeRange or emergencyContact. Only updateLockLocalUser
        // carries those fields.
        mApi.createLockLocalUser(deviceId, userCode, role, mobileNo, nationCode, password, callBack);
    }

    @Override
    public void updateLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String userName, String password, String accessTimeRange, String emergencyContact, JalnelixAPICallBack<String> callBack) {
        // After deviceId all nine arguments are Strings, so any reordering among them compiles.
        mApi.updateLockLocalUser(deviceId, userCode, role, mobileNo, nationCode, userName, password, accessTimeRange, emergencyContact, callBack);
    }

    @Override
    public void deleteLocalUser(long deviceId, String userCode, JalnelixAPICallBack<String> callBack) {
        // deviceId plus userCode identify the local user, the same pair getLocalUserInfo takes.
        mApi.deleteLocalUser(deviceId, userCode, callBack);
    }

    @Override
    public void getLocalUserInfo(long deviceId, String userCode, JalnelixAPICallBack<LocalUserInfo> callBack) {
        // Same key pair as deleteLocalUser. The result is a single LocalUserInfo.
        mApi.getLocalUserInfo(deviceId, userCode, callBack);
    }

    @Override
    public void getTempVisitorPasswordList(long deviceId, int pageNo, int pageSize, JalnelixAPICallBack<VisitorPasswordInfo> callBack) {
        // deviceId comes first, then pageNo and pageSize. getLockRecordList puts the paging ints
        // before deviceId.
        mApi.getTempVisitorPasswordList(deviceId, pageNo, pageSize, callBack);
    }

    @Override
    public void createTempVisitorPassword(long deviceId, String deviceCode, String tmpPwdCode, String channelType, int remaining, JalnelixAPICallBack<VisitorPassword> callBack) {
        // tmpPwdCode and channelType are Strings, while remaining is an int. Only the int placement is
        // enforced by the compiler.
        mApi.createTempVisitorPassword(deviceId, deviceCode, tmpPwdCode, channelType, remaining, callBack);
    }

    @Override
    public void uploadLockUserFaceImage(String filePath, String faceQualityThreshold, String blurThreshold, String faceAngle, String faceScale, long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<LockFaceInfo> callBack) {
        // deviceId is the only long among eight String arguments. Every other position relies on the
        // author keeping the order right.
        mApi.uploadLockUserFaceImage(filePath, faceQualityThreshold, blurThreshold, faceAngle, faceScale, deviceId, deviceCode, userCode, callBack);
    }

    @Override
    public void getLockUserFaceImageList(long deviceId, String deviceCode, String userCode, JalnelixAPICallBack<PageList<LockFaceInfo>> callBack) {
        // Takes no paging arguments but delivers a PageList of LockFaceInfo.
        mApi.getLockUserFaceImageList(deviceId, deviceCode, userCode, callBack);
    }

    @Override
    public void removeUserFaceLock(long deviceId, String deviceCode, String userCode, String faceCode, JalnelixAPICallBack<String> callBack) {
        // deviceCode is second here. The finger and NFC removal calls take deviceCode last.
        mApi.removeUserFaceLock(deviceId, deviceCode, userCode, faceCode, callBack);
    }

    @Override
    public void getLockFaceCount(long deviceId, String userCode, JalnelixAPICallBack<FaceCountData> callBack) {
        // Counts faces by deviceId and userCode without a deviceCode.
        mApi.getLockFaceCount(deviceId, userCode, callBack);
    }

    @Override
    public void saveLockSettings(long deviceId, String configName, String configValue, JalnelixAPICallBack<String> callBack) {
        // configName and configValue are adjacent Strings. A swap compiles.
        mApi.saveLockSettings(deviceId, configName, configValue, callBack);
    }

    @Override
    public void getLockSettings(long deviceId, JalnelixAPICallBack<LockSettingsInfo> callBack) {
        // Reads all settings for one device in a single LockSettingsInfo.
        mApi.getLockSettings(deviceId, callBack);
    }

    @Override
    public void getLockFingerCount(long deviceId, String userCode, String zwTag, JalnelixAPICallBack<FingerCountData> callBack) {
        // deviceId is a long and is forwarded to the impl's first long parameter as it stands.
        mApi.getLockFingerCount(deviceId, userCode, zwTag, callBack);
    }

    @Override
    public void removeLockFingerInfo(long deviceId, String userCode, String fingerCode, String deviceCode, JalnelixAPICallBack<String> callBack) {
        // deviceCode is the last String, after fingerCode. removeUserFaceLock puts deviceCode
        // second.
        mApi.removeLockFingerInfo(deviceId, userCode, fingerCode, deviceCode, callBack);
    }

    @Override
    public void removeLockNfcInfo(long deviceId, String userCode, String nfcCode, String deviceCode, JalnelixAPICallBack<String> callBack) {
        // Same shape as removeLockFingerInfo with nfcCode in the third slot.
        mApi.removeLockNfcInfo(deviceId, userCode, nfcCode, deviceCode, callBack);
    }

    @Override
    public void getLockFingerList(long deviceId, String userCode, String zwTag, String offset, JalnelixAPICallBack<LockFingerInfo> callBack) {
        // offset is a String, not an int, so the caller sets its format. No pageSize argument is
        // taken.
        mApi.getLockFingerList(deviceId, userCode, zwTag, offset, callBack);
    }

    @Override
    public void getLockNfcList(long deviceId, String userCode, String offset, JalnelixAPICallBack<LockNfcInfo> callBack) {
        // Same offset-based shape as getLockFingerList, without zwTag.
        mApi.getLockNfcList(deviceId, userCode, offset, callBack);
    }

    @Override
    public void getLockNfcCount(long deviceId, String userCode, JalnelixAPICallBack<NfcCountData> callBack) {
        // Counts by deviceId and userCode, like getLockFaceCount.
        mApi.getLockNfcCount(deviceId, userCode, callBack);
    }

    @Override
    public void getLockRecordList(int pageNo, int pageSize, long deviceId, String eventType, String beginTime, String endTime, JalnelixAPICallBack<LockEventInfo> callBack) {
        // The paging ints come before deviceId here. beginTime and endTime are Strings forwarded
        // without parsing.
        mApi.getLockRecordList(pageNo, pageSize, deviceId, eventType, beginTime, endTime, callBack);
    }

    @Override
    public void getLockUserCount(long deviceId, JalnelixAPICallBack<LockUserCountInfo> callBack) {
        // Takes only deviceId and yields a LockUserCountInfo.
        mApi.getLockUserCount(deviceId, callBack);
    }

    @Override
    public void getOssRealUrl(String url, JalnelixAPICallBack<String> callBack) {
        // Takes a url String and delivers another String through the callback, with no conversion
        // at this layer.
        mApi.getOssRealUrl(url, callBack);
    }

    @Override
    public void getYkqDeviceList(JalnelixAPICallBack<SmartLockListInfo> callBack) {
        // The result type is SmartLockListInfo even though the call lists Ykq devices.
        mApi.getYkqDeviceList(callBack);
    }

    @Override
    public void bindYkqDevice(String deviceCode, String deviceName, String deviceSecret, JalnelixAPICallBack<String> callBack) {
        // deviceCode, deviceName and deviceSecret are adjacent Strings. A swap compiles.
        mApi.bindYkqDevice(deviceCode, deviceName, deviceSecret, callBack);
    }

    @Override
    public void editYkqDevice(long deviceId, String deviceName, JalnelixAPICallBack<String> callBack) {
        // Addresses the device by long deviceId, unlike bind, which uses deviceCode.
        mApi.editYkqDevice(deviceId, deviceName, callBack);
    }

    @Override
    public void unbindYkqDevice(long deviceId, JalnelixAPICallBack<String> callBack) {
        // Only the long deviceId is sent.
        mApi.unbindYkqDevice(deviceId, callBack);
    }

    @Override
    public void getLockAndYkqDeviceList(JalnelixAPICallBack<LockAllData> callBack) {
        // Takes only a callback and yields a combined LockAllData.
        mApi.getLockAndYkqDeviceList(callBack);
    }

    @Override
    public void getRedYkqDeviceList(long deviceId, JalnelixAPICallBack<YkqRedDeviceInfo> callBack) {
        // Takes the parent deviceId. The red-device calls below take a separate long redDeviceId.
        mApi.getRedYkqDeviceList(deviceId, callBack);
    }

    @Override
    public void getYkqVersionInfo(long deviceId, JalnelixAPICallBack<List<YkqVersionInfo>> callBack) {
        // deviceId is a long and is forwarded as is.
        mApi.getYkqVersionInfo(deviceId, callBack);
    }

    @Override
    public void editRedYkqDeviceName(long redDeviceId, String deviceName, JalnelixAPICallBack<String> callBack) {
        // Takes redDeviceId, not deviceId. Both are longs, so passing the wrong one compiles.
        mApi.editRedYkqDeviceName(redDeviceId, deviceName, callBack);
    }

    @Override
    public void unbindRedYkqDevice(long deviceId, long redDeviceId, JalnelixAPICallBack<String> callBack) {
        // deviceId and redDeviceId are both longs forwarded by position, so swapping them would
        // compile.
        mApi.unbindRedYkqDevice(deviceId, redDeviceId, callBack);
    }

    @Override
    public void ykqBindDeviceCount(long deviceId, JalnelixAPICallBack<YkqBindDeviceCountInfo> callBack) {
        // Counts by the parent deviceId only.
        mApi.ykqBindDeviceCount(deviceId, callBack);
    }

    @Override
    public void bindLockDevice(String deviceCode, String deviceName, String password, String userCode, JalnelixAPICallBack<String> callBack) {
        // deviceCode, deviceName, password and userCode are neighbouring Strings. Each is forwarded
        // as given, by position.
        mApi.bindLockDevice(deviceCode, deviceName, password, userCode, callBack);
    }

    @Override
    public void resetLockDevice(long deviceId, String password, JalnelixAPICallBack<String> callBack) {
        // deviceId is a long and password a String, so their order is enforced by type.
        mApi.resetLockDevice(deviceId, password, callBack);
    }

    @Override
    public void getLockDeviceWifiName(JalnelixAPICallBack<LockWifiInfo> callBack) {
        // Takes only a callback and yields a LockWifiInfo.
        mApi.getLockDeviceWifiName(callBack);
    }

    @Override
    public void getDeviceLoginSession(String appToken, String loginCredentials, JalnelixAPICallBack<SmartDeviceSession> callBack) {
        // appToken comes first here. createDeviceLoginCredentials takes deviceCode first and
        // appToken second.
        mApi.getDeviceLoginSession(appToken, loginCredentials, callBack);
    }

    @Override
    public void createDeviceLoginCredentials(String deviceCode, String appToken, JalnelixAPICallBack<String> callBack) {
        // The String it delivers through the callback matches the loginCredentials String that
        // getDeviceLoginSession takes in type.
        mApi.createDeviceLoginCredentials(deviceCode, appToken, callBack);
    }

    @Override
    public void qrCodeBindYkq(String deviceCode, String accessToken, JalnelixAPICallBack<String> callBack) {
        // accessToken is a single String passed through unchanged. This layer does not split or parse it.
        mApi.qrCodeBindYkq(deviceCode, accessToken, callBack);
    }


}
