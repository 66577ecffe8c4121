/*
 * Turns the SDK's self-authentication calls into the app's self-auth domain models, and each
 * public method builds its own reactive chain on JalnelixSDKBusiness.getInstance().getRxApi().
 * Each chain makes one SDK call, or two in the room pre-check, then copies the SDK fields into a
 * new domain object, or a list of them, in a map or flatMap step. Some SDK errors are turned into
 * flagged results rather than errors. The only shared state is the two schedulers given to the
 * constructor. The department, building, unit and room lookups use them to convert lists off the
 * UI thread and deliver them on it, and the ids they return are the inputs of the next lookup.
 */
package com.lanbetix.mobile.data.selfauth;

import android.util.Log;

import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.model.BuildingInfo;
import com.jalnelix.sdk.model.CardType;
import com.jalnelix.sdk.model.IDCardData;
import com.jalnelix.sdk.model.IdCardVerifyInfo;
import com.jalnelix.sdk.model.RoomInfo;
import com.jalnelix.sdk.model.SearchDepartmentNew;
import com.jalnelix.sdk.model.SelfAuthApplicationRecordInfo;
import com.jalnelix.sdk.model.SelfAuthRoomCheckInfo;
import com.jalnelix.sdk.model.SmsCodeInfo;
import com.jalnelix.sdk.model.UnitInfo;
import com.jalnelix.sdk.model.UserIdentifyInfo;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKBusiness;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthApplicationRecord;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthBuilding;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthDepartment;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthIdCard;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoom;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthRoomCheck;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthUnit;
import com.lanbetix.mobile.domain.model.selfauth.SelfAuthVerifyCode;
import com.lanbetix.mobile.domain.repository.IRepositoryManager;
import com.lanbetix.mobile.domain.repository.ISelfAuthRepository;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.utils.StringUtils;
import com.lanbetix.mobile.utils.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-request state: every method fetches the RxApi singleton again on each call, and the
 * only fields are the log tag and the two schedulers.
 */
public class SelfAuthRepository implements ISelfAuthRepository {
    /**
     * Log tag used when OCR failures are written to the Android log.
     */
    static final String TAG = "SelfAuth";

    /**
     * Target of the first observeOn in the department, building, unit and room lookups, and of
     * subscribeOn in the GPS search, so list conversion does not run on the UI thread.
     */
    private Scheduler mBackgroundScheduler;//非UI线程的调度器
    /**
     * Final observeOn target of those same lookups. The record list, SMS, OCR, room check,
     * verification and submit chains never switch to it and deliver on whatever thread the SDK
     * emits on.
     */
    private Scheduler mMainScheduler;//UI线程调度器

    /**
     * Only the two schedulers are kept. Both must be non-null for the chains that pass them to
     * observeOn or subscribeOn, because RxJava rejects a null scheduler there.
     */
    public SelfAuthRepository(IRepositoryManager repositoryManager, Scheduler backgroundScheduler, Scheduler mainScheduler) {
        mBackgroundScheduler = backgroundScheduler;
        mMainScheduler = mainScheduler;
    }

