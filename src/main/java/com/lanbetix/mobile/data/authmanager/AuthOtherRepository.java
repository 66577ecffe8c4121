/*
 * Adapts the SDK's Rx API for authorizing other people on rooms into the domain types of
 * IAuthOtherRepository. Each method gets the singleton JalnelixSDKBusiness's Rx API, starts one
 * call and maps its raw models into plain objects such as AuthOtherEntry, AuthIDCardData and
 * AuthOwnerRoom. Lookups and submission return Observables of those mapped objects, while approve,
 * update, reject and remove return Completables that keep only success or failure. Some SDK error
 * codes from submission and OCR become flagged result objects instead of errors, so callers see
 * them in onNext. The class keeps no state beyond a log tag.
 */
package com.lanbetix.mobile.data.authmanager;

import android.util.Log;

import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.CardType;
import com.jalnelix.sdk.model.IDCardData;
import com.jalnelix.sdk.model.IdCardVerifyInfo;
import com.jalnelix.sdk.model.OtherAuthDetail;
import com.jalnelix.sdk.model.OtherAuthInfo;
import com.jalnelix.sdk.model.Room;
import com.jalnelix.sdk.model.UserIdentifyInfo;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.domain.model.authmanager.AuthIDCardData;
import com.lanbetix.mobile.domain.model.authmanager.AuthOtherCommitResult;
import com.lanbetix.mobile.domain.model.authmanager.AuthOtherEntry;
import com.lanbetix.mobile.domain.model.authmanager.AuthOwnerRoom;
import com.lanbetix.mobile.domain.repository.IAuthOtherRepository;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.utils.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权数据仓库
 */
public class AuthOtherRepository implements IAuthOtherRepository {

    /**
     * Log tag, used only when idCardOCR logs an error.
     */
    static final String TAG = "AuthOther";

    /**
     * Fetches one page of authorization records, sending page index and size as decimal strings
     * and null as the first argument. Each OtherAuthInfo becomes one AuthOtherEntry in the same
     * order, so an empty page gives an empty list.
     */
    @Override
    public Observable<List<AuthOtherEntry>> getAuthOtherList(int pageIndex, int pageSize) {
        return JalnelixSDKBusiness.getInstance().getRxApi().getOtherAuthList(
                null, String.valueOf(pageIndex), String.valueOf(pageSize))
                .<List<AuthOtherEntry>>map(new Function<List<OtherAuthInfo>, List<AuthOtherEntry>>() {
                    @Override
                    public List<AuthOtherEntry> apply(List<OtherAuthInfo> otherAuthInfoList) throws Exception {
                        List<AuthOtherEntry> list = new ArrayList<>(otherAuthInfoList.size());
                        for (OtherAuthInfo info : otherAuthInfoList) {
                            AuthOtherEntry entry = new AuthOtherEntry();
                            entry.recordId = info.getRecordId();
                            entry.recordType = info.getRecordType();
                            entry.authType = info.getAuthType();
                            entry.userName = info.getUserName();
                            entry.authPhone = info.getMobileNo();
                            // The list response is not read for a city here; only getAuthDetail
                            // sets cityName.
                            entry.cityName = null;
                            // If getHouseInfo() returns null, this line throws a
                            // NullPointerException, which map turns into an error that ends the
                            // stream.
                            entry.depName = info.getHouseInfo().depName;
                            entry.roomFullName = StringUtils.contactString(info.getHouseInfo().buildingName, info.getHouseInfo().unitName, info.getHouseInfo().roomNumber);
                            entry.authApplyTime = info.getCreatedAt();
                            entry.authValidity = info.getAppAuthValidity();
                            // Both flags compare against a literal, so a null record type or
                            // status gives false. isAuditState is true only for the record type
                            // "usa", and authOutOfDate is true only for the status "-2".
                            entry.isAuditState = "usa".equals(info.getRecordType());
                            entry.authOutOfDate = "-2".equals(info.getStatus());
                            list.add(entry);
                        }
                        return list;
                    }
                });
    }

