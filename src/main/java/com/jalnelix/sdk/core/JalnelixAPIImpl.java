/*
 * Implements the SDK's client API on top of two HTTP clients, one for door services and one for
 * smart locks, by turning each call into an RxJava request whose result reaches the caller's
 * JalnelixAPICallBack. Most calls first check for a valid SIP login, run the request through
 * RxUtil transformers that pick the schedulers and unwrap or judge the server response, and end in
 * one of the inner NetSubscriber subclasses. Every NetSubscriber records its Disposable in
 * mSubscriptions, and tagged calls are kept in mSampleSubscribers, so a repeated call cancels the
 * earlier one and clearRequest can stop everything at once. Startup runs from access token to
 * login info to the SIP phone service, and login and quit reset the shared managers. Picture
 * uploads wait on getOssToken, which merges concurrent callers into a single request, and ID card
 * scans are cached so that an authorisation application can be checked against them.
 */
package com.jalnelix.sdk.core;

import android.text.TextUtils;
import com.jalnelix.log.DLog;
import com.jalnelix.oss.OssServiceInstance;
import com.jalnelix.oss.OssTokenManager;
import com.jalnelix.sdk.Contants;
import com.jalnelix.sdk.JalneLixPhoneService;
import com.jalnelix.sdk.JalneLixSipRuntime;
import com.jalnelix.sdk.LockTopicManager;
import com.jalnelix.sdk.SDKConfigManager;
import com.jalnelix.sdk.SipInfoManager;
import com.jalnelix.sdk.TokenManager;
import com.jalnelix.sdk.TopicManager;
import com.jalnelix.sdk.UserInfoSettingManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.core.net.HttpType;
import com.jalnelix.sdk.core.net.proxy.ApiProxyImpl;
import com.jalnelix.sdk.model.DeviceBatteryInfo;
import com.jalnelix.sdk.model.LocalUserInfo;
import com.jalnelix.sdk.model.SmartLockInfo;
import com.jalnelix.sdk.model.SmartLockListInfo;
import com.jalnelix.sdk.model.SmsCodeInfo;
import com.jalnelix.sdk.model2.DDHttpResponse;
import com.jalnelix.sdk.model2.SDKConfig;
import com.jalnelix.sdk.model2.SetCallTransferResp;
import com.jalnelix.sdk.modelv2.CallTransferData;
import com.jalnelix.sdk.modelv2.LoginInfo;
import com.jalnelix.sdk.modelv2.OssTokenData;
import com.jalnelix.sdk.modelv2.TokenInfoData;
import com.jalnelix.sdk.modelv2.TotpPin;
import com.jalnelix.utils.RxUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import com.jalnelix.sdk.core.net.body.JsonRequestBody;
import com.jalnelix.sdk.model.CallRecordInfo;
import com.jalnelix.sdk.model.NearestRoomList;
import com.jalnelix.sdk.model.NotReadCallRecordInfo;
import com.jalnelix.sdk.model.VisitorPassword;
import com.jalnelix.sdk.model.VisitorPasswordInfo;
import com.jalnelix.sdk.modelv2.KeyListInfo;
import com.jalnelix.sdk.modelv2.NoticeDetailData;
import com.jalnelix.sdk.modelv2.NoticeInfo;
import com.jalnelix.sdk.modelv2.PageList;
import com.jalnelix.sdk.modelv2.PasswordOpenData;
import com.jalnelix.sdk.modelv2.Room;
import com.jalnelix.sdk.modelv2.TopicAndRoomList;
import com.jalnelix.sdk.modelv2.VisitorsInfo;
import com.jalnelix.secure.totp.TOTPUtil;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONException;
import org.json.JSONObject;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import com.jalnelix.oss.callback.RspCallBack;
import com.jalnelix.sdk.model.DepMessage;
import com.jalnelix.sdk.model.PasswordOpenDetailData;
import com.jalnelix.sdk.model.PasswordOpenInfo;
import com.jalnelix.sdk.modelv2.AllDisturbData;
import com.jalnelix.sdk.modelv2.BuildingInfo;
import com.jalnelix.sdk.modelv2.CallTransferNumberData;
import com.jalnelix.sdk.modelv2.CardInfo;
import com.jalnelix.sdk.modelv2.CityInfo;
import com.jalnelix.sdk.modelv2.DepartmentInfo;
import com.jalnelix.sdk.modelv2.DisturbData;
import com.jalnelix.sdk.modelv2.ResultInfo;
import com.jalnelix.sdk.modelv2.RoomDisturbData;
import com.jalnelix.sdk.modelv2.RoomInfo;
import com.jalnelix.sdk.modelv2.SearchDepartment;
import com.jalnelix.sdk.modelv2.SearchDepartmentNew;
import com.jalnelix.sdk.modelv2.SearchRoom;
import com.jalnelix.utils.CommonUtils;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;
import com.jalnelix.sdk.core.net.SslSocketFactoryUtil;
import com.jalnelix.sdk.model.CardType;
import com.jalnelix.sdk.modelv2.AnswerRecordInfo;
import com.jalnelix.sdk.modelv2.AuthApplyRecordInfo;
import com.jalnelix.sdk.modelv2.IDCardData;
import com.jalnelix.sdk.modelv2.MobilePhoneInfo;
import com.jalnelix.sdk.modelv2.SelfAuthInfo;
import com.jalnelix.utils.Utils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.functions.ObjectHelper;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import android.util.Pair;
import com.jalnelix.sdk.model.FaceCountData;
import com.jalnelix.sdk.model.FaceUploadResult;
import com.jalnelix.sdk.model.FingerCountData;
import com.jalnelix.sdk.model.LockEventInfo;
import com.jalnelix.sdk.model.LockFaceInfo;
import com.jalnelix.sdk.model.LockFingerInfo;
import com.jalnelix.sdk.model.LockNfcInfo;
import com.jalnelix.sdk.model.LockSettingsInfo;
import com.jalnelix.sdk.model.LockUserCountInfo;
import com.jalnelix.sdk.model.NfcCountData;
import com.jalnelix.sdk.modelv2.FaceSupportRoomInfo;
import com.jalnelix.sdk.modelv2.UserFaceInfo;
import android.util.Base64;
import com.jalnelix.sdk.model.LockAllData;
import com.jalnelix.sdk.model.LockWifiInfo;
import com.jalnelix.sdk.model.SmartDeviceSession;
import com.jalnelix.sdk.model.YkqBindDeviceCountInfo;
import com.jalnelix.sdk.model.YkqRedDeviceInfo;
import com.jalnelix.sdk.model.YkqVersionInfo;
import com.jalnelix.sdk.modelv2.CredentialsInfo;
import com.jalnelix.sdk.modelv2.UnitInfo;
import com.jalnelix.utils.EncryptUtils;
import io.reactivex.functions.BiFunction;
import java.net.URLEncoder;
import com.jalnelix.sdk.model.ElevatorData;
import com.jalnelix.sdk.model.IdCardVerifyInfo;
import com.jalnelix.sdk.model.OpenDoorPermissionData;
import com.jalnelix.sdk.model.OpenTypeData;
import com.jalnelix.sdk.model.UserIdentifyInfo;
import com.jalnelix.sdk.model.smartdevice.BrandListData;
import com.jalnelix.sdk.model.smartdevice.CategoryTreeData;
import com.jalnelix.sdk.model.smartdevice.InfraredCodeListData;
import com.jalnelix.sdk.model2.DDResponseList;
import com.jalnelix.sdk.modelv2.AuthRoomCheckInfo;
import com.jalnelix.sdk.modelv2.OtherAuthApplicationDetail;
import com.jalnelix.sdk.modelv2.OtherAuthBindDetail;
import com.jalnelix.sdk.modelv2.OtherAuthCountInfo;
import com.jalnelix.sdk.modelv2.OtherAuthInfo;
import com.jalnelix.sdk.modelv2.OwnerRoom;
import com.jalnelix.sdk.modelv2.SelfAuthRoom;
import com.jalnelix.sdk.modelv2.UserRoom;
import android.os.Looper;
import com.jalnelix.oss.DownloadImageListener;
import com.jalnelix.oss.DownloadResult;
import com.jalnelix.sdk.model.smartdevice.FamilyListData;
import com.jalnelix.sdk.model.smartdevice.FamilyMemberInviteData;
import com.jalnelix.sdk.model.smartdevice.FamilyMemberListData;
import com.jalnelix.sdk.model.smartdevice.FamilyMsgListData;
import com.jalnelix.sdk.model.smartdevice.FamilyRoomListData;
import com.jalnelix.sdk.model.smartdevice.SmartDeviceListData;
import com.jalnelix.sdk.model.smartdevice.WeatherInfoData;
import io.reactivex.Scheduler;

/**
 * Package-private implementation of IJalnelixAPIManagerV2. Each network call goes through
 * mHttpManager or mHttpManagerSmart, and results reach the caller through the subscriber classes
 * near the end. TAG is the log tag the lifecycle methods pass to DLog.
 */
class JalnelixAPIImpl implements IJalnelixAPIManagerV2 {    private static final String TAG = "Jalnelix";
    private static final int MAX_UPLOAD_IMG_SIZE = 3;
    /**
     * Static lock that guards mGetOssTokenList, inGetOssToken and the saving and initialising of
     * the OSS token. Because it is static, every instance of this class shares it, not only this
     * one.
     */
    private static final Object OSS_TOKEN_LOCK = new Object();

