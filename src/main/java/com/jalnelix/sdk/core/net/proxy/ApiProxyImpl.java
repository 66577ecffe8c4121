/*
 * Forwards each JalnelixAPI endpoint to the wrapped mProxyObject, mostly by packaging the delegate
 * call inside a Function that invoke runs later. invoke emits TAG as its single item and flat-maps
 * it through that Function, so the Function's Object argument is always the same ignored string.
 * Arguments are captured as final locals and handed to the delegate unchanged and in declared
 * order, with no checks or conversion. Two endpoints, the no-argument userLogin and
 * createTempVisitorPassword, call the delegate at once and return its Observable untouched. A
 * private token routine builds an access-token request from SDK-wide credentials and parks it in
 * mTokenRequestObservable, so overlapping callers are handed the same instance. On a usable
 * result, that routine saves the token and starts the check timer.
 */
package com.jalnelix.sdk.core.net.proxy;

import com.jalnelix.log.DLog;
import com.jalnelix.sdk.Contants;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.core.TokenCheckTimer;
import com.jalnelix.sdk.core.net.JalnelixAPI;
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

/**
 * Wraps another JalnelixAPI and forwards each endpoint to mProxyObject with the same arguments in
 * the same order. Most endpoints go through invoke. For those, calling the endpoint only builds an
 * Observable. The delegate method runs when that Observable is subscribed, and it runs on an
 * RxJava io thread. Endpoints that skip invoke behave differently, so check each one before
 * relying on when or where the delegate is called.
 */
public class ApiProxyImpl implements JalnelixAPI {
    /**
     * Serves two roles: it is the log tag for the token refresh message, and it is the dummy item
     * that invoke emits into every Function. Each Function ignores that item, so changing the text
     * affects only the logs and the ignored argument.
     */
    private static final String TAG="Token_Proxy";

    /**
     * Assigned once by the constructor. It is not final, unlike mProxyObject, so the language
     * would allow reassigning it later.
     */
    private HttpManager mHttpManager;
    /**
     * Holds the single delegate behind this proxy. Every forwarding Function and the token refresh
     * call into it, so all network behaviour, threading inside its Observables and error content
     * come from it.
     */
    private final JalnelixAPI mProxyObject;

    /**
     * Neither argument is checked. A null jalnelixApi only shows up when an Observable from invoke
     * is subscribed, where the NullPointerException arrives as onError. For the endpoints that
     * call the delegate directly, it shows up immediately.
     */
    public ApiProxyImpl(JalnelixAPI jalnelixApi, HttpManager httpManager) {
        mProxyObject = jalnelixApi;
        mHttpManager = httpManager;
    }

    /**
     * Static, so one monitor serializes refresh setup across every ApiProxyImpl instance in the
     * process, even though mTokenRequestObservable belongs to each instance.
     */
    private static final Object LOCK = new Object();
    /**
     * Public, static and mutable. Any code in the process can write it, and all instances and
     * threads read one shared value, with no synchronization or volatile guarantees from this
     * declaration.
     */
    public static boolean sFirstRequestApi = true;
    /**
     * A plain static int. An increment from several threads is not atomic, so code that counts
     * across threads has to synchronize on its own.
     */
    public static int sRetryTokenCount = 0;
    private static final int REFRESH_TOKEN_VALID_TIME = 3;