    /**
     * Passes the room, person and ID-card fields to the SDK unchanged and in order. The chain is a
     * Single, since the resume function below returns a SingleSource, and it is turned into an
     * Observable at the end, so the caller gets exactly one result or one error.
     */
    @Override
    public Observable<AuthOtherCommitResult> submitAuthOther(String roomId, String authType,
                                                             String userName, String authPhone, String idCardNumber,
                                                             String cardName, String cardNation, String gender,
                                                             String birthdayDate, String idCardAddress,
                                                             String validity, String idCardIssueBy,
                                                             String idCardFrontImgUrl, String idCardBackImgUrl,
                                                             String validityDate) {
        return JalnelixSDKBusiness.getInstance().getRxApi().submitOtherAuth(roomId, authType,
                userName, authPhone, idCardNumber, cardName,
                cardNation, gender, birthdayDate, idCardAddress,
                validity, idCardIssueBy, idCardFrontImgUrl, idCardBackImgUrl, validityDate)
                .map(new Function<String, AuthOtherCommitResult>() {
                    // The success value is ignored; a new AuthOtherCommitResult whose flags this
                    // code leaves untouched stands for a normal submission.
                    @Override
                    public AuthOtherCommitResult apply(String s) throws Exception {
                        // 正常提交申请授权
                        return new AuthOtherCommitResult();
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends AuthOtherCommitResult>>() {
                    @Override
                    public SingleSource<? extends AuthOtherCommitResult> apply(Throwable throwable) throws Exception {
                        // Only a CustomerThrowable carries a code; any other throwable is passed
                        // on unchanged as an error.
                        if (throwable instanceof CustomerThrowable) {
                            int code = ((CustomerThrowable) throwable).getCode();

                            AuthOtherCommitResult result = new AuthOtherCommitResult();
                            // Four codes become a successful result with one flag set: 40109 sets
                            // isUpperLimit, 40110 sets outOfOwnerDate, and 40095 or 40096 set
                            // hasOldAuth. Any other code re-emits the original error, so callers
                            // must check these flags on success and still handle errors.
                            switch (code) {
                                case 40109:
                                    result.isUpperLimit = true;
                                    break;
                                case 40110:
                                    result.outOfOwnerDate = true;
                                    break;
                                case 40095:
                                case 40096:
                                    result.hasOldAuth = true;
                                    break;
                                default:
                                    return Single.error(throwable);
                            }

                            return Single.just(result);
                        } else {
                            return Single.error(throwable);
                        }
                    }
                })
                .toObservable();
    }

    /**
     * The four strings go to the SDK unchanged. singleOrError fails the Completable if the SDK
     * Observable completes with no item or emits more than one, and ignoreElement then drops the
     * single value so only completion or error remains.
     */
    @Override
    public Completable approveAuth(String usaId, String dateLimit, String appBeginTime,
                                   String appEndTime) {
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .otherAuthApprove(usaId, dateLimit, appBeginTime, appEndTime)
                .singleOrError()
                .ignoreElement();
    }

    /**
     * Same exactly-one-item pattern as approveAuth, keyed by a room binding id and a months value
     * instead of a usaId.
     */
    @Override
    public Completable updateAuth(String roomBindingId, String months, String appBeginTime,
                                  String appEndTime) {
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .otherAuthUpdate(roomBindingId, months, appBeginTime, appEndTime)
                .singleOrError()
                .ignoreElement();
    }

    /**
     * Rejects by record id and auth type, succeeding only if the SDK emits exactly one item.
     */
    @Override
    public Completable rejectAuth(String recordId, String authType) {
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .otherAuthReject(recordId, authType)
                .singleOrError()
                .ignoreElement();
    }

    /**
     * Removes by record id alone, under the same exactly-one-item rule.
     */
    @Override
    public Completable removeAuth(String recordId) {
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .otherAuthRemove(recordId)
                .singleOrError()
                .ignoreElement();
    }

    @Override
    public Observable<AuthIDCardData> idCardOCR(String idCardImgUrl, final byte imageSide) {
        // Only imageSide 0 selects CardType.front; every other byte value, not just 1, selects
        // CardType.back.
        CardType cardType;
        switch (imageSide) {
            case 0:
                cardType = CardType.front;
                break;
            default:
                cardType = CardType.back;
        }

        return JalnelixSDKBusiness.getInstance().getRxApi().idCardOCROnly(idCardImgUrl, cardType)
                .<AuthIDCardData>map(new Function<IDCardData, AuthIDCardData>() {
                    @Override
                    public AuthIDCardData apply(IDCardData idCardData) throws Exception {
                        AuthIDCardData data = new AuthIDCardData();
                        // imageType repeats the requested side in every result, including the
                        // error placeholder built below.
                        data.imageType = imageSide;
                        // Fields are copied by side: 0 fills the six front fields and 1 fills
                        // validity date and issuer. For any other value, for example 2, the image
                        // is sent as back but nothing is copied, so only imageType is set.
                        switch (imageSide) {
                            case 0:
                                data.cardName = idCardData.getName();
                                data.nation = idCardData.getRace();
                                data.gender = idCardData.getGender();
                                data.birthday = idCardData.getBirthday();
                                data.cardAddress = idCardData.getAddress();
                                data.cardNo = idCardData.getId_card_number();
                                break;
                            case 1:
                                data.validityDate = idCardData.getValid_date();
                                data.issueBy = idCardData.getIssued_by();
                                break;
                        }
                        return data;
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends AuthIDCardData>>() {
                    @Override
                    public ObservableSource<? extends AuthIDCardData> apply(Throwable throwable) throws Exception {
                        // Every error is logged, including those passed on unchanged.
                        Log.e(TAG, "idCardOCR: ", throwable);

                        if (!(throwable instanceof CustomerThrowable)) {
                            return Observable.error(throwable);
                        }

                        CustomerThrowable customerThrowable = (CustomerThrowable) throwable;

                        /**
                         * code: 1017 身份证识别失败
                         */
                        int code = customerThrowable.getCode();
                        // Code 1017 becomes a result with ocrError set and imageType kept, so the
                        // caller gets onNext rather than onError and can tell which side failed.
                        // All other codes stay errors.
                        if (code == 1017) {
                            AuthIDCardData data = new AuthIDCardData();
                            data.imageType = imageSide;
                            data.ocrError = true;
                            return Observable.just(data);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                });
    }

    @Override
    public Observable<List<AuthOwnerRoom>> getOwnerRoomList() {
        // Asks for page 1 with a page size of 10000 in a single request; no further pages are
        // requested.
        int pageIndex = 1;
        int pageSize = 10000;
        return JalnelixSDKBusiness.getInstance().getRxApi().getUserOwnerRoomList(String.valueOf(pageIndex), String.valueOf(pageSize))
                .map(new Function<List<Room>, List<AuthOwnerRoom>>() {
                    @Override
                    public List<AuthOwnerRoom> apply(List<Room> roomList) throws Exception {
                        List<AuthOwnerRoom> result = new ArrayList<>(roomList.size());
                        for (Room room : roomList) {
                            AuthOwnerRoom authOwnerRoom = new AuthOwnerRoom();
                            authOwnerRoom.depName = room.getDep_name();
                            authOwnerRoom.roomId = room.getRoom_number_id();
                            authOwnerRoom.authType = room.getAuth_type();
                            authOwnerRoom.roomFullName = StringUtils.contactString(
                                    room.getBuilding_name(),
                                    room.getUnit_name(),
                                    room.getRoom_number()
                            );
                            // isSafeCommunity is false only when the dep type is exactly "1". Any
                            // other value, null included, gives true.
                            authOwnerRoom.isSafeCommunity = !"1".equals(room.getDep_type());
                            result.add(authOwnerRoom);
                        }
                        return result;
                    }
                });
    }

    /**
     * Looks up identity data bound to a phone number and country code. An AuthIDCardData is always
     * emitted on success. When the name or the ID number is empty according to TextUtils.isEmpty,
     * none of its fields are set. Address and issuer are never filled by this method.
     */
    @Override
    public Observable<AuthIDCardData> getMobileNoBindUserInfo(String mobileNo, String mobileNoCountryCode) {
        return JalnelixSDKBusiness.getInstance().getRxApi().getIdentifyInfoByPhone(mobileNo, mobileNoCountryCode)
                .map(new Function<UserIdentifyInfo, AuthIDCardData>() {
                    @Override
                    public AuthIDCardData apply(UserIdentifyInfo userIdentifyInfo) throws Exception {
                        AuthIDCardData data = new AuthIDCardData();
                        // 只有姓名和身份证号不为空，才注入
                        if (!TextUtils.isEmpty(userIdentifyInfo.getName()) && !TextUtils.isEmpty(userIdentifyInfo.getIdCardNo())) {
                            // 身份证号
                            data.cardNo = userIdentifyInfo.getIdCardNo();
                            // 姓名
                            data.cardName = userIdentifyInfo.getName();
                            // 性别
                            data.gender = userIdentifyInfo.getGender();
                            // 出生日期
                            data.birthday = userIdentifyInfo.getBirthday();
                            // 民族
                            data.nation = userIdentifyInfo.getNation();
                            // 有效期
                            data.validityDate = userIdentifyInfo.getValidity();
                        }
                        return data;
                    }
                });
    }

    /**
     * Fills only gender, address (taken from the verify result's area) and birthday. Name, number,
     * nation and validity are left unset.
     */
    @Override
    public Observable<AuthIDCardData> verifyIDCardNo(String idCardNumber) {
        return JalnelixSDKBusiness.getInstance().getRxApi().verifyIDCardNo(idCardNumber)
                .map(new Function<IdCardVerifyInfo, AuthIDCardData>() {
                    @Override
                    public AuthIDCardData apply(IdCardVerifyInfo idCardVerifyInfo) throws Exception {
                        AuthIDCardData data = new AuthIDCardData();
                        // 性别
                        data.gender = idCardVerifyInfo.getGender();
                        // 身份证地址
                        data.cardAddress = idCardVerifyInfo.getArea();
                        // 出生年月日
                        data.birthday = idCardVerifyInfo.getBirthday();
                        return data;
                    }
                });
    }

    /**
     * Builds one AuthOtherEntry from a record's detail. Unlike getAuthOtherList, authValidity here
     * is a display label, times pass through asTimeStyle, and recordId is not set.
     */
    @Override
    public Observable<AuthOtherEntry> getAuthDetail(String recordId, String recordType) {
        return JalnelixSDKBusiness.getInstance().getRxApi().getOtherAuthDetail(recordId, recordType)
                .map(new Function<OtherAuthDetail, AuthOtherEntry>() {
                    @Override
                    public AuthOtherEntry apply(OtherAuthDetail authDetail) throws Exception {
                        AuthOtherEntry authOtherEntry = new AuthOtherEntry();

                        // 授权类型
                        authOtherEntry.authType = authDetail.getAuthType();
                        // 被授权人的名字
                        authOtherEntry.userName = authDetail.getUserName();
                        // 被授权人的手机号码
                        authOtherEntry.authPhone = authDetail.getMobileNo();
                        // 城市名
                        authOtherEntry.cityName = authDetail.getCityName();
                        // 授权的社区名字
                        authOtherEntry.depName = authDetail.getDepName();
                        // 房间号
                        authOtherEntry.roomFullName = StringUtils.contactString(
                                authDetail.getBuildingName(),
                                authDetail.getUnitName(),
                                authDetail.getRoomNumber()
                        );
                        // 申请授权的时间
                        authOtherEntry.authApplyTime = asTimeStyle(authDetail.getCreateTime());
                        // 记录的类型
                        if (TextUtils.isEmpty(authOtherEntry.recordType)) {
                            // recordType comes from the argument, not from the detail response.
                            authOtherEntry.recordType = recordType;
                        }

                        // For type "usa", the status picks the label. "0" gives "In review" and
                        // sets isAuditState, "2" gives "Rejected", and any other value, null
                        // included, gives "Approved".
                        if ("usa".equals(recordType)) {
                            authOtherEntry.isAuditState = "0".equals(authDetail.getStatus());
                            authOtherEntry.authValidity = "0".equals(authDetail.getStatus()) ? "In review" :
                                    "2".equals(authDetail.getStatus()) ? "Rejected" : "Approved";
                        } else {
                            authOtherEntry.isAuditState = false;
                            // For any other record type, isAuditState is false and status "-2"
                            // gives "Expired". Otherwise an app time valid flag of "0" gives
                            // "Permanent", and any other flag gives the from and to times joined
                            // around "-" by StringUtils.contactString.
                            if ("-2".equals(authDetail.getStatus())) {
                                authOtherEntry.authValidity = "Expired";
                            } else {
                                // asTimeStyle first turns the hyphens in each time into slashes,
                                // so a from of "10-20" and a to of "30-40" are joined as "10/20",
                                // "-", "30/40", and the separator is the only hyphen left.
                                authOtherEntry.authValidity = "0".equals(authDetail.getAppAuthTimeValid()) ? "Permanent" : StringUtils.contactString(
                                        asTimeStyle(authDetail.getAppAuthTimeFrom()),
                                        "-",
                                        asTimeStyle(authDetail.getAppAuthTimeTo())
                                );
                            }
                        }
                        // In this method expiry appears only as the "Expired" label; authOutOfDate
                        // is always false.
                        authOtherEntry.authOutOfDate = false;

                        // 身份证号
                        authOtherEntry.idNumber = authDetail.getCardNo();
                        // 出生年月日
                        authOtherEntry.birthday = authDetail.getBirthday();
                        // 民族
                        authOtherEntry.nation = authDetail.getNation();
                        // 性别
                        authOtherEntry.gender = authDetail.getGender();
                        // 身份证有效期
                        authOtherEntry.idCardValidity = authDetail.getValidity();
                        // Same rule as for owner rooms: false only for dep type "1".
                        authOtherEntry.isSafeCommunity = !"1".equals(authDetail.getDepType());

                        return authOtherEntry;
                    }
                });
    }

    /**
     * Returns null or empty input unchanged, so missing times stay missing. Otherwise every hyphen
     * becomes a slash, for example "10-20-30" becomes "10/20/30". replaceAll takes a regex, but a
     * lone hyphen matches literally.
     */
    static String asTimeStyle(String timeText) {
        if (timeText == null || timeText.length() == 0) {
            return timeText;
        }

        return timeText.replaceAll("-", "/");
    }

}
