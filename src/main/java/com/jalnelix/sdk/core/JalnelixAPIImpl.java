package com.jalnelix.sdk.core;
import android.text.TextUtils;

import com.jalnelix.log.DLog;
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

class JalnelixAPIImpl implements IJalnelixAPIManagerV2 {
    private static final String TAG = "Jalnelix";
    private static final int MAX_UPLOAD_IMG_SIZE = 3;
    private static final Object OSS_TOKEN_LOCK = new Object();

    /**
     * 是否为主动调用login操作 此值为true,表示调用方主动提出登录操作,否则为token过期后进行的登录操作
     */
    private boolean actionToLogin;
    private HashMap<String, String> cacheUserOCRData;
    private volatile boolean inGetOssToken;
    private LinkedList<JalnelixAPICallBack> mGetOssTokenList;
    private HashMap<String, TotpPin> mTotpList;
    /**
     * Subscribers keyed by request name, such as "userLogin" or "quit". Each entry removes itself
     * in onComplete.
     */
    private final HashMap<String, NetworkSubscriber> mSampleSubscribers = new HashMap<>(10);
    /**
     * Every in-flight NetSubscriber registers here. The list is synchronized, and clearRequest
     * disposes a copy of it.
     */
    private final List<Disposable> mSubscriptions = Collections.synchronizedList(new LinkedList<>());
    private HttpManager mHttpManager = new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType);
    /**
     * 附带Lock相关操作
     */
    private HttpManager mHttpManagerSmart = new HttpManager(JalnelixSDKManager.getApp(), HttpType.SmartType);

    @Override
    public void startJalneLixEngine() {
        boolean isTokenAlive = TokenManager.getInstance().isTokenValid();
        if (isTokenAlive) {
            startServiceByUser();
        } else {
            // If no valid token is held, one is fetched first. A failure here is only logged and
            // the service is not started.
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

    @Override
    public void startJalneLixEngine(JalnelixStartCallBack callBack) {
        // Unlike the overload above, this one never fetches a token. The caller is told through
        // onTokenExpired and must refresh it.
        if (TokenManager.getInstance().isAccessTokenValid()) {
            startServiceByUser();
        } else {
            callBack.onTokenExpired("The Token is null or Expired,Please refresh token!");
        }
    }

    /**
     * The config check runs in the background and does not hold up the service start. The service
     * starts only once SIP info is present, either cached or reloaded through the login endpoint.
     */
    private void startServiceByUser() {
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

    private void checkSDKConfig() {
        if (SDKConfigManager.getManager().getConfig() == null) {
            // doUpdate is static and shared, so only one config fetch runs at a time. It is
            // cleared in onComplete below or by clearRequest.
            if (!SDKConfigManager.doUpdate) {
                SDKConfigManager.doUpdate = true;
                final String keyName = "sdkConfig";
                NetSubscriber sampleSubscriber = new NetSubscriber<SDKConfig>() {

                    @Override
                    public void onNext(SDKConfig result) {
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
                        mSampleSubscribers.remove(keyName);
                    }
                };
                // Registered under "sdkConfig", so a second fetch would cancel this one. The
                // doUpdate flag above already stops that from happening.
                addNetSubscriber(sampleSubscriber, keyName);
                mHttpManager.getApi()
                        .getConfigInfo()
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handlerNetResult())
                        .subscribe(sampleSubscriber);
            }
        }
    }

    @Override
    public void stopJalneLixEngine() {
        DLog.d(TAG, "-----stopJalneLixEngine-----");
        if (JalneLixPhoneService.isReady()) {
            JalneLixPhoneService.stopService(JalnelixSDKManager.getApp());
        }
    }

    private void startJalnelixService() {
        DLog.d(String.format("-----startJalnelixService---------%b ", JalneLixPhoneService.isReady()));
        if (!JalneLixPhoneService.isReady()) {
            JalneLixPhoneService.startService(JalnelixSDKManager.getApp());
        }
    }

    @Override
    public void clearRequest() {
        // Dispose a snapshot rather than mSubscriptions itself, so adds and removes made while
        // iterating do not touch the list being walked.
        List<Disposable> list = new ArrayList<Disposable>(mSubscriptions);
        mSampleSubscribers.clear();

        for (int i = 0; i < list.size(); i++) {
            Disposable disposable = list.get(i);
            if (disposable != null) {
                disposable.dispose();
            }

        }
        list.clear();
        LinkedList<JalnelixAPICallBack> getOssTokenList = mGetOssTokenList;
        if (getOssTokenList != null) {
            // Callbacks still waiting for an OSS token are failed with code 40426 instead of being
            // left without any answer.
            notifyAllTokenCallback(null, new CustomerThrowable(40426, "clearRequest"), getOssTokenList);
        }

        // Reset both in-progress flags so the next OSS token or config request can start a new
        // fetch.
        inGetOssToken = false;
        SDKConfigManager.doUpdate = false;
    }

    /**
     * At most one subscriber is kept per key. Starting a request whose key is already present
     * cancels the earlier one, so only the latest response of that kind reaches its callback.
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
     * Calls the login endpoint to refresh SIP info. The OSS token request is started but not
     * awaited, and its result is ignored, so the caller hears success as soon as the login info is
     * saved.
     */
    private void loadUserInfo(JalnelixAPICallBack<String> callBack) {
        NetSubscriber sampleSubscriber = new NetSubscriber<LoginInfo>() {
            @Override
            public void onNext(LoginInfo result) {
                saveInitInfo(result);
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
        addNetSubscriber(sampleSubscriber, "loadUserInfo");

        mHttpManager.getApi()
                .userLogin()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    private void saveInitInfo(LoginInfo loginInfo) {
        SipInfoManager.getInstance().save(loginInfo);
    }

    @Override
    public void userLogin(JalnelixAPICallBack<String> callBack) {
        // The order matters. actionToLogin is set first so a quit still in flight leaves local
        // state alone. clearCache then drops old user data, and clearRequest disposes tracked
        // requests and resets SDKConfigManager.doUpdate, so the config fetch below is not blocked
        // by a stale flag.
        actionToLogin = true;
        clearCache();
        clearRequest();
        NetSubscriber sampleSubscriber = new NetSubscriber<LoginInfo>() {
            @Override
            public void onNext(LoginInfo result) {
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
                // clearCache emptied the SDK config above, so this fetches it again for the new
                // user.
                checkSDKConfig();
                callBack.onResponse("success");
            }

            @Override
            public void onError(CustomerThrowable e) {
                DLog.d(TAG, "userLogin info failure");
                callBack.onFailure(e);
                // Reset so that a later quit clears local state again.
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

    protected void getAccessToken(JalnelixAPICallBack<String> callBack) {
        ApiProxyImpl.sFirstRequestApi = false;
        NetSubscriber sampleSubscriber = new NetSubscriber<TokenInfoData>() {

            @Override
            public void onNext(TokenInfoData originalToken) {
                if (originalToken != null) {
                    // A null token or an expiry of 0 is neither saved nor timed, yet the caller is
                    // still told "success".
                    long originalTTL = originalToken.getExpiresIn();
                    if (originalTTL != 0) {
                        TokenManager.getInstance().saveToken(originalToken);
                        // The check timer is restarted with the new token's lifetime, so each
                        // refresh schedules the next check.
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

    @Override
    public void quit(JalnelixAPICallBack<String> callBack) {
        DLog.d(TAG, "user quit");
        actionToLogin = false;
        // The phone service is stopped before the server answers. Token and cached data are
        // cleared only on a successful response, so after a failed quit they remain.
        if (JalneLixPhoneService.isReady()) {
            DLog.d(TAG, "-----JalneLixPhoneService.stopService----");
            // De-register the SIP account while the phone service is still running, then stop the
            // service.
            JalneLixSipRuntime.getServiceInternal().makeDeRegister(SipInfoManager.getInstance().getSipUserName());
            JalneLixPhoneService.stopService(JalnelixSDKManager.getApp());
        }

        NetSubscriber sampleSubscriber = new NetSubscriber<String>() {
            @Override
            public void onNext(String result) {
                DLog.d(TAG, "quit success");
                // Token, cache and pending requests are cleared only if no login was started after
                // this quit. Otherwise the fresh login state saved by userLogin would be wiped
                // when the quit response arrives.
                if(!actionToLogin) {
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

        // This call returns no model, so the success-string handler is used instead of
        // handlerNetResult.
        mHttpManager.getApi()
                .quit()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(sampleSubscriber);
    }

    /**
     * This clears user, SIP, config, TOTP, the token check timer, the OSS token and topics. The
     * access token itself stays; quit clears it separately.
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

    @Override
    public void setCallTransfer(String roomId, String originPhoneNumber, String targetPhoneNumber, boolean enable, String type, JalnelixAPICallBack<List<String>> callBack) {
        if (checkUserNotLogin(callBack)) return;
        // Only null is rejected here. An empty roomId is still sent to the server.
        if (roomId == null) {
            DLog.d(TAG, "setCallTransfer params is null.");
            callBack.onFailure(new CustomerThrowable(1009, "roomId is Empty"));
            return;
        }
        OriginalBackNetSubscriber<List<String>> originalBackNetSubscriber = new OriginalBackNetSubscriber<>(callBack);
        mHttpManager.getApi()
                .setCallTransfer(roomId, originPhoneNumber, targetPhoneNumber, enable ? "1" : "0", type)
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

    @Override
    public void sendCodeWithTransfer(String roomId, String phoneNumber, String countryCode, String accountSid, JalnelixAPICallBack<SmsCodeInfo> callBack) {
        if (checkUserNotLogin(callBack)) return;
        OriginalBackNetSubscriber<SmsCodeInfo> smsCodeInfoNetSubscriber = new OriginalBackNetSubscriber<>(callBack);
        // handlerNetResult is not applied here because it would turn 40100 and 40101 into errors
        // before the flatMap could keep their data.
        mHttpManager.getApi().sendCodeWithTransfer(roomId, phoneNumber, countryCode, accountSid)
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

    @SuppressWarnings("unchecked")
    @Override
    public void checkMobileNoHasRoomAuth(String roomId, String phoneNumber, String countryCode, JalnelixAPICallBack<Boolean> callBack) {
        if (checkUserNotLogin(callBack)) return;
        // The raw DDHttpResponse is subscribed without handlerNetResult, so non-success codes
        // arrive in onNext as well as possibly through onError. Both paths map 40018 to a false
        // answer instead of a failure.
        mHttpManager.getApi().checkMobileNoHasRoomAuth(roomId, phoneNumber, countryCode)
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
                                    // If reading the code throws NumberFormatException, the
                                    // failure is reported with code 1000.
                                    code = 1000;
                                    e.printStackTrace();
                                }
                                callBack.onFailure(new CustomerThrowable(null, code, result.getMsg()));
                            }
                        }
                    }
                });
    }

    @Override
    public void bindPush(String pushToken, int pushType, JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) return;
        SuccessStringNetSubscriber<String> originalBackNetSubscriber = new SuccessStringNetSubscriber<>(callBack, "bindPush");
        // Registered under "bindPush", so a repeated bind cancels the one still pending.
        addNetSubscriber(originalBackNetSubscriber, "bindPush");
        mHttpManager.getApi()
                .bindPush(pushToken, pushType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetReturnSuccessString())
                .subscribe(originalBackNetSubscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getLockList(JalnelixAPICallBack<List<SmartLockInfo>> callBack) {
        // Lock requests go through the smart-type HttpManager. They are not keyed in
        // mSampleSubscribers, so parallel calls do not cancel each other, but clearRequest still
        // disposes them through mSubscriptions.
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
                    // Lock topics are stored after the caller's onResponse has already run.
                    LockTopicManager.instance().setTopics(smartLockListInfo.getTopic());
                    DLog.d(TAG, "Lock Topic list: " + smartLockListInfo.getTopic().toString());
                } else {
                    // A null list body is reported as failure code 1009.
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getSmartLockList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void getLockBatteryInfo(String id, long timestamp, JalnelixAPICallBack<DeviceBatteryInfo> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getLockBatteryInfo(id, timestamp)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setLowBatteryWarm(int warmType, String id, int level, JalnelixAPICallBack<String> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .setLowBatteryWarm(warmType, id, level)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getLocalUserInfoList(long timestamp, JalnelixAPICallBack<List<LocalUserInfo>> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getLocalUserInfoList(timestamp)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(sampleSubscriber);
    }

    /**
     * Tracks each request's Disposable from subscribe until completion, so clearRequest can
     * dispose requests that are still in flight.
     */
    class NetSubscriber<T> extends NetworkSubscriber<T> {
        Disposable sub;

        @Override
        public void onSubscribe(Disposable d) {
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
}
