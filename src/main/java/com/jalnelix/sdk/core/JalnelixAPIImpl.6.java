package com.jalnelix.sdk.core;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.jalnelix.log.DLog;
import com.jalnelix.oss.OssTokenManager;
import com.jalnelix.oss.callback.RspCallBack;
import com.jalnelix.sdk.LockTopicManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.core.net.HttpType;
import com.jalnelix.sdk.model.FaceUploadResult;
import com.jalnelix.sdk.model.LockAllData;
import com.jalnelix.sdk.model.LockWifiInfo;
import com.jalnelix.sdk.model.SmartDeviceSession;
import com.jalnelix.sdk.model.SmartLockListInfo;
import com.jalnelix.sdk.model.YkqBindDeviceCountInfo;
import com.jalnelix.sdk.model.YkqRedDeviceInfo;
import com.jalnelix.sdk.model.YkqVersionInfo;
import com.jalnelix.sdk.model2.DDHttpResponse;
import com.jalnelix.sdk.modelv2.BuildingInfo;
import com.jalnelix.sdk.modelv2.CredentialsInfo;
import com.jalnelix.sdk.modelv2.OssTokenData;
import com.jalnelix.sdk.modelv2.PageList;
import com.jalnelix.sdk.modelv2.ResultInfo;
import com.jalnelix.sdk.modelv2.UnitInfo;
import com.jalnelix.utils.EncryptUtils;
import com.jalnelix.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