    @Override
    public Observable<List<SelfAuthApplicationRecord>> getSelfApplicationRecordList(int pageNum, int pageSize) {
        // Requests one page of the user's application records, sending the page number and size as
        // decimal strings (pageNum 2 and pageSize 20 become "2" and "20"), and converts each SDK
        // record without changing threads.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .getSelfAuthRecordList(String.valueOf(pageNum), String.valueOf(pageSize))
                .map(new Function<List<SelfAuthApplicationRecordInfo>, List<SelfAuthApplicationRecord>>() {
                    @Override
                    public List<SelfAuthApplicationRecord> apply(List<SelfAuthApplicationRecordInfo> selfAuthRecordInfoList) throws Exception {
                        // Presized to the page length, so N records allocate once. An empty page
                        // gives an empty list, not an error.
                        List<SelfAuthApplicationRecord> selfAuthRecordList = new ArrayList<>(selfAuthRecordInfoList.size());
                        for (SelfAuthApplicationRecordInfo selfAuthRecordInfo : selfAuthRecordInfoList) {
                            SelfAuthApplicationRecord recordVO = new SelfAuthApplicationRecord();
                            recordVO.authApplyTime = selfAuthRecordInfo.getCreatedAt();
                            // House and ID card details are optional in the response. When either
                            // is null, the matching fields of the record keep their defaults while
                            // the status fields below are still filled.
                            if (selfAuthRecordInfo.getHouseInfo() != null) {
                                SelfAuthApplicationRecordInfo.HouseInfo houseInfo = selfAuthRecordInfo.getHouseInfo();
                                recordVO.depName = houseInfo.depName;
                                // Building, unit and room number are joined by
                                // StringUtils.contactString into one display name.
                                recordVO.roomFullName = StringUtils.contactString(houseInfo.buildingName, houseInfo.unitName, houseInfo.roomNumber);
                                // Any depType other than "1", including null, marks a safe
                                // community. The keyword search and the room pre-check use the
                                // same rule.
                                recordVO.isSafeCommunity = !"1".equals(houseInfo.depType);
                                recordVO.cityName = houseInfo.cityName;
                                recordVO.managerTel = houseInfo.managerTel;
                            }
                            if (selfAuthRecordInfo.getIdCardInfo() != null) {
                                recordVO.nation = selfAuthRecordInfo.getIdCardInfo().nation;
                                recordVO.idNumber = selfAuthRecordInfo.getIdCardInfo().cardNo;
                                recordVO.gender = selfAuthRecordInfo.getIdCardInfo().gender;
                                recordVO.idCardValidity = selfAuthRecordInfo.getIdCardInfo().validity;
                                recordVO.birthday = selfAuthRecordInfo.getIdCardInfo().birthday;
                            }
                            // Type, audit status and applicant name come from the record itself,
                            // whether or not the nested details were present.
                            recordVO.authType = selfAuthRecordInfo.getAuthType();
                            recordVO.authAuditStatus = selfAuthRecordInfo.getStatus();
                            recordVO.authName = selfAuthRecordInfo.getUserName();
                            // The phone on every record is the signed-in user's name from
                            // UserBusiness, not a value from the response, so all records of a
                            // page share the same authPhone.
                            recordVO.authPhone = UserBusiness.getInstance().getUserName();
                            // The review text is copied as the refusal reason whatever the audit
                            // status is.
                            recordVO.refuseReason = selfAuthRecordInfo.getReview();
                            selfAuthRecordList.add(recordVO);
                        }
                        return selfAuthRecordList;
                    }
                });
    }

    @Override
    public Observable<List<SelfAuthDepartment>> searchDepartmentByGPS(double longitude, double latitude) {
        // Searches departments near a position. The SDK receives latitude first and longitude
        // second, the reverse of this method's parameters, plus the fixed arguments "1" and "5".
        // The SDK result is not an Observable, so toObservable converts it after mapping, and a
        // last observeOn moves delivery to the UI scheduler.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .searchDepartmentByGPS(String.valueOf(latitude), String.valueOf(longitude), "1", "5")
                .subscribeOn(mBackgroundScheduler) // 让Observable运行于非主线程
                .observeOn(mBackgroundScheduler) // 订阅者也工作于非主线程

                .map(new Function<List<SearchDepartmentNew>, List<SelfAuthDepartment>>() {
                    @Override
                    public List<SelfAuthDepartment> apply(List<SearchDepartmentNew> departmentInfos) throws Exception {
                        // Not presized, unlike the other converters. Each entry gets id, name and
                        // a location string, while isSafeCommunity keeps its default here, unlike
                        // the keyword search.
                        List<SelfAuthDepartment> nearDepartmentList = new ArrayList<>();
                        for (SearchDepartmentNew item : departmentInfos) {
                            SelfAuthDepartment vo = new SelfAuthDepartment();
                            vo.depId = item.getDepId();
                            vo.depName = item.getDepName();
                            // The spaces are passed as separate pieces, so contactString puts one
                            // between province, city and district.
                            vo.streetFullName = StringUtils.contactString(item.getProvinceName(), " ", item.getCityName(), " ", item.getDistrictName());
                            nearDepartmentList.add(vo);
                        }
                        return nearDepartmentList;
                    }
                }).toObservable()
                .observeOn(mMainScheduler); // 订阅者工作于UI线程
    }

