package com.jalnelix.sdk.core;
import android.util.Pair;

import com.jalnelix.log.DLog;
import com.jalnelix.oss.OssTokenManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.core.net.HttpType;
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
import com.jalnelix.sdk.model.SmartLockListInfo;
import com.jalnelix.sdk.modelv2.FaceSupportRoomInfo;
import com.jalnelix.sdk.modelv2.OssTokenData;
import com.jalnelix.sdk.modelv2.PageList;
import com.jalnelix.sdk.modelv2.UserFaceInfo;
import com.jalnelix.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.UUID;

/**
 * This implements the V2 API on two HTTP clients. Face and user calls go to the door-type server,
 * and lock, fingerprint, NFC and Ykq device calls go to the smart-type server.
 */
class JalnelixAPIImpl implements IJalnelixAPIManagerV2 {

    /**
     * Both managers are created with the object, so JalnelixSDKManager.getApp() must already return
     * the application when this class is instantiated.
     */
    private HttpManager mHttpManager = new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType);
    private HttpManager mHttpManagerSmart = new HttpManager(JalnelixSDKManager.getApp(), HttpType.SmartType);

    @Override
    public void postUserFaceImageUrl(String lockFaceFeature, String lockFaceUrl, String localFaceUrl,
                                     JalnelixAPICallBack<FaceUploadResult> back) {
        // When the user is not logged in, this returns before any request is built, so nothing
        // goes to the server.
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<FaceUploadResult> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .postUserFaceImageUrl(lockFaceFeature, lockFaceUrl, localFaceUrl, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getUserFaceInfo(JalnelixAPICallBack<UserFaceInfo> back) {
        // A null userCode is passed through to the request unchanged.
        getUserFaceInfo(null, back);
    }

    @Override
    public void getUserFaceInfo(String userCode, JalnelixAPICallBack<UserFaceInfo> back) {
        if (checkUserNotLogin(back)) return;
        OriginalBackNetSubscriber<UserFaceInfo> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .getUserFaceInfo(userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getUserFaceRoomList(int offset, int pageSize, JalnelixAPICallBack<PageList<FaceSupportRoomInfo>> back) {
        if (checkUserNotLogin(back)) return;
        // Paged endpoints use handlerNetResultPageList instead of handlerNetResult so the result
        // arrives as a PageList. offset and pageSize are forwarded as given.
        OriginalBackNetSubscriber<PageList<FaceSupportRoomInfo>> subscriber
                = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .getUserFaceRoomList(offset, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    /**
     * Uploads a face image for a lock user in four steps: face detection, an OSS token, the OSS
     * upload, then registration of the OSS key with the smart-lock API. The callback gets the
     * LockFaceInfo from that last call, or the first error from any step.
     */
    @Override
    public void uploadLockUserFaceImage(final String filePath, final String faceQualityThreshold,
                                        final String blurThreshold, final String faceAngle, final String faceScale,
                                        final long deviceId, final String deviceCode,
                                        final String userCode, JalnelixAPICallBack<LockFaceInfo> back) {
        if (checkUserNotLogin(back)) return;
        DLog.i("Jalnelix", "start upload face image " + filePath);
        OriginalBackNetSubscriber<LockFaceInfo> subscriber = new OriginalBackNetSubscriber<>(back);
        // The path is emitted on the main thread, then switched to the io scheduler so face
        // detection and its HTTP call never block the UI thread.
        Observable.just(filePath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String path) throws Exception {
                        DLog.i("Jalnelix", "upload face image lock: " + filePath);
                        // A new detector is built for every upload with the caller's thresholds.
                        // It shares the door-type client and face URL, not the smart-lock ones.
                        FaceDetector detector = new FaceDetector(mHttpManager.getHttpClient(),
                                faceQualityThreshold, blurThreshold, faceAngle, faceScale);
                        String detectInfo = detector.faceDetect(path, mHttpManager.getDoorFaceUrl());
                        // RxJava 2 does not allow a map function to return null. A null result
                        // here ends the chain and reaches the subscriber as an error.
                        return detector.handleFaceResponse(detectInfo);
                    }
                })
                .flatMap(new Function<String, ObservableSource<Pair<String, String>>>() {
                    @Override
                    public ObservableSource<Pair<String, String>> apply(final String detectInfo) throws Exception {
                        DLog.i("Jalnelix", "upload face image result != null " + (detectInfo != null));
                        // This wraps the callback-based token request in an Observable so the
                        // upload can go on in the same chain. The step ends only when something
                        // calls the emitter.
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                                // Every upload requests a token first. The folder is then read
                                // from OssTokenManager instead of from the returned data.
                                getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                                    @Override
                                    public void onResponse(OssTokenData data) {
                                        DLog.i("Jalnelix", "upload face image getToken ");
                                        String faceFolder = OssTokenManager
                                                .getInstance()
                                                .getFaceFolder();
                                        // Appending the separator only when it is missing keeps
                                        // exactly one slash between folder and name. For example,
                                        // "faces" and "faces/" both become "faces/" followed by
                                        // the object name.
                                        if (!faceFolder.endsWith("/")) {
                                            faceFolder += "/";
                                        }
                                        DLog.d("Jalnelix", "faceFolder: " + faceFolder);
                                        // A new object name is generated on every call, so each
                                        // upload goes to its own key.
                                        String ossKey = faceFolder + getUniqueObjctName();
                                        DLog.i("Jalnelix", "upload face image ossKey " + ossKey);
                                        // realUploadImage is given the emitter and drives this
                                        // step. The map below treats each value it emits as the
                                        // OSS object key.
                                        realUploadImage(ossKey, filePath, emitter);
                                    }

                                    @Override
                                    public void onFailure(CustomerThrowable throwable) {
                                        // Errors are emitted only while the emitter is live.
                                        // RxJava 2 sends an error from a disposed emitter to the
                                        // global error handler, not to the subscriber.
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

    @Override
    public void getLockUserFaceImageList(long deviceId, String deviceCode, String userCode,
                                         JalnelixAPICallBack<PageList<LockFaceInfo>> back) {
        // Unlike the face methods above, this and the lock methods below make no login check, and
        // the request is sent whatever the session state.
        OriginalBackNetSubscriber<PageList<LockFaceInfo>> subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManagerSmart.getApi()
                .getLockUserFaceImageList(deviceId, deviceCode, userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void removeUserFaceLock(long deviceId, String deviceCode, String userCode,
                                   String faceId, final JalnelixAPICallBack<String> callBack) {

        // Every lock and Ykq method below uses this same subscriber shape. A non-null result goes
        // to onResponse. A null one becomes a 1009 CustomerThrowable, so the callback never sees
        // null as success. Errors are passed through unchanged.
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
                    // The same 1009 code is used for a null result in every method of this class
                    // that uses NetSubscriber, so callers cannot tell which endpoint returned
                    // nothing from the code alone.
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .removeUserFaceLock(deviceId, deviceCode, userCode, faceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getLockFaceCount(long deviceId, String deviceCode, final JalnelixAPICallBack<FaceCountData> callBack) {

        // Completion does not call the callback. The caller hears only through onNext or onError.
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockFaceCount(deviceId, deviceCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);

    }

    @Override
    public void saveLockSettings(long deviceId, String settingName, String settingValue, final JalnelixAPICallBack<String> callBack) {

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .saveLockSettings(deviceId, settingName, settingValue)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockSettings(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getLockFingerCount(long deviceId, String deviceCode, String userCode, final JalnelixAPICallBack<FingerCountData> callBack) {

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockFingerCount(deviceId, deviceCode, userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void removeLockFingerInfo(long deviceId, String deviceCode, String userCode, String fingerId, final JalnelixAPICallBack<String> callBack) {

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .removeLockFingerInfo(deviceId, deviceCode, userCode, fingerId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void removeLockNfcInfo(long deviceId, String deviceCode, String userCode, String nfcId, final JalnelixAPICallBack<String> callBack) {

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .removeLockNfcInfo(deviceId, deviceCode, userCode, nfcId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getLockFingerList(long deviceId, String deviceCode, String userCode, String fingerId, final JalnelixAPICallBack<LockFingerInfo> callBack) {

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .geLockFingerList(deviceId, deviceCode, userCode, fingerId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getLockNfcList(long deviceId, String deviceCode, String userCode, final JalnelixAPICallBack<LockNfcInfo> callBack) {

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockNfcList(deviceId, deviceCode, userCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getLockNfcCount(long deviceId, String deviceCode, final JalnelixAPICallBack<NfcCountData> callBack) {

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockNfcCount(deviceId, deviceCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);

    }

    /**
     * page, count and the time bounds are sent exactly as given. No range or order check is made
     * here.
     */
    @Override
    public void getLockRecordList(int page, int count, long deviceId, String deviceCode,
                                  String startTime, String endTime,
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockRecordList(page, count, deviceId, deviceCode, startTime, endTime)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .getLockUserCount(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        // This takes no parameters and has no login check, so the list depends only on what the
        // smart-type client sends with the request.
        mHttpManagerSmart.getApi()
                .getYkqDeviceList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void bindYkqDevice(String deviceCode, String deviceName, String roomCode, final JalnelixAPICallBack<String> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .bindYkqDevice(deviceCode, deviceName, roomCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };

        mHttpManagerSmart.getApi()
                .editYkqDevice(deviceId, deviceName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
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
     * Keeps track of the subscription in mSubscriptions until the stream completes.
     */
    class NetSubscriber<T> extends NetworkSubscriber<T> {
        /**
         * This holds the same Disposable that onSubscribe added, so onComplete removes exactly the
         * entry this subscriber registered.
         */
        Disposable sub;

        @Override
        public void onSubscribe(Disposable d) {
            sub = d;
            // The disposable is registered before super.onSubscribe runs, so it is already tracked
            // by the time the parent's handling sees it.
            mSubscriptions.add(sub);
            super.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Removal happens only on completion. A stream that ends in onError does not run this
            // line.
            mSubscriptions.remove(sub);
        }
    }

}