class JalnelixAPIImpl implements IJalnelixAPIManagerV2 {
    /**
     * Door-type client, used for face detection, face URL posting and the building/unit lists.
     */
    private HttpManager mHttpManager = new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType);
    /**
     * Smart-type client, used for every lock and ykq call in this class.
     */
    private HttpManager mHttpManagerSmart = new HttpManager(JalnelixSDKManager.getApp(), HttpType.SmartType);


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
        // A null value is reported as failure code 1009 rather than passed on, so callers never
        // see onResponse(null). The wrappers below repeat this pattern.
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        // zip emits only once both requests have produced a value. Because each source swaps an
        // error for an empty DDHttpResponse, one failed list never fails the whole call. Errors
        // only reach onError from the subscriber side.
        Observable.zip(lockList, ykqList, new BiFunction<DDHttpResponse<SmartLockListInfo>, DDHttpResponse<SmartLockListInfo>, Object>() {
            @Override
            public Object apply(DDHttpResponse<SmartLockListInfo> lockList, DDHttpResponse<SmartLockListInfo> ykqList) throws Exception {
                // Any response whose object or records are null throws NullPointerException here.
                // That is caught, so the caller gets an empty LockAllData instead of an error.
                try {
                    // Topics are stored as a side effect before the result is built. They stay set
                    // even if the ykq response then turns out to be null and the method falls back
                    // to the empty result.
                    if (lockList.object.getTopic() != null) {
                        LockTopicManager.instance().setTopics(lockList.object.getTopic());
                        DLog.d("Jalnelix", "getLockAndYkqDeviceList: " + lockList.object.getTopic().toString());
                    }
                    // Argument order matters: ykq records go first, lock records second.
                    return new LockAllData(ykqList.object.getRecords(), lockList.object.getRecords());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return new LockAllData();
            }
        }).subscribe(subscriber);
    }

    @Override
    public void getRedYkqDeviceList(long currentPositionId, final JalnelixAPICallBack<YkqRedDeviceInfo> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getRedYkqDeviceList(currentPositionId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getYkqVersionInfo(deviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void editRedYkqDeviceName(long ykqId, String ykqName, final JalnelixAPICallBack<String> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .editRedYkqDeviceName(ykqId, ykqName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void unbindRedYkqDevice(long locationId, long ykqId, final JalnelixAPICallBack<String> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .unbindRedYkqDevice(locationId, ykqId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void ykqBindDeviceCount(long locationId, final JalnelixAPICallBack<YkqBindDeviceCountInfo> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .ykqBindDeviceCount(locationId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    //智能门锁SDK
    @Override
    public void bindLockDevice(String iotId, String lockName, String iccId, String model, final JalnelixAPICallBack<String> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .bindLockDevice(iotId, lockName, iccId, model)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void resetLockDevice(long lockId, String locationDeviceId, final JalnelixAPICallBack<String> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .resetLockDevice(lockId, locationDeviceId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getLockDeviceWifiName()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getDeviceLoginSession(String iotId, String iccId, final JalnelixAPICallBack<SmartDeviceSession> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .getDeviceLoginSession(iotId, iccId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void createDeviceLoginCredentials(String iotId, String iccId, final JalnelixAPICallBack<String> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .createDeviceLoginCredentials(iotId, iccId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void qrCodeBindYkq(String recommendationCode, String ykqName, final JalnelixAPICallBack<String> callBack) {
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
                    callBack.onFailure(new CustomerThrowable(1009, "未知错误"));
                }
            }
        };
        mHttpManagerSmart.getApi()
                .qrCodeBindYkq(recommendationCode, ykqName)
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
     * @param roomNumber              房间号
     * @param back                    回调
     */
    @Override
    public void uploadUserFaceImage(final String filePath, final String faceQualityThreshold, final String blurThreshold,
                                    final String faceAngle, final String faceScale, final String roomNumber,
                                    final JalnelixAPICallBack<FaceUploadResult> back) {
        // Stops before any detection or upload work whenever checkUserNotLogin reports true.
        if (checkUserNotLogin(back)) {
            return;
        }
        DLog.i("Jalnelix", "start upload face image " + filePath);
        // face detect -> OSS upload -> post image url
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<>(back);
        // The chain is started from the main thread, but detection and upload setup run on the io
        // scheduler. This keeps the blocking face-detect request off the UI thread.
        Observable.just(filePath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        DLog.i("Jalnelix", "upload face image detector " + filePath);
                        FaceDetector faceDetector =
                                new FaceDetector(mHttpManager.getHttpClient(), faceQualityThreshold, blurThreshold, faceAngle, faceScale);
                        // The detection result string is carried forward unchanged and is posted
                        // with the uploaded image URL as the second value.
                        return faceDetector.handleFaceResponse(faceDetector.faceDetect(s, mHttpManager.getDoorFaceUrl()));
                    }
                })
                .flatMap(new Function<String, ObservableSource<Pair<String, String>>>() {
                    @Override
                    public ObservableSource<Pair<String, String>> apply(final String detectInfo) throws Exception {
                        DLog.i("Jalnelix", "upload face image result != null " + (detectInfo != null));
                        // Bridges the callback-based token fetch and OSS upload into the stream.
                        // On success it emits the full public image URL built in realUploadImage.
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                                getOssToken(new JalnelixAPICallBack<OssTokenData>() {
                                    @Override
                                    public void onResponse(OssTokenData newToken) {
                                        DLog.i("Jalnelix", "upload face image getToken ");
                                        String dir = OssTokenManager.getInstance().getFaceFolder();
                                        // Guarantees exactly one slash between folder and object
                                        // name. For example, "face" becomes "face/" and then
                                        // "face/abc.jpg", while "face/" is left as is.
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
                                        // Skipped once the downstream is disposed. An error pushed
                                        // into a disposed create() emitter would be routed to
                                        // RxJavaPlugins.onError instead of the caller.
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
                                // first is the uploaded image URL, second is the detection info.
                                // postUserFaceImageUrl below reads them in that order.
                                return new Pair<>(s, detectInfo);
                            }
                        });
                    }
                })
                .flatMap(new Function<Pair<String, String>, ObservableSource<FaceUploadResult>>() {
                    @Override
                    public ObservableSource<FaceUploadResult> apply(final Pair<String, String> paths) throws Exception {
                        return mHttpManager.getApi()
                                .postUserFaceImageUrl(paths.first, paths.second, roomNumber, 1)
                                .compose(RxUtil.rxSchedulerHelper())
                                .compose(RxUtil.handlerNetResult());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getOssRealUrl(final String url, final JalnelixAPICallBack<String> callBack) {
        // The token is fetched first because its credentials are needed to sign the URL. If the
        // fetch fails, the caller gets the original unsigned url.
        getOssToken(new JalnelixAPICallBack<OssTokenData>() {
            @Override
            public void onResponse(OssTokenData value) {
                if (!url.contains("aliyuncs.com/")) {
                    callBack.onResponse(url);
                }
                String[] urls = url.split("aliyuncs.com/");
                if (urls[0].contains("//")) {
                    String[] protocols = urls[0].split("//");
                    if (protocols[1].contains(".oss")) {
                        String bucketName = protocols[1].split(".oss")[0];
                        CredentialsInfo credentialsInfo = value.getCredentials();
                        // Without credentials there is nothing to sign with, so the plain url is
                        // returned.
                        if (credentialsInfo == null) {
                            callBack.onResponse(url);
                            return;
                        }
                        // signed URL stays valid for ten minutes
                        String time = String.valueOf(System.currentTimeMillis() + 600 * 1000);
                        // The string to sign has a fixed layout: method, two empty header slots,
                        // expiry, then the bucket-qualified resource. The security token is
                        // included as part of the signed resource. Changing field order, count or
                        // separators changes the signature.
                        StringBuilder canonicalString = new StringBuilder();
                        canonicalString
                                .append("GET").append("\n")
                                .append("").append("\n")
                                .append("").append("\n")
                                .append(time).append("\n")
                                .append("/").append(bucketName).append("/").append(urls[1])
                                .append("?security-token=").append(credentialsInfo.getSecurityToken());
                        // HMAC-SHA1 over the string to sign, keyed with the access key secret.
                        // NO_WRAP keeps line breaks out of the URL, and URL encoding escapes the
                        // "+", "/" and "=" that Base64 can produce.
                        String secrete = URLEncoder.encode(
                                new String(Base64.encode(EncryptUtils.hmacSHA1(canonicalString.toString(), credentialsInfo.getAccessKeySecret()), Base64.NO_WRAP))
                        );
                        StringBuilder resultUrl = new StringBuilder();
                        // The Expires value must be the same time string that was signed. The
                        // token appears raw in the signed string but URL-encoded here in the
                        // query.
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
     * Reports through the emitter only. Every failure path uses code 1011, and nothing is emitted
     * once the emitter is disposed.
     */
    private void realUploadImage(String imgOssName, String filePath, final ObservableEmitter<String> e) {
        if (e.isDisposed()) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            e.onError(new CustomerThrowable(1011, "上传图片地址为空"));
            return;
        }
        File file = new File(filePath);
        // Rejects a missing path, a directory, or an empty file before any upload starts.
        if (!file.exists() || !file.isFile() || file.length() == 0) {
            Log.e("Jalnelix", "uploadFile error " + filePath);
            e.onError(new CustomerThrowable(1011, "无效的图片地址"));
            return;
        }
        OssServiceInstance.getInstance().uploadFile(imgOssName, filePath, new RspCallBack() {
            @Override
            public void onSucc(ResultInfo resultInfo) {
                DLog.d("Jalnelix", "upIDCardImage:onSucc");
                if (!e.isDisposed()) {
                    // Emits the full public URL rather than the object key, because the URL is
                    // what gets posted to the server.
                    e.onNext(buildFullImageUrl(imgOssName));
                }
            }

            @Override
            public void onFailure(ResultInfo resultInfo) {
                DLog.d("Jalnelix", "uploadFile:onFailure");
                if (!e.isDisposed()) {
                    e.onError(new CustomerThrowable(1011, "图片上传失败"));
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

    @Override
    public void getBuildingList(String searchWord, int pageNo, int pageSize, JalnelixAPICallBack<PageList<BuildingInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        // Unlike the smart-device calls, these results go through the page-list handler and
        // OriginalBackNetSubscriber. A null page is therefore not turned into code 1009 here.
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .getBuildingList(null, searchWord, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }

    @Override
    public void getUnitList(String buildingId, String searchWord, int pageNo, int pageSize, JalnelixAPICallBack<PageList<UnitInfo>> back) {
        if (checkUserNotLogin(back)) {
            return;
        }
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<>(back);
        mHttpManager.getApi()
                .getUnitList(buildingId, searchWord, pageNo, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResultPageList())
                .subscribe(subscriber);
    }


    /**
     * Tracks each active request in mSubscriptions so it can be disposed as a group, and drops it
     * again when the request completes.
     */
    class NetSubscriber<T> extends NetworkSubscriber<T> {

        Disposable sub;

        @Override
        public void onSubscribe(Disposable s) {
            // The disposable is stored before the base class sees it, so onComplete can remove the
            // same instance that was added.
            sub = s;
            mSubscriptions.add(s);
            super.onSubscribe(s);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Removal happens after the base class has finished its completion handling.
            mSubscriptions.remove(sub);
        }
    }

}