    /**
     * Both mobileNo and email are forwarded as given, even when one is null or empty; which one is
     * used is left to the delegate. Each subscription re-runs the Function, so retrying the
     * returned Observable sends the credentials again.
     */
    @Override
    public Observable<DDHttpResponse<LoginInfo>> userLogin(final String nationCode,
                                                            final String mobileNo,
                                                            final String email,
                                                            final String passWord) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<LoginInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<LoginInfo>> apply(Object object) throws Exception {
                return mProxyObject.userLogin(nationCode,
                        mobileNo,
                        email,
                        passWord);
            }
        });
    }

    /**
     * Calls the delegate immediately, on the caller's thread, and returns its Observable as is. No
     * io subscribeOn is added, and an exception thrown by the delegate surfaces here as a thrown
     * exception, not as onError, unlike the four-argument overload.
     */
    @Override
    public Observable<DDHttpResponse<LoginInfo>> userLogin() {
        return mProxyObject.userLogin();
    }

    /**
     * The three credentials are captured when this method runs, so later changes to the SDK's app
     * id or secret do not affect an Observable already built. The refresh routine below instead
     * reads JalnelixSDKManager itself each time it builds a request.
     */
    @Override
    public Observable<DDHttpResponse<TokenInfoData>> getAccessToken(
            final String appId,
            final String secret,
            final String packageName) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<TokenInfoData>>>() {
            // Runs on an io thread at subscription time; the Object argument is TAG and plays no
            // part in the request.
            @Override
            public ObservableSource<DDHttpResponse<TokenInfoData>> apply(Object object) throws Exception {
                return mProxyObject.getAccessToken(appId, secret, packageName);
            }
        }, true);
    }

    @Override
    public Observable<DDHttpResponse<OauthInfo>> getOauthTokenInfo(
            final String clientId,
            final boolean needRefreshToken,
            final boolean needSmartUserInfo,
            final String refreshToken) {
        return null;
    }

    @Override
    public Observable<DDHttpResponse<OauthInfo>> getOauthTokenInfoIot(
            final String clientId,
            final boolean needRefreshToken,
            final boolean needSmartUserInfo,
            final String refreshToken) {
        return null;
    }

    @Override
    public Observable<DDHttpResponse<String>> checkOauthTokenInfo() {
        return null;
    }

    @Override
    public Observable<DDHttpResponse<String>> localUserLockMetadata() {
        return null;
    }

    @Override
    public Observable<DDHttpResponse<String>> userFaceLockMetadata() {
        return null;
    }

    /**
     * The token string is fixed at call time. A token replaced in TokenManager before this
     * Observable is subscribed is still sent in its old value.
     */
    @Override
    public Observable<DDHttpResponse<String>> checkToken(final String token) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object object) throws Exception {
                return mProxyObject.checkToken(token);
            }
        }, true);
    }

    /**
     * Nothing reaches the delegate until someone subscribes. Building this Observable and dropping
     * it without subscribing never calls quit on mProxyObject.
     */
    @Override
    public Observable<DDHttpResponse> quit() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.quit();
            }
        });
    }

    /**
     * roomId must be final so the anonymous Function can capture it. A null roomId passes through
     * untouched to the delegate.
     */
    @Override
    public Observable<DDHttpResponse<CallTransferData>> getCallTransfer(final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<CallTransferData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<CallTransferData>> apply(Object object) throws Exception {
                return mProxyObject.getCallTransfer(roomId);
            }
        });
    }

    /**
     * All five parameters are Strings, including is_mobile_no, and they keep the order room_id,
     * mobile_no, nation_code, is_mobile_no, sms_vcode. Swapping two would still compile and would
     * send wrong values.
     */
    @Override
    public Observable<DDHttpResponse<SetCallTransferResp>> setCallTransfer(final String room_id,
                                                                            final String mobile_no,
                                                                            final String nation_code,
                                                                            final String is_mobile_no,
                                                                            final String sms_vcode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<SetCallTransferResp>>>() {
            @Override
            public ObservableSource<DDHttpResponse<SetCallTransferResp>> apply(Object object) throws Exception {
                return mProxyObject.setCallTransfer(room_id, mobile_no, nation_code, is_mobile_no, sms_vcode);
            }
        });
    }

    /**
     * Every resubscription, for example through retry, runs the Function again and so repeats the
     * delegate's deletion call.
     */
    @Override
    public Observable<DDHttpResponse> deleteTransferNumber(final String room_id) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.deleteTransferNumber(room_id);
            }
        });
    }

    /**
     * Parameter order differs from setCallTransfer: here captcha_vcode is last and there is no
     * is_mobile_no, so the two calls cannot share an argument list.
     */
    @Override
    public Observable<DDHttpResponse<SmsCodeInfo>> sendCodeWithTransfer(final String room_id,
                                                                         final String mobile_no,
                                                                         final String nation_code,
                                                                         final String captcha_vcode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<SmsCodeInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<SmsCodeInfo>> apply(Object object) throws Exception {
                return mProxyObject.sendCodeWithTransfer(room_id, mobile_no, nation_code, captcha_vcode);
            }
        });
    }

    /**
     * Uses the raw DDHttpResponse type, so subscribers get no compile-time payload type and must
     * cast whatever the delegate places there.
     */
    @Override
    public Observable<DDHttpResponse> checkMobileNoHasRoomAuth(final String room_id,
                                                                final String mobile_no,
                                                                final String nation_code) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.checkMobileNoHasRoomAuth(room_id, mobile_no, nation_code);
            }
        });
    }

    /**
     * systemType is a primitive int and can never be null; deviceToken can be, and is forwarded as
     * received.
     */
    @Override
    public Observable<DDHttpResponse> bindPush(final String deviceToken,
                                                final int systemType) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.bindPush(deviceToken, systemType);
            }
        });
    }

    /**
     * Captures no arguments, so every Observable returned is equivalent. Each subscription still
     * makes its own delegate call.
     */
    @Override
    public Observable<DDHttpResponse<TopicAndRoomList>> getRoomList() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<TopicAndRoomList>>>() {
            @Override
            public ObservableSource<DDHttpResponse<TopicAndRoomList>> apply(Object object) throws Exception {
                return mProxyObject.getRoomList();
            }
        });
    }

    /**
     * roomId is captured once, when this method runs, and the same value is reused on every
     * resubscription.
     */
    @Override
    public Observable<DDHttpResponse<KeyListInfo>> getKeyList(final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<KeyListInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<KeyListInfo>> apply(Object object) throws Exception {
                return mProxyObject.getKeyList(roomId);
            }
        });
    }

    /**
     * The RequestBody is captured by reference and handed to the delegate on each subscription.
     * Subscribing twice passes the very same body object twice.
     */
    @Override
    public Observable<DDHttpResponse> appOpen(final RequestBody body) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.appOpen(body);
            }
        });
    }

    /**
     * Same deferral and the same body reuse on resubscription as appOpen. Only the delegate method
     * differs.
     */
    @Override
    public Observable<DDHttpResponse> appOpenWithTransactionId(final RequestBody body) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.appOpenWithTransactionId(body);
            }
        });
    }

    /**
     * Unlike appOpen, the response is typed with PasswordOpenData. An exception thrown while the
     * delegate builds its Observable reaches the subscriber as onError on the io thread.
     */
    @Override
    public Observable<DDHttpResponse<PasswordOpenData>> passwordOpen(final RequestBody body) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<PasswordOpenData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<PasswordOpenData>> apply(Object object) throws Exception {
                return mProxyObject.passwordOpen(body);
            }
        });
    }

    /**
     * page and limit are passed straight through as ints. Nothing here checks bounds, so zero or
     * negative values reach the delegate unchanged.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<NoticeInfo>>> getNoticeList(
            final String roomid,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<NoticeInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<NoticeInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getNoticeList(roomid, page, limit);
            }
        });
    }

    /**
     * day comes first, then roomid, page, limit. getNotReadCallRecordCount below takes the same
     * four in the same order.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<CallRecordInfo>>> getCallRecordList(
            final int day,
            final String roomid,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<CallRecordInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<CallRecordInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getCallRecordList(day, roomid, page, limit);
            }
        });
    }

    /**
     * Takes page and limit like the list call even though the result is a single
     * NotReadCallRecordInfo. Both are still forwarded.
     */
    @Override
    public Observable<DDHttpResponse<NotReadCallRecordInfo>> getNotReadCallRecordCount(
            final int day,
            final String roomid,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<NotReadCallRecordInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<NotReadCallRecordInfo>> apply(Object object) throws Exception {
                return mProxyObject.getNotReadCallRecordCount(day, roomid, page, limit);
            }
        });
    }

    /**
     * Latitude precedes longitude, as the inline notes mark. Both are doubles here, whereas
     * searchDepartmentByGPS takes the pair as Strings.
     */
    @Override
    public Observable<DDHttpResponse<NearestRoomList>> getNearestRoom(final double latitude/* 纬度*/, final double longitude/* 经度*/) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<NearestRoomList>>>() {
            @Override
            public ObservableSource<DDHttpResponse<NearestRoomList>> apply(Object object) throws Exception {
                return mProxyObject.getNearestRoom(latitude, longitude);
            }
        });
    }

    /**
     * The returned Observable emits exactly what the delegate's Observable emits; no mapping or
     * filtering is inserted.
     */
    @Override
    public Observable<DDHttpResponse<NoticeDetailData>> getNoticeDetail(final String noticeId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<NoticeDetailData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<NoticeDetailData>> apply(Object object) throws Exception {
                return mProxyObject.getNoticeDetail(noticeId);
            }
        });
    }

    /**
     * openType is a String, not a number, and is forwarded without parsing.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<VisitorsInfo>>> getVisitorsInfoList(
            final String roomId,
            final String openType,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<VisitorsInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<VisitorsInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getVisitorsInfoList(roomId, openType, page, limit);
            }
        });
    }

    /**
     * Plural values arrive as single Strings, roomIds and openTypes. Any joining or splitting of
     * several ids is left to the caller and the delegate.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<VisitorsInfo>>> getUserVisitorsInfoList(
            final String roomIds,
            final String openTypes,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<VisitorsInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<VisitorsInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getUserVisitorsInfoList(roomIds, openTypes, page, limit);
            }
        });
    }


    /**
     * The Function parameter is named o here. As everywhere, it receives TAG and is ignored.
     */
    @Override
    public Observable<DDHttpResponse<OssTokenData>> getOssToken(final String bucketName) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<OssTokenData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<OssTokenData>> apply(Object o) throws Exception {
                return mProxyObject.getOssToken(bucketName);
            }
        });
    }

    /**
     * The call keeps the signature's order, roomId then device_id, despite the mixed naming
     * styles.
     */
    @Override
    public Observable<DDHttpResponse> keySort(final String roomId, final String device_id) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.keySort(roomId, device_id);
            }
        });
    }

    /**
     * alias is neither trimmed nor checked, so an empty alias reaches the delegate as an empty
     * String.
     */
    @Override
    public Observable<DDHttpResponse> doorsAlias(final String doorId, final String alias) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.doorsAlias(doorId, alias);
            }
        });
    }

    /**
     * tagType is the only int, placed between imagesName and roomId. Keep that position when
     * calling.
     */
    @Override
    public Observable<DDHttpResponse> publishMessage(final String content, final String imagesName, final int tagType, final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.publishMessage(content, imagesName, tagType, roomId);
            }
        });
    }

    /**
     * depId comes before the paging pair, and page precedes limit.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<DepMessage>>> getMessageList(
            final String depId,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<DepMessage>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<DepMessage>>> apply(Object object) throws Exception {
                return mProxyObject.getMessageList(depId, page, limit);
            }
        });
    }

    /**
     * Both ids are Strings and either may be null. Nothing here chooses between them or requires
     * both.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<CardInfo>>> cardList(
            final String roomId,
            final String depId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<CardInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<CardInfo>>> apply(Object object) throws Exception {
                return mProxyObject.cardList(roomId, depId);
            }
        });
    }

    /**
     * No arguments. A fresh delegate call is made on every subscription, so results are never
     * cached by this proxy.
     */
    @Override
    public Observable<DDHttpResponse<DisturbData>> getDisturbList() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DisturbData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DisturbData>> apply(Object object) throws Exception {
                return mProxyObject.getDisturbList();
            }
        });
    }

    /**
     * disturbStatus precedes callStatus, both ints, with roomId first. setAllDisturb uses the same
     * pair but moves roomId to the end.
     */
    @Override
    public Observable<DDHttpResponse<RoomDisturbData>> setRoomDisturb(
            final String roomId,
            final int disturbStatus,
            final int callStatus) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<RoomDisturbData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<RoomDisturbData>> apply(Object object) throws Exception {
                return mProxyObject.setRoomDisturb(roomId, disturbStatus, callStatus);
            }
        });
    }

    /**
     * roomId comes last here, after disturb_status and call_status. Mixing this up with
     * setRoomDisturb's order still compiles.
     */
    @Override
    public Observable<DDHttpResponse<AllDisturbData>> setAllDisturb(
            final int disturb_status,
            final int call_status,
            final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<AllDisturbData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<AllDisturbData>> apply(Object object) throws Exception {
                return mProxyObject.setAllDisturb(disturb_status, call_status, roomId);
            }
        });
    }

    /**
     * room_id is the sole argument. The list type in the response comes straight from the
     * delegate.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<PasswordOpenInfo>>> getPasswordOpenHistory(final String room_id) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<PasswordOpenInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<PasswordOpenInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getPasswordOpenHistory(room_id);
            }
        });
    }

    /**
     * Order is room_id then password_id, both Strings, as declared.
     */
    @Override
    public Observable<DDHttpResponse<PasswordOpenDetailData>> getPasswordOpenDetail(final String room_id, final String password_id) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<PasswordOpenDetailData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<PasswordOpenDetailData>> apply(Object object) throws Exception {
                return mProxyObject.getPasswordOpenDetail(room_id, password_id);
            }
        });
    }

    /**
     * keyword is forwarded as is, null or empty included. Page precedes limit.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<SearchDepartment>>> searchAllDepartment(
            final String keyword,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<SearchDepartment>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<SearchDepartment>>> apply(Object object) throws Exception {
                return mProxyObject.searchAllDepartment(keyword, page, limit);
            }
        });
    }

    /**
     * Coordinates arrive as Strings and are not parsed, so their formatting goes to the delegate
     * exactly as typed.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<SearchDepartmentNew>>> searchDepartmentByGPS(
            final String latitude,
            final String longitude,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<SearchDepartmentNew>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<SearchDepartmentNew>>> apply(Object object) throws Exception {
                return mProxyObject.searchDepartmentByGPS(latitude, longitude, page, limit);
            }
        });
    }

    /**
     * excludedDepIds is one String. Several ids must already be combined by the caller.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<SearchDepartmentNew>>> searchDepartmentWithExcluded(
            final String keyword,
            final String excludedDepIds,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<SearchDepartmentNew>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<SearchDepartmentNew>>> apply(Object object) throws Exception {
                return mProxyObject.searchDepartmentWithExcluded(keyword, excludedDepIds, page, limit);
            }
        });
    }

    /**
     * Like the other keyword searches, it takes keyword, page and limit, in that order.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<SearchRoom>>> searchUserAuthorizationRoom(
            final String keyword,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<SearchRoom>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<SearchRoom>>> apply(Object object) throws Exception {
                return mProxyObject.searchUserAuthorizationRoom(keyword, page, limit);
            }
        });
    }

    /**
     * Paging ints are forwarded without checks. The keyword may be null or empty.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<CityInfo>>> getCityList(
            final String keyword,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<CityInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<CityInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getCityList(keyword, page, limit);
            }
        });
    }

    /**
     * keyword comes before cityId here, so the filter id sits second, not first.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<DepartmentInfo>>> getDepartmentListByCityId(
            final String keyword,
            final String cityId,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<DepartmentInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<DepartmentInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getDepartmentListByCityId(keyword, cityId, page, limit);
            }
        });
    }

    /**
     * depId is second, after keyWord, and the paging pair follows.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<BuildingInfo>>> getBuildingUnitList(
            final String keyWord,
            final String depId,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<BuildingInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<BuildingInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getBuildingUnitList(keyWord, depId, page, limit);
            }
        });
    }

    /**
     * unitId follows keyword. getSelfauthRoomList takes the same shape but forwards to a different
     * delegate method.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<RoomInfo>>> getRoomListByUnitId(
            final String keyword,
            final String unitId,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<RoomInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<RoomInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getRoomListByUnitId(keyword, unitId, page, limit);
            }
        });
    }

    /**
     * No arguments. Results depend only on the delegate and the current session it uses.
     */
    @Override
    public Observable<DDHttpResponse<CallTransferNumberData>> getCallTransferNumberList() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<CallTransferNumberData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<CallTransferNumberData>> apply(Object object) throws Exception {
                return mProxyObject.getCallTransferNumberList();
            }
        });
    }

    /**
     * The Map is captured by reference. Entries changed after this call but before subscription
     * are what the delegate receives.
     */
    @Override
    public Observable<DDHttpResponse> authApplyIcard(final Map<String, Object> map) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.authApplyIcard(map);
            }
        });
    }

    /**
     * Same by-reference Map capture as authApplyIcard. Mutating the map before subscribing changes
     * what is forwarded.
     */
    @Override
    public Observable<DDHttpResponse> authApplyPassport(final Map<String, Object> map) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.authApplyPassport(map);
            }
        });
    }

    /**
     * roomId is the only argument and is forwarded as is.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<MobilePhoneInfo>>> getOwnerPhone(final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<MobilePhoneInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<MobilePhoneInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getOwnerPhone(roomId);
            }
        });
    }

    /**
     * Order is limit, page, status, with limit before page, unlike most list calls here, which
     * take page then limit.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<AuthApplyRecordInfo>>> getAuthApplyRecordList(
            final int limit,
            final int page,
            final int status) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<AuthApplyRecordInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<AuthApplyRecordInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getAuthApplyRecordList(limit, page, status);
            }
        });
    }

    /**
     * Also limit before page, matching getAuthApplyRecordList rather than the page-first calls.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<SelfAuthInfo>>> getSelfauthListApplication(final int limit, final int page) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<SelfAuthInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<SelfAuthInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getSelfauthListApplication(limit, page);
            }
        });
    }

    /**
     * answerType is an int and transactionId a String. Resubscribing repeats the delegate call.
     */
    @Override
    public Observable<DDHttpResponse> setAnswer(final String transactionId, final int answerType) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.setAnswer(transactionId, answerType);
            }
        });
    }

    /**
     * startTime is a String and is neither parsed nor validated here. Page precedes limit.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<AnswerRecordInfo>>> getAnswerRecordList(
            final String roomNumberId,
            final String startTime,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<AnswerRecordInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<AnswerRecordInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getAnswerRecordList(roomNumberId, startTime, page, limit);
            }
        });
    }

    /**
     * No arguments. Each subscription asks the delegate again, with no cached SDKConfig kept by
     * this proxy.
     */
    @Override
    public Observable<DDHttpResponse<SDKConfig>> getConfigInfo() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<SDKConfig>>>() {
            @Override
            public ObservableSource<DDHttpResponse<SDKConfig>> apply(Object object) throws Exception {
                return mProxyObject.getConfigInfo();
            }
        });
    }

    /**
     * The face info for roomId comes straight from the delegate's Observable.
     */
    @Override
    public Observable<DDHttpResponse<UserFaceInfo>> getUserFaceInfo(final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<UserFaceInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<UserFaceInfo>> apply(Object object) throws Exception {
                return mProxyObject.getUserFaceInfo(roomId);
            }
        });
    }

    /**
     * faceType, the only int, goes last. Both String payloads are forwarded without size or format
     * checks.
     */
    @Override
    public Observable<DDHttpResponse<FaceUploadResult>> postUserFaceImageUrl(
            final String faceimgaUrl,
            final String faceppDetectResult,
            final String roomId,
            final int faceType) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<FaceUploadResult>>>() {
            @Override
            public ObservableSource<DDHttpResponse<FaceUploadResult>> apply(Object object) throws Exception {
                return mProxyObject.postUserFaceImageUrl(faceimgaUrl, faceppDetectResult, roomId, faceType);
            }
        });
    }

    /**
     * Paging only, page before limit.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<FaceSupportRoomInfo>>> getUserFaceRoomList(
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<FaceSupportRoomInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<FaceSupportRoomInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getUserFaceRoomList(page, limit);
            }
        });
    }

    /**
     * Same parameters and return type as getBuildingUnitList, but it forwards to getBuildingList.
     * The two are not interchangeable at this level.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<BuildingInfo>>> getBuildingList(
            final String keyWord,
            final String depId,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<BuildingInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<BuildingInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getBuildingList(keyWord, depId, page, limit);
            }
        });
    }

    /**
     * buildId is second, after keyWords, with page before limit.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<UnitInfo>>> getUnitList(
            final String keyWords,
            final String buildId,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<UnitInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<UnitInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getUnitList(keyWords, buildId, page, limit);
            }
        });
    }

    /**
     * Page precedes limit, the reverse of getUserOwnerRoomList.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<UserRoom>>> getUserAuthRoomList(
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<UserRoom>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<UserRoom>>> apply(Object object) throws Exception {
                return mProxyObject.getUserAuthRoomList(page, limit);
            }
        });
    }

    /**
     * Order is nation_code, mobile_no, captcha_vcode. Each subscription calls the delegate again,
     * so retrying resends the request.
     */
    @Override
    public Observable<DDHttpResponse<SmsCodeInfo>> sendSMSCode(
            final String nation_code,
            final String mobile_no,
            final String captcha_vcode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<SmsCodeInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<SmsCodeInfo>> apply(Object object) throws Exception {
                return mProxyObject.sendSMSCode(nation_code, mobile_no, captcha_vcode);
            }
        });
    }

    /**
     * nationCode, mobile and code take the same positions as sendSMSCode's three Strings.
     */
    @Override
    public Observable<DDHttpResponse> verifySMSCode(
            final String nationCode,
            final String mobile,
            final String code) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.verifySMSCode(nationCode, mobile, code);
            }
        });
    }

    /**
     * card_no is forwarded unchanged, with no format check in this proxy.
     */
    @Override
    public Observable<DDHttpResponse<IdCardVerifyInfo>> verifyIDCardNo(final String card_no) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<IdCardVerifyInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<IdCardVerifyInfo>> apply(Object object) throws Exception {
                return mProxyObject.verifyIDCardNo(card_no);
            }
        });
    }

    /**
     * roomId alone, forwarded as is.
     */
    @Override
    public Observable<DDHttpResponse<AuthRoomCheckInfo>> selfAuthCheckRoom(final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<AuthRoomCheckInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<AuthRoomCheckInfo>> apply(Object object) throws Exception {
                return mProxyObject.selfAuthCheckRoom(roomId);
            }
        });
    }

    /**
     * nation_code precedes mobile_no, matching sendSMSCode's first two positions.
     */
    @Override
    public Observable<DDHttpResponse<UserIdentifyInfo>> getIdentifyInfoByPhone(
            final String nation_code,
            final String mobile_no) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<UserIdentifyInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<UserIdentifyInfo>> apply(Object object) throws Exception {
                return mProxyObject.getIdentifyInfoByPhone(nation_code, mobile_no);
            }
        });
    }

    /**
     * limit comes before page here, the reverse of getUserAuthRoomList.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<OwnerRoom>>> getUserOwnerRoomList(
            final int limit,
            final int page) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<OwnerRoom>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<OwnerRoom>>> apply(Object object) throws Exception {
                return mProxyObject.getUserOwnerRoomList(limit, page);
            }
        });
    }

    /**
     * All four are Strings, page and limit included, unlike the int paging elsewhere. The order is
     * faceAuthOnly, roomId, page, limit.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<OtherAuthInfo>>> getOtherAuthList(
            final String faceAuthOnly,
            final String roomId,
            final String page,
            final String limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<OtherAuthInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<OtherAuthInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getOtherAuthList(faceAuthOnly, roomId, page, limit);
            }
        });
    }

    /**
     * dateLimit is an int between usaId and the two time Strings. None of them is validated here.
     */
    @Override
    public Observable<DDHttpResponse> otherAuthApprove(
            final String usaId,
            final int dateLimit,
            final String appBeginTime,
            final String appEndTime) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.otherAuthApprove(usaId, dateLimit, appBeginTime, appEndTime);
            }
        });
    }

    /**
     * months plays the same position as dateLimit in otherAuthApprove, but the first argument is
     * roomBindingId, not usaId.
     */
    @Override
    public Observable<DDHttpResponse> otherAuthUpdate(
            final String roomBindingId,
            final int months,
            final String appBeginTime,
            final String appEndTime) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.otherAuthUpdate(roomBindingId, months, appBeginTime, appEndTime);
            }
        });
    }

    /**
     * reason is forwarded as given, empty or null included.
     */
    @Override
    public Observable<DDHttpResponse> otherAuthReject(final String usaId, final String reason) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.otherAuthReject(usaId, reason);
            }
        });
    }

    /**
     * Resubscribing repeats the delegate's removal call.
     */
    @Override
    public Observable<DDHttpResponse> otherAuthRemove(final String roomBindingId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.otherAuthRemove(roomBindingId);
            }
        });
    }

    /**
     * The args Map is captured by reference, so changes made before subscription reach the
     * delegate.
     */
    @Override
    public Observable<DDHttpResponse<OtherAuthAdd>> commitOtherAuth(final Map<String, Object> args) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<OtherAuthAdd>>>() {
            @Override
            public ObservableSource<DDHttpResponse<OtherAuthAdd>> apply(Object object) throws Exception {
                return mProxyObject.commitOtherAuth(args);
            }
        });
    }

    /**
     * recordId goes to the delegate's Usa variant. getOtherAuthDetailBinding takes the same String
     * but a different delegate method.
     */
    @Override
    public Observable<DDHttpResponse<OtherAuthApplicationDetail>> getOtherAuthDetailUsa(final String recordId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<OtherAuthApplicationDetail>>>() {
            @Override
            public ObservableSource<DDHttpResponse<OtherAuthApplicationDetail>> apply(Object object) throws Exception {
                return mProxyObject.getOtherAuthDetailUsa(recordId);
            }
        });
    }

    /**
     * recordId, same type as getOtherAuthDetailUsa, routed to the binding variant.
     */
    @Override
    public Observable<DDHttpResponse<OtherAuthBindDetail>> getOtherAuthDetailBinding(final String recordId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<OtherAuthBindDetail>>>() {
            @Override
            public ObservableSource<DDHttpResponse<OtherAuthBindDetail>> apply(Object object) throws Exception {
                return mProxyObject.getOtherAuthDetailBinding(recordId);
            }
        });
    }

    /**
     * status is a primitive int, so a missing value cannot be signalled as null.
     */
    @Override
    public Observable<DDHttpResponse<OtherAuthCountInfo>> getOtherAuthTotal(final int status) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<OtherAuthCountInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<OtherAuthCountInfo>> apply(Object object) throws Exception {
                return mProxyObject.getOtherAuthTotal(status);
            }
        });
    }

    /**
     * keyword precedes unitId, with page before limit.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<SelfAuthRoom>>> getSelfauthRoomList(
            final String keyword,
            final String unitId,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<SelfAuthRoom>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<SelfAuthRoom>>> apply(Object object) throws Exception {
                return mProxyObject.getSelfauthRoomList(keyword, unitId, page, limit);
            }
        });
    }

    /**
     * type is a String and is forwarded without mapping.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<OpenTypeData>>> getOpenTypeDictList(final String type) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<OpenTypeData>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<OpenTypeData>>> apply(Object object) throws Exception {
                return mProxyObject.getOpenTypeDictList(type);
            }
        });
    }

    /**
     * roomId is forwarded unchanged, and the list type comes from the delegate.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<ElevatorData>>> getElevatorList(final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<ElevatorData>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<ElevatorData>>> apply(Object object) throws Exception {
                return mProxyObject.getElevatorList(roomId);
            }
        });
    }

    /**
     * Three Strings in the order roomNumber, roomNumberId, userSelectedRoomId. Swapping them
     * compiles silently.
     */
    @Override
    public Observable<DDHttpResponse> callElevator(
            final String roomNumber,
            final String roomNumberId,
            final String userSelectedRoomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.callElevator(roomNumber, roomNumberId, userSelectedRoomId);
            }
        });
    }

    /**
     * sid, depId and roomId are forwarded in declared order. The payload type is String.
     */
    @Override
    public Observable<DDHttpResponse<String>> getFacePromotion(
            final String sid,
            final String depId,
            final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object object) throws Exception {
                return mProxyObject.getFacePromotion(sid, depId, roomId);
            }
        });
    }

    /**
     * Single roomId. The permission data is returned exactly as the delegate emits it.
     */
    @Override
    public Observable<DDHttpResponse<OpenDoorPermissionData>> getPermissionSettings(final String roomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<OpenDoorPermissionData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<OpenDoorPermissionData>> apply(Object object) throws Exception {
                return mProxyObject.getPermissionSettings(roomId);
            }
        });
    }

    /**
     * The three keys are Strings in the order bizKey, srcKey, uvKey. Each subscription repeats the
     * report.
     */
    @Override
    public Observable<DDHttpResponse> reportPvData(final String bizKey, final String srcKey, final String uvKey) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.reportPvData(bizKey, srcKey, uvKey);
            }
        });
    }

    /**
     * No arguments and a raw DDHttpResponse, so callers cast any payload themselves.
     */
    @Override
    public Observable<DDHttpResponse> getCallNotification() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.getCallNotification();
            }
        });
    }

    /**
     * categoryId is an int here, as in getInfraredCodeList.
     */
    @Override
    public Observable<DDHttpResponse<BrandListData>> getBrandList(final int categoryId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<BrandListData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<BrandListData>> apply(Object object) throws Exception {
                return mProxyObject.getBrandList(categoryId);
            }
        });
    }

    /**
     * No arguments. Each subscription asks the delegate again.
     */
    @Override
    public Observable<DDHttpResponse<CategoryTreeData>> getCategoryTree() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<CategoryTreeData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<CategoryTreeData>> apply(Object object) throws Exception {
                return mProxyObject.getCategoryTree();
            }
        });
    }

    /**
     * categoryId precedes brandId, both ints.
     */
    @Override
    public Observable<DDHttpResponse<InfraredCodeListData>> getInfraredCodeList(
            final int categoryId,
            final int brandId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<InfraredCodeListData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<InfraredCodeListData>> apply(Object object) throws Exception {
                return mProxyObject.getInfraredCodeList(categoryId, brandId);
            }
        });
    }

    /**
     * codeId is a String here but an int in saveInfraredCode. Callers convert between the two
     * themselves.
     */
    @Override
    public Observable<DDHttpResponse> checkInfraredCode(
            final String codeId,
            final int categoryId,
            final String testKey) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.checkInfraredCode(codeId, categoryId, testKey);
            }
        });
    }

    /**
     * Eight arguments: three ints, then five Strings. The forwarding call lists them in exactly
     * the declared order, so adding a parameter means editing both lists together.
     */
    @Override
    public Observable<DDHttpResponse> saveInfraredCode(
            final int categoryId,
            final int brandId,
            final int codeId,
            final String deviceName,
            final String smartDeviceType,
            final String category,
            final String smartfamilyRoomId,
            final String smartRoomName) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.saveInfraredCode(categoryId,
                        brandId,
                        codeId,
                        deviceName,
                        smartDeviceType,
                        category,
                        smartfamilyRoomId,
                        smartRoomName);
            }
        });
    }

    /**
     * Four Strings, ip, location, cityCode and cityName, are all forwarded even when some are
     * null. Which one counts is up to the delegate.
     */
    @Override
    public Observable<DDHttpResponse<WeatherInfoData>> getWeatherInfo(final String ip,
                                                                       final String location,
                                                                       final String cityCode,
                                                                       final String cityName) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<WeatherInfoData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<WeatherInfoData>> apply(Object object) throws Exception {
                return mProxyObject.getWeatherInfo(ip, location, cityCode, cityName);
            }
        });
    }

    /**
     * No arguments. The family list is not cached here.
     */
    @Override
    public Observable<DDHttpResponse<FamilyListData>> getFamilyList() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<FamilyListData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<FamilyListData>> apply(Object object) throws Exception {
                return mProxyObject.getFamilyList();
            }
        });
    }

    /**
     * estateRoomId is an int following familyName.
     */
    @Override
    public Observable<DDHttpResponse> familyCreate(final String familyName, final int estateRoomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyCreate(familyName, estateRoomId);
            }
        });
    }

    /**
     * familyId comes first, then the same pair familyCreate takes.
     */
    @Override
    public Observable<DDHttpResponse> familyUpdate(final int familyId,
                                                    final String familyName,
                                                    final int estateRoomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyUpdate(familyId, familyName, estateRoomId);
            }
        });
    }

    /**
     * familyId is a primitive int. Resubscribing repeats the close call.
     */
    @Override
    public Observable<DDHttpResponse> familyClose(final int familyId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyClose(familyId);
            }
        });
    }

    /**
     * familyId selects the rooms, forwarded unchanged.
     */
    @Override
    public Observable<DDHttpResponse<FamilyRoomListData>> getFamilyRoomList(final int familyId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<FamilyRoomListData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<FamilyRoomListData>> apply(Object object) throws Exception {
                return mProxyObject.getFamilyRoomList(familyId);
            }
        });
    }

    /**
     * familyRoomName is forwarded without trimming.
     */
    @Override
    public Observable<DDHttpResponse> familyRoomCreate(final int familyId, final String familyRoomName) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyRoomCreate(familyId, familyRoomName);
            }
        });
    }

    /**
     * Takes familyRoomId, not familyId, as its first int.
     */
    @Override
    public Observable<DDHttpResponse> familyRoomUpdate(final int familyRoomId, final String familyRoomName) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyRoomUpdate(familyRoomId, familyRoomName);
            }
        });
    }

    /**
     * Resubscribing repeats the delegate's delete call.
     */
    @Override
    public Observable<DDHttpResponse> familyRoomDelete(final int familyRoomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyRoomDelete(familyRoomId);
            }
        });
    }

    /**
     * familyId alone, forwarded as is.
     */
    @Override
    public Observable<DDHttpResponse<FamilyMemberListData>> getFamilyMemberList(final int familyId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<FamilyMemberListData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<FamilyMemberListData>> apply(Object object) throws Exception {
                return mProxyObject.getFamilyMemberList(familyId);
            }
        });
    }

    /**
     * Only familyId is passed; no user id is sent from here.
     */
    @Override
    public Observable<DDHttpResponse> familyMemberQuit(final int familyId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyMemberQuit(familyId);
            }
        });
    }

    /**
     * familyId precedes userId, both ints.
     */
    @Override
    public Observable<DDHttpResponse> familyMemberRemove(final int familyId, final int userId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyMemberRemove(familyId, userId);
            }
        });
    }

    /**
     * userAlias follows the two ints and is forwarded without checks.
     */
    @Override
    public Observable<DDHttpResponse> familyMemberEdit(final int familyId,
                                                        final int userId,
                                                        final String userAlias) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyMemberEdit(familyId, userId, userAlias);
            }
        });
    }

    /**
     * familyId, then nationCode and mobileNo, then remark. The response type is shared with
     * familyMemberApply.
     */
    @Override
    public Observable<DDHttpResponse<FamilyMemberInviteData>> familyMemberInvite(
            final int familyId,
            final String nationCode,
            final String mobileNo,
            final String remark) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<FamilyMemberInviteData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<FamilyMemberInviteData>> apply(Object object) throws Exception {
                return mProxyObject.familyMemberInvite(familyId, nationCode, mobileNo, remark);
            }
        });
    }

    /**
     * Three ints in the order familyId, msgId, userId. A swap compiles silently.
     */
    @Override
    public Observable<DDHttpResponse> familyMemberInviteRrevoke(final int familyId,
                                                                 final int msgId,
                                                                 final int userId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyMemberInviteRrevoke(familyId, msgId, userId);
            }
        });
    }

    /**
     * status is an int passed through unchanged.
     */
    @Override
    public Observable<DDHttpResponse> familyMemberInviteAccept(final int familyId, final int status) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyMemberInviteAccept(familyId, status);
            }
        });
    }

    /**
     * familyRoomId follows familyId. The result type matches familyMemberInvite.
     */
    @Override
    public Observable<DDHttpResponse<FamilyMemberInviteData>> familyMemberApply(
            final int familyId,
            final int familyRoomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<FamilyMemberInviteData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<FamilyMemberInviteData>> apply(Object object) throws Exception {
                return mProxyObject.familyMemberApply(familyId, familyRoomId);
            }
        });
    }

    /**
     * Order is familyId, userId, status, all ints.
     */
    @Override
    public Observable<DDHttpResponse> familyMemberApplyAccept(
            final int familyId,
            final int userId,
            final int status) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.familyMemberApplyAccept(familyId, userId, status);
            }
        });
    }

    /**
     * familyId precedes familyRoomId, both ints.
     */
    @Override
    public Observable<DDHttpResponse<SmartDeviceListData>> getSmartDeviceList(
            final int familyId,
            final int familyRoomId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<SmartDeviceListData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<SmartDeviceListData>> apply(Object object) throws Exception {
                return mProxyObject.getSmartDeviceList(familyId, familyRoomId);
            }
        });
    }

    /**
     * smartDeviceId follows familyId.
     */
    @Override
    public Observable<DDHttpResponse> smartDeviceRemove(final int familyId, final int smartDeviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.smartDeviceRemove(familyId, smartDeviceId);
            }
        });
    }

    /**
     * deviceCode is a String and is forwarded as is.
     */
    @Override
    public Observable<DDHttpResponse> smartDeviceAiotCheck(final String deviceCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.smartDeviceAiotCheck(deviceCode);
            }
        });
    }

    /**
     * Same single deviceCode argument as smartDeviceAiotCheck, routed to a different delegate
     * method.
     */
    @Override
    public Observable<DDHttpResponse> refreshDeviceNetStatus(final String deviceCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.refreshDeviceNetStatus(deviceCode);
            }
        });
    }

    /**
     * familyRoomName sits between the room id and smartDeviceId, and deviceName is last.
     */
    @Override
    public Observable<DDHttpResponse> smartDeviceEdit(final int familyId,
                                                       final int familyRoomId,
                                                       final String familyRoomName,
                                                       final int smartDeviceId,
                                                       final String deviceName) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.smartDeviceEdit(familyId,
                        familyRoomId,
                        familyRoomName,
                        smartDeviceId,
                        deviceName);
            }
        });
    }

    /**
     * Eleven arguments: seven Strings, two ints, then two more Strings. The forwarding call
     * repeats them in the declared order, so both lists must change together.
     */
    @Override
    public Observable<DDHttpResponse> smartDeviceAdd(
            final String brand,
            final String brandModel,
            final String category,
            final String cityCode,
            final String controlCodeId,
            final String deviceCode,
            final String deviceName,
            final int familyId,
            final int familyRoomId,
            final String familyRoomName,
            final String smartDeviceType) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse>>() {
            @Override
            public ObservableSource<DDHttpResponse> apply(Object object) throws Exception {
                return mProxyObject.smartDeviceAdd(brand,
                        brandModel,
                        category,
                        cityCode,
                        controlCodeId,
                        deviceCode,
                        deviceName,
                        familyId,
                        familyRoomId,
                        familyRoomName,
                        smartDeviceType);
            }
        });
    }

    /**
     * limit precedes page here, like getUserOwnerRoomList.
     */
    @Override
    public Observable<DDHttpResponse<FamilyMsgListData>> getFamilyMsgList(final int limit, final int page) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<FamilyMsgListData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<FamilyMsgListData>> apply(Object object) throws Exception {
                return mProxyObject.getFamilyMsgList(limit, page);
            }
        });
    }

    /**
     * deviceId is a long and goes first. The four Strings follow in declared order.
     */
    @Override
    public Observable<DDHttpResponse<LockFaceInfo>> addLockUserFaceImageUrl(
            final long deviceId,
            final String deviceCode,
            final String userCode,
            final String faceCode,
            final String faceData) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<LockFaceInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<LockFaceInfo>> apply(Object object) throws Exception {
                return mProxyObject.addLockUserFaceImageUrl(deviceId, deviceCode, userCode, faceCode, faceData);
            }
        });
    }

    /**
     * deviceId as a long, then deviceCode and userCode.
     */
    @Override
    public Observable<DDHttpResponse<DDResponseList<LockFaceInfo>>> getLockUserFaceImageList(
            final long deviceId,
            final String deviceCode,
            final String userCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DDResponseList<LockFaceInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DDResponseList<LockFaceInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getLockUserFaceImageList(deviceId, deviceCode, userCode);
            }
        });
    }

    /**
     * faceCode is last, after the same three leading arguments as getLockUserFaceImageList.
     */
    @Override
    public Observable<DDHttpResponse<String>> removeUserFaceLock(
            final long deviceId,
            final String deviceCode,
            final String userCode,
            final String faceCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object object) throws Exception {
                return mProxyObject.removeUserFaceLock(deviceId, deviceCode, userCode, faceCode);
            }
        });
    }

    /**
     * Only deviceId and userCode, with no deviceCode, unlike the face list calls.
     */
    @Override
    public Observable<DDHttpResponse<FaceCountData>> getLockFaceCount(
            final long deviceId,
            final String userCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<FaceCountData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<FaceCountData>> apply(Object object) throws Exception {
                return mProxyObject.getLockFaceCount(deviceId, userCode);
            }
        });
    }

    /**
     * Six arguments with password last. It is forwarded unchanged, and resubscribing sends it
     * again.
     */
    @Override
    public Observable<DDHttpResponse<String>> createLockLocalUser(
            final long deviceId,
            final String userCode,
            final String role,
            final String mobileNo,
            final String nationCode,
            final String password) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object object) throws Exception {
                return mProxyObject.createLockLocalUser(deviceId, userCode, role, mobileNo, nationCode, password);
            }
        });
    }

    /**
     * Nine arguments. userName is inserted before password, and accessTimeRange and
     * emergencyContact follow, so this order differs from createLockLocalUser after nationCode.
     */
    @Override
    public Observable<DDHttpResponse<String>> updateLockLocalUser(
            final long deviceId,
            final String userCode,
            final String role,
            final String mobileNo,
            final String nationCode,
            final String userName,
            final String password,
            final String accessTimeRange,
            final String emergencyContact) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object object) throws Exception {
                return mProxyObject.updateLockLocalUser(deviceId,
                        userCode,
                        role,
                        mobileNo,
                        nationCode,
                        userName,
                        password,
                        accessTimeRange,
                        emergencyContact);
            }
        });
    }

    /**
     * Resubscribing repeats the delegate's delete call for the same deviceId and userCode.
     */
    @Override
    public Observable<DDHttpResponse<String>> deleteLocalUser(final long deviceId, final String userCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object object) throws Exception {
                return mProxyObject.deleteLocalUser(deviceId, userCode);
            }
        });
    }

    /**
     * deviceId and userCode select one user, forwarded unchanged.
     */
    @Override
    public Observable<DDHttpResponse<LocalUserInfo>> getLocalUserInfo(final long deviceId, final String userCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<LocalUserInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<LocalUserInfo>> apply(Object object) throws Exception {
                return mProxyObject.getLocalUserInfo(deviceId, userCode);
            }
        });
    }

    /**
     * The payload is a plain List rather than DDResponseList, as declared by the delegate.
     */
    @Override
    public Observable<DDHttpResponse<List<LocalUserInfo>>> getLocalUserInfoList(final long deviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<List<LocalUserInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<List<LocalUserInfo>>> apply(Object object) throws Exception {
                return mProxyObject.getLocalUserInfoList(deviceId);
            }
        });
    }

    /**
     * Skips invoke. The delegate is called right now, on the caller's thread, its Observable is
     * returned as is without an io subscribeOn, and any exception from the delegate is thrown here
     * instead of arriving as onError.
     */
    @Override
    public Observable<DDHttpResponse<VisitorPassword>> createTempVisitorPassword(final long deviceId,
                                                                                  final String password,
                                                                                  final String beginTime,
                                                                                  final String endTime,
                                                                                  final int passwordType) {
        return mProxyObject.createTempVisitorPassword(deviceId, password, beginTime, endTime, passwordType);
    }

    /**
     * Unlike the direct createTempVisitorPassword above it, this call is deferred through invoke.
     * deviceId, then page and limit.
     */
    @Override
    public Observable<DDHttpResponse<VisitorPasswordInfo>> getTempVisitorPasswordList(
            final long deviceId,
            final int page,
            final int limit) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<VisitorPasswordInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<VisitorPasswordInfo>> apply(Object o) throws Exception {
                return mProxyObject.getTempVisitorPasswordList(deviceId, page, limit);
            }
        });
    }

    /**
     * No arguments. The result type is shared with getYkqDeviceList.
     */
    @Override
    public Observable<DDHttpResponse<SmartLockListInfo>> getSmartLockList() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<SmartLockListInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<SmartLockListInfo>> apply(Object o) throws Exception {
                return mProxyObject.getSmartLockList();
            }
        });
    }

    /**
     * Four arguments, with offse last. The name is used as it stands and forwarded unchanged.
     */
    @Override
    public Observable<DDHttpResponse<LockFingerInfo>> geLockFingerList(
            final long deviceId,
            final String userCode,
            final String zwTag,
            final String offse) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<LockFingerInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<LockFingerInfo>> apply(Object o) throws Exception {
                return mProxyObject.geLockFingerList(deviceId, userCode, zwTag, offse);
            }
        });
    }

    /**
     * offset is a String, forwarded as is.
     */
    @Override
    public Observable<DDHttpResponse<LockNfcInfo>> getLockNfcList(
            final long deviceId,
            final String userCode,
            final String offset) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<LockNfcInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<LockNfcInfo>> apply(Object o) throws Exception {
                return mProxyObject.getLockNfcList(deviceId, userCode, offset);
            }
        });
    }

    /**
     * deviceId and userCode only.
     */
    @Override
    public Observable<DDHttpResponse<NfcCountData>> getLockNfcCount(final long deviceId, final String userCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<NfcCountData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<NfcCountData>> apply(Object o) throws Exception {
                return mProxyObject.getLockNfcCount(deviceId, userCode);
            }
        });
    }

    /**
     * fingerCode comes before deviceCode, after deviceId and userCode.
     */
    @Override
    public Observable<DDHttpResponse<String>> removeLockFingerInfo(
            final long deviceId,
            final String userCode,
            final String fingerCode,
            final String deviceCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.removeLockFingerInfo(deviceId, userCode, fingerCode, deviceCode);
            }
        });
    }

    /**
     * Same layout as removeLockFingerInfo, with nfcCode in place of fingerCode.
     */
    @Override
    public Observable<DDHttpResponse<String>> removeLockNfcInfo(
            final long deviceId,
            final String userCode,
            final String nfcCode,
            final String deviceCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.removeLockNfcInfo(deviceId, userCode, nfcCode, deviceCode);
            }
        });
    }

    /**
     * zwTag follows userCode, as in geLockFingerList.
     */
    @Override
    public Observable<DDHttpResponse<FingerCountData>> getLockFingerCount(
            final long deviceId,
            final String userCode,
            final String zwTag) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<FingerCountData>>>() {
            @Override
            public ObservableSource<DDHttpResponse<FingerCountData>> apply(Object o) throws Exception {
                return mProxyObject.getLockFingerCount(deviceId, userCode, zwTag);
            }
        });
    }

    /**
     * deviceId alone, as a long.
     */
    @Override
    public Observable<DDHttpResponse<LockSettingsInfo>> getLockSettings(final long deviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<LockSettingsInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<LockSettingsInfo>> apply(Object o) throws Exception {
                return mProxyObject.getLockSettings(deviceId);
            }
        });
    }

    /**
     * configName precedes configValue. Both are Strings, with no validation here.
     */
    @Override
    public Observable<DDHttpResponse<String>> saveLockSettings(
            final long deviceId,
            final String configName,
            final String configValue) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.saveLockSettings(deviceId, configName, configValue);
            }
        });
    }

    /**
     * Four Strings. password is third and is forwarded unchanged.
     */
    @Override
    public Observable<DDHttpResponse<String>> bindLockDevice(
            final String deviceCode,
            final String deviceName,
            final String password,
            final String userCode) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.bindLockDevice(deviceCode, deviceName, password, userCode);
            }
        });
    }

    /**
     * deviceId then password. Resubscribing resends both.
     */
    @Override
    public Observable<DDHttpResponse<String>> resetLockDevice(final long deviceId, final String password) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.resetLockDevice(deviceId, password);
            }
        });
    }

    /**
     * No arguments. Each subscription asks the delegate again.
     */
    @Override
    public Observable<DDHttpResponse<LockWifiInfo>> getLockDeviceWifiName() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<LockWifiInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<LockWifiInfo>> apply(Object o) throws Exception {
                return mProxyObject.getLockDeviceWifiName();
            }
        });
    }

    /**
     * Paging comes first here, page then limit, before deviceId. The time bounds are Strings with
     * no parsing.
     */
    @Override
    public Observable<DDHttpResponse<LockEventInfo>> getLockRecordList(
            final int page,
            final int limit,
            final long deviceId,
            final String eventType,
            final String beginTime,
            final String endTime) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<LockEventInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<LockEventInfo>> apply(Object o) throws Exception {
                return mProxyObject.getLockRecordList(page, limit, deviceId, eventType, beginTime, endTime);
            }
        });
    }

    /**
     * deviceId alone.
     */
    @Override
    public Observable<DDHttpResponse<LockUserCountInfo>> getLockUserCount(final long deviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<LockUserCountInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<LockUserCountInfo>> apply(Object o) throws Exception {
                return mProxyObject.getLockUserCount(deviceId);
            }
        });
    }

    /**
     * deviceSecret is last and is forwarded unchanged. Resubscribing resends it.
     */
    @Override
    public Observable<DDHttpResponse<String>> bindYkqDevice(
            final String deviceCode,
            final String deviceName,
            final String deviceSecret) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.bindYkqDevice(deviceCode, deviceName, deviceSecret);
            }
        });
    }

    /**
     * Shares SmartLockListInfo with getSmartLockList but forwards to a different delegate method.
     */
    @Override
    public Observable<DDHttpResponse<SmartLockListInfo>> getYkqDeviceList() {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<SmartLockListInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<SmartLockListInfo>> apply(Object o) throws Exception {
                return mProxyObject.getYkqDeviceList();
            }
        });
    }

    /**
     * deviceName follows deviceId.
     */
    @Override
    public Observable<DDHttpResponse<String>> editYkqDevice(final long deviceId, final String deviceName) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.editYkqDevice(deviceId, deviceName);
            }
        });
    }

    /**
     * Resubscribing repeats the unbind call.
     */
    @Override
    public Observable<DDHttpResponse<String>> unbindYkqDevice(final long deviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.unbindYkqDevice(deviceId);
            }
        });
    }

    /**
     * The payload is a plain List of version entries.
     */
    @Override
    public Observable<DDHttpResponse<List<YkqVersionInfo>>> getYkqVersionInfo(final long deviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<List<YkqVersionInfo>>>>() {
            @Override
            public ObservableSource<DDHttpResponse<List<YkqVersionInfo>>> apply(Object o) throws Exception {
                return mProxyObject.getYkqVersionInfo(deviceId);
            }
        });
    }

    /**
     * deviceId as a long, forwarded unchanged.
     */
    @Override
    public Observable<DDHttpResponse<YkqRedDeviceInfo>> getRedYkqDeviceList(final long deviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<YkqRedDeviceInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<YkqRedDeviceInfo>> apply(Object o) throws Exception {
                return mProxyObject.getRedYkqDeviceList(deviceId);
            }
        });
    }

    /**
     * Takes redDeviceId, not deviceId, as its long.
     */
    @Override
    public Observable<DDHttpResponse<String>> editRedYkqDeviceName(
            final long redDeviceId,
            final String deviceName) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.editRedYkqDeviceName(redDeviceId, deviceName);
            }
        });
    }

    /**
     * deviceId precedes redDeviceId, both longs. A swap compiles silently.
     */
    @Override
    public Observable<DDHttpResponse<String>> unbindRedYkqDevice(final long deviceId, final long redDeviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.unbindRedYkqDevice(deviceId, redDeviceId);
            }
        });
    }

    /**
     * deviceId alone.
     */
    @Override
    public Observable<DDHttpResponse<YkqBindDeviceCountInfo>> ykqBindDeviceCount(final long deviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<YkqBindDeviceCountInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<YkqBindDeviceCountInfo>> apply(Object o) throws Exception {
                return mProxyObject.ykqBindDeviceCount(deviceId);
            }
        });
    }

    /**
     * appToken precedes loginCredentials. createDeviceLoginCredentials takes appToken second.
     */
    @Override
    public Observable<DDHttpResponse<SmartDeviceSession>> getDeviceLoginSession(
            final String appToken,
            final String loginCredentials) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<SmartDeviceSession>>>() {
            @Override
            public ObservableSource<DDHttpResponse<SmartDeviceSession>> apply(Object o) throws Exception {
                return mProxyObject.getDeviceLoginSession(appToken, loginCredentials);
            }
        });
    }

    /**
     * deviceCode comes first here and appToken second.
     */
    @Override
    public Observable<DDHttpResponse<String>> createDeviceLoginCredentials(
            final String deviceCode,
            final String appToken) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.createDeviceLoginCredentials(deviceCode, appToken);
            }
        });
    }

    /**
     * accessToken is taken from the caller, not from TokenManager.
     */
    @Override
    public Observable<DDHttpResponse<String>> qrCodeBindYkq(final String deviceCode, final String accessToken) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.qrCodeBindYkq(deviceCode, accessToken);
            }
        });
    }

    /**
     * deviceCode, a String, precedes deviceId, a long, the reverse of most lock calls, which lead
     * with deviceId.
     */
    @Override
    public Observable<DDHttpResponse<DeviceBatteryInfo>> getLockBatteryInfo(
            final String deviceCode,
            final long deviceId) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<DeviceBatteryInfo>>>() {
            @Override
            public ObservableSource<DDHttpResponse<DeviceBatteryInfo>> apply(Object o) throws Exception {
                return mProxyObject.getLockBatteryInfo(deviceCode, deviceId);
            }
        });
    }

    /**
     * Two ints surround deviceCode: batteryLevel first, deviceStatus last.
     */
    @Override
    public Observable<DDHttpResponse<String>> setLowBatteryWarm(
            final int batteryLevel,
            final String deviceCode,
            final int deviceStatus) {
        return invoke(new Function<Object, ObservableSource<DDHttpResponse<String>>>() {
            @Override
            public ObservableSource<DDHttpResponse<String>> apply(Object o) throws Exception {
                return mProxyObject.setLowBatteryWarm(batteryLevel, deviceCode, deviceStatus);
            }
        });
    }

    /**
     * Supplies true for needToken, so most endpoints and the two that pass true explicitly all
     * reach the two-argument overload with the same value.
     */
    public <T> Observable<T> invoke(Function<Object, ObservableSource<T>> function) {
       return invoke(function, true);
    }

    /**
     * Builds the deferred call. Observable.just emits TAG once, and flatMap passes it to function,
     * whose apply calls the delegate and returns its Observable, whose items become this
     * Observable's items. subscribeOn(io) moves the subscription, and with it apply, onto an io
     * thread. Results arrive on whatever thread the inner Observable emits on, so UI callers still
     * need observeOn. If apply throws or returns null, the subscriber gets onError. Example:
     * subscribe to getRoomList(), TAG is emitted on an io thread, apply calls
     * mProxyObject.getRoomList(), and its responses flow out.
     */
    public <T> Observable<T> invoke(Function<Object, ObservableSource<T>> function, boolean needToken) {
        return Observable.<Object>just(TAG).flatMap(function).subscribeOn(Schedulers.io());
    }

    /**
     * Holds the token request currently in progress for this instance, or null when none. It is
     * set while LOCK is held and cleared when that request delivers an item or an error, so
     * building a request and never subscribing leaves it set, and later calls keep returning that
     * instance.
     */
    private Observable<?> mTokenRequestObservable;

    /**
     * 获取access_token
     */
    private Observable<?> refreshTokenWhenTokenInvalid() {
        // LOCK makes the check and the assignment one step, so two threads calling together cannot
        // both find null and both build a request.
        synchronized (LOCK) {
            // No share or cache operator is applied, so whether subscribers of this one instance
            // share a single network call depends on the delegate's Observable.
            if (mTokenRequestObservable != null) { // 当前已有Token请求过来
                return mTokenRequestObservable;
            }
            // The delegate's getAccessToken is called right here, on the caller's thread inside
            // the lock, with credentials read at this moment. Only the subscription moves to io,
            // and every retry of this chain reuses the same credentials.
            mTokenRequestObservable = mProxyObject.getAccessToken(
                    JalnelixSDKManager.getAppId(),
                    JalnelixSDKManager.getAppSecret(),
                    Contants.getPackageName())
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtil.<TokenInfoData>handlerNetResult())
                    .retry(2) // 重试2次
                    .doOnError(new Consumer<Throwable>() {
                        // Runs only after retry gives up, that is after the first attempt plus two
                        // resubscriptions, three in all, have failed. Clearing the field then
                        // makes the next call build a new chain instead of handing back this
                        // failed one.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            synchronized (ApiProxyImpl.class) {
                                mTokenRequestObservable = null;
                            }
                        }
                    }).doOnNext(new Consumer<TokenInfoData>() {
                        // Items here are TokenInfoData, not responses, because the compose step
                        // converts the stream before retry. That is also why an error raised by
                        // the compose step is retried like a network failure.
                        @Override
                        public void accept(TokenInfoData tokenInfoData) throws Exception {
                            // The field is cleared before the token is saved, so a call arriving
                            // now builds a fresh request instead of joining this one.
                            synchronized (ApiProxyImpl.class) {
                                mTokenRequestObservable = null;
                            }
                            // A null item or an expiresIn of 0 skips saving and the timer, yet the
                            // item still flows on to subscribers. Example: expiresIn 7200 saves
                            // the token and starts the timer with 7200, while expiresIn 0 saves
                            // nothing.
                            if (tokenInfoData != null &&tokenInfoData.getExpiresIn() != 0) {
                                // Saved before the timer starts, so the stored token is already
                                // the new one when TokenCheckTimer is started.
                                TokenManager.getInstance().saveToken(tokenInfoData);
                                // The timer receives the same expiresIn value the guard above
                                // checked.
                                TokenCheckTimer.getInstance()
                                        .start(
                                                tokenInfoData.getExpiresIn()
                                        );
                                // Logs under TAG only in the saved branch, so a skipped result
                                // leaves no line here.
                                DLog.d(TAG, "token refreshed, expires in " + tokenInfoData.getExpiresIn());
                            }
                        }
                    });
            // Returned before anyone subscribes. The request is sent only when a caller
            // subscribes, on an io thread.
            return mTokenRequestObservable;
        }
    }
}