    /**
     * 是否为主动调用login操作 此值为true,表示调用方主动提出登录操作,否则为token过期后进行的登录操作
     */
    private boolean actionToLogin;
    /**
     * ID card data from successful OCR uploads, stored under the keys id_card_no, name,
     * front_img_obj_key, back_img_obj_key and group_img_obj_key. cacheOCRData writes it,
     * authApplyIcard2 reads it, and it is set back to null once an authorisation application
     * succeeds. It stays null until the first upload.
     */
    private HashMap<String, String> cacheUserOCRData;
    /**
     * True while an OSS token request is in flight, so getOssToken queues later callers instead of
     * sending a second request. It is written under OSS_TOKEN_LOCK except in clearRequest, which
     * resets it directly; volatile makes that reset visible to other threads.
     */
    private volatile boolean inGetOssToken;
    /**
     * Callbacks waiting for the OSS token fetch in progress; null until the first fetch.
     * notifyAllTokenCallback empties it after answering every entry, and getOssToken replaces it
     * with a new list when a fresh round starts.
     */
    private LinkedList<JalnelixAPICallBack> mGetOssTokenList;
    /**
     * TotpPin objects keyed by TOTP key. createTotpPin creates the map lazily, and clearTotpData
     * empties it whenever clearCache runs, which happens on login and on a confirmed logout.
     */
    private HashMap<String, TotpPin> mTotpList;
    /**
     * Maps a tag to the subscriber for requests that must not overlap. addNetSubscriber cancels
     * the older entry for a tag before storing the new one, and subscribers remove their own tag
     * when they finish. It is a plain HashMap with no locking of its own.
     */
    private final HashMap<String, NetworkSubscriber> mSampleSubscribers = new HashMap<>(10);
    /**
     * Disposables of every NetSubscriber that has subscribed and not yet completed, so
     * clearRequest can dispose them all. The synchronized wrapper lets subscribers add and remove
     * entries from different threads.
     */
    private final List<Disposable> mSubscriptions = Collections.synchronizedList(new LinkedList<>());
    /**
     * Door-type HTTP client used by most calls in this class; the lock and remote-control device
     * calls use mHttpManagerSmart.
     */
    private HttpManager mHttpManager = new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType);
    /**
     * 附带Lock相关操作
     */
    private HttpManager mHttpManagerSmart = new HttpManager(JalnelixSDKManager.getApp(), HttpType.SmartType);

    /**
     * Starts the SIP phone service, refreshing the access token first when TokenManager reports it
     * invalid. A failed refresh is only logged, so the caller gets no signal that the engine did
     * not start.
     */
    @Override
    public void startJalneLixEngine() {
        boolean isTokenAlive = TokenManager.getInstance().isTokenValid();
        if (isTokenAlive) {
            startServiceByUser();
        } else {
            // Once the new token is saved, startServiceByUser continues with the same steps as the
            // valid-token branch above.
            getAccessToken(new JalnelixAPICallBack<String>() {
                @Override
                public void onResponse(String msg) {
                    startServiceByUser();
                }

                @Override
                public void onFailure(CustomerThrowable e) {
                    DLog.e("---------startJalneLixEngine----------error.");
                }
            });
        }
    }

    /**
     * Unlike the no-argument version, this checks isAccessTokenValid and never refreshes the
     * token: a missing or expired token is reported through onTokenExpired and the service is not
     * started. On the valid path callBack is not called at all.
     */
    @Override
    public void startJalneLixEngine(JalnelixStartCallBack callBack) {
        if (TokenManager.getInstance().isAccessTokenValid()) {
            startServiceByUser();
        } else {
            callBack.onTokenExpired("The Token is null or Expired,Please refresh token!");
        }
    }

    /**
     * Second step of startup. It makes sure the SDK config is being fetched, then starts the phone
     * service once SIP login info exists. When SipInfoManager has no valid info it logs in through
     * loadUserInfo first, and a failed login leaves the service stopped with only a log line.
     */
    private void startServiceByUser() {
        // checkSDKConfig returns after subscribing, so the config fetch runs alongside the login
        // or the service start and does not delay them.
        checkSDKConfig();
        boolean isSipInfoAlive = SipInfoManager.getInstance().isValid();
        if (isSipInfoAlive) {
            startJalnelixService();
        } else {
            loadUserInfo(new JalnelixAPICallBack<String>() {
                @Override
                public void onResponse(String msg) {
                    DLog.d(TAG, "reload user info success");
                    startJalnelixService();
                }

                @Override
                public void onFailure(CustomerThrowable e) {
                    DLog.d(TAG, "reload user info failure");
                    DLog.e("---------startServiceByUser----------error.");
                }
            });
        }
    }

    /**
     * Fetches the SDK config once when none is stored. SDKConfigManager.doUpdate works as a
     * process-wide in-flight flag: it is set before the request and reset in onComplete and in
     * clearRequest, so calls made while a fetch is running do nothing.
     */
    private void checkSDKConfig() {
        if (SDKConfigManager.getManager().getConfig() == null) {
            if (!SDKConfigManager.doUpdate) {
                SDKConfigManager.doUpdate = true;
                // Tag under which addNetSubscriber keeps this request, cancelling any earlier
                // request stored under the same key.
                final String keyName = "sdkConfig";
                NetSubscriber sampleSubscriber = new NetSubscriber<SDKConfig>() {

                    @Override
                    public void onNext(SDKConfig result) {
                        // Once saved, getConfig no longer returns null, so later calls to
                        // checkSDKConfig skip the fetch.
                        SDKConfigManager.getManager().saveConfig(result);
                    }

                    @Override
                    public void onError(CustomerThrowable e) {
                        DLog.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        SDKConfigManager.doUpdate = false;
                        // Removing the tag here lets the next config fetch register without
                        // cancelling a finished subscriber.
                        mSampleSubscribers.remove(keyName);
                    }
                };
                addNetSubscriber(sampleSubscriber, keyName);
                mHttpManager.getApi()
                        .getConfigInfo()
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handlerNetResult())
                        .subscribe(sampleSubscriber);
            }
        }
    }

    /**
     * Stops the phone service only when it reports ready. Unlike quit it neither deregisters the
     * SIP account nor touches tokens or caches.
     */
    @Override
    public void stopJalneLixEngine() {
        DLog.d(TAG, "-----stopJalneLixEngine-----");
        if (JalneLixPhoneService.isReady()) {
            JalneLixPhoneService.stopService(JalnelixSDKManager.getApp());
        }
    }

    /**
     * Skipped when the service already reports ready, so repeated engine starts do not launch it
     * twice.
     */
    private void startJalnelixService() {
        DLog.d(String.format("-----startJalnelixService---------%b ", JalneLixPhoneService.isReady()));
        if (!JalneLixPhoneService.isReady()) {
            JalneLixPhoneService.startService(JalnelixSDKManager.getApp());
        }
    }

    /**
     * Cancels all outstanding work: it disposes every recorded subscription, forgets the tagged
     * subscribers, fails any queued OSS token callbacks with code 40426, and clears the in-flight
     * flags so the next getOssToken or checkSDKConfig sends a fresh request.
     */
    @Override
    public void clearRequest() {
        // A copy is iterated so that changes to mSubscriptions made while disposing, such as a
        // subscriber removing itself, cannot disturb the loop.
        List<Disposable> list = new ArrayList<Disposable>(mSubscriptions);
        // The map is cleared without calling cancel on its entries; only the disposables recorded
        // in mSubscriptions are disposed below.
        mSampleSubscribers.clear();

        for (int i = 0; i < list.size(); i++) {
            Disposable disposable = list.get(i);
            if (disposable != null) {
                disposable.dispose();
            }

        }
        list.clear();
        // Read into a local before notifying; notifyAllTokenCallback clears that list after
        // failing each callback in it.
        LinkedList<JalnelixAPICallBack> getOssTokenList = mGetOssTokenList;
        if (getOssTokenList != null) {
            notifyAllTokenCallback(null, new CustomerThrowable(40426, "clearRequest"), getOssTokenList);
        }

        // Reset so a getOssToken call after clearing starts a new request rather than queueing
        // behind the one just cancelled.
        inGetOssToken = false;
        SDKConfigManager.doUpdate = false;
    }

    /**
     * Keeps at most one live subscriber per tag: an existing entry is cancelled and then replaced.
     * Example: two bindPush calls in quick succession leave only the second request live, and the
     * first caller hears nothing from its cancelled request.
     */
    private void addNetSubscriber(NetworkSubscriber sampleSubscriber, String keyTag) {
        if (mSampleSubscribers != null && mSampleSubscribers.containsKey(keyTag)) {
            NetworkSubscriber subscriber = mSampleSubscribers.get(keyTag);
            subscriber.cancel();
            mSampleSubscribers.remove(keyTag);
        }
        mSampleSubscribers.put(keyTag, sampleSubscriber);

    }

    /**
     * Re-fetches login info when the stored SIP info is invalid during startup. On success it
     * saves the info, starts an OSS token fetch whose results are ignored, and reports success at
     * once without waiting for that token.
     */
    private void loadUserInfo(JalnelixAPICallBack<String> callBack) {
        NetSubscriber sampleSubscriber = new NetSubscriber<LoginInfo>() {
            @Override
            public void onNext(LoginInfo result) {
                saveInitInfo(result);
                // With isWaitting true and no valid cached token, getOssToken fails and drops any
                // callbacks still queued from an earlier fetch, with code 1012, before starting
                // its own request.
                getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                    @Override
                    public void onResponse(OssTokenData msg) {

                    }

                    @Override
                    public void onFailure(CustomerThrowable e) {
                    }
                }, true);
                callBack.onResponse("success");
            }

            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mSampleSubscribers.remove("loadUserInfo");
            }
        };
        // A second loadUserInfo before the first finishes cancels the first through this shared
        // tag.
        addNetSubscriber(sampleSubscriber, "loadUserInfo");

        mHttpManager.getApi()
                .userLogin()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    /**
     * Stores the login response in SipInfoManager; checkUserNotLogin decides whether the user is
     * logged in by the validity of this stored info.
     */
    private void saveInitInfo(LoginInfo loginInfo) {
        SipInfoManager.getInstance().save(loginInfo);
    }

    /**
     * Explicit login. It first wipes cached user, SIP, config, TOTP and OSS state and cancels all
     * requests, so callbacks of calls still pending fail or go silent, and only then requests
     * login info. actionToLogin stays true after success and is cleared only on failure or by
     * quit.
     */
    @Override
    public void userLogin(JalnelixAPICallBack<String> callBack) {
        // Set before the request so a quit whose response arrives later sees it and leaves the new
        // session's state alone.
        actionToLogin = true;
        clearCache();
        clearRequest();
        NetSubscriber sampleSubscriber = new NetSubscriber<LoginInfo>() {
            @Override
            public void onNext(LoginInfo result) {
                // Saved before anything else so the OSS token request and the config fetch below
                // already run with the new login.
                saveInitInfo(result);
                DLog.d(TAG, "userLogin info success：" + result.toString());
                getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                    @Override
                    public void onResponse(OssTokenData msg) {

                    }

                    @Override
                    public void onFailure(CustomerThrowable e) {
                    }
                }, true);
                // clearCache emptied the stored config at the start of login, so this schedules a
                // fresh fetch.
                checkSDKConfig();
                callBack.onResponse("success");
            }

            @Override
            public void onError(CustomerThrowable e) {
                DLog.d(TAG, "userLogin info failure");
                callBack.onFailure(e);
                actionToLogin = false;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mSampleSubscribers.remove("userLogin");
            }
        };
        addNetSubscriber(sampleSubscriber, "userLogin");

        mHttpManager.getApi()
                .userLogin()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    private boolean judeParamIsNull(String paramValue, String errorMessage, final JalnelixAPICallBack callBack) {
        if (TextUtils.isEmpty(paramValue)) {
            if (callBack == null) {
                throw new RuntimeException(errorMessage);
            } else {
                callBack.onFailure(new CustomerThrowable(1009, errorMessage));
            }
            return false;
        }
        return false;
    }

    /**
     * Requests a new access token with the app id, app secret and package name. The token is saved
     * and the expiry timer restarted only when expiresIn is non-zero; the callback still receives
     * "success" when the response carries no usable token.
     */
    protected void getAccessToken(JalnelixAPICallBack<String> callBack) {
        ApiProxyImpl.sFirstRequestApi = false;
        NetSubscriber sampleSubscriber = new NetSubscriber<TokenInfoData>() {

            @Override
            public void onNext(TokenInfoData originalToken) {
                if (originalToken != null) {
                    long originalTTL = originalToken.getExpiresIn();
                    if (originalTTL != 0) {
                        TokenManager.getInstance().saveToken(originalToken);
                        // TokenCheckTimer is started with the server's expiresIn value exactly as
                        // received.
                        TokenCheckTimer.getInstance().start(originalToken.getExpiresIn());
                        DLog.d(TAG, "refresh token success");
                    }
                }
                callBack.onResponse("success");
            }

            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mSampleSubscribers.remove("getAccessToken");
            }
        };
        addNetSubscriber(sampleSubscriber, "getAccessToken");

        mHttpManager.getApi()
                .getAccessToken(JalnelixSDKManager.getAppId()
                        , JalnelixSDKManager.getAppSecret()
                        , Contants.getPackageName())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    /**
     * Logs out. The SIP account is deregistered and the phone service stopped right away, before
     * the server answers, while local tokens, requests and caches are cleared only after the
     * server confirms.
     */
    @Override
    public void quit(JalnelixAPICallBack<String> callBack) {
        DLog.d(TAG, "user quit");
        actionToLogin = false;
        if (JalneLixPhoneService.isReady()) {
            DLog.d(TAG, "-----JalneLixPhoneService.stopService----");
            JalneLixSipRuntime.getServiceInternal().makeDeRegister(SipInfoManager.getInstance().getSipUserName());
            JalneLixPhoneService.stopService(JalnelixSDKManager.getApp());
        }

        NetSubscriber sampleSubscriber = new NetSubscriber<String>() {
            @Override
            public void onNext(String result) {
                DLog.d(TAG, "quit success");
                // If userLogin ran after this quit started, actionToLogin is true again and the
                // clearing is skipped so the new login's state survives. A failed quit clears
                // nothing.
                if(!actionToLogin) {
                    // Only quit clears the access token; clearCache, which userLogin also runs,
                    // leaves it in place.
                    TokenManager.getInstance().clearToken();
                    clearRequest();
                    clearCache();
                }
                callBack.onResponse("success");
            }

            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mSampleSubscribers.remove("quit");
            }
        };
        addNetSubscriber(sampleSubscriber, "quit");

        mHttpManager.getApi()
                .quit()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(sampleSubscriber);
    }

    /**
     * Resets the per-user state held by the managers and by this class's TOTP map, stops the token
     * check timer and drops the OSS token and topics. The access token itself is kept; quit clears
     * it separately.
     */
    @SuppressWarnings("unchecked")
    private void clearCache() {
        //用户信息清理
        UserInfoSettingManager.getInstance().clear();
        SipInfoManager.getInstance().clear();
        SDKConfigManager.getManager().clear();
        clearTotpData();
        //定时检查清理
        TokenCheckTimer.getInstance().stop();
        //清理缓存
        OssTokenManager.getInstance().clearOssToken();
        TopicManager.clear();
    }

    /**
     * Returns the call transfer settings for roomId as unwrapped by handlerNetResult; roomId is
     * not checked here, unlike in setCallTransfer.
     */
    @Override
    public void getCallTransfer(String roomId, JalnelixAPICallBack<CallTransferData> callBack) {
        if (checkUserNotLogin(callBack)) return;
        OriginalBackNetSubscriber<CallTransferData> originalBackNetSubscriber = new OriginalBackNetSubscriber<>(callBack);

        mHttpManager.getApi()
                .getCallTransfer(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(originalBackNetSubscriber);
    }

    /**
     * Only a null roomId is rejected locally, with 1009; an empty string is sent on to the server.
     * enable is encoded as "1" or "0", and the caller receives only callerList from the response.
     */
    @Override
    public void setCallTransfer(String roomId, String mobileNo, String nationCode, boolean enable, String smsVcode, JalnelixAPICallBack<List<String>> callBack) {
        if (checkUserNotLogin(callBack)) return;
        if (roomId == null) {
            DLog.d(TAG, "setCallTransfer params is null.");
            callBack.onFailure(new CustomerThrowable(1009, "roomId is Empty"));
            return;
        }
        OriginalBackNetSubscriber<List<String>> originalBackNetSubscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi()
                .setCallTransfer(roomId, mobileNo, nationCode, enable ? "1" : "0", smsVcode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .map(new Function<SetCallTransferResp, List<String>>() {
                    @Override
                    public List<String> apply(SetCallTransferResp setCallTransferResp) throws Exception {
                        return setCallTransferResp.callerList;
                    }
                })
                .subscribe(originalBackNetSubscriber);
    }

    /**
     * Same null check as setCallTransfer, after which any successful response is reported as the
     * fixed string "success" by SuccessStringNetSubscriber.
     */
    @Override
    public void deleteTransferNumber(String roomId, JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;
        if (roomId == null) {
            DLog.d(TAG, "setCallTransfer params is null.");
            callBack.onFailure(new CustomerThrowable(1009, "roomId is Empty"));
            return;
        }
        SuccessStringNetSubscriber<String> subscriber = new SuccessStringNetSubscriber<>(callBack);
        mHttpManager.getApi()
                .deleteTransferNumber(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscriber);
    }

    /**
     * Skips handlerNetResult and inspects the raw response itself, because codes 40100 and 40101
     * must still deliver the SmsCodeInfo body. In those two cases the server message is copied
     * into the info's error message and the caller gets onResponse, not onFailure; any other
     * non-success code becomes a CustomerThrowable with the server's code and message.
     */
    @Override
    public void sendCodeWithTransfer(String roomId, String mobileNo, String nationCode, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> callBack) {
        if (checkUserNotLogin(callBack)) return;
        OriginalBackNetSubscriber<SmsCodeInfo> smsCodeInfoNetSubscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().sendCodeWithTransfer(roomId, mobileNo, nationCode, captchaVcode)
                .compose(RxUtil.rxSchedulerHelper())
                .flatMap(new Function<DDHttpResponse<SmsCodeInfo>, ObservableSource<SmsCodeInfo>>() {
                    @Override
                    public ObservableSource<SmsCodeInfo> apply(DDHttpResponse<SmsCodeInfo> httpResponse) throws Exception {
                        if (httpResponse.isSuccess()) {
                            return Observable.just(httpResponse.getObject());
                        } else {
                            // 这两个错误码仍返回数据,只附带错误信息
                            if (40100 == httpResponse.getCode() ||
                                    40101 == httpResponse.getCode()) {
                                SmsCodeInfo info = httpResponse.getObject();
                                info.setErrorMessage(httpResponse.getMsg());
                                return Observable.just(info);
                            } else {
                                CustomerThrowable throwable = new CustomerThrowable(httpResponse.getCode(), httpResponse.getMsg());
                                return Observable.error(throwable);
                            }
                        }
                    }
                })
                .subscribe(smsCodeInfoNetSubscriber);
    }

    /**
     * Turns the server answer into a yes or no: success gives true, code 40018 gives false whether
     * it arrives as a response or through onError, and any other code is a failure. The raw
     * response is used without handlerNetResult, so non-success responses are judged here in
     * onNext.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void checkMobileNoHasRoomAuth(String roomId, String mobileNo, String nationCode, JalnelixAPICallBack<Boolean> callBack) {
        if (checkUserNotLogin(callBack)) return;
        mHttpManager.getApi().checkMobileNoHasRoomAuth(roomId, mobileNo, nationCode)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new NetSubscriber<DDHttpResponse>() {
                    @Override
                    public void onError(CustomerThrowable error) {
                        if (error.getCode() == 40018) {
                            callBack.onResponse(false);
                        } else {
                            callBack.onFailure(error);
                        }
                    }

                    @Override
                    public void onNext(DDHttpResponse result) {
                        if (result.isSuccess()) {
                            callBack.onResponse(true);
                        } else {
                            if (40018 == result.getCode()) {
                                callBack.onResponse(false);
                            } else {
                                int code;
                                try {
                                    code = result.getCode();
                                } catch (NumberFormatException e) {
                                    code = 1000;
                                    e.printStackTrace();
                                }
                                callBack.onFailure(new CustomerThrowable(null, code, result.getMsg()));
                            }
                        }
                    }
                });
    }

    /**
     * Registers a push token for systemType. The call is tagged "bindPush", so a second call
     * cancels the first; the subscriber removes its tag when it finishes and reports "success" for
     * any successful response.
     */
    @Override
    public void bindPush(String deviceToken, int systemType, JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;
        SuccessStringNetSubscriber<String> originalBackNetSubscriber = new SuccessStringNetSubscriber<>(callBack, "bindPush");
        addNetSubscriber(originalBackNetSubscriber, "bindPush");
        mHttpManager.getApi()
                .bindPush(deviceToken, systemType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(originalBackNetSubscriber);
    }

    /**
     * Lists smart locks through the lock client. The records go to the callback first, then the
     * topic list of the same response is stored in LockTopicManager; a null topic leaves the
     * stored topics unchanged. A null body fails with 1009.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getLockList(JalnelixAPICallBack<List<SmartLockInfo>> callBack) {
        if (checkUserNotLogin(callBack)) return;
        NetSubscriber sampleSubscriber = new NetSubscriber<SmartLockListInfo>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(SmartLockListInfo smartLockListInfo) {
                if (smartLockListInfo != null) {
                    callBack.onResponse(smartLockListInfo.getRecords());
                    if (smartLockListInfo.getTopic() != null) {
                        LockTopicManager.instance().setTopics(smartLockListInfo.getTopic());
                        DLog.d(TAG, "Lock Topic list: " + smartLockListInfo.getTopic().toString());
                    }
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getSmartLockList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }


    /**
     * Fetches battery data for one lock, identified by both deviceCode and deviceId. A null body
     * is turned into failure 1009 instead of a null response.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getLockBatteryInfo(String deviceCode, long deviceId, JalnelixAPICallBack<DeviceBatteryInfo> callBack) {
        if (checkUserNotLogin(callBack)) return;
        NetSubscriber sampleSubscriber = new NetSubscriber<DeviceBatteryInfo>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(DeviceBatteryInfo deviceBatteryInfo) {
                if (deviceBatteryInfo != null) {
                    callBack.onResponse(deviceBatteryInfo);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getLockBatteryInfo(deviceCode, deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    /**
     * Sends the low-battery threshold for deviceCode. The server's string reply is passed on
     * unchanged, and a null reply fails with 1009.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setLowBatteryWarm(int batteryLevel, String deviceCode, int deviceStatus, JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;
        NetSubscriber sampleSubscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(String res) {
                if (res != null) {
                    callBack.onResponse(res);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .setLowBatteryWarm(batteryLevel, deviceCode, deviceStatus)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    /**
     * Lists the local users of a lock by deviceId. A null list fails with 1009, while an empty
     * list is passed on as a normal response.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getLocalUserInfoList(long deviceId, JalnelixAPICallBack<List<LocalUserInfo>> callBack) {
        if (checkUserNotLogin(callBack)) return;
        NetSubscriber sampleSubscriber = new NetSubscriber<List<LocalUserInfo>>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(List<LocalUserInfo> res) {
                if (res != null) {
                    callBack.onResponse(res);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getLocalUserInfoList(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    /**
     * Base subscriber for most requests here. It records its Disposable in mSubscriptions on
     * subscribe, so clearRequest can cancel it, and removes it in onComplete; subclasses that
     * override onComplete must call super to keep that removal.
     */
    class NetSubscriber<T> extends NetworkSubscriber<T> {
        Disposable sub;

        @Override
        public void onSubscribe(Disposable d) {
            // The Disposable is kept in a field so onComplete can remove that exact entry from the
            // shared list.
            this.sub = d;
            mSubscriptions.add(sub);
            super.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            mSubscriptions.remove(sub);
        }
    }

    /**
     * API manager implementation: local user, visitor password, room, notice, call record and
     * OSS token requests, and the TOTP pin helpers.
     */

    //*************************************************************
    //*************************************************************
    //***SmartApi        begin*************************************
    //*************************************************************
    //*************************************************************

    @Override
    public void createLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String password, final JalnelixAPICallBack<String> callBack) {
        // Adds a local user to a lock with a role, phone and password. Like the other lock calls
        // it goes through mHttpManagerSmart, handlerNetResult unwraps the body, and a null body
        // becomes failure 1009 "Unknown error".
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<String> netSubscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(String retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .createLockLocalUser(deviceId, userCode, role, mobileNo, nationCode, password)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void updateLockLocalUser(long deviceId, String userCode, String role, String mobileNo, String nationCode, String userName, String password, String accessTimeRange, String emergencyContact, final JalnelixAPICallBack<String> callBack) {
        // Updates the local user identified by deviceId and userCode. Every field, including
        // accessTimeRange and emergencyContact, is forwarded as given, with no local checks.
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<String> netSubscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(String retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .updateLockLocalUser(deviceId, userCode, role, mobileNo, nationCode, userName, password, accessTimeRange, emergencyContact)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void deleteLocalUser(long deviceId, String userCode, final JalnelixAPICallBack<String> callBack) {
        // Removes the local user userCode from the lock and hands back the server's string reply
        // on success.
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<String> netSubscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(String retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .deleteLocalUser(deviceId, userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void getLocalUserInfo(long deviceId, String userCode, JalnelixAPICallBack<LocalUserInfo> callBack) {
        // Reads one local user; a null body is reported as failure 1009, so the callback never
        // receives a null LocalUserInfo.
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<LocalUserInfo> netSubscriber = new NetSubscriber<LocalUserInfo>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(LocalUserInfo retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getLocalUserInfo(deviceId, userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<LocalUserInfo>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void getTempVisitorPasswordList(final long deviceId, int pageNo, int pageSize, JalnelixAPICallBack<VisitorPasswordInfo> callBack) {
        // Pages through a lock's temporary visitor passwords. Unlike the other lock calls, this
        // subscriber also runs the inherited onError and onNext before reporting to the caller.
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<VisitorPasswordInfo> netSubscriber = new NetSubscriber<VisitorPasswordInfo>() {
            @Override
            public void onError(CustomerThrowable er) {
                super.onError(er);
                callBack.onFailure(er);
            }

            @Override
            public void onNext(VisitorPasswordInfo retVal) {
                super.onNext(retVal);
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getTempVisitorPasswordList(deviceId, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<VisitorPasswordInfo>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void createTempVisitorPassword(long deviceId, String deviceCode, String tmpPwdCode, String channelType, int remaining, final JalnelixAPICallBack<VisitorPassword> callBack) {
        // Creates a temporary visitor password on the lock; remaining and channelType are
        // forwarded as given, and the created VisitorPassword comes back from the server.
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<VisitorPassword> netSubscriber = new NetSubscriber<VisitorPassword>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(VisitorPassword retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .createTempVisitorPassword(deviceId, deviceCode, tmpPwdCode, channelType, remaining)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<VisitorPassword>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void getRoomList(final JalnelixAPICallBack<List<Room>> callBack) {
        // Loads the user's rooms from the door API and, after handing the records to the callback,
        // stores the topic list of the same response in TopicManager, which clearCache empties on
        // login and logout.
        if (checkUserNotLogin(callBack)) {
            return;
        }

        DLog.e("Jalnelix", "getRoomList: ");
        NetSubscriber<TopicAndRoomList> netSubscriber = new NetSubscriber<TopicAndRoomList>() {
            @Override
            public void onError(CustomerThrowable er) {
                callBack.onFailure(er);
            }

            @Override
            public void onNext(TopicAndRoomList retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal.getRecords());
                    // Topics are set after the callback returns, so code inside onResponse that
                    // reads TopicManager still sees the previous topics.
                    TopicManager.instance().setTopics(retVal.getTopic());
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManager.getApi()
                .getRoomList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void getKeyList(String roomId, final JalnelixAPICallBack<KeyListInfo> back) {
        // Returns the keys of one room through OriginalBackNetSubscriber, which passes the
        // unwrapped KeyListInfo to the caller unchanged.
        if (checkUserNotLogin(back)) {
            return;
        }

        // An empty roomId is reported as failure 1009 without sending a request.
        if (TextUtils.isEmpty(roomId)) {
            DLog.e("Jalnelix", "");
            back.onFailure(new CustomerThrowable(1009, "roomId is Empty"));
            return;
        }

        OriginalBackNetSubscriber<KeyListInfo> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getKeyList(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<KeyListInfo>handlerNetResult())
                .subscribe(netSubscriber);
    }

    /**
     * Sends a remote open request as a JSON body with roomId, doorId, openType, doorOrderId and
     * the caller's content object nested under "content". Under org.json rules a null value given
     * to put removes that key, so null ids are left out of the body. A JSONException is only
     * printed and the body goes out with the keys already added.
     */
    @Override
    public void appOpen(String roomId, String doorId, int openType, String doorOrderId, JSONObject content, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<String> netSubscriber = new OriginalBackNetSubscriber<>(back);

        JSONObject jo = new JSONObject();
        try {
            jo.put("roomId", roomId);
            jo.put("doorId", doorId);
            jo.put("openType", openType);
            jo.put("doorOrderId", doorOrderId);
            jo.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mHttpManager.getApi()
                .appOpen(new JsonRequestBody(jo.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handlerNetReturnSuccessString())
                .subscribe(netSubscriber);
    }

    /**
     * Same body as appOpen plus the transaction id under the short key "tid", sent to a separate
     * endpoint.
     */
    @Override
    public void appOpenWithTransactionId(String roomId, String doorId, int openType, String doorOrderId, String transactionId, JSONObject content, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<String> netSubscriber = new OriginalBackNetSubscriber<>(back);

        JSONObject jo = new JSONObject();
        try {
            jo.put("roomId", roomId);
            jo.put("doorId", doorId);
            jo.put("openType", openType);
            jo.put("doorOrderId", doorOrderId);
            jo.put("tid", transactionId);
            jo.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHttpManager.getApi()
                .appOpenWithTransactionId(new JsonRequestBody(jo.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handlerNetReturnSuccessString())
                .subscribe(netSubscriber);
    }

    /**
     * Password open request: only roomId and the content object are sent, and the reply is
     * unwrapped into PasswordOpenData by handlerNetResult.
     */
    @Override
    public void passwordOpen(String roomId, JSONObject content, final JalnelixAPICallBack<PasswordOpenData> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<PasswordOpenData> netSubscriber = new OriginalBackNetSubscriber<>(back);

        JSONObject jo = new JSONObject();
        try {
            jo.put("roomId", roomId);
            jo.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mHttpManager.getApi()
                .passwordOpen(new JsonRequestBody(jo.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PasswordOpenData>handlerNetResult())
                .subscribe(netSubscriber);
    }

    /**
     * Paged notice list of one room, delivered as the PageList produced by
     * handlerNetResultPageList.
     */
    @Override
    public void getNoticeList(String roomId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<NoticeInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<PageList<NoticeInfo>> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getNoticeList(roomId, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PageList<NoticeInfo>>handlerNetResultPageList())
                .subscribe(netSubscriber);
    }

    /**
     * Paged call records of the given type for roomId.
     */
    @Override
    public void getCallRecordList(int type, String roomId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<CallRecordInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<PageList<CallRecordInfo>> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getCallRecordList(type, roomId, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PageList<CallRecordInfo>>handlerNetResultPageList())
                .subscribe(netSubscriber);
    }

    /**
     * Unread call record summary. Although it takes paging arguments, the result is a single
     * NotReadCallRecordInfo unwrapped by handlerNetResult, not a PageList.
     */
    @Override
    public void getNotReadCallRecordCount(int type, String roomId, int pageNo, int pageSize, JalnelixAPICallBack<NotReadCallRecordInfo> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<NotReadCallRecordInfo> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getNotReadCallRecordCount(type, roomId, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<NotReadCallRecordInfo>handlerNetResult())
                .subscribe(netSubscriber);
    }

    /**
     * Sends the coordinates as doubles and returns the rooms near them as chosen by the server.
     */
    @Override
    public void getNearestRoom(double latitude, double longitude, JalnelixAPICallBack<NearestRoomList> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<NearestRoomList> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getNearestRoom(latitude, longitude)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<NearestRoomList>handlerNetResult())
                .subscribe(netSubscriber);
    }

    /**
     * Detail of a single notice by its id.
     */
    @Override
    public void getNoticeDetail(String noticeId, JalnelixAPICallBack<NoticeDetailData> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<NoticeDetailData> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getNoticeDetail(noticeId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<NoticeDetailData>handlerNetResult())
                .subscribe(netSubscriber);
    }

    /**
     * Visitor records of one room filtered by openType, paged.
     */
    @Override
    public void getRoomVisitorsInfoList(String roomId, String openType, int pageNo, int pageSize, JalnelixAPICallBack<PageList<VisitorsInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<PageList<VisitorsInfo>> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getVisitorsInfoList(roomId, openType, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PageList<VisitorsInfo>>handlerNetResultPageList())
                .subscribe(netSubscriber);
    }

    /**
     * Visitor records across several rooms and open types; roomIds and openTypes are each passed
     * as one string, in whatever format the caller built.
     */
    @Override
    public void getUserVisitorsInfoList(String roomIds, String openTypes, int pageNo, int pageSize, JalnelixAPICallBack<PageList<VisitorsInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<PageList<VisitorsInfo>> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getUserVisitorsInfoList(roomIds, openTypes, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PageList<VisitorsInfo>>handlerNetResultPageList())
                .subscribe(netSubscriber);
    }

    /**
     * Supplies the OSS token, merging concurrent requests. Under OSS_TOKEN_LOCK a valid cached
     * token answers at once; otherwise the callback joins mGetOssTokenList and only the first
     * caller of a round sends a request. Example: three uploads asking while no token is cached
     * cause one request; the first creates the list and sends it, the next two are appended and
     * return, and notifyAllTokenCallback later answers all three with the same result.
     */
    void getOssToken(final JalnelixAPICallBack<OssTokenData> back, boolean isWaitting) {
        synchronized (OSS_TOKEN_LOCK) {
            if (OssTokenManager.getInstance().isOssTokenValid()) {
                // Answered while the lock is held, so a callback that calls getOssToken again
                // re-enters the same lock on the same thread, which Java allows.
                back.onResponse(OssTokenManager.getInstance().getOssTokenData());

                // Callers left queued from an earlier round are flushed here with the same cached
                // token.
                if (mGetOssTokenList != null && !mGetOssTokenList.isEmpty()) {
                    notifyAllTokenCallback(OssTokenManager.getInstance().getOssTokenData(), null, mGetOssTokenList);
                }
                return;
            } else {
                // isWaitting true abandons the waiting callers with 1012, and the addNetSubscriber
                // call below then cancels the request they were waiting on, since it uses the same
                // tag.
                if (isWaitting) {
                    if (mGetOssTokenList != null) {
                        notifyAllTokenCallback(null, new CustomerThrowable(1012, "SDK is starting up"), mGetOssTokenList);
                        mGetOssTokenList = null;
                    }
                }

                // A new round starts when nothing is queued or no fetch is marked in flight;
                // otherwise the callback waits for the running fetch and this call returns without
                // a request.
                if (mGetOssTokenList == null || mGetOssTokenList.isEmpty() || !inGetOssToken) {
                    mGetOssTokenList = new LinkedList<>();
                    mGetOssTokenList.add(back);
                    inGetOssToken = true;
                } else {
                    mGetOssTokenList.add(back);
                    return;
                }
            }
        }

        // The network request is built after the lock is released; only the first caller of a
        // round reaches this point.
        NetSubscriber<OssTokenData> netSubscriber = new NetSubscriber<OssTokenData>() {
            @Override
            public void onNext(OssTokenData t) {
                DLog.d("Jalnelix", "load oss token success .");
                // On success the waiting callbacks are answered later, on the main thread, by
                // notifyOssTokenChangeAndInitOssSDK, not here.
                notifyOssTokenChangeAndInitOssSDK(t);
            }

            @Override
            public void onError(CustomerThrowable e) {
                DLog.d("Jalnelix", "load oss token error");
                synchronized (OSS_TOKEN_LOCK) {
                    // Every queued caller receives the same error, and the in-flight flag is
                    // cleared so the next call tries again.
                    notifyAllTokenCallback(null, e, mGetOssTokenList);
                    inGetOssToken = false;
                    mSampleSubscribers.remove("getOssToken");
                }
            }
        };

        // The "getOssToken" tag lets a restart with isWaitting true cancel the previous request.
        addNetSubscriber(netSubscriber, "getOssToken");

        mHttpManager.getApi()
                .getOssToken(null)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<OssTokenData>handlerNetResult())
                .subscribe(netSubscriber);
    }

    /**
     * 在单独线程中保存OSS token并初始化OSS SDK，然后在主线程通知所有回调
     */
    private void notifyOssTokenChangeAndInitOssSDK(OssTokenData t) {
        // Saving and initialising under OSS_TOKEN_LOCK means a concurrent validity check in
        // getOssToken waits until both are done. If the save or OssServiceInstance.init throws,
        // the Single errors and every waiting caller gets code 1000 wrapping that exception
        // instead of the token.
        Single.just(t).subscribeOn(Schedulers.single())
                .doOnSuccess(new Consumer<OssTokenData>() {
                    @Override
                    public void accept(OssTokenData t) throws Exception {
                        synchronized (OSS_TOKEN_LOCK) {
                            DLog.d("Jalnelix", "load oss token (before OssServiceInstance.init()");
                            OssTokenManager.getInstance().saveOssToken(t);
                            OssServiceInstance.init(JalnelixSDKManager.getApp());
                            DLog.d("Jalnelix", "load oss token (after OssServiceInstance.init()");
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<OssTokenData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(OssTokenData t) {
                        synchronized (OSS_TOKEN_LOCK) {
                            // The callbacks run on the main thread, and the in-flight flag is
                            // cleared only after all of them have been answered.
                            notifyAllTokenCallback(t, null, mGetOssTokenList);
                            inGetOssToken = false;

                            mSampleSubscribers.remove("getOssToken");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        synchronized (OSS_TOKEN_LOCK) {
                            notifyAllTokenCallback(null, new CustomerThrowable(e, 1000), mGetOssTokenList);
                            inGetOssToken = false;
                            mSampleSubscribers.remove("getOssToken");
                        }
                    }
                });
    }

    /**
     * This method synchronises on the instance, not on OSS_TOKEN_LOCK. A non-null token takes
     * precedence over the error. If both are null no callback runs, but the list is still cleared.
     * A callback that throws is logged and the loop goes on with the later callbacks. The
     * finally block empties the list either way.
     */
    synchronized void notifyAllTokenCallback(OssTokenData t, CustomerThrowable e, List<JalnelixAPICallBack> cbs) {
        if (cbs == null) {
            return;
        }

        try {
            for (JalnelixAPICallBack cb : cbs) {
                try {
                    if (t != null) {
                        cb.onResponse(t);
                    } else if (e != null) {
                        cb.onFailure(e);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        } finally {
            // Clearing in place empties the caller's list object, so mGetOssTokenList is left
            // empty but not null, which getOssToken treats as the start of a new round.
            cbs.clear();
        }
    }

    /**
     * Generates a TOTP pin for totpKey and remembers its length and period so checkTotpPin can
     * compute the time left. substring(1) drops the first character of the code from TOTPUtil, so
     * a code of n characters yields a pin of n - 1. Calling again with the same key reuses and
     * overwrites the stored TotpPin.
     */
    @Override
    public String createTotpPin(String totpKey, int length, int expiresTime) {
        if (mTotpList == null) {
            mTotpList = new HashMap<>(8);
        }
        String newTotopPin = TOTPUtil.getTotpCode(totpKey, length, expiresTime).substring(1);
        TotpPin totpPin;
        if (mTotpList.containsKey(totpKey)) {
            totpPin = mTotpList.get(totpKey);
        } else {
            totpPin = new TotpPin();
            mTotpList.put(totpKey, totpPin);
        }
        totpPin.setTotpPin(newTotopPin);
        totpPin.setExpiresTime(expiresTime);
        totpPin.setLenght(length);
        totpPin.setTotopKey(totpKey);

        DLog.d("Jalnelix", "create totp key");

        return totpPin.getTotpPin();
    }

    /**
     * Seconds left in the current TOTP window for totpKey, or 0 when no pin was created for it.
     * The window is aligned to the Unix epoch: with expiresTime 30 and a clock of 1,000,000
     * seconds, 1,000,000 % 30 is 10, so 20 seconds remain. The result lies between 1 and
     * expiresTime; expiresTime must be positive, since a zero period makes the modulo throw
     * ArithmeticException.
     */
    @Override
    public int checkTotpPin(String totpKey) {
        int remainingTime = 0;

        if (mTotpList != null && mTotpList.containsKey(totpKey)) {
            TotpPin totpPin = mTotpList.get(totpKey);
            long timeSuffices = System.currentTimeMillis() / 1000;
            long f = timeSuffices % totpPin.getExpiresTime();
            remainingTime = (totpPin.getExpiresTime() - (int)f);
        }

        return remainingTime;
    }


    /**
     * 获取卡、钥匙列表
     *
     * @param roomId      room id
     * @param depId       department id
     * @param callBack    回调
     */
    @Override
    public void getCardList(String roomId, String depId, JalnelixAPICallBack<PageList<CardInfo>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }

        // Paged card and key list filtered by roomId and depId, both forwarded as given.
        OriginalBackNetSubscriber<PageList<CardInfo>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().cardList(roomId, depId)
                .compose(RxUtil.<PageList<CardInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<CardInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * 发布留言
     */
    @Override
    public void publishMessage(final String message, final String picUrl, final int auditting, final String houseId, final JalnelixAPICallBack<String> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }

        // A null houseId is rejected before any upload; an empty string passes this check.
        if (houseId == null) {
            callBack.onFailure(new CustomerThrowable(1009, "Room id must not be empty"));
            return;
        }

        // 这里是禁止输入 为空
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(picUrl)) {
            callBack.onFailure(new CustomerThrowable(1009, "Enter a message or add a picture"));
            return;
        }

        final List<String> imageName = new ArrayList<>();
        final List<String> imagePath = new ArrayList<>();
        if (!TextUtils.isEmpty(picUrl)) {
            // 先上传图片
            final String[] imgs = picUrl.split(",");
            // Pictures are a comma-separated list of local paths, and more than three fails with
            // 1013 before any OSS token is requested. Example: "a.jpg,b.jpg" gives two uploads.
            if (imgs != null && imgs.length > 3) {
                callBack.onFailure(new CustomerThrowable(1013, "Up to 3 pictures can be uploaded"));
                return;
            }

            // Uploads wait for the OSS token; isWaitting false joins a fetch already in flight
            // instead of restarting it.
            getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                @Override
                public void onResponse(OssTokenData response) {
                    // Each path gets a fresh object name under the contact management folder,
                    // added to imageName in the same order as imagePath.
                    for (String path : imgs) {
                        String object = getUniqueObjctName();
                        object = OssTokenManager.getInstance().getContactManagementFolder() + object;
                        imageName.add(object);
                        imagePath.add(path);
                    }
                    OssServiceInstance.getInstance().uploadMutilFile(imageName, imagePath, new RspCallBack() {
                        @Override
                        public void onError(String s, int code) {
                            callBack.onFailure(new CustomerThrowable(1011, s));
                        }

                        @Override
                        public void onFailure(ResultInfo resultInfo) {
                            callBack.onFailure(new CustomerThrowable(1011, "Picture upload failed"));
                        }

                        @Override
                        public void onSucc(ResultInfo resultInfo) {
                            // Joins the full URLs of the uploaded objects with commas. With two
                            // names the loop builds "u1,u2," and deleteCharAt removes the trailing
                            // comma, giving "u1,u2"; a single name skips the loop.
                            StringBuilder newPicUrls = new StringBuilder();
                            if (imageName.size() > 1) {
                                for (String str : imageName) {
                                    newPicUrls.append(buildFullImageUrl(str)).append(",");
                                }
                                newPicUrls.deleteCharAt(newPicUrls.lastIndexOf(","));
                            } else {
                                newPicUrls.append(buildFullImageUrl(imageName.get(0)));
                            }
                            // 图片上传成功后发布留言
                            publishMessageService(message, newPicUrls.toString(), auditting, houseId, callBack);
                        }
                    });
                }

                @Override
                public void onFailure(CustomerThrowable t) {
                    callBack.onFailure(t);
                }
            }, false);
        } else {
            // Without pictures the message is published directly, passing the original empty or
            // null picUrl.
            publishMessageService(message, picUrl, auditting, houseId, callBack);
        }
    }

    /**
     * Sends the message with the already uploaded picture URLs. The raw response goes to
     * SuccessStringResponseNetSubscriber, which turns its success flag into "success" or a failure
     * with the server's code.
     */
    void publishMessageService(String message, String picUrl, int auditting, String houseId, JalnelixAPICallBack<String> callBack) {
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callBack);
        mHttpManager.getApi()
                .publishMessage(message, picUrl, auditting, houseId)
                .compose(RxUtil.<DDHttpResponse<?>>rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Returns today's date as the year, a two-digit month and a two-digit day followed by "/",
     * used as the folder part of OSS object names. Calendar.MONTH is zero-based, so month index 0
     * becomes "01", and a day of 7 is padded to "07".
     */
    private String getDataYYMMDD() {
        Calendar now = Calendar.getInstance();
        String month = now.get(Calendar.MONTH) + 1 < 10 ? "0" + (now.get(Calendar.MONTH) + 1) : (now.get(Calendar.MONTH) + 1) + "";
        String day = now.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + now.get(Calendar.DAY_OF_MONTH) : now.get(Calendar.DAY_OF_MONTH) + "";
        return now.get(Calendar.YEAR) + "" + month + day + "/";
    }

    /**
     * 生成唯一对象名
     */
    private String getUniqueObjctName() {
        // Builds an object name from the date folder, a random UUID with its dashes removed
        // followed by the current thread's CPU time in milliseconds, and ".jpg". The UUID alone
        // supplies 32 hex digits after the four dashes are removed.
        String uuid = UUID.randomUUID().toString() + SystemClock.currentThreadTimeMillis();
        uuid = uuid.replace("-", "");
        Random random = new Random(SystemClock.currentThreadTimeMillis());
        int number = random.nextInt(5);
        // 命名为当前日期/uuid.jpg
        return getDataYYMMDD() + uuid +  ".jpg";
    }

    /**
     * 门重命名
     */
    @Override
    public void doorsAlias(final String doorId, String alias, final JalnelixAPICallBack<String> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            // Renames a door. The raw response is judged by its success flag in
            // SuccessStringResponseNetSubscriber, without handlerNetResult.
            return;
        }
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callBack);
        mHttpManager.getApi().doorsAlias(doorId, alias).compose(RxUtil.<DDHttpResponse<?>>rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * 门排序
     */
    @Override
    public void keySort(String roomId, String deviceId, final JalnelixAPICallBack<String> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            // Saves a key order for roomId; deviceId is forwarded as a single string as given.
            return;
        }
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callBack);
        mHttpManager.getApi().keySort(roomId, deviceId)
                .compose(RxUtil.<DDHttpResponse<?>>rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Reads the user's DisturbData settings, unwrapped by handlerNetResult.
     */
    @Override
    public void getDisturbList(JalnelixAPICallBack<DisturbData> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        OriginalBackNetSubscriber<DisturbData> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().getDisturbList()
                .compose(RxUtil.<DisturbData>rxSchedulerHelper())
                .compose(RxUtil.<DisturbData>handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Sets disturbStatus and callStatus for one room and returns the server's RoomDisturbData.
     */
    @Override
    public void setRoomDisturb(String roomId, int disturbStatus, int callStatus, JalnelixAPICallBack<RoomDisturbData> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<RoomDisturbData> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi()
                .setRoomDisturb(roomId, disturbStatus, callStatus)
                .compose(RxUtil.<RoomDisturbData>rxSchedulerHelper())
                .compose(RxUtil.<RoomDisturbData>handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Applies the two statuses to all rooms at once; the endpoint's third argument is passed as
     * null.
     */
    @Override
    public void setAllDisturb(int disturbStatus, int callStatus, JalnelixAPICallBack<AllDisturbData> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<AllDisturbData> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi()
                .setAllDisturb(disturbStatus, callStatus, null)
                .compose(RxUtil.<AllDisturbData>rxSchedulerHelper())
                .compose(RxUtil.<AllDisturbData>handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * 获取留言
     */
    @Override
    public void getMessageList(String depId, int pageNo, int pageSize, final JalnelixAPICallBack<PageList<DepMessage>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            // Paged messages of one department.
            return;
        }
        final OriginalBackNetSubscriber<PageList<DepMessage>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().getMessageList(depId, pageNo, pageSize)
                .compose(RxUtil.<PageList<DepMessage>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<DepMessage>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * 清理所有动态密码数据
     */
    private void clearTotpData() {
        // Keeps the map object and only empties it, so later createTotpPin calls reuse it.
        if (mTotpList != null) {
            mTotpList.clear();
        }
    }

    /**
     * 下载图片
     */
    @Override
    public void downloadImage(final String objId, final JalnelixAPICallBack<Bitmap> mCallBack) {
        // Downloads an OSS object as a Bitmap once a token is available.
        // MainThreadDownloadImageListener moves the result to the main thread, so the callback
        // runs there whichever thread OSS reports on; a token failure is passed straight through.
        getOssToken(new JalnelixAPICallBack<OssTokenData>() {
            @Override
            public void onResponse(OssTokenData ossToken) {
                OssServiceInstance.getInstance().downloadImg(objId, new MainThreadDownloadImageListener(mCallBack));
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                mCallBack.onFailure(throwable);
            }
        }, false);
    }

    /**
     * Same as the object-id version, but also passes width and height to downloadImg.
     */
    @Override
    public void downloadImage(final String mUrl, final int width, final int height, final JalnelixAPICallBack<Bitmap> mCallBack) {
        getOssToken(new JalnelixAPICallBack<OssTokenData>() {
            @Override
            public void onResponse(OssTokenData ossToken) {
                OssServiceInstance.getInstance().downloadImg(mUrl, width, height, new MainThreadDownloadImageListener(mCallBack));
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                mCallBack.onFailure(throwable);
            }
        }, false);
    }

    @Override
    public void startSendBluetoothOpenDoor(String depId) {
        startSendBluetoothOpenDoor(depId, true);
    }

    /**
     * Starts OpenDoorBluetoothService with action 1 for Bluetooth door opening. It gives up with
     * only a log line below Android 5.0, without a Bluetooth adapter, with Bluetooth off, or when
     * the adapter cannot do multiple advertisement; the caller gets no result either way.
     */
    @Override
    public void startSendBluetoothOpenDoor(String depId, boolean showNotify) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.e("Jalnelix", "~~~手机版本不支持~~~");
            return;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.e("Jalnelix", "~~~BluetoothAdapter 对象为空~~~");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            Log.e("Jalnelix", "~~~未开启蓝牙~~~");
            return;
        }
        if (!bluetoothAdapter.isMultipleAdvertisementSupported()) {
            Log.e("Jalnelix", "~~~不支持BLE~~~");
            return;
        }

        Intent intent = new Intent(JalnelixSDKManager.getApp().getApplicationContext(), OpenDoorBluetoothService.class);
        intent.putExtra(Contants.INTENT_KEY_PHONE, UserInfoSettingManager.getInstance().getPhone());
        intent.putExtra(Contants.INTENT_KEY_NATIONCODE, UserInfoSettingManager.getInstance().getNationCode());
        // depId must be numeric: Integer.parseInt throws NumberFormatException here, outside the
        // try block below.
        intent.putExtra(Contants.INTENT_KEY_DEPID, Integer.parseInt(depId));
        intent.putExtra(Contants.INTENT_KEY_ACTION, 1);
        // startService can throw IllegalStateException on newer Android versions when the app is
        // in the background; the error is only printed.
        try {
            JalnelixSDKManager.getApp().startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks a running OpenDoorBluetoothService to stop by sending action 0 through startService,
     * and falls back to stopService if that call throws. Nothing is sent when the service is not
     * running.
     */
    @Override
    public void stopSendBluetoothOpenDoor() {

        if (CommonUtils.isServiceRun(JalnelixSDKManager.getApp(), OpenDoorBluetoothService.class)) {
            Intent intent = new Intent(JalnelixSDKManager.getApp().getApplicationContext(), OpenDoorBluetoothService.class);
            intent.putExtra(Contants.INTENT_KEY_ACTION, 0);
            try {
                JalnelixSDKManager.getApp().startService(intent);
            } catch (Throwable e) {
                e.printStackTrace();
                JalnelixSDKManager.getApp().stopService(intent);
            }
        }
    }

    /**
     * Paged password-open history of a room.
     */
    @Override
    public void getPasswordOpenHistory(String roomId,
                                       final JalnelixAPICallBack<PageList<PasswordOpenInfo>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<PasswordOpenInfo>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().getPasswordOpenHistory(roomId)
                .compose(RxUtil.<PageList<PasswordOpenInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<PasswordOpenInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * One password-open entry, looked up by roomId and passwordId.
     */
    @Override
    public void getPasswordOpenDetail(String roomId, String passwordId, JalnelixAPICallBack<PasswordOpenDetailData> callBack) {
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PasswordOpenDetailData> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().getPasswordOpenDetail(roomId, passwordId)
                .compose(RxUtil.<PasswordOpenDetailData>rxSchedulerHelper())
                .compose(RxUtil.<PasswordOpenDetailData>handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Keyword search over all departments, paged.
     */
    @Override
    public void searchAllDepartment(String keyword, int pageNo, int pageSize,
                                    final JalnelixAPICallBack<PageList<SearchDepartment>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<SearchDepartment>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().searchAllDepartment(keyword, pageNo, pageSize)
                .compose(RxUtil.<PageList<SearchDepartment>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<SearchDepartment>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Coordinates are passed as strings here, unlike getNearestRoom, which takes doubles.
     */
    @Override
    public void searchDepartmentByGPS(String latitude, String longitude, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SearchDepartmentNew>> callBack) {
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<SearchDepartmentNew>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().searchDepartmentByGPS(latitude, longitude, pageNo, pageSize)
                .compose(RxUtil.<PageList<SearchDepartmentNew>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<SearchDepartmentNew>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Keyword search that leaves out the departments in excludedDepIds, a single string forwarded
     * as given.
     */
    @Override
    public void searchDepartmentWithExcluded(String keyword, String excludedDepIds, int pageNo, int pageSize,
                                             final JalnelixAPICallBack<PageList<SearchDepartmentNew>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<SearchDepartmentNew>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().searchDepartmentWithExcluded(keyword, excludedDepIds, pageNo, pageSize)
                .compose(RxUtil.<PageList<SearchDepartmentNew>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<SearchDepartmentNew>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Keyword search over the rooms the user is authorised for.
     */
    @Override
    public void searchUserAuthorizationRoom(String keyword, int pageNo, int pageSize,
                                            final JalnelixAPICallBack<PageList<SearchRoom>> callBack) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callBack)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<SearchRoom>> subscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi().searchUserAuthorizationRoom(keyword, pageNo, pageSize)
                .compose(RxUtil.<PageList<SearchRoom>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<SearchRoom>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * First step of the city, department, building and room lookup; each later call takes the id
     * chosen in the step before.
     */
    @Override
    public void getCityList(String keyword, int pageNo, int pageSize, JalnelixAPICallBack<PageList<CityInfo>> callback) {
        if (checkUserNotLogin(callback)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<CityInfo>> subscriber = new OriginalBackNetSubscriber<>(callback);
        mHttpManager.getApi().getCityList(keyword, pageNo, pageSize)
                .compose(RxUtil.<PageList<CityInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<CityInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Departments of the city chosen from getCityList, narrowed by keyword.
     */
    @Override
    public void getDepartmentListByCityId(String keyword, String cityId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<DepartmentInfo>> callback) {
        if (checkUserNotLogin(callback)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<DepartmentInfo>> subscriber = new OriginalBackNetSubscriber<>(callback);
        mHttpManager.getApi().getDepartmentListByCityId(keyword, cityId, pageNo, pageSize)
                .compose(RxUtil.<PageList<DepartmentInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<DepartmentInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Buildings and units of the department given by depId.
     */
    @Override
    public void getBuildingUnitList(String keyword, String depId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<BuildingInfo>> callback) {
        if (checkUserNotLogin(callback)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<BuildingInfo>> subscriber = new OriginalBackNetSubscriber<>(callback);
        mHttpManager.getApi().getBuildingUnitList(keyword, depId, pageNo, pageSize)
                .compose(RxUtil.<PageList<BuildingInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<BuildingInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Rooms of the unit given by unitId, narrowed by keyword.
     */
    @Override
    public void getRoomListByUnitId(String keyword, String unitId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<RoomInfo>> callback) {
        if (checkUserNotLogin(callback)) {
            return;
        }
        final OriginalBackNetSubscriber<PageList<RoomInfo>> subscriber = new OriginalBackNetSubscriber<>(callback);
        mHttpManager.getApi().getRoomListByUnitId(keyword, unitId, pageNo, pageSize)
                .compose(RxUtil.<PageList<RoomInfo>>rxSchedulerHelper())
                .compose(RxUtil.<PageList<RoomInfo>>handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Returns only the records list of the call transfer number response.
     */
    @Override
    public void getContactNumber(JalnelixAPICallBack<List<String>> callback) {
        // 如果用户没有登陆， 不做任何事
        if (checkUserNotLogin(callback)) {
            return;
        }
        final NetSubscriber<CallTransferNumberData> subscriber = new NetSubscriber<CallTransferNumberData>() {
            @Override
            public void onError(CustomerThrowable t) {
                callback.onFailure(t);
            }

            @Override
            public void onNext(CallTransferNumberData info) {
                callback.onResponse(info.records);
            }
        };
        mHttpManager.getApi().getCallTransferNumberList()
                .compose(RxUtil.<CallTransferNumberData>rxSchedulerHelper())
                .compose(RxUtil.<CallTransferNumberData>handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * IJalnelixAPIManagerV2 的实现
     */

    @Override
    public void idCardOCR(final String filepath, final CardType type, final JalnelixAPICallBack<IDCardData> callBack) {
        // Recognises an ID card photo and uploads it, caching the result for authApplyIcard. Front
        // and back photos are first sent to OCR on an io thread, then parsed, checked and uploaded
        // to the ID card folder; a group photo, whose cached key is later matched against
        // idCardPhotoHand, skips OCR and is only uploaded.
        if (checkUserNotLogin(callBack)) return;
        // Null arguments throw NullPointerException from ObjectHelper, after the login check has
        // already passed.
        ObjectHelper.requireNonNull(type, "type is null");
        ObjectHelper.requireNonNull(filepath, "card file path is null");
        ObjectHelper.requireNonNull(callBack, "callBack is null");


        final UploadImageNetSubscriber subscriber;

        // One tag per side, for example "idCardOcrfront", so a new front scan replaces only an
        // earlier front scan still running.
        String tag = "idCardOcr" + type.name();
        DLog.i("Jalnelix", String.format("idCardOCR: tag[%s] ", tag));

        subscriber = new UploadImageNetSubscriber(callBack, this, tag);

        if (type == CardType.group) {
            IDCardData cardData = new IDCardData();
            cardData.setSide(type.name());
            // For a group photo the card data carries only the side; the OCR fields stay empty.
            upIDCardImage(filepath, cardData).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {

            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return syncOCRIdentityImage(filepath);
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Function<String, ObservableSource<IDCardData>>() {
                @Override
                public ObservableSource<IDCardData> apply(String s) throws Exception {
                    // An empty OCR reply, or a card that fails the checks in
                    // readIDCardFromJSONString, ends as error 1017.
                    if (!TextUtils.isEmpty(s)) {
                        IDCardData data = readIDCardFromJSONString(s, type);
                        if (data != null) {
                            return Observable.just(data);
                        }
                    }
                    return Observable.error(new CustomerThrowable(1017, "ID card photo could not be read"));
                }
            }).flatMap(new Function<IDCardData, ObservableSource<IDCardData>>() {
                @Override
                public ObservableSource<IDCardData> apply(IDCardData data) throws Exception {
                    return upIDCardImage(filepath, data);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

        }


        // The previous subscriber for this tag loses its callback before addNetSubscriber cancels
        // it, so the earlier caller hears nothing from the superseded scan.
        if (mSampleSubscribers.containsKey(tag)) {
            NetworkSubscriber lastSubscriber = mSampleSubscribers.get(tag);
            if (lastSubscriber != null) {
                if (lastSubscriber instanceof UploadImageNetSubscriber) {
                    ((UploadImageNetSubscriber) lastSubscriber).setCallBack(null);
                }
            }
        }

        addNetSubscriber(subscriber, tag);

    }


    /**
     * Parses the OCR reply and returns the first card only when its side matches inputSide,
     * ignoring case, and its fields pass that side's checks; otherwise null. A back needs issuedBy
     * and validDate; a front needs name, number, gender, birthday, race and address, an
     * 18-character number and a name of at least two characters. Example: a front whose number has
     * 15 characters returns null. A reply without "cards" makes getJSONArray throw JSONException.
     */
    IDCardData readIDCardFromJSONString(String jsonString, CardType inputSide) throws Exception {
        Log.d("Jalnelix", "readIDCardFromJSONString: " + jsonString);

        JSONObject dataResult = new JSONObject(jsonString);

        final JSONArray cardsJsonArray = dataResult.getJSONArray("cards");
        if (cardsJsonArray != null && cardsJsonArray.length() > 0) {
            // 目前只取一张身份证图片
            // 指定一边的身份证
            JSONObject jsonObject = cardsJsonArray.getJSONObject(0);
            IDCardData data = Utils.getGSON().fromJson(jsonObject.toString(), IDCardData.class);
            if (data != null && !TextUtils.isEmpty(data.getSide())
                    && data.getSide().equalsIgnoreCase(inputSide.name())) {

                boolean isValid;
                if (inputSide == CardType.back) {
                    // 返回背面数据检查
                    isValid = !TextUtils.isEmpty(data.getIssuedBy()) && !TextUtils.isEmpty(data.getValidDate());
                } else {
                    // 返回正面数据检查
                    isValid = !TextUtils.isEmpty(data.getName()) && !TextUtils.isEmpty(data.getIdCardNumber())
                            && !TextUtils.isEmpty(data.getGender()) && !TextUtils.isEmpty(data.getBirthday())
                            && !TextUtils.isEmpty(data.getRace()) && !TextUtils.isEmpty(data.getAddress())
                            && data.getIdCardNumber().length() == 18 && data.getName().length() >= 2;
                }

                if (isValid) {
                    return data;
                }
            }
        }
        return null;
    }


    /**
     * Wraps the token fetch and OSS upload in an Observable that emits the card once, with its
     * image key set to the full URL and the data cached by side. Upload errors become 1011 and
     * token errors pass through unchanged; nothing is emitted once the subscriber has disposed,
     * and no onComplete follows the single item.
     */
    Observable<IDCardData> upIDCardImage(final String filepath, final IDCardData data) {
        DLog.d("Jalnelix", "uploadFile: filepath = " + filepath);

        return Observable.create(new ObservableOnSubscribe<IDCardData>() {
            @Override
            public void subscribe(final ObservableEmitter<IDCardData> e) throws Exception {
                getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                    @Override
                    public void onResponse(OssTokenData tokenData) {
                        String object = OssTokenManager.getInstance().getIdCardsFolder() + getUniqueObjctName();
                        OssServiceInstance.getInstance().uploadFile(object, filepath, new RspCallBack() {
                            @Override
                            public void onSucc(ResultInfo resultInfo) {
                                DLog.d("Jalnelix", "upIDCardImage:onSucc");
                                if (!e.isDisposed()) {
                                    data.setImageObjectKey(buildFullImageUrl(object));
                                    cacheOCRData(data);
                                    e.onNext(data);
                                }
                            }

                            @Override
                            public void onError(String error, int statusCode) {
                                DLog.d("Jalnelix", "uploadFile:onError: errorMsg = " + error);
                                if (!e.isDisposed()) {
                                    e.onError(new CustomerThrowable(1011, error));
                                }
                            }

                            @Override
                            public void onFailure(ResultInfo resultInfo) {
                                DLog.d("Jalnelix", "uploadFile:onFailure");
                                if (!e.isDisposed()) {
                                    e.onError(new CustomerThrowable(1011, "Picture upload failed"));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(CustomerThrowable throwable) {
                        if (!e.isDisposed()) {
                            DLog.w("Jalnelix", "OssToken 失败 : " + throwable.getMessage());
                            e.onError(throwable);
                        }
                    }
                }, false);
            }
        });
    }

    /**
     * Records the uploaded side's data under the fixed keys authApplyIcard2 compares later: a
     * front adds number, name and image key, a back or group only its image key. Scans accumulate,
     * so front, back and group can come from separate calls. CardType.valueOf needs the side
     * string to equal a constant's name exactly, including case.
     */
    synchronized void cacheOCRData(IDCardData dataInfo) {
        CardType side = CardType.valueOf(dataInfo.getSide());
        if (cacheUserOCRData == null) {
            cacheUserOCRData = new HashMap<>(5);
        }
        switch (side) {
            case front:
                cacheUserOCRData.put("id_card_no", dataInfo.getIdCardNumber());
                cacheUserOCRData.put("name", dataInfo.getName());
                cacheUserOCRData.put("front_img_obj_key", dataInfo.getImageObjectKey());
                break;
            case back:
                cacheUserOCRData.put("back_img_obj_key", dataInfo.getImageObjectKey());
                break;
            case group:
                cacheUserOCRData.put("group_img_obj_key", dataInfo.getImageObjectKey());
                break;
            default:
                break;
        }
    }

    /**
     * Blocking OCR upload, run on an io thread by idCardOCR and idCardOCROnly. It posts the image
     * as a multipart form with the OCR key and secret from the stored SDK info and returns the
     * body as a string on HTTP success. Error replies are read for "error_message": one starting
     * with AUTHORIZATION_ERROR becomes 1018, others use the HTTP status as the code.
     */
    private String syncOCRIdentityImage(String filePath) throws Exception {
        File file = new File(filePath);
        LoginInfo loginInfo = SipInfoManager.getInstance().getLoginInfo();
        LoginInfo.SipInfoData sdkInfo = loginInfo.getSdkInfo();
        // Missing SDK info means login has not completed; it is reported as 1012.
        if (sdkInfo == null) {
            throw new CustomerThrowable(1012, "SDK not started");
        }
        if (!file.exists() || (file.exists() && file.isDirectory())) {
            throw new CustomerThrowable(1012, "Picture file not found");
        }

        TokenInfoData token = TokenManager.getInstance().getToken();

        final MediaType imageMediaType = MediaType.parse("application/octet-stream");
        RequestBody imgBody = RequestBody.create(imageMediaType, file);
        MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("api_key", sdkInfo.getIdCardApiKey())
                .addFormDataPart("api_secret", sdkInfo.getIdCardApiSecret())
                .addFormDataPart("legality", String.valueOf(1))
                .addFormDataPart("image_file", file.getName(), imgBody)
                .build();

        // The access token travels in a "token" header; an empty string is sent when no token is
        // stored.
        Request request = new Request.Builder()
                .url(mHttpManager.getDoorOcrUrl())
                .post(formBody)
                .addHeader("token", token == null ? "" : token.getAccessToken())
                .build();

        // A separate client with 30-second connect, read and write timeouts and the SDK's socket
        // factory; its hostname verifier defers to the platform default.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(SslSocketFactoryUtil.createSSLSocketFactory(), SslSocketFactoryUtil.getTrustManager())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .build();

        Response response = null;
        String resultJSONString = "";
        try {
            response = okHttpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                resultJSONString = response.body().string();
            } else if (response != null) {
                // 异常处理
                ResponseBody errorBody = response.body();
                String errorString = errorBody != null ? errorBody.string() : null;

                JSONObject jsonObject = Utils.toJSON(errorString);
                String errorMessage = Utils.getString(jsonObject, "error_message");
                Log.e("Jalnelix", "handleFaceResponse error : " + errorMessage);
                if (errorMessage != null && errorMessage.startsWith("AUTHORIZATION_ERROR")) {
                    throw new CustomerThrowable(1018, "ID recognition failed, please contact customer service");
                }

                // Example: a 400 reply without error_message fails with code 400 and the message
                // "Invalid picture 400".
                throw new CustomerThrowable(response.code(), TextUtils.isEmpty(errorMessage) ?
                        "Invalid picture " + response.code() : errorMessage);

            }
        } catch (Throwable e) {
            throw e;
        }
        return resultJSONString;
    }


    /**
     * Submits an ID card authorisation application. checkOCR is passed as false, so the OCR cache
     * check in authApplyIcard2 runs on every call and the caller must have scanned front, back and
     * group through idCardOCR first.
     */
    @Override
    public void authApplyIcard(String roomNumberId,//房间号
                               String idCardNo,//身份证号
                               int idType,//证件类型
                               String address, //证件上住址
                               String issuedBy, //发证机关
                               String idCardName, //证件登载人姓名
                               String nation, //民族
                               String idCardFront, //身份证正面
                               String idCardBack, //身份证反面
                               String idCardPhotoHand, //手持身份证照片
                               String validity, //有效期限
                               String nationCode,//国籍代码
                               String smsVcode,//短信验证码
                               int selfHelpStatus,//是否自助开门
                               int isOpenCpuCard,//是否开CPU卡卡
                               String birthday,//出生年月日
                               String authStartTime,//授权访问开始时间
                               String authEndTime,//授权访问结束时间
                               String cardIco,//证件照
                               String gender,//性别
                               int authType,//授权类型
                               String mobileNo,//手机号
                               String userName,//用户名称
                               String estateUserName,//房间名称
                               final JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;
        authApplyIcard2(roomNumberId, idCardNo, idType, address, issuedBy, idCardName, nation, idCardFront,
                idCardBack, idCardPhotoHand, validity, nationCode, smsVcode, selfHelpStatus, isOpenCpuCard, birthday,
                authStartTime, authEndTime, cardIco, gender, authType, mobileNo, estateUserName, userName, false, callBack);
    }

    private void authApplyIcard2(String roomNumberId,//房间号
                                 String idCardNo,//身份证号
                                 int idType,//证件类型
                                 String address, //证件上住址
                                 String issuedBy, //发证机关
                                 String idCardName, //证件登载人姓名
                                 String nation, //民族
                                 String idCardFront, //身份证正面
                                 String idCardBack, //身份证反面
                                 String idCardPhotoHand, //手持身份证照片
                                 String validity, //有效期限
                                 String nationCode,//国籍代码
                                 String smsVcode,//短信验证码
                                 int selfHelpStatus,//是否自助开门
                                 int isOpenCpuCard,//是否开CPU卡卡
                                 String birthday,//出生年月日
                                 String authStartTime,//授权访问开始时间
                                 String authEndTime,//授权访问结束时间
                                 String cardIco,//证件照
                                 String gender,//性别
                                 int authType,//授权类型
                                 String mobileNo,//手机号
                                 String estateUserName,//房间名称
                                 String userName,//用户名
                                 boolean checkOCR,
                                 final JalnelixAPICallBack<String> callBack) {

        // With checkOCR false the application is refused with 1014 unless all five cached OCR
        // values exist and each equals the submitted number, name and three image URLs. Example:
        // scanning front and back but not the group photo leaves group_img_obj_key unset and fails
        // with "Please scan your ID card first".
        if (!checkOCR) {
            if (cacheUserOCRData == null) {
                callBack.onFailure(new CustomerThrowable(1014, "Please scan your ID card first"));
                return;
            }
            String old_id_card_no = cacheUserOCRData.get("id_card_no");
            String old_name = cacheUserOCRData.get("name");
            String old_front_img_obj_key = cacheUserOCRData.get("front_img_obj_key");
            String old_back_img_obj_key = cacheUserOCRData.get("back_img_obj_key");
            String old_group_img_obj_key = cacheUserOCRData.get("group_img_obj_key");

            if (TextUtils.isEmpty(old_id_card_no) || TextUtils.isEmpty(old_name) || TextUtils.isEmpty(old_front_img_obj_key)
                    || TextUtils.isEmpty(old_back_img_obj_key) || TextUtils.isEmpty(old_group_img_obj_key)) {
                callBack.onFailure(new CustomerThrowable(1014, "Please scan your ID card first"));
                return;
            }

            // Exact, case-sensitive string equality; an image URL from an earlier scan of a side
            // no longer matches once a later scan of that side overwrote the cache.
            if (!(old_id_card_no.equals(idCardNo) && old_name.equals(idCardName)
                    && old_front_img_obj_key.equals(idCardFront) && old_back_img_obj_key.equals(idCardBack)
                    && old_group_img_obj_key.equals(idCardPhotoHand))) {
                callBack.onFailure(new CustomerThrowable(1014, "ID card details do not match the pictures"));
                return;
            }
        }

        submitAuthApply(roomNumberId, String.valueOf(idType), gender, idCardNo, address, issuedBy,
                idCardName, nation, validity, birthday, idCardFront, idCardBack, idCardPhotoHand,
                nationCode, smsVcode, estateUserName, mobileNo, selfHelpStatus, isOpenCpuCard,
                authStartTime, authEndTime, cardIco, authType, userName, callBack);
    }

    /**
     * Builds the application map and posts it. NoEmptyHashMap leaves out null String fields, so
     * omitted values are not sent, and on success the OCR cache is dropped, so another application
     * needs new scans.
     */
    private void submitAuthApply(String roomNumberId,
                                 //房间号
                                 String idType,
                                 //证件类型
                                 String gender,//性别
                                 String idCardNo,
                                 //身份证号
                                 String address,
                                 //证件上住址
                                 String issuedBy,
                                 //发证机关
                                 String idCardName,
                                 //证件登载人姓名
                                 String nation,
                                 //民族
                                 String validity,
                                 //有效期限
                                 String birthday,
                                 //出生年月日
                                 String idCardFront,
                                 //身份证正面
                                 String idCardBack,
                                 //身份证反面
                                 String idCardPhotoHand,
                                 //手持身份证照片
                                 String nationCode,
                                 //国籍代码
                                 String smsVcode,
                                 //短信验证码
                                 String roomName,
                                 String mobileNo,
                                 //手机号
                                 int selfHelpStatus,
                                 //是否自助开门
                                 int isOpenCpuCard,
                                 //是否开CPU卡卡
                                 String authStartTime,
                                 //授权访问开始时间
                                 String authEndTime,
                                 //授权访问结束时间
                                 String cardIco,
                                 //证件照
                                 int authType,//授权类型
                                 String userName,
                                 final JalnelixAPICallBack<String> callBack) {


        HashMap<String, Object> params = new NoEmptyHashMap();
        params.put("roomNumberId", roomNumberId);
        params.put("idType", idType);
        params.put("idCardNo", idCardNo);
        params.put("address", address);
        params.put("issuedBy", issuedBy);
        params.put("idCardName", idCardName);
        params.put("nation", nation);
        params.put("validity", validity);
        params.put("birthday", birthday);
        params.put("gender", gender);
        params.put("idCardFront", idCardFront);
        params.put("idCardBack", idCardBack);
        params.put("idCardPhotoHand", idCardPhotoHand);
        params.put("authStartTime", authStartTime);
        params.put("authEndTime", authEndTime);
        params.put("nationCode", nationCode);
        params.put("smsVcode", smsVcode);
        params.put("mobileNo", mobileNo);
        // roomName is sent under the key estateUserName.
        params.put("estateUserName", roomName);
        params.put("selfHelpStatus", selfHelpStatus);
        params.put("isOpenCpuCard", isOpenCpuCard);
        params.put("cardIco", cardIco);
        params.put("authType", authType);
        params.put("userName", userName);

        NetSubscriber<Object> subscriber = new NetSubscriber<Object>() {
            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(Object result) {
                cacheUserOCRData = null;
                callBack.onResponse("success");
            }
        };
        mHttpManager.getApi()
                .authApplyIcard(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscriber);

    }


    /**
     * Passport variant: there is no OCR cache check, and a plain HashMap keeps null fields as
     * entries with null values. Success still clears the ID card OCR cache.
     */
    @Override
    public void authApplyPassport(int authType,//授权类型
                                  String mobileNo,//电话号码
                                  String nationCode,//国家代码
                                  String roomNumberId,//房间号
                                  String userName,//用户名
                                  String authEndTime,//授权访问结束时间
                                  String authStartTime,//授权访问开始时间
                                  String birthday,//出生年月日
                                  String diQu,//地区签发号码
                                  String englishName, //英文名
                                  String englishNameIs,//是否与护照名字一致
                                  String gender, //性别
                                  String guoJi,//国籍
                                  String idCardFront,//身份证照片
                                  String idCardNo,
                                  int idType,//证件类型
                                  String idcardAddress,//证件中的地址
                                  String idcardGovernment,//发证机关
                                  String idcardNation,//民族
                                  String idcardPhotoHand,//手持照片
                                  int isOpenCpuCard,//是否自动开启开CPU卡
                                  int selfHelpStatus,//是否自助操作
                                  String smsVcode,//短信验证码
                                  String validity,//有限期
                                  JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("authType", authType);//授权类型
        params.put("mobileNo", mobileNo);//电话号码
        params.put("nationCode", nationCode);//国家代码
        params.put("roomNumberId", roomNumberId);//房间号
        params.put("userName", userName);//用户名
        params.put("authEndTime", authEndTime);//授权访问结束时间
        params.put("authStartTime", authStartTime);//授权访问开始时间
        params.put("birthday", birthday);//出生年月日
        params.put("diQu", diQu);//地区签发号码
        params.put("englishName", englishName);//英文名
        params.put("englishNameIs", englishNameIs);//是否与护照名字一致
        params.put("gender", gender);//性别
        params.put("guoJi", guoJi);//国籍
        params.put("idCardFront", idCardFront);//身份证照片
        params.put("idCardNo", idCardNo);//证件号码
        params.put("idType", idType);//证件类型
        params.put("idcardAddress", idcardAddress);//证件中的地址
        params.put("idcardGovernment", idcardGovernment);//发证机关
        params.put("idcardNation", idcardNation);//民族
        params.put("idcardPhotoHand", idcardPhotoHand);//手持照片
        params.put("selfHelpStatus", selfHelpStatus);//是否自助操作
        params.put("isOpenCpuCard", isOpenCpuCard);//是否自动开启开CPU卡
        params.put("smsVcode", smsVcode);//短信验证码
        params.put("validity", validity);//有限期

        NetSubscriber<Object> subscriber = new NetSubscriber<Object>() {
            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(Object result) {
                cacheUserOCRData = null;
                callBack.onResponse("success");
            }
        };
        mHttpManager.getApi()
                .authApplyPassport(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscriber);

    }

    /**
     * Paged owner phone numbers of a room, delivered as the PageList from
     * handlerNetResultPageList.
     */
    @Override
    public void getOwnerPhone(String roomId,
                              JalnelixAPICallBack<PageList<MobilePhoneInfo>> callBack) {
        if (checkUserNotLogin(callBack)) return;
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);

        mHttpManager.getApi()
                .getOwnerPhone(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * The user's own applications filtered by status; the arguments go out as pageSize, pageNo,
     * status, in the order received.
     */
    @Override
    public void getAuthApplyRecordList(int pageSize,       //页码
                                       int pageNo,
                                       int status, //授权类型
                                       JalnelixAPICallBack<PageList<AuthApplyRecordInfo>> callBack) {
        if (checkUserNotLogin(callBack)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);
        mHttpManager.getApi()
                .getAuthApplyRecordList(pageSize, pageNo, status)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Self-service applications, paged; the endpoint receives pageSize before pageNo, the reverse
     * of this method's parameter order.
     */
    @Override
    public void getSelfauthListApplication(int pageNo, int pageSize,
                                           JalnelixAPICallBack<PageList<SelfAuthInfo>> callBack) {

        if (checkUserNotLogin(callBack)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);
        mHttpManager.getApi()
                .getSelfauthListApplication(pageSize, pageNo)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }


    /**
     * Reports how the call identified by transactionId was answered; handlerNetReturnSuccessString
     * supplies the string passed to the callback.
     */
    @Override
    public void setAnswer(String transactionId, int answerType, JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);
        mHttpManager.getApi()
                .setAnswer(transactionId, answerType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscriber);
    }

    /**
     * Paged answer records of a room from startTime, which is forwarded as given.
     */
    @Override
    public void getAnswerRecordList(String roomNumberId, String startTime, int pageNo, int pageSize,
                                    JalnelixAPICallBack<PageList<AnswerRecordInfo>> callBack) {
        if (checkUserNotLogin(callBack)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber(callBack);
        mHttpManager.getApi()
                .getAnswerRecordList(roomNumberId, startTime, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Request map that ignores entries with an empty key or a null value; put then returns null
     * and leaves any earlier value for that key untouched. An empty string value is still stored,
     * since only the key is checked for emptiness. Example: put("validity", null) adds nothing,
     * while put("authType", 0) stores 0.
     */
    static class NoEmptyHashMap extends HashMap<String, Object> {
        @Override
        public Object put(String key, Object value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                return super.put(key, value);
            }
            return null;
        }
    }


    /**
     * Registers an already uploaded face image URL and its detection result for a room, with a
     * fixed 1 as the fourth argument.
     */
    @Override
    public void postUserFaceImageUrl(String faceimgaUrl, String faceppDetectResult, String roomId,
                                     JalnelixAPICallBack<FaceUploadResult> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<FaceUploadResult> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .postUserFaceImageUrl(faceimgaUrl, faceppDetectResult, roomId, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Sends a null roomId, leaving the room unspecified.
     */
    @Override
    public void getUserFaceInfo(JalnelixAPICallBack<UserFaceInfo> back) {
        getUserFaceInfo(null, back);
    }

    @Override
    public void getUserFaceInfo(String roomId, JalnelixAPICallBack<UserFaceInfo> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<UserFaceInfo> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .getUserFaceInfo(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getUserFaceRoomList(int pageNo, int pageSize, JalnelixAPICallBack<PageList<FaceSupportRoomInfo>> back) {
        if (checkUserNotLogin(back)) return;
        // Paged endpoints use handlerNetResultPageList instead of handlerNetResult so the result
        // arrives as a PageList. pageNo and pageSize are forwarded as given.
        OriginalBackNetSubscriber<PageList<FaceSupportRoomInfo>> subscriber
                = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .getUserFaceRoomList(pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Chains face detection, OSS upload and lock registration. The photo is checked on an io
     * thread by FaceDetector against the given thresholds, uploaded under the face folder once a
     * token is available, and its full URL is registered on the lock with a fresh random UUID. The
     * detection result travels in the pair, but only the URL is sent to the lock; a failure at any
     * step ends in the subscriber's onError.
     */
    @Override
    public void uploadLockUserFaceImage(final String filePath, final String faceQualityThreshold,
                                        final String blurThreshold, final String faceAngle, final String faceScale,
                                        final long deviceId, final String deviceCode,
                                        final String userCode, JalnelixAPICallBack<LockFaceInfo> back) {
        if (checkUserNotLogin(back)) return;
        DLog.i("Jalnelix", "start upload face image " + filePath);
        OriginalBackNetSubscriber<LockFaceInfo> subscriber = new OriginalBackNetSubscriber<>(back);
        Observable.just(filePath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String path) throws Exception {
                        DLog.i("Jalnelix", "upload face image lock: " + filePath);
                        FaceDetector detector = new FaceDetector(mHttpManager.getHttpClient(),
                                faceQualityThreshold, blurThreshold, faceAngle, faceScale);
                        Response detectInfo = detector.faceDetect(path, mHttpManager.getDoorFaceUrl());
                        return detector.handleFaceResponse(detectInfo);
                    }
                })
                .flatMap(new Function<String, ObservableSource<Pair<String, String>>>() {
                    @Override
                    public ObservableSource<Pair<String, String>> apply(final String detectInfo) throws Exception {
                        DLog.i("Jalnelix", "upload face image result != null " + (detectInfo != null));
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                                getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                                    @Override
                                    public void onResponse(OssTokenData data) {
                                        DLog.i("Jalnelix", "upload face image getToken ");
                                        String faceFolder = OssTokenManager
                                                .getInstance()
                                                .getFaceFolder();
                                        // The folder may lack a trailing slash; one is added so
                                        // the key reads folder/name.
                                        if (!faceFolder.endsWith("/")) {
                                            faceFolder += "/";
                                        }
                                        DLog.d("Jalnelix", "faceFolder: " + faceFolder);
                                        String ossKey = faceFolder + getUniqueObjctName();
                                        DLog.i("Jalnelix", "upload face image ossKey " + ossKey);
                                        // realUploadImage validates the file and emits the full
                                        // URL once the upload succeeds.
                                        realUploadImage(ossKey, filePath, emitter);
                                    }

                                    @Override
                                    public void onFailure(CustomerThrowable throwable) {
                                        if (!emitter.isDisposed()) {
                                            DLog.w("Jalnelix", "OssToken 失败 : " + throwable.getMessage());
                                            emitter.onError(throwable);
                                        }
                                    }
                                }, false);
                            }
                        }).map(new Function<String, Pair<String, String>>() {
                            @Override
                            public Pair<String, String> apply(String ossKey) throws Exception {
                                DLog.i("Jalnelix", "upload face image oss success ");
                                return new Pair<>(ossKey, detectInfo);
                            }
                        });
                    }
                }).flatMap(new Function<Pair<String, String>, ObservableSource<LockFaceInfo>>() {
            @Override
            public ObservableSource<LockFaceInfo> apply(Pair<String, String> pair) throws Exception {
                // pair.first is the uploaded image URL; the UUID is generated anew for each call.
                return mHttpManagerSmart.getApi()
                        .addLockUserFaceImageUrl(deviceId, deviceCode, userCode,
                                UUID.randomUUID().toString(), pair.first)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handlerNetResult());
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Face images registered for one lock user, as a PageList.
     */
    @Override
    public void getLockUserFaceImageList(long deviceId, String deviceCode, String userCode,
                                         JalnelixAPICallBack<PageList<LockFaceInfo>> back) {
        OriginalBackNetSubscriber<PageList<LockFaceInfo>> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManagerSmart.getApi()
                .getLockUserFaceImageList(deviceId, deviceCode, userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Deletes one face by faceCode; a null reply becomes 1009.
     */
    @Override
    public void removeUserFaceLock(long deviceId, String deviceCode, String userCode,
                                   String faceCode, final JalnelixAPICallBack<String> callBack) {

        NetSubscriber<String> subscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(String r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .removeUserFaceLock(deviceId, deviceCode, userCode, faceCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Face count for one lock user, unwrapped into FaceCountData by handlerNetResult.
     */
    @Override
    public void getLockFaceCount(long deviceId, String userCode, final JalnelixAPICallBack<FaceCountData> callBack) {

        NetSubscriber<FaceCountData> subscriber = new NetSubscriber<FaceCountData>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(FaceCountData r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockFaceCount(deviceId, userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);

    }

    /**
     * Saves one setting as a configName and configValue pair; several settings need one call each.
     */
    @Override
    public void saveLockSettings(long deviceId, String configName, String configValue, final JalnelixAPICallBack<String> callBack) {

        NetSubscriber<String> subscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(String r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .saveLockSettings(deviceId, configName, configValue)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Reads every setting of a lock as one LockSettingsInfo.
     */
    @Override
    public void getLockSettings(long deviceId, final JalnelixAPICallBack<LockSettingsInfo> callBack) {

        NetSubscriber<LockSettingsInfo> subscriber = new NetSubscriber<LockSettingsInfo>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(LockSettingsInfo r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockSettings(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Fingerprint count for a user, filtered by zwTag as given.
     */
    @Override
    public void getLockFingerCount(long deviceId, String userCode, String zwTag, final JalnelixAPICallBack<FingerCountData> callBack) {

        NetSubscriber<FingerCountData> subscriber = new NetSubscriber<FingerCountData>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(FingerCountData r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockFingerCount(deviceId, userCode, zwTag)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Removes one fingerprint; both the deviceId and the deviceCode of the lock are sent.
     */
    @Override
    public void removeLockFingerInfo(long deviceId, String userCode, String fingerCode, String deviceCode, final JalnelixAPICallBack<String> callBack) {

        NetSubscriber<String> subscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(String r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .removeLockFingerInfo(deviceId, userCode, fingerCode, deviceCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * NFC counterpart of removeLockFingerInfo, with the same argument order.
     */
    @Override
    public void removeLockNfcInfo(long deviceId, String userCode, String nfcCode, String deviceCode, final JalnelixAPICallBack<String> callBack) {

        NetSubscriber<String> subscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(String r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .removeLockNfcInfo(deviceId, userCode, nfcCode, deviceCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Fingerprint list for a user starting at offset, a string forwarded unchanged to the endpoint
     * method geLockFingerList.
     */
    @Override
    public void getLockFingerList(long deviceId, String userCode, String zwTag, String offset, final JalnelixAPICallBack<LockFingerInfo> callBack) {

        NetSubscriber<LockFingerInfo> subscriber = new NetSubscriber<LockFingerInfo>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(LockFingerInfo r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .geLockFingerList(deviceId, userCode, zwTag, offset)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * NFC card list of a user starting at offset.
     */
    @Override
    public void getLockNfcList(long deviceId, String userCode, String offset, final JalnelixAPICallBack<LockNfcInfo> callBack) {

        NetSubscriber<LockNfcInfo> subscriber = new NetSubscriber<LockNfcInfo>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(LockNfcInfo r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockNfcList(deviceId, userCode, offset)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * NFC card count of one lock user.
     */
    @Override
    public void getLockNfcCount(long deviceId, String userCode, final JalnelixAPICallBack<NfcCountData> callBack) {

        NetSubscriber<NfcCountData> subscriber = new NetSubscriber<NfcCountData>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(NfcCountData r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockNfcCount(deviceId, userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);

    }

    /**
     * Lock events filtered by eventType and the begin and end time strings; the result is one
     * LockEventInfo unwrapped by handlerNetResult, not a PageList.
     */
    @Override
    public void getLockRecordList(int pageNo, int pageSize, long deviceId, String eventType,
                                  String beginTime, String endTime,
                                  final JalnelixAPICallBack<LockEventInfo> callBack) {
        NetSubscriber<LockEventInfo> subscriber = new NetSubscriber<LockEventInfo>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(LockEventInfo r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockRecordList(pageNo, pageSize, deviceId, eventType, beginTime, endTime)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Number of users on a lock.
     */
    @Override
    public void getLockUserCount(long deviceId, final JalnelixAPICallBack<LockUserCountInfo> callBack) {
        NetSubscriber<LockUserCountInfo> subscriber = new NetSubscriber<LockUserCountInfo>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(LockUserCountInfo r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockUserCount(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Returns the whole SmartLockListInfo, not just its records, and leaves LockTopicManager
     * untouched, unlike getLockList.
     */
    @Override
    public void getYkqDeviceList(final JalnelixAPICallBack<SmartLockListInfo> callBack) {

        NetSubscriber<SmartLockListInfo> subscriber = new NetSubscriber<SmartLockListInfo>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(SmartLockListInfo r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getYkqDeviceList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Binds a Ykq device by code, name and secret; the server's reply string is passed on.
     */
    @Override
    public void bindYkqDevice(String deviceCode, String deviceName, String deviceSecret, final JalnelixAPICallBack<String> callBack) {
        NetSubscriber<String> subscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(String r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .bindYkqDevice(deviceCode, deviceName, deviceSecret)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Renames a bound Ykq device.
     */
    @Override
    public void editYkqDevice(long deviceId, String deviceName, final JalnelixAPICallBack<String> callBack) {
        NetSubscriber<String> subscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(String r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .editYkqDevice(deviceId, deviceName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Unbinds a Ykq device by deviceId.
     */
    @Override
    public void unbindYkqDevice(long deviceId, final JalnelixAPICallBack<String> callBack) {
        NetSubscriber<String> subscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable e) {
                callBack.onFailure(e);
            }

            @Override
            public void onNext(String r) {
                if (r != null) {
                    callBack.onResponse(r);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .unbindYkqDevice(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }



    /**
     * Loads locks and Ykq devices in parallel and merges them into LockAllData. Each request maps
     * its own error to an empty DDHttpResponse, so zip always receives two values and one failing
     * list does not fail the whole call. The raw responses are used as received, without
     * handlerNetResult.
     */
    @Override
    public void getLockAndYkqDeviceList(final JalnelixAPICallBack<LockAllData> callBack) {
        Observable lockList =
                mHttpManagerSmart.getApi()
                        .getSmartLockList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(new Function<Throwable, DDHttpResponse<SmartLockListInfo>>() {
                            @Override
                            public DDHttpResponse<SmartLockListInfo> apply(Throwable throwable) throws Exception {
                                return new DDHttpResponse<>();
                            }
                        });
        Observable ykqList =
                mHttpManagerSmart.getApi()
                        .getYkqDeviceList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(new Function<Throwable, DDHttpResponse<SmartLockListInfo>>() {
                            @Override
                            public DDHttpResponse<SmartLockListInfo> apply(Throwable throwable) throws Exception {
                                return new DDHttpResponse<>();
                            }
                        });
        NetSubscriber subscriber = new NetSubscriber<LockAllData>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(LockAllData value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        // A null object on either side makes the field access throw NullPointerException, which is
        // caught and turned into an empty LockAllData. Lock topics are stored only when the lock
        // response carries them.
        Observable.zip(lockList, ykqList, new BiFunction<DDHttpResponse<SmartLockListInfo>, DDHttpResponse<SmartLockListInfo>, Object>() {
            @Override
            public Object apply(DDHttpResponse<SmartLockListInfo> lockList, DDHttpResponse<SmartLockListInfo> ykqList) throws Exception {
                try {
                    if (lockList.object.getTopic() != null) {
                        LockTopicManager.instance().setTopics(lockList.object.getTopic());
                        DLog.d("Jalnelix", "getLockAndYkqDeviceList: " + lockList.object.getTopic().toString());
                    }
                    // Ykq records are the first constructor argument and lock records the second.
                    return new LockAllData(ykqList.object.getRecords(), lockList.object.getRecords());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return new LockAllData();
            }
        }).subscribe(subscriber);
    }

    /**
     * Lists the red devices under one Ykq deviceId.
     */
    @Override
    public void getRedYkqDeviceList(long deviceId, final JalnelixAPICallBack<YkqRedDeviceInfo> callBack) {
        NetSubscriber subscriber = new NetSubscriber<YkqRedDeviceInfo>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(YkqRedDeviceInfo value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getRedYkqDeviceList(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Version entries for one Ykq; a null list fails with 1009.
     */
    @Override
    public void getYkqVersionInfo(long deviceId, final JalnelixAPICallBack<List<YkqVersionInfo>> callBack) {
        NetSubscriber subscriber = new NetSubscriber<List<YkqVersionInfo>>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(List<YkqVersionInfo> value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getYkqVersionInfo(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Renames a red device found under a Ykq.
     */
    @Override
    public void editRedYkqDeviceName(long redDeviceId, String deviceName, final JalnelixAPICallBack<String> callBack) {
        NetSubscriber subscriber = new NetSubscriber<String>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(String value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .editRedYkqDeviceName(redDeviceId, deviceName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Unbinds one red device from its Ykq; both ids are sent.
     */
    @Override
    public void unbindRedYkqDevice(long deviceId, long redDeviceId, final JalnelixAPICallBack<String> callBack) {
        NetSubscriber subscriber = new NetSubscriber<String>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(String value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .unbindRedYkqDevice(deviceId, redDeviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Number of devices bound to one Ykq.
     */
    @Override
    public void ykqBindDeviceCount(long deviceId, final JalnelixAPICallBack<YkqBindDeviceCountInfo> callBack) {
        NetSubscriber subscriber = new NetSubscriber<YkqBindDeviceCountInfo>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(YkqBindDeviceCountInfo value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .ykqBindDeviceCount(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    //智能门锁SDK
    @Override
    public void bindLockDevice(String deviceCode, String deviceName, String password, String userCode, final JalnelixAPICallBack<String> callBack) {
        // Binds a lock by deviceCode with the given name, password and userCode; the reply string
        // is passed on, and a null reply fails with 1009.
        NetSubscriber subscriber = new NetSubscriber<String>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(String value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .bindLockDevice(deviceCode, deviceName, password, userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Resets a lock by deviceId, sending the password with the request.
     */
    @Override
    public void resetLockDevice(long deviceId, String password, final JalnelixAPICallBack<String> callBack) {
        NetSubscriber subscriber = new NetSubscriber<String>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(String value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .resetLockDevice(deviceId, password)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Reads the Wi-Fi name stored for the lock setup.
     */
    @Override
    public void getLockDeviceWifiName(final JalnelixAPICallBack<LockWifiInfo> callBack) {
        NetSubscriber subscriber = new NetSubscriber<LockWifiInfo>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(LockWifiInfo value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getLockDeviceWifiName()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Exchanges an app token and login credentials for a SmartDeviceSession.
     */
    @Override
    public void getDeviceLoginSession(String appToken, String loginCredentials, final JalnelixAPICallBack<SmartDeviceSession> callBack) {
        NetSubscriber subscriber = new NetSubscriber<SmartDeviceSession>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(SmartDeviceSession value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getDeviceLoginSession(appToken, loginCredentials)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Creates login credentials for deviceCode from an app token and returns them as a string.
     */
    @Override
    public void createDeviceLoginCredentials(String deviceCode, String appToken, final JalnelixAPICallBack<String> callBack) {
        NetSubscriber subscriber = new NetSubscriber<String>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(String value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .createDeviceLoginCredentials(deviceCode, appToken)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Binds a Ykq from a scanned code, sending the device code and access token.
     */
    @Override
    public void qrCodeBindYkq(String deviceCode, String accessToken, final JalnelixAPICallBack<String> callBack) {
        NetSubscriber subscriber = new NetSubscriber<String>() {

            @Override
            public void onError(CustomerThrowable t) {
                callBack.onFailure(t);
            }

            @Override
            public void onNext(String value) {
                if (value != null) {
                    callBack.onResponse(value);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "Unknown error"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .qrCodeBindYkq(deviceCode, accessToken)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * 上传人脸照片
     *
     * @param filePath                待上传照片地址
     * @param faceQualityThreshold    阈值
     * @param blurThreshold           阈值
     * @param faceAngle               阈值
     * @param faceScale               阈值
     * @param roomId                  房间号
     * @param back                    回调
     */
    @Override
    public void uploadUserFaceImage(final String filePath, final String faceQualityThreshold, final String blurThreshold,
                                    final String faceAngle, final String faceScale, final String roomId,
                                    final JalnelixAPICallBack<FaceUploadResult> back) {
        // Same detection and upload stages as uploadLockUserFaceImage, but both the uploaded URL
        // and the detection result are then posted to the door API for roomId.
        if (checkUserNotLogin(back)) {
            return;
        }
        DLog.i("Jalnelix", "start upload face image " + filePath);
        // face detect -> OSS upload -> post image url
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<>(back);
        // Detection returns an OkHttp Response directly, so it runs synchronously; observing on io
        // keeps it and the upload off the main thread.
        Observable.just(filePath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        DLog.i("Jalnelix", "upload face image detector " + filePath);
                        FaceDetector faceDetector =
                                new FaceDetector(mHttpManager.getHttpClient(), faceQualityThreshold, blurThreshold, faceAngle, faceScale);
                        return faceDetector.handleFaceResponse(faceDetector.faceDetect(s, mHttpManager.getDoorFaceUrl()));
                    }
                })
                .flatMap(new Function<String, ObservableSource<Pair<String, String>>>() {
                    @Override
                    public ObservableSource<Pair<String, String>> apply(final String detectInfo) throws Exception {
                        DLog.i("Jalnelix", "upload face image result != null " + (detectInfo != null));
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                                getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                                    @Override
                                    public void onResponse(OssTokenData newToken) {
                                        DLog.i("Jalnelix", "upload face image getToken ");
                                        String dir = OssTokenManager.getInstance().getFaceFolder();
                                        if (!dir.endsWith("/")) {
                                            dir += "/";
                                        }
                                        String objectName = getUniqueObjctName();
                                        String updateOssKey = dir + objectName;
                                        DLog.i("Jalnelix", "upload face image ossKey " + updateOssKey);
                                        realUploadImage(updateOssKey, filePath, e);
                                    }

                                    @Override
                                    public void onFailure(CustomerThrowable throwable) {
                                        if (!e.isDisposed()) {
                                            DLog.w("Jalnelix", "OssToken 失败 : " + throwable.getMessage());
                                            e.onError(throwable);
                                        }
                                    }
                                }, false);
                            }
                        }).map(new Function<String, Pair<String, String>>() {
                            @Override
                            public Pair<String, String> apply(String s) throws Exception {
                                DLog.i("Jalnelix", "upload face image oss success ");
                                return new Pair<>(s, detectInfo);
                            }
                        });
                    }
                })
                .flatMap(new Function<Pair<String, String>, ObservableSource<FaceUploadResult>>() {
                    @Override
                    public ObservableSource<FaceUploadResult> apply(final Pair<String, String> paths) throws Exception {
                        // paths.first is the uploaded URL and paths.second the detection result.
                        return mHttpManager.getApi()
                                .postUserFaceImageUrl(paths.first, paths.second, roomId, 1)
                                .compose(RxUtil.rxSchedulerHelper())
                                .compose(RxUtil.handlerNetResult());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Turns an OSS URL into a signed one using the temporary credentials. URLs without
     * "aliyuncs.com/" and tokens without credentials give back the URL unchanged, and a token
     * failure also answers with the original URL instead of an error. The bucket is the host text
     * after "//" and before ".oss", and the object key is everything after "aliyuncs.com/".
     */
    @Override
    public void getOssRealUrl(final String url, final JalnelixAPICallBack<String> callBack) {
        getOssToken(new JalnelixAPICallBack<OssTokenData>() {
            @Override
            public void onResponse(OssTokenData value) {
                if (!url.contains("aliyuncs.com/")) {
                    callBack.onResponse(url);
                    return;
                }
                String[] urls = url.split("aliyuncs.com/");
                if (urls[0].contains("//")) {
                    String[] protocols = urls[0].split("//");
                    if (protocols[1].contains(".oss")) {
                        String bucketName = protocols[1].split(".oss")[0];
                        CredentialsInfo credentialsInfo = value.getCredentials();
                        if (credentialsInfo == null) {
                            callBack.onResponse(url);
                            return;
                        }
                        // signed URL stays valid for ten minutes
                        String time = String.valueOf(System.currentTimeMillis() + 600 * 1000);
                        StringBuilder canonicalString = new StringBuilder();
                        // String to sign: the method GET, two empty lines, the expiry, then the
                        // /bucket/key resource with the security token as a security-token query.
                        canonicalString
                                .append("GET").append("\n")
                                .append("").append("\n")
                                .append("").append("\n")
                                .append(time).append("\n")
                                .append("/").append(bucketName).append("/").append(urls[1])
                                .append("?security-token=").append(credentialsInfo.getSecurityToken());
                        // HMAC-SHA1 of that string with the access key secret, encoded as Base64
                        // without line breaks and then URL-encoded so characters such as "+", "/"
                        // and "=" survive in the query.
                        String secrete = URLEncoder.encode(
                                new String(Base64.encode(EncryptUtils.hmacSHA1(canonicalString.toString(), credentialsInfo.getAccessKeySecret()), Base64.NO_WRAP))
                        );
                        StringBuilder resultUrl = new StringBuilder();
                        // The URL keeps its original form and gets OSSAccessKeyId, Expires,
                        // Signature and the encoded security token appended as query parameters.
                        resultUrl
                                .append(url).append("?")
                                .append("OSSAccessKeyId=").append(credentialsInfo.getAccessKeyId())
                                .append("&Expires=").append(time)
                                .append("&Signature=").append(secrete)
                                .append("&security-token=").append(URLEncoder.encode(credentialsInfo.getSecurityToken()));
                        DLog.d("Jalnelix", "resultUrl: " + url);
                        callBack.onResponse(resultUrl.toString());
                    }
                }
            }

            @Override
            public void onFailure(CustomerThrowable t) {
                callBack.onResponse(url);
            }
        }, false);
    }

    /**
     * Uploads one local file to OSS under imgOssName and emits its full URL on the emitter. It
     * stops quietly if the emitter is already disposed, and fails with 1011 for an empty path, a
     * missing file, a directory or a zero-length file; upload failures are also reported as 1011.
     */
    private void realUploadImage(String imgOssName, String filePath, final ObservableEmitter<String> e) {
        if (e.isDisposed()) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            e.onError(new CustomerThrowable(1011, "Picture path is empty"));
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isFile() || file.length() == 0) {
            Log.e("Jalnelix", "uploadFile error " + filePath);
            e.onError(new CustomerThrowable(1011, "Invalid picture path"));
            return;
        }
        OssServiceInstance.getInstance().uploadFile(imgOssName, filePath, new RspCallBack() {
            @Override
            public void onSucc(ResultInfo resultInfo) {
                DLog.d("Jalnelix", "upIDCardImage:onSucc");
                if (!e.isDisposed()) {
                    e.onNext(buildFullImageUrl(imgOssName));
                }
            }

            @Override
            public void onFailure(ResultInfo resultInfo) {
                DLog.d("Jalnelix", "uploadFile:onFailure");
                if (!e.isDisposed()) {
                    e.onError(new CustomerThrowable(1011, "Picture upload failed"));
                }
            }

            @Override
            public void onError(String errorMsg, final int clientExcepion) {
                DLog.d("Jalnelix", "uploadFile:onError: errorMsg = " + errorMsg);
                if (!e.isDisposed()) {
                    e.onError(new CustomerThrowable(1011, errorMsg));
                }
            }
        });
    }

    public static String buildFullImageUrl(String imgOssName) {
        return new StringBuilder()
                .append("https://")
                .append(OssTokenManager.getInstance().getBucketName())
                .append(".")
                .append(OssTokenManager.getInstance().getEndpoint())
                .append("/")
                .append(imgOssName)
                .toString();
    }

    /**
     * Passes null as the keyword, so it lists the buildings of depId without a search term.
     */
    @Override
    public void getBuildingList(String depId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<BuildingInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .getBuildingList(null, depId, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Units of one building, narrowed by keyword.
     */
    @Override
    public void getUnitList(String keyword, String buildId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<UnitInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .getUnitList(keyword, buildId, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }


    /**
     * Calls the same endpoint as getRoomListByUnitId with the same arguments.
     */
    @Override
    public void getRoomList(String keyword, String unitId, int pageNo, int pageSize, final JalnelixAPICallBack<PageList<RoomInfo>> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<PageList<RoomInfo>> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getRoomListByUnitId(keyword, unitId, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscribe);
    }

    /**
     * Paged rooms the user is authorised for.
     */
    @Override
    public void getUserAuthRoomList(int pageNo, int pageSize, final JalnelixAPICallBack<PageList<UserRoom>> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<PageList<UserRoom>> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getUserAuthRoomList(pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscribe);
    }

    /**
     * Same response handling as sendCodeWithTransfer: codes 40100 and 40101 still deliver the
     * SmsCodeInfo, with the server message attached as its error message.
     */
    @Override
    public void sendSMSCode(String nationCode, String mobileNo, String captchaVcode, JalnelixAPICallBack<SmsCodeInfo> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<SmsCodeInfo> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().sendSMSCode(nationCode, mobileNo, captchaVcode)
                .compose(RxUtil.rxSchedulerHelper())
                .flatMap(new Function<DDHttpResponse<SmsCodeInfo>, ObservableSource<SmsCodeInfo>>() {
                    @Override
                    public ObservableSource<SmsCodeInfo> apply(DDHttpResponse<SmsCodeInfo> response) throws Exception {
                        if (response.isSuccess()) {
                            return Observable.just(response.getObject());
                        } else {
                            if (40100 == response.getCode() || 40101 == response.getCode()) {
                                SmsCodeInfo codeInfo = response.getObject();
                                codeInfo.setErrorMessage(response.getMsg());
                                return Observable.just(codeInfo);
                            }
                            return Observable.error(new CustomerThrowable(response.getCode(), response.getMsg()));
                        }
                    }
                })
                .subscribe(subscribe);
    }

    /**
     * Verifies an SMS code; any successful response is reported as "success".
     */
    @Override
    public void verifySMSCode(String nationCode, String mobile, String code, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        SuccessStringNetSubscriber<String> subscribe = new SuccessStringNetSubscriber<>(back);
        mHttpManager.getApi().verifySMSCode(nationCode, mobile, code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    /**
     * Checks an ID card number with the server and returns its verification info.
     */
    @Override
    public void verifyIDCardNo(String cardNo, final JalnelixAPICallBack<IdCardVerifyInfo> back) {
        OriginalBackNetSubscriber<IdCardVerifyInfo> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().verifyIDCardNo(cardNo)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscribe);
    }

    /**
     * Sends a self-service application through submitAuthApply with idType "111" and
     * selfHelpStatus and isOpenCpuCard both 0. unitId is parsed with Integer.parseInt, so a
     * non-numeric unitId throws NumberFormatException before any request.
     */
    @Override
    public void submitSelfAuthSafeCommunity(String roomNumberId, String unitId, String mobileNo, String idCardNo, String faceImgUrl, String nation, String gender, String birthday, String address, String validity, String issuedBy, String appBeginTime, String appEndTime, String trueName, String faceppDetectResult, String telNoBeg, String telNoEnd, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        submitAuthApply(roomNumberId, "111",
                appBeginTime, issuedBy, faceppDetectResult, telNoEnd,
                validity, appEndTime, telNoBeg,
                trueName, gender, birthday, address, idCardNo, nation,
                mobileNo, faceImgUrl,
                0, 0,
                null, null, null,
                Integer.parseInt(unitId), null,
                back);
    }

    /**
     * Shares the submitAuthApply path with idType "111"; the many null arguments are dropped from
     * the request by NoEmptyHashMap, and unitId must again parse as an int.
     */
    @Override
    public void submitSelfAuthIntelligentCommunity(String roomNumberId, String unitId, String mobileNo, String idCardNo, String trueName, String telNoBeg, String issuedBy, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        submitAuthApply(roomNumberId, "111",
                null, null, null, null,
                null, null, null,
                null, null, null, null,
                trueName, issuedBy, idCardNo, telNoBeg,
                0, 0,
                null, null, null,
                Integer.parseInt(unitId), mobileNo,
                back);
    }

    /**
     * Checks whether a room can take a self-service application.
     */
    @Override
    public void selfAuthCheckRoom(String roomId, final JalnelixAPICallBack<AuthRoomCheckInfo> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<AuthRoomCheckInfo> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().selfAuthCheckRoom(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscribe);
    }

    /**
     * Looks up identity info registered for a phone number.
     */
    @Override
    public void getIdentifyInfoByPhone(String nationCode, String mobileNo, final JalnelixAPICallBack<UserIdentifyInfo> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<UserIdentifyInfo> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getIdentifyInfoByPhone(nationCode, mobileNo)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscribe);
    }

    /**
     * Paged rooms of which the user is the owner.
     */
    @Override
    public void getUserOwnerRoomList(int pageNo, int pageSize, final JalnelixAPICallBack<PageList<OwnerRoom>> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<PageList<OwnerRoom>> subscribe = new OriginalBackNetSubscriber<>(back);
        // The arguments go in as (pageSize, pageNo), the reverse of this method's parameter order.
        mHttpManager.getApi().getUserOwnerRoomList(pageSize, pageNo)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscribe);
    }

    /**
     * Authorisations granted to others, filtered by faceAuthOnly and roomId; the endpoint's last
     * two arguments are passed as null.
     */
    @Override
    public void getOtherAuthList(String faceAuthOnly, String roomId, final JalnelixAPICallBack<PageList<OtherAuthInfo>> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<PageList<OtherAuthInfo>> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getOtherAuthList(faceAuthOnly, roomId, null, null)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscribe);
    }

    /**
     * Approves the application usaId with a date limit and begin and end times; only success is
     * reported.
     */
    @Override
    public void otherAuthApprove(String usaId, int dateLimit, String appBeginTime, String appEndTime, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().otherAuthApprove(usaId, dateLimit, appBeginTime, appEndTime)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    /**
     * Changes the validity of an existing binding by months or by explicit times.
     */
    @Override
    public void otherAuthUpdate(String roomBindingId, int months, String appBeginTime, String appEndTime, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().otherAuthUpdate(roomBindingId, months, appBeginTime, appEndTime)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    /**
     * Rejects the application usaId with a reason.
     */
    @Override
    public void otherAuthReject(String usaId, String reason, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().otherAuthReject(usaId, reason)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    /**
     * Removes an existing binding.
     */
    @Override
    public void otherAuthRemove(String roomBindingId, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().otherAuthRemove(roomBindingId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }

    @Override
    public void submitOtherAuth(
            String roomNumberId, // 期望开通的房间
            int authType,          // 认证方式
            String nationCode,   // 认证用户电话国际区号
            String mobileNo,      // 认证用户电话号码
            String userName,      // 认证用户姓名
            String idCardNo, // 认证用户身份证
            String gender,        // 认证用户性别
            String nation,     // 认证用户民族
            String birthday,     // 认证用户出生日期
            String address,      // 认证用户地址
            String validity,   // 认证用户身份证上有效期
            String issuedBy,    // 认证用户身份证签发机关
            int timeValid,         // timeValid
            String appBeginTime,      // 认证开始时间
            String appEndTime,      // 认证结束时间
            String faceimgUrl,     // 认证用户人脸图片
            String faceppDetectResult,      // 人脸检测结果
            int syncFace,         // syncFace
            final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) return;
        // Because NoEmptyHashMap drops null values, unset String fields are omitted from the
        // request. The int fields authType, timeValid and syncFace are boxed and never null, so they
        // are always sent, even when they are 0.
        HashMap<String, Object> params = new NoEmptyHashMap();
        params.put("roomNumberId", roomNumberId);
        params.put("authType", authType);
        params.put("nationCode", nationCode);
        params.put("mobileNo", mobileNo);
        params.put("userName", userName);
        // userName is sent twice, under userName and under trueName.
        params.put("trueName", userName);
        params.put("idCardNo", idCardNo);
        params.put("gender", gender);
        params.put("nation", nation);
        params.put("birthday", birthday);
        params.put("address", address);
        params.put("validity", validity);
        params.put("issuedBy", issuedBy);
        params.put("appBeginTime", appBeginTime);
        params.put("appEndTime", appEndTime);
        params.put("timeValid", timeValid);
        params.put("faceimgUrl", faceimgUrl);
        params.put("faceppDetectResult", faceppDetectResult);
        params.put("syncFace", syncFace);
        OriginalBackNetSubscriber<String> subscribe = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().commitOtherAuth(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(subscribe);
    }


    /**
     * Recognises a front or back photo without uploading or caching it, so its result does not
     * satisfy the OCR cache check in authApplyIcard2. A group photo is refused with 1000 because
     * it has no OCR step, and with no tag parallel calls all run.
     */
    @Override
    public void idCardOCROnly(final String filepath, final CardType type, final JalnelixAPICallBack<IDCardData> back) {
        ObjectHelper.requireNonNull(type, "type is null");
        ObjectHelper.requireNonNull(filepath, "card file path is null");
        ObjectHelper.requireNonNull(back, "callBack is null");
        if (type == CardType.group) {
            back.onFailure(new CustomerThrowable(1000, "This photo cannot be recognised"));
            return;
        }

        OriginalBackNetSubscriber<IDCardData> subscribe = new OriginalBackNetSubscriber<>(back);
        io.reactivex.Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return syncOCRIdentityImage(filepath);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<IDCardData>>() {
                    @Override
                    public ObservableSource<IDCardData> apply(String json) throws Exception {
                        if (!TextUtils.isEmpty(json)) {
                            IDCardData result = readIDCardFromJSONString(json, type);
                            if (result != null) {
                                return Observable.just(result);
                            }
                        }
                        return Observable.error(new CustomerThrowable(1017, "ID card photo could not be read"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe);
    }

    /**
     * Detail of one application record for approval.
     */
    @Override
    public void getOtherAuthDetailUsa(String recordId, JalnelixAPICallBack<OtherAuthApplicationDetail> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<OtherAuthApplicationDetail> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getOtherAuthDetailUsa(recordId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Detail of one existing binding record.
     */
    @Override
    public void getOtherAuthDetailBinding(String recordId, JalnelixAPICallBack<OtherAuthBindDetail> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<OtherAuthBindDetail> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getOtherAuthDetailBinding(recordId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Counts of authorisation records with the given status.
     */
    @Override
    public void getOtherAuthTotal(int status, JalnelixAPICallBack<OtherAuthCountInfo> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<OtherAuthCountInfo> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getOtherAuthTotal(status)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Rooms of a unit that accept self-service applications, narrowed by keyword.
     */
    @Override
    public void getSelfauthRoomList(String keyword, String unitId, int pageNo, int pageSize, JalnelixAPICallBack<PageList<SelfAuthRoom>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<PageList<SelfAuthRoom>> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getSelfauthRoomList(keyword, unitId, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Reads the "appsdk_open_type" dictionary and hands back only the list inside the PageList.
     */
    @Override
    public void getOpenTypeList(JalnelixAPICallBack<List<OpenTypeData>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<List<OpenTypeData>> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getOpenTypeDictList("appsdk_open_type")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .map(new Function<PageList<OpenTypeData>, List<OpenTypeData>>() {
                    @Override
                    public List<OpenTypeData> apply(PageList<OpenTypeData> openTypeDataPageList) throws Exception {
                        return openTypeDataPageList.getList();
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * Open-door permission settings of one room.
     */
    @Override
    public void getPermissionData(String roomId, JalnelixAPICallBack<OpenDoorPermissionData> back) {
        OriginalBackNetSubscriber<OpenDoorPermissionData> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getPermissionSettings(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * A null response or a null records list becomes an empty list, so the callback gets an empty
     * list rather than null.
     */
    @Override
    public void getElevatorList(String roomId, JalnelixAPICallBack<List<ElevatorData>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<List<ElevatorData>> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getElevatorList(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .map(new Function<DDResponseList<ElevatorData>, List<ElevatorData>>() {
                    @Override
                    public List<ElevatorData> apply(DDResponseList<ElevatorData> list) throws Exception {
                        if (list != null && list.records != null) {
                            return list.records;
                        }
                        return Collections.emptyList();
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * The endpoint takes roomNumber, roomNumberId and userSelectedRoomId in that order, the
     * reverse of this method's parameters.
     */
    @Override
    public void callElevator(String userSelectedRoomId, String roomNumberId, String roomNumber, JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(back);
        mHttpManager.getApi().callElevator(roomNumber, roomNumberId, userSelectedRoomId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Reads the raw response. On success the object goes through String.valueOf, so a null object
     * reaches the callback as the text "null"; otherwise the server code and message become the
     * failure.
     */
    @Override
    public void getFacePromotion(String sid, String depId, String roomId, final JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) {
            return;
        }
        mHttpManager.getApi().getFacePromotion(sid, depId, roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new NetSubscriber<DDHttpResponse<String>>() {
                    @Override
                    public void onError(CustomerThrowable throwable) {
                        super.onError(throwable);
                        callBack.onFailure(throwable);
                    }

                    @Override
                    public void onNext(DDHttpResponse<String> response) {
                        super.onNext(response);
                        if (response.isSuccess()) {
                            callBack.onResponse(String.valueOf(response.getObject()));
                        } else {
                            CustomerThrowable throwable = new CustomerThrowable(response.getCode(), response.getMsg());
                            callBack.onFailure(throwable);
                        }
                    }
                });
    }

    /**
     * Reports a page-view event; only success or failure comes back.
     */
    @Override
    public void reportPvData(String bizKey, String srcKey, String uvKey, JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(back);
        mHttpManager.getApi().reportPvData(bizKey, srcKey, uvKey)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Only success or failure is reported; the response body is not passed on.
     */
    @Override
    public void getCallNotification(JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(back);
        mHttpManager.getApi().getCallNotification()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Brands available for one device category.
     */
    @Override
    public void getBrandList(int categoryId, JalnelixAPICallBack<BrandListData> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<BrandListData> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getBrandList(categoryId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * The full device category tree.
     */
    @Override
    public void getCategoryTree(JalnelixAPICallBack<CategoryTreeData> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<CategoryTreeData> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getCategoryTree()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    /**
     * Infrared code candidates for a category and brand.
     */
    @Override
    public void getInfraredCodeList(int categoryId, int brandId, JalnelixAPICallBack<InfraredCodeListData> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<InfraredCodeListData> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi().getInfraredCodeList(categoryId, brandId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    // Implements the API calls on top of the HTTP layer, with the subscriber and listener helpers
    // that pass results back to the callers.

    @Override
    public void checkInfraredCode(String codeId, int categoryId, String testKey, JalnelixAPICallBack<String> callback) {
        // Sends a test key for a code candidate; only the success flag of the reply is reported.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .checkInfraredCode(codeId, categoryId, testKey)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void saveInfraredCode(int categoryId, int brandId, int codeId, String deviceName, String smartDeviceType, String category, String smartFamilyRoomId, String smartRoomName,
                                 JalnelixAPICallBack<String> callback) {
        // Saves the chosen infrared code as a device in a family room; all fields are forwarded as
        // given.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .saveInfraredCode(categoryId, brandId, codeId, deviceName, smartDeviceType, category, smartFamilyRoomId, smartRoomName)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getWeatherInfo(String ip, String location, String cityCode, String cityName, JalnelixAPICallBack<WeatherInfoData> callback) {
        // Weather lookup; ip, location, cityCode and cityName are all forwarded as given.
        if (checkUserNotLogin(callback)) return;
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<WeatherInfoData>(callback);
        mHttpManager.getApi()
                .getWeatherInfo(ip, location, cityCode, cityName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getFamilyList(JalnelixAPICallBack<FamilyListData> callback) {
        // Families the user belongs to.
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyListData>(callback);
        mHttpManager.getApi()
                .getFamilyList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);

    }

    @Override
    public void familyCreate(String familyName, int estateRoomId, JalnelixAPICallBack<String> callback) {
        // Creates a family linked to estateRoomId; only success is reported, not the new family's
        // id.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyCreate(familyName, estateRoomId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyUpdate(int familyId, String familyName, int estateRoomId, JalnelixAPICallBack<String> callback) {
        // Renames a family or changes its linked room.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyUpdate(familyId, familyName, estateRoomId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyClose(int familyId, JalnelixAPICallBack<String> callback) {
        // Closes a family by id.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyClose(familyId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getFamilyRoomList(int familyId, JalnelixAPICallBack<FamilyRoomListData> callback) {
        // Rooms of one family.
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyRoomListData>(callback);
        mHttpManager.getApi()
                .getFamilyRoomList(familyId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void familyRoomCreate(int familyId, String familyRoomName, JalnelixAPICallBack<String> callback) {
        // Adds a room to a family.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyRoomCreate(familyId, familyRoomName)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyRoomUpdate(int familyRoomId, String familyRoomName, JalnelixAPICallBack<String> callback) {
        // Renames a family room.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyRoomUpdate(familyRoomId, familyRoomName)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyRoomDelete(int familyRoomId, JalnelixAPICallBack<String> callback) {
        // Deletes a family room.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyRoomDelete(familyRoomId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getFamilyMemberList(int familyId, JalnelixAPICallBack<FamilyMemberListData> callback) {
        // Members of one family.
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyMemberListData>(callback);
        mHttpManager.getApi()
                .getFamilyMemberList(familyId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberQuit(int familyId, JalnelixAPICallBack<String> callback) {
        // The current user leaves the family.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberQuit(familyId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberRemove(int familyId, int userId, JalnelixAPICallBack<String> callback) {
        // Removes the member userId from the family.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberRemove(familyId, userId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberEdit(int familyId, int userId, String userAlias, JalnelixAPICallBack<String> callback) {
        // Sets the alias of a family member.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberEdit(familyId, userId, userAlias)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberInvite(int familyId, String nationCode, String mobileNo, String remark, JalnelixAPICallBack<FamilyMemberInviteData> callback) {
        // Invites a phone number into the family and returns the invitation data.
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyMemberInviteData>(callback);
        mHttpManager.getApi()
                .familyMemberInvite(familyId, nationCode, mobileNo, remark)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberInviteRrevoke(int familyId, int msgId, int userId, JalnelixAPICallBack<String> callback) {
        // Withdraws an invitation identified by msgId and userId.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberInviteRrevoke(familyId, msgId, userId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberInviteAccept(int familyId, int status, JalnelixAPICallBack<String> callback) {
        // Answers a family invitation with the given status.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberInviteAccept(familyId, status)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberApply(int familyId, int familyRoomId, JalnelixAPICallBack<FamilyMemberInviteData> callback) {
        // Applies to join a family room and returns the application data.
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyMemberInviteData>(callback);
        mHttpManager.getApi()
                .familyMemberApply(familyId, familyRoomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberApplyAccept(int familyId, int userId, int status, JalnelixAPICallBack<String> callback) {
        // Answers a member's application with the given status.
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberApplyAccept(familyId, userId, status)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getSmartDeviceList(int familyId, int familyRoomId, JalnelixAPICallBack<SmartDeviceListData> callback) {
        // Smart devices of a family room.
        if (checkUserNotLogin(callback)) return;
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<SmartDeviceListData>(callback);
        mHttpManager.getApi()
                .getSmartDeviceList(familyId, familyRoomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void smartDeviceRemove(int family_id, int member_id, JalnelixAPICallBack<String> callback) {

    }

    /**
     * Checks a device code with the server before adding the device.
     */
    @Override
    public void smartDeviceAiotCheck(String deviceCode, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .smartDeviceAiotCheck(deviceCode)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Asks the server to refresh the network status of a device.
     */
    @Override
    public void refreshDeviceNetStatus(String deviceCode, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .refreshDeviceNetStatus(deviceCode)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Edits a smart device's name and room assignment.
     */
    @Override
    public void smartDeviceEdit(int familyId, int familyRoomId, String familyRoomName, int smartDeviceId, String deviceName, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .smartDeviceEdit(familyId, familyRoomId, familyRoomName, smartDeviceId, deviceName)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Adds a smart device with brand, model, category and room data; every value is forwarded as
     * given.
     */
    @Override
    public void smartDeviceAdd(String brand, String brandModel, String category, String cityCode, String controlCodeId, String deviceCode, String deviceName, int familyId, int familyRoomId, String familyRoomName, String smartDeviceType, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .smartDeviceAdd(brand, brandModel, category, cityCode, controlCodeId, deviceCode, deviceName, familyId, familyRoomId, familyRoomName,smartDeviceType)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    /**
     * Paged family messages; pageSize comes before pageNo in both this method and the endpoint.
     */
    @Override
    public void getFamilyMsgList(int pageSize, int pageNo, JalnelixAPICallBack<FamilyMsgListData> callback) {
        if (checkUserNotLogin(callback)) return;
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyMsgListData>(callback);
        mHttpManager.getApi()
                .getFamilyMsgList(pageSize, pageNo)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    // Returns true when there is no valid login, reporting the failure on the main thread.
    private boolean checkUserNotLogin(JalnelixAPICallBack callback) {
        // Validity is read from SipInfoManager, which login fills. The failure is posted with
        // scheduleDirect even on the main thread, so it arrives after the calling method has
        // returned; callers must return as soon as this gives true.
        if (SipInfoManager.getInstance().isValid()) return false;
        if (callback != null) {
            Scheduler scheduler = AndroidSchedulers.mainThread();
            scheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(new CustomerThrowable(1019, "SDK not logged in"));
                }
            });
        }
        return true;
    }

    /**
     * For endpoints subscribed without a result transformer: reads the success flag of the raw
     * DDHttpResponse and reports "success" or a failure with the server's code and message. The
     * callback is dropped after the first result, so a later event cannot report twice, and a tag,
     * when given, is removed from mSampleSubscribers.
     */
    class SuccessStringResponseNetSubscriber extends NetSubscriber<DDHttpResponse> {
        JalnelixAPICallBack<String> mCallBack;
        String tag;

        public SuccessStringResponseNetSubscriber(JalnelixAPICallBack<String> callBack, String tag) {
            mCallBack = callBack;
            this.tag = tag;
        }

        public SuccessStringResponseNetSubscriber(JalnelixAPICallBack<String> callBack) {
            this.mCallBack = callBack;
        }

        @Override
        public void onNext(DDHttpResponse result) {
            if (mCallBack != null) {
                if (result.isSuccess()) {
                    mCallBack.onResponse("success");

                } else {
                    CustomerThrowable throwable = new CustomerThrowable(result.getCode(), result.getMsg());
                    mCallBack.onFailure(throwable);
                }
            }
            mCallBack = null;
            if (null != this.tag) {
                mSampleSubscribers.remove(tag);
            }
        }

        @Override
        public void onError(CustomerThrowable e) {
            if (mCallBack != null) mCallBack.onFailure(e);
            mCallBack = null;
            if (null != this.tag) {
                mSampleSubscribers.remove(tag);
            }
        }
    }

    /**
     * Reports "success" for whatever value arrives, leaving the judging of the response to the
     * transformer upstream; like its siblings it forgets the callback after the first result.
     */
    class SuccessStringNetSubscriber<T> extends NetSubscriber<T> {
        JalnelixAPICallBack<String> mCallBack;
        String tag;

        public SuccessStringNetSubscriber(JalnelixAPICallBack<String> callBack, String tag) {
            mCallBack = callBack;
            this.tag = tag;
        }

        public SuccessStringNetSubscriber(JalnelixAPICallBack<String> callBack) {
            this.mCallBack = callBack;
        }

        @Override
        public void onNext(T result) {
            if (mCallBack != null) mCallBack.onResponse("success");
            mCallBack = null;
            if (null != this.tag) {
                mSampleSubscribers.remove(tag);
            }
        }

        @Override
        public void onError(CustomerThrowable e) {
            if (mCallBack != null) mCallBack.onFailure(e);
            mCallBack = null;
            if (null != this.tag) {
                mSampleSubscribers.remove(tag);
            }
        }
    }

    /**
     * Passes the unwrapped value to the callback as received, then forgets the callback so only
     * the first result is reported.
     */
    class OriginalBackNetSubscriber<T> extends NetSubscriber<T> {

        JalnelixAPICallBack<T> mCallBack;
        String tag;

        public OriginalBackNetSubscriber(JalnelixAPICallBack<T> callBack, String tag) {
            mCallBack = callBack;
            this.tag = tag;
        }

        public OriginalBackNetSubscriber(JalnelixAPICallBack<T> mCallBack) {
            this.mCallBack = mCallBack;
        }

        @Override
        public void onNext(T result) {
            if (mCallBack != null) {
                mCallBack.onResponse(result);
            }
            mCallBack = null;
            if (null != this.tag) {
                mSampleSubscribers.remove(tag);
            }
        }

        @Override
        public void onError(CustomerThrowable e) {
            if (mCallBack != null) mCallBack.onFailure(e);
            mCallBack = null;
            if (null != this.tag) {
                mSampleSubscribers.remove(tag);
            }
        }
    }

    /**
     * Static, so it holds the owning JalnelixAPIImpl explicitly to reach mSampleSubscribers. mTag is
     * the key it removes itself under.
     */
    static class UploadImageNetSubscriber extends NetworkSubscriber<IDCardData> {

        /**
         * idCardOCR sets this to null when a newer scan of the same side replaces this subscriber,
         * which silences both callbacks.
         */
        JalnelixAPICallBack mCallBack;
        JalnelixAPIImpl mJalnelixAPI;
        String mTag;

        public UploadImageNetSubscriber(JalnelixAPICallBack callBack, JalnelixAPIImpl api, String tag) {
            mCallBack = callBack;
            mJalnelixAPI = api;
            mTag = tag;
        }

        public void setCallBack(JalnelixAPICallBack callBack) {
            DLog.e("SdkCore", String.format("setCallBack: callBack[%s] ", String.valueOf(callBack)));
            mCallBack = callBack;
        }

        @Override
        public void onError(CustomerThrowable e) {
            // The tag is removed only when a callback was still attached, so a silenced subscriber
            // does not remove its entry here.
            if (mCallBack != null) {
                DLog.e("SdkCore", String.format("onError: e[%s] ", String.valueOf(e)));
                mCallBack.onFailure(e);
                removeHandle();
            }
        }

        @Override
        public void onNext(IDCardData response) {
            if (mCallBack != null) {
                DLog.e("SdkCore", String.format("onNext: data[%s] ", String.valueOf(response)));
                mCallBack.onResponse(response);
                removeHandle();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            removeHandle();
        }

        /**
         * Removes whatever subscriber is currently stored under mTag.
         */
        private void removeHandle() {
            Object ret = mJalnelixAPI.mSampleSubscribers.remove(mTag);
            DLog.e("SdkCore", String.format("onComplete: ret[%s] tag[%s] ", String.valueOf(ret), mTag));
        }

    }


    /**************************************多线程回调处理*****************************************/
    private static class MainThreadDownloadImageListener implements DownloadImageListener {
        private final JalnelixAPICallBack<Bitmap> mCallBack;

        MainThreadDownloadImageListener(JalnelixAPICallBack<Bitmap> callBack) {
            this.mCallBack = callBack;
        }


        /**
         * Delivers on the main thread: directly when already there, otherwise posted with
         * scheduleDirect, with the callback copied into a final local for the posted task.
         */
        @Override
        public void onCompleted(final DownloadResult result) {
            if (null != mCallBack) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mCallBack.onResponse(result.getBitmap());
                } else {
                    final JalnelixAPICallBack<Bitmap> callBack = mCallBack;
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    scheduler.scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result.getBitmap());
                        }
                    });
                }
            }
        }

        /**
         * Errors follow the same thread rule; the code comes from Utils.asInt of the result code,
         * with 1010 as its second argument.
         */
        @Override
        public void onError(final DownloadResult result) {
            if (null != mCallBack) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mCallBack.onFailure(
                            new CustomerThrowable(Utils.asInt(result.getCode(), 1010), result.getMsg()));
                } else {
                    final JalnelixAPICallBack<Bitmap> callBack = mCallBack;
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    scheduler.scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(
                                    new CustomerThrowable(Utils.asInt(result.getCode(), 1010), result.getMsg()));
                        }
                    });
                }
            }
        }
    }
}
