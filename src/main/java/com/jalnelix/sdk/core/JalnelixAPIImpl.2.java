package com.jalnelix.sdk.core;
import android.text.TextUtils;

import com.jalnelix.log.DLog;
import com.jalnelix.oss.OssTokenManager;
import com.jalnelix.sdk.TopicManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.core.net.HttpType;
import com.jalnelix.sdk.core.net.body.JsonRequestBody;
import com.jalnelix.sdk.model.CallRecordInfo;
import com.jalnelix.sdk.model.LocalUserInfo;
import com.jalnelix.sdk.model.NearestRoomList;
import com.jalnelix.sdk.model.NotReadCallRecordInfo;
import com.jalnelix.sdk.model.VisitorPassword;
import com.jalnelix.sdk.model.VisitorPasswordInfo;
import com.jalnelix.sdk.modelv2.KeyListInfo;
import com.jalnelix.sdk.modelv2.NoticeDetailData;
import com.jalnelix.sdk.modelv2.NoticeInfo;
import com.jalnelix.sdk.modelv2.OssTokenData;
import com.jalnelix.sdk.modelv2.PageList;
import com.jalnelix.sdk.modelv2.PasswordOpenData;
import com.jalnelix.sdk.modelv2.Room;
import com.jalnelix.sdk.modelv2.TopicAndRoomList;
import com.jalnelix.sdk.modelv2.TotpPin;
import com.jalnelix.sdk.modelv2.VisitorsInfo;
import com.jalnelix.secure.totp.TOTPUtil;
import com.jalnelix.utils.RxUtil;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API manager implementation: local user, visitor password, room, notice, call record and
 * OSS token requests, and the TOTP pin helpers.
 */