    @Override
    public Observable<List<SelfAuthBuilding>> getBuildingListByDep(String depId) {
        // Fetches the buildings of a department with the fixed arguments "1" and "10000". The
        // first observeOn moves the conversion to the background scheduler and the second delivers
        // the list on the UI scheduler; without the first, the mapping would run on the SDK's
        // emitting thread.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .getBuildingList(depId, "1", "10000")
                .observeOn(mBackgroundScheduler)
                .map(new Function<List<BuildingInfo>, List<SelfAuthBuilding>>() {
                    @Override
                    public List<SelfAuthBuilding> apply(List<BuildingInfo> buildingInfoList) throws Exception {
                        // Keeps only the name and id of each building, in the order of the SDK
                        // response. The building id is what getUnitListByBuilding expects.
                        List<SelfAuthBuilding> buildingList = new ArrayList<>(buildingInfoList.size());
                        for (BuildingInfo info : buildingInfoList) {
                            SelfAuthBuilding building = new SelfAuthBuilding();
                            building.buildingName = info.getBuildingName();
                            building.buildingId = info.getBuildingId();
                            buildingList.add(building);
                        }
                        return buildingList;
                    }
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Observable<List<SelfAuthUnit>> getUnitListByBuilding(String buildingId) {
        // Same pattern as the building lookup, one level down: the units of a building, fetched
        // with "1" and "10000", mapped in the background and delivered on the UI scheduler.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .getUnitList(buildingId, "1", "10000")
                .observeOn(mBackgroundScheduler)
                .map(new Function<List<UnitInfo>, List<SelfAuthUnit>>() {
                    @Override
                    public List<SelfAuthUnit> apply(List<UnitInfo> unitInfoList) throws Exception {
                        // Each unit keeps name and id. The id is the input of getRoomListByUnit.
                        List<SelfAuthUnit> unitList = new ArrayList<>(unitInfoList.size());
                        for (UnitInfo unitInfo : unitInfoList) {
                            SelfAuthUnit unit = new SelfAuthUnit();
                            unit.unitName = unitInfo.getUnitName();
                            unit.unitId = unitInfo.getUnitId();
                            unitList.add(unit);
                        }
                        return unitList;
                    }
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Observable<List<SelfAuthRoom>> getRoomListByUnit(String unitId) {
        // Fetches the rooms of a unit with the same fixed arguments and threading as the building
        // and unit lookups.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .getRoomList(unitId, "1", "10000")
                .observeOn(mBackgroundScheduler)
                .map(new Function<List<RoomInfo>, List<SelfAuthRoom>>() {
                    @Override
                    public List<SelfAuthRoom> apply(List<RoomInfo> roomInfoList) throws Exception {
                        List<SelfAuthRoom> roomList = new ArrayList<>(roomInfoList.size());
                        for (RoomInfo roomInfo : roomInfoList) {
                            SelfAuthRoom room = new SelfAuthRoom();
                            // The room id comes from the SDK's room-number id and the display name
                            // from the room number string.
                            room.roomId = roomInfo.getRoomNumberId();
                            room.roomName = roomInfo.getRoomNumber();
                            roomList.add(room);
                        }
                        return roomList;
                    }
                })
                .observeOn(mMainScheduler);
    }

    @Override
    public Observable<SelfAuthVerifyCode> sendSMSCode(String phoneNumber, String imageCode) {
        // Requests an SMS code for the phone number, passing a fixed "86" and the image code the
        // user typed. No scheduler is applied, so the mapping runs on the SDK's emitting thread.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .sendSMSCode("86", phoneNumber, imageCode)
                .map(new Function<SmsCodeInfo, SelfAuthVerifyCode>() {
                    @Override
                    public SelfAuthVerifyCode apply(SmsCodeInfo smsCodeInfo) throws Exception {
                        SelfAuthVerifyCode verifyCode = new SelfAuthVerifyCode();
                        // An empty captcha means the SMS was sent. A non-empty captcha means the
                        // server asks for an image code first, so the result reports failure and
                        // carries that image.
                        verifyCode.smsCodeSendSuccess = TextUtils.isEmpty(smsCodeInfo.getCaptcha());
                        /**
                         * 如果短信验证码尚未发送成功，则将图片验证码返回，
                         * 图片验证码缺少data:image/jpeg;base64,前缀时补上前缀再给显示。
                         **/
                        if (!verifyCode.smsCodeSendSuccess) {
                            // A raw payload such as "abc" becomes "data:image/jpeg;base64,abc".
                            // The else branch passes a null captcha, or one already starting with
                            // the prefix, through unchanged.
                            if (smsCodeInfo.getCaptcha() != null && !smsCodeInfo.getCaptcha().startsWith("data:image/jpeg;base64")) {
                                verifyCode.imgCode = "data:image/jpeg;base64," + smsCodeInfo.getCaptcha();
                            } else {
                                verifyCode.imgCode = smsCodeInfo.getCaptcha();
                            }
                            // The error message is copied only on failure. On success only
                            // smsCodeSendSuccess is set.
                            verifyCode.errorMessage = smsCodeInfo.getErrorMessage();
                        }
                        return verifyCode;
                    }
                });
    }

    @Override
    public Observable<List<SelfAuthDepartment>> searchDepartmentByKeyWord(String text, int pageNum, int pageSize) {
        // Searches departments by text, passing null as the second SDK argument and the page
        // number and size as strings. It maps on the background scheduler and delivers on the UI
        // scheduler, and converting with toObservable last keeps that delivery thread.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .searchDepartmentWithExcluded(text, null, String.valueOf(pageNum), String.valueOf(pageSize))
                .observeOn(mBackgroundScheduler)
                .map(new Function<List<SearchDepartmentNew>, List<SelfAuthDepartment>>() {
                    @Override
                    public List<SelfAuthDepartment> apply(List<SearchDepartmentNew> searchDepartmentList) throws Exception {
                        List<SelfAuthDepartment> departmentList = new ArrayList<>(searchDepartmentList.size());
                        for (SearchDepartmentNew searchDepartment : searchDepartmentList) {
                            SelfAuthDepartment department = new SelfAuthDepartment();
                            department.depId = searchDepartment.getDepId();
                            department.depName = searchDepartment.getDepName();
                            // Safe-community rule: any depType other than "1", null included,
                            // counts as safe.
                            department.isSafeCommunity = !"1".equals(searchDepartment.getDepType());
                            // The three parts are always joined by single spaces, each passed
                            // through StringUtils.valueOf first; "P", "C" and "D" give "P C D".
                            department.streetFullName = String.format("%s %s %s",
                                    StringUtils.valueOf(searchDepartment.getProvinceName()),
                                    StringUtils.valueOf(searchDepartment.getCityName()),
                                    StringUtils.valueOf(searchDepartment.getDistrictName()));
                            departmentList.add(department);
                        }
                        return departmentList;
                    }
                })
                .observeOn(mMainScheduler)
                .toObservable();
    }

    @Override
    public Observable<SelfAuthIdCard> ocrAndUploadIDCardImage(String photoBase64, final byte imageType) {
        // 0: 正面, 1: 背面, 其他: 合照
        CardType cardType;
        if (imageType == 0) {
            cardType = CardType.front;
        } else if (imageType == 1) {
            cardType = CardType.back;
        } else {
            cardType = CardType.group;
        }
        // Recognizes and uploads the photo. The success branch turns the SDK data into a
        // SelfAuthIdCard, and the error branch turns code 1017 into a flagged result instead of a
        // failure.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .idCardOCR(photoBase64, cardType)
                .flatMap(new Function<IDCardData, ObservableSource<SelfAuthIdCard>>() {
                    @Override
                    public ObservableSource<SelfAuthIdCard> apply(IDCardData idCardData) throws Exception {
                        SelfAuthIdCard idCard = new SelfAuthIdCard();
                        idCard.imageType = imageType;
                        // Only the fields for that side are copied: the front gives personal data,
                        // the back gives validity and issuer, and the group photo gives just the
                        // uploaded object key. A value outside 0 to 2 is sent as a group photo but
                        // matches no case, so only imageType is set.
                        switch (imageType) {
                            case 0:
                                idCard.cardName = idCardData.getName();
                                idCard.nation = idCardData.getRace();
                                idCard.gender = idCardData.getGender();
                                idCard.birthday = idCardData.getBirthday();
                                idCard.cardAddress = idCardData.getAddress();
                                idCard.cardNo = idCardData.getId_card_number();
                                idCard.objectName = idCardData.getImageObjectKey();
                                break;
                            case 1:
                                idCard.validityDate = idCardData.getValid_date();
                                idCard.issueBy = idCardData.getIssued_by();
                                idCard.objectName = idCardData.getImageObjectKey();
                                break;
                            case 2:
                                idCard.objectName = idCardData.getImageObjectKey();
                                break;
                        }
                        // Observable.just inside flatMap emits exactly one card per OCR result.
                        return Observable.just(idCard);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SelfAuthIdCard>>() {
                    @Override
                    public ObservableSource<? extends SelfAuthIdCard> apply(Throwable throwable) throws Exception {
                        // Every failure is logged first, including the ones re-emitted below.
                        Log.e(TAG, "ocrAndUploadIDCardImage: ", throwable);
                        // Only a CustomerThrowable with code 1017 is absorbed. The subscriber gets
                        // a card with ocrError true and the original imageType but no recognized
                        // fields. Any other code, or any other throwable, reaches the subscriber
                        // unchanged.
                        if (throwable instanceof CustomerThrowable
                                && ((CustomerThrowable) throwable).getCode() == 1017) {
                            SelfAuthIdCard idCard = new SelfAuthIdCard();
                            idCard.imageType = imageType;
                            idCard.ocrError = true;
                            return Observable.just(idCard);
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    @Override
    public Observable<SelfAuthRoomCheck> preCheckRoomState(String depId, String roomNumber) {
        // Checks whether a room number may be applied for and, if it may, loads the user's stored
        // identity. Only roomNumber is passed to the SDK room check.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .selfAuthCheckRoom(roomNumber)
                .flatMap(new Function<SelfAuthRoomCheckInfo, ObservableSource<SelfAuthRoomCheck>>() {
                    @Override
                    public ObservableSource<SelfAuthRoomCheck> apply(SelfAuthRoomCheckInfo selfAuthRoomCheckInfo) throws Exception {
                        final SelfAuthRoomCheck roomCheck = new SelfAuthRoomCheck();
                        // Same safe-community rule as the record list: any departmentType other
                        // than "1" counts as safe.
                        roomCheck.isSafeCommunity = !"1".equals(selfAuthRoomCheckInfo.getDepartmentType());
                        /**
                         * 如果业主、租户、关系三个标识都不为1，则表示该房间不可申请；
                         * 只支持关系申请时，不支持业主申请
                         **/
                        if ("1".equals(selfAuthRoomCheckInfo.getAllowOtherAuth())
                                || "1".equals(selfAuthRoomCheckInfo.getAllowOwnerAuth())
                                || "1".equals(selfAuthRoomCheckInfo.getAllowFamilyAuthOnly())) {
                            // Example: allowOther "0", allowOwner "1" and familyOnly "0" pass the
                            // gate and give onlySupportFamily false, isSupportOwnerAuth true and
                            // isNotSupportSelfAuth true. Only the exact string "0" sets
                            // isNotSupportSelfAuth here, so null leaves it false.
                            roomCheck.onlySupportFamily = "1".equals(selfAuthRoomCheckInfo.getAllowFamilyAuthOnly());
                            roomCheck.isSupportOwnerAuth = "1".equals(selfAuthRoomCheckInfo.getAllowOwnerAuth());
                            roomCheck.isNotSupportSelfAuth = "0".equals(selfAuthRoomCheckInfo.getAllowOtherAuth());
                            // Family-only overrides the other two flags, so a room with all three
                            // flags "1" reports only onlySupportFamily.
                            if (roomCheck.onlySupportFamily) {
                                roomCheck.isSupportOwnerAuth = false;
                                roomCheck.isNotSupportSelfAuth = false;
                            }
                        } else {
                            // With none of the three flags equal to "1", the chain ends here. The
                            // identity lookup is skipped and idCard stays unset.
                            roomCheck.isNotSupportSelfAuth = true;
                            return Observable.just(roomCheck);
                        }

                        // Reached only for rooms that can be applied for. Both lookup arguments
                        // are null, and errors pass through ExceptionHandler.handlerProtocolError
                        // before mapping.
                        return JalnelixSDKBusiness.getInstance().getRxApi()
                                .getIdentifyInfoByPhone(null, null)
                                .compose(ExceptionHandler.<UserIdentifyInfo>handlerProtocolError())
                                .map(new Function<UserIdentifyInfo, SelfAuthRoomCheck>() {
                                    @Override
                                    public SelfAuthRoomCheck apply(UserIdentifyInfo userIdentifyInfo) throws Exception {
                                        // Identity data is attached only when both the ID number
                                        // and the name are non-empty. Otherwise the room check is
                                        // returned with idCard unset.
                                        if (!TextUtils.isEmpty(userIdentifyInfo.getIdCardNo()) && !TextUtils.isEmpty(userIdentifyInfo.getName())) {
                                            SelfAuthIdCard idCard = new SelfAuthIdCard();
                                            idCard.cardNo = userIdentifyInfo.getIdCardNo();
                                            idCard.birthday = userIdentifyInfo.getBirthday();
                                            idCard.gender = userIdentifyInfo.getGender();
                                            idCard.cardName = userIdentifyInfo.getName();
                                            idCard.nation = userIdentifyInfo.getNation();
                                            idCard.validityDate = userIdentifyInfo.getValidity();
                                            idCard.cardAddress = userIdentifyInfo.getAddress();
                                            roomCheck.idCard = idCard;
                                        }
                                        return roomCheck;
                                    }
                                });
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SelfAuthRoomCheck>>() {
                    @Override
                    public ObservableSource<? extends SelfAuthRoomCheck> apply(Throwable throwable) throws Exception {
                        // This handler follows the flatMap, so it also sees failures of the
                        // identity lookup. Each listed code becomes a new SelfAuthRoomCheck with
                        // exactly one flag set; code 40109, for example, gives isUpperLimit true,
                        // while isSafeCommunity and idCard keep their defaults. Unlisted codes and
                        // other throwables are re-emitted.
                        if (throwable instanceof CustomerThrowable) {
                            CustomerThrowable customerThrowable = (CustomerThrowable) throwable;
                            SelfAuthRoomCheck roomCheck = new SelfAuthRoomCheck();
                            switch (customerThrowable.getCode()) {
                                case 40096:
                                    roomCheck.alreadyBindPhone = true;
                                    break;
                                case 40098:
                                    roomCheck.isNotOpenEntryCard = true;
                                    break;
                                case 40109:
                                    roomCheck.isUpperLimit = true;
                                    break;
                                case 40108:
                                    roomCheck.isNotSupportSelfAuth = true;
                                    break;
                                case 40107:
                                    roomCheck.alreadyApplyPhone = true;
                                    break;
                                default:
                                    return Observable.error(throwable);
                            }
                            return Observable.just(roomCheck);
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    /**
     * Returns a new SelfAuthIdCard whose name, number, birthday, address, gender, nation and
     * validity hold fixed literals. imageType, objectName, issueBy and ocrError are not set, and
     * each call gives a separate instance.
     */
    public static SelfAuthIdCard createIdCard() {
        SelfAuthIdCard idCard = new SelfAuthIdCard();
        idCard.cardName = "大河东";
        idCard.cardNo = "452187541571812585";
        idCard.birthday = "1992-12-02";
        idCard.cardAddress = "山东省菏泽市郓城郭二村";
        idCard.gender = "男";
        idCard.nation = "高山族";
        idCard.validityDate = "2019-03-02至2030-03-03";
        return idCard;
    }

    @Override
    public Observable<Boolean> verifySMSCode(String phoneNumber, String smsCode) {
        // Whatever string the SDK verification emits maps to true, so this Observable never emits
        // false. A rejected code can only arrive as an error from the SDK call.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .verifySMSCode("86", phoneNumber, smsCode)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return true;
                    }
                });
    }

    @Override
    public Observable<SelfAuthIdCard> verifyIDCardNo(final String idcardNo) {
        // Returns only what the SDK derives from the number: gender, the area as cardAddress, and
        // birthday. cardNo, name and the other fields of the result stay unset.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .verifyIDCardNo(idcardNo)
                .map(new Function<IdCardVerifyInfo, SelfAuthIdCard>() {
                    @Override
                    public SelfAuthIdCard apply(IdCardVerifyInfo idCardVerifyInfo) throws Exception {
                        SelfAuthIdCard idCard = new SelfAuthIdCard();
                        idCard.gender = idCardVerifyInfo.getGender();
                        idCard.cardAddress = idCardVerifyInfo.getArea();
                        idCard.birthday = idCardVerifyInfo.getBirthday();
                        return idCard;
                    }
                });
    }

    @Override
    public Completable submitSelfAuthSafeCommunity(String depAuthCode,
                                                   String depId,
                                                   String roomId,
                                                   String phone,
                                                   String verificationCode,
                                                   String authType,
                                                   String birthday,
                                                   String cardAddress,
                                                   String cardNo,
                                                   String cardValidity,
                                                   String backFileUrl,
                                                   String backObjectName,
                                                   String frontFileUrl,
                                                   String frontObjectName,
                                                   String gender,
                                                   String userName,
                                                   String contactPhone) {
        // All seventeen arguments are Strings forwarded in the same order to the SDK, so swapping
        // two parameters still compiles but sends the wrong data. ignoreElement drops the success
        // value, leaving the caller only completion or an error.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .submitSelfAuthSafeCommunity(depAuthCode, depId, roomId, phone, verificationCode, authType,
                        birthday, cardAddress, cardNo, cardValidity, backFileUrl, backObjectName, frontFileUrl,
                        frontObjectName, gender, userName, contactPhone)
                .ignoreElement();
    }

    @Override
    public Completable submitSelfAuthIntelligentCommunity(String departmentId,
                                                          String roomId,
                                                          String cardNumber,
                                                          String remarks,
                                                          String authType,
                                                          String userName,
                                                          String contactPhone) {
        // Same pattern for the other community type: seven String arguments forwarded in order,
        // with only completion or an error reaching the caller.
        return JalnelixSDKBusiness.getInstance().getRxApi()
                .submitSelfAuthIntelligentCommunity(departmentId, roomId, cardNumber, remarks, authType,
                        userName, contactPhone)
                .ignoreElement();
    }

}