class JalnelixAPIImpl implements IJalnelixAPIManagerV2{
    /**
     * Door requests go through mHttpManager. The local user and visitor password calls go through
     * mHttpManagerSmart.
     */
    private HttpManager mHttpManager = new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType);
    private HttpManager mHttpManagerSmart = new HttpManager(JalnelixSDKManager.getApp(), HttpType.SmartType);
    private HashMap<String, TotpPin> mTotpList;

    /**
     * Subscribers keyed by request name. This class uses only the "getOssToken" key.
     */
    private final HashMap<String, NetworkSubscriber> mSampleSubscribers = new HashMap<>(10);

    //*************************************************************
    //*************************************************************
    //***SmartApi        begin*************************************
    //*************************************************************
    //*************************************************************

    @Override
    public void createLockLocalUser(long id, String mobile, String userId, String phone, String lockName, String isOplock, final JalnelixAPICallBack<String> callBack) {
        // When checkUserNotLogin returns true the request is never sent.
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<String> netSubscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(String retVal) {
                // A null body is turned into failure 1009, so onResponse always receives a
                // non-null value.
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .createLockLocalUser(id, mobile, userId, phone, lockName, isOplock)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void updateLockLocalUser(long id, String uuid, String v, String mobile, String sn, String name, String lockNo, String isOplock, String lockId, final JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<String> netSubscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(String retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .updateLockLocalUser(id, uuid, v, mobile, sn, name, lockNo, isOplock, lockId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void deleteLocalUser(long id, String userId, final JalnelixAPICallBack<String> callBack) {
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<String> netSubscriber = new NetSubscriber<String>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(String retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .deleteLocalUser(id, userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void getLocalUserInfo(long id, String userId, JalnelixAPICallBack<LocalUserInfo> callBack) {
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<LocalUserInfo> netSubscriber = new NetSubscriber<LocalUserInfo>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(LocalUserInfo retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getLocalUserInfo(id, userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<LocalUserInfo>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void getTempVisitorPasswordList(final long id, int startPage, int pageSize, JalnelixAPICallBack<VisitorPasswordInfo> callBack) {
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<VisitorPasswordInfo> netSubscriber = new NetSubscriber<VisitorPasswordInfo>() {
            // Unlike the other smart calls, this subscriber also calls the base onError and onNext
            // before the callback.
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getTempVisitorPasswordList(id, startPage, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<VisitorPasswordInfo>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void createTempVisitorPassword(long id, String userId, String taskName, String taskNameUtf16Combine, int lockType, final JalnelixAPICallBack<VisitorPassword> callBack) {
        if (checkUserNotLogin(callBack)) {return;}
        NetSubscriber<VisitorPassword> netSubscriber = new NetSubscriber<VisitorPassword>() {
            @Override
            public void onError(CustomerThrowable er) {callBack.onFailure(er);}

            @Override
            public void onNext(VisitorPassword retVal) {
                if (null != retVal) {
                    callBack.onResponse(retVal);
                } else {
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .createTempVisitorPassword(id, userId, taskName, taskNameUtf16Combine, lockType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<VisitorPassword>handlerNetResult())
                .subscribe(netSubscriber);
    }


    //*************************************************************
    //*************************************************************
    //****SmartApi       end**************************************
    //*************************************************************
    //*************************************************************


    class NetSubscriber<T> extends NetworkSubscriber<T> {
        Disposable sub;

        @Override
        public void onSubscribe(Disposable disposable) {
            // The disposable is recorded in mSubscriptions before the base handler runs. It is
            // removed again only in onComplete below.
            sub = disposable;
            mSubscriptions.add(sub);

            super.onSubscribe(disposable);
        }

        @Override
        public void onComplete() {
            super.onComplete();

            mSubscriptions.remove(sub);
        }
    }

    @Override
    public void getRoomList(final JalnelixAPICallBack<List<Room>> callBack) {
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
                // Only the records go to the caller. The topics are stored in TopicManager after
                // the callback returns, so the callback still sees the previous topics.
                if (null != retVal) {
                    callBack.onResponse(retVal.getRecords());
                    TopicManager.instance().setTopics(retVal.getTopic());
                } else {
                    // A null result is reported as failure 1009 rather than passed on as null.
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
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
        if (checkUserNotLogin(back)) {
            return;
        }

        // An empty roomId returns without sending a request and without calling back.
        if (TextUtils.isEmpty(roomId)) {
            DLog.e("Jalnelix", "");
            return;
        }

        OriginalBackNetSubscriber<KeyListInfo> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getKeyList(roomId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<KeyListInfo>handlerNetResult())
                .subscribe(netSubscriber);
    }

    @Override
    public void appOpen(String roomId, String doorId, int openType, String doorOrderId, JSONObject content, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<String> netSubscriber = new OriginalBackNetSubscriber<>(back);

        // JSONObject.put with a null value leaves that key out, so a null doorOrderId or content
        // is absent from the body.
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

        // The result goes through handlerNetReturnSuccessString, not handlerNetResult, before it
        // reaches the callback.
        mHttpManager.getApi()
                .appOpen(new JsonRequestBody(jo.toString()))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<String>handlerNetReturnSuccessString())
                .subscribe(netSubscriber);
    }

    @Override
    public void appOpenWithTransactionId(String doordooo, String jalnelixID, int status, String jalnelixOrder, String transactionId, JSONObject content, final JalnelixAPICallBack<String> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber<String> netSubscriber = new OriginalBackNetSubscriber<>(back);

        // Same body as appOpen, with the transaction id added under "tid".
        JSONObject jo = new JSONObject();
        try {
            jo.put("roomId", doordooo);
            jo.put("doorId", jalnelixID);
            jo.put("openType", status);
            jo.put("doorOrderId", jalnelixOrder);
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

    @Override
    public void getNoticeList(String roomId, int page, int pageCount, JalnelixAPICallBack<PageList<NoticeInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<PageList<NoticeInfo>> netSubscriber = new OriginalBackNetSubscriber<>(back);

        // Paged results go through handlerNetResultPageList instead of handlerNetResult.
        mHttpManager.getApi()
                .getNoticeList(roomId, page, pageCount)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PageList<NoticeInfo>>handlerNetResultPageList())
                .subscribe(netSubscriber);
    }

    @Override
    public void getCallRecordList(int type, String roomId, int page, int pageCount, JalnelixAPICallBack<PageList<CallRecordInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<PageList<CallRecordInfo>> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getCallRecordList(type, roomId, page, pageCount)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PageList<CallRecordInfo>>handlerNetResultPageList())
                .subscribe(netSubscriber);
    }

    @Override
    public void getNotReadCallRecordCount(int statusCode, String lastTime, int i, int i1, JalnelixAPICallBack<NotReadCallRecordInfo> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<NotReadCallRecordInfo> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getNotReadCallRecordCount(statusCode, lastTime, i, i1)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<NotReadCallRecordInfo>handlerNetResult())
                .subscribe(netSubscriber);
    }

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

    @Override
    public void getRoomVisitorsInfoList(String doordooo, String jalnelixID, int page, int pageCount, JalnelixAPICallBack<PageList<VisitorsInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<PageList<VisitorsInfo>> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getVisitorsInfoList(doordooo, jalnelixID, page, pageCount)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PageList<VisitorsInfo>>handlerNetResultPageList())
                .subscribe(netSubscriber);
    }

    @Override
    public void getUserVisitorsInfoList(String doordooo, String jalnelixID, int page, int pageCount, JalnelixAPICallBack<PageList<VisitorsInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }

        OriginalBackNetSubscriber<PageList<VisitorsInfo>> netSubscriber = new OriginalBackNetSubscriber<>(back);

        mHttpManager.getApi()
                .getUserVisitorsInfoList(doordooo, jalnelixID, page, pageCount)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<PageList<VisitorsInfo>>handlerNetResultPageList())
                .subscribe(netSubscriber);
    }

    /**
     * Callbacks waiting on the in-flight OSS token request. The list is replaced and appended only
     * under OSS_TOKEN_LOCK, and it is emptied after each notify.
     */
    private LinkedList<JalnelixAPICallBack> mGetOssTokenList;
    private static final Object OSS_TOKEN_LOCK = new Object();
    /**
     * Volatile so the flag written on the main thread and the network callbacks is seen by callers
     * entering getOssToken.
     */
    private volatile boolean inGetOssToken;

    /**
     * Concurrent callers share one token request. Under OSS_TOKEN_LOCK, a valid cached token is
     * answered at once and also flushes any queued callbacks. Otherwise the first caller, or any
     * caller when no request is marked in flight, starts a fresh queue and goes on to the network
     * call. Later callers are only queued and return.
     */
    void getOssToken(final JalnelixAPICallBack<OssTokenData> back, boolean isWaitting) {
        synchronized (OSS_TOKEN_LOCK) {
            if (OssTokenManager.getInstance().isOssTokenValid()) {
                back.onResponse(OssTokenManager.getInstance().getOssTokenData());

                if (mGetOssTokenList != null && !mGetOssTokenList.isEmpty()) {
                    notifyAllTokenCallback(OssTokenManager.getInstance().getOssTokenData(), null, mGetOssTokenList);
                }
                return;
            } else {
                // With isWaitting set, callbacks already queued are failed with 1012 and the queue
                // is dropped. The caller then always starts a new request, because the list is
                // null at the check below.
                if (isWaitting) {
                    if (mGetOssTokenList != null) {
                        notifyAllTokenCallback(null, new CustomerThrowable(1012, "正在初始化SDK"), mGetOssTokenList);
                        mGetOssTokenList = null;
                    }
                }

                // inGetOssToken stays true from here until the success or error path below clears
                // it. A caller arriving in between only joins the queue.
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

        NetSubscriber<OssTokenData> netSubscriber = new NetSubscriber<OssTokenData>() {
            @Override
            public void onNext(OssTokenData t) {
                DLog.d("Jalnelix", "load oss token success .");
                // On success the flag is not cleared here. It stays set until the token is saved
                // and the OSS SDK is initialised, so callers keep queuing instead of starting a
                // second request.
                notifyOssTokenChangeAndInitOssSDK(t);
            }

            @Override
            public void onError(CustomerThrowable e) {
                DLog.d("Jalnelix", "load oss token error");
                // Every queued caller gets the network error. The in-flight flag and the
                // "getOssToken" subscriber entry are then cleared, so the next call starts a new
                // request.
                notifyAllTokenCallback(null, e, mGetOssTokenList);
                inGetOssToken = false;
                mSampleSubscribers.remove("getOssToken");
            }
        };

        // Registered under "getOssToken" before subscribing. Each terminal path of this request
        // removes that key again.
        addNetSubscriber(netSubscriber, "getOssToken");

        // The request takes null as its argument. The result is handled in onNext or onError
        // above.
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
        ((Single<OssTokenData>)Single.just(t)).subscribeOn(Schedulers.single())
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
                            notifyAllTokenCallback(t, null, mGetOssTokenList);
                            inGetOssToken = false;

                            mSampleSubscribers.remove("getOssToken");
                        }
                    }

                    // If saving or init throws, every queued caller gets a failure with code 1000
                    // wrapping the cause.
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
     * A callback that throws ends the loop, so later callbacks in that list are never called. The
     * finally block empties the list either way.
     */
    synchronized void notifyAllTokenCallback(OssTokenData t, CustomerThrowable e, List<JalnelixAPICallBack> cbs) {
        if (cbs == null) {
            return;
        }

        try {
            if (t != null) {
                for (JalnelixAPICallBack cb : cbs) {
                    cb.onResponse(t);
                }
            } else if (e != null) {
                for (JalnelixAPICallBack cb : cbs) {
                    cb.onFailure(e);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            cbs.clear();
        }
    }

    @Override
    public String createTotpPin(String totpKey, int length, int expiresTime) {
        // The map is created lazily on first use and is not synchronised.
        if (mTotpList == null) {
            mTotpList = new HashMap<>(8);
        }
        // The first character of the TOTP code is dropped, so the returned pin is one character
        // shorter than the generated code.
        String newTotopPin = TOTPUtil.getTotpCode(totpKey, length, expiresTime).substring(1);
        TotpPin totpPin;
        // One TotpPin per key is reused. Each call overwrites its pin, period and length with the
        // latest values.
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

    @Override
    public int checkTotpPin(String totpKey) {
        // An unknown key, or any call before createTotpPin, returns 0.
        int remainingTime = 0;

        if (mTotpList != null && mTotpList.containsKey(totpKey)) {
            TotpPin totpPin = mTotpList.get(totpKey);
            long timeSuffices = System.currentTimeMillis() / 1000;
            // Seconds left in the current window, from epoch seconds. Example: expiresTime 30 at
            // 1000 s gives 1000 % 30 = 10, so 20 remain. The result lies in 1..expiresTime. An
            // expiresTime of 0 makes the modulo throw ArithmeticException.
            long f = timeSuffices % totpPin.getExpiresTime();
            remainingTime = (totpPin.getExpiresTime() - (int)f);
        }

        return remainingTime;
    }

}
