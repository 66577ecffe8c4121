package com.jalnelix.sdk.core;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import com.jalnelix.log.DLog;
import com.jalnelix.oss.DownloadImageListener;
import com.jalnelix.oss.DownloadResult;
import com.jalnelix.sdk.SipInfoManager;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.jalnelix.sdk.core.net.HttpManager;
import com.jalnelix.sdk.core.net.HttpType;
import com.jalnelix.sdk.model.smartdevice.FamilyListData;
import com.jalnelix.sdk.model.smartdevice.FamilyMemberInviteData;
import com.jalnelix.sdk.model.smartdevice.FamilyMemberListData;
import com.jalnelix.sdk.model.smartdevice.FamilyMsgListData;
import com.jalnelix.sdk.model.smartdevice.FamilyRoomListData;
import com.jalnelix.sdk.model.smartdevice.SmartDeviceListData;
import com.jalnelix.sdk.model.smartdevice.WeatherInfoData;
import com.jalnelix.sdk.model2.DDHttpResponse;
import com.jalnelix.sdk.modelv2.IDCardData;
import com.jalnelix.utils.RxUtil;
import com.jalnelix.utils.Utils;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

// Implements the API calls on top of the HTTP layer, with the subscriber and listener helpers
// that pass results back to the callers.
class JalnelixAPIImpl implements IJalnelixAPIManagerV2 {

    /**
     * Keyed by request tag. A tagged subscriber removes its own entry once it has delivered a
     * result or an error; untagged subscribers never touch this map.
     */
    private final HashMap<String, NetworkSubscriber> mSampleSubscribers = new HashMap<>(10);
    /**
     * Synchronized because subscribe and complete events can arrive on different threads. Entries
     * are added in NetSubscriber.onSubscribe and removed only in its onComplete.
     */
    private final List<Disposable> mSubscriptions = Collections.synchronizedList(new LinkedList<>());
    private HttpManager mHttpManager = new HttpManager(JalnelixSDKManager.getApp(), HttpType.DoorType);

    @Override
    public void checkInfraredCode(String code, int remoteType, String createId, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .checkInfraredCode(code, remoteType, createId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void saveInfraredCode(int keyType, int brandId, int deviceId, String code, String roomId, String floorId, String createId, String remark,
                                 JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .saveInfraredCode(keyType, brandId, deviceId, code, roomId, floorId, createId, remark)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getWeatherInfo(String lat, String lon, String ip, String apikey, JalnelixAPICallBack<WeatherInfoData> callback) {
        if (checkUserNotLogin(callback)) return;
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<WeatherInfoData>(callback);
        mHttpManager.getApi()
                .getWeatherInfo(lat, lon, ip, apikey)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void getFamilyList(JalnelixAPICallBack<FamilyListData> callback) {
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyListData>(callback);
        mHttpManager.getApi()
                .getFamilyList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);

    }

    @Override
    public void familyCreate(String name, int city, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyCreate(name, city)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyUpdate(int id, String name, int city, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyUpdate(id, name, city)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyClose(int id, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyClose(id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getFamilyRoomList(int id, JalnelixAPICallBack<FamilyRoomListData> callback) {
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyRoomListData>(callback);
        mHttpManager.getApi()
                .getFamilyRoomList(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void familyRoomCreate(int id, String name, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyRoomCreate(id, name)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyRoomUpdate(int id, String name, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyRoomUpdate(id, name)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyRoomDelete(int id, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyRoomDelete(id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getFamilyMemberList(int id, JalnelixAPICallBack<FamilyMemberListData> callback) {
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyMemberListData>(callback);
        mHttpManager.getApi()
                .getFamilyMemberList(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberQuit(int id, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberQuit(id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberRemove(int id, int mid, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberRemove(id, mid)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberEdit(int id, int mid, String name, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberEdit(id, mid, name)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberInvite(int id, String name, String telephone, String identity, JalnelixAPICallBack<FamilyMemberInviteData> callback) {
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyMemberInviteData>(callback);
        mHttpManager.getApi()
                .familyMemberInvite(id, name, telephone, identity)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberInviteRrevoke(int id, int mid, int inviteId, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberInviteRrevoke(id, mid, inviteId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberInviteAccept(int id, int code, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberInviteAccept(id, code)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberApply(int id, int code, JalnelixAPICallBack<FamilyMemberInviteData> callback) {
        if (checkUserNotLogin(callback)) return;

        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyMemberInviteData>(callback);
        mHttpManager.getApi()
                .familyMemberApply(id, code)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void familyMemberApplyAccept(int family_id, int member_id, int code, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .familyMemberApplyAccept(family_id, member_id, code)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getSmartDeviceList(int id, int rid, JalnelixAPICallBack<SmartDeviceListData> callback) {
        if (checkUserNotLogin(callback)) return;
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<SmartDeviceListData>(callback);
        mHttpManager.getApi()
                .getSmartDeviceList(id, rid)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    @Override
    public void smartDeviceRemove(int family_id, int member_id, JalnelixAPICallBack<String> callback) {

    }

    @Override
    public void smartDeviceAiotCheck(String sn, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .smartDeviceAiotCheck(sn)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void refreshDeviceNetStatus(String sn, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .refreshDeviceNetStatus(sn)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void smartDeviceEdit(int id, int mid, String name, int room, String city, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;

        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .smartDeviceEdit(id, mid, name, room, city)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void smartDeviceAdd(String id, String rid, String sn, String name, String type, String mac, String productid, int remoteType, int komd, String createId, String extra, JalnelixAPICallBack<String> callback) {
        if (checkUserNotLogin(callback)) return;
        SuccessStringResponseNetSubscriber subscriber = new SuccessStringResponseNetSubscriber(callback);
        mHttpManager.getApi()
                .smartDeviceAdd(id, rid, sn, name, type, mac, productid, remoteType, komd, createId,extra)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }

    @Override
    public void getFamilyMsgList(int thirdparty_user_id, int page, JalnelixAPICallBack<FamilyMsgListData> callback) {
        if (checkUserNotLogin(callback)) return;
        OriginalBackNetSubscriber subscriber = new OriginalBackNetSubscriber<FamilyMsgListData>(callback);
        mHttpManager.getApi()
                .getFamilyMsgList(thirdparty_user_id, page)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handlerNetResult())
                .subscribe(subscriber);
    }

    // Returns true when there is no valid login, reporting the failure on the main thread.
    private boolean checkUserNotLogin(JalnelixAPICallBack callback) {
        // Skips the network call entirely when there is no valid login. The method still returns
        // true when callback is null, so the caller aborts silently.
        if (SipInfoManager.getInstance().isValid()) return false;
        if (callback != null) {
            Scheduler scheduler = AndroidSchedulers.mainThread();
            // Posted rather than called inline, so the 1019 failure always reaches the callback on
            // the main thread, after the API method has returned. This matches when real network
            // results arrive.
            scheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(new CustomerThrowable(1019, "SDK未登陆"));
                }
            });
        }
        return true;
    }

    /**
     * Used without handlerNetResult. It receives the raw DDHttpResponse and decides success itself
     * from isSuccess. Any payload is dropped, and the callback only ever gets the literal
     * "success".
     */
    class SuccessStringResponseNetSubscriber extends NetSubscriber<DDHttpResponse<?>> {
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
        public void onNext(DDHttpResponse<? extends Object> result) {
            if (mCallBack != null) {
                // A response that is not a success still arrives through onNext. The server's code
                // and message are turned into a CustomerThrowable here, so the caller sees it as
                // an ordinary failure.
                if (result.isSuccess()) {
                    mCallBack.onResponse("success");

                } else {
                    CustomerThrowable throwable = new CustomerThrowable(result.getCode(), result.getMsg());
                    mCallBack.onFailure(throwable);
                }
            }
            // Clearing the callback after the first delivery means a later onNext or onError can
            // never invoke it a second time. It also stops this subscriber from holding a
            // reference to the caller.
            mCallBack = null;
            // Tag is null when the one-argument constructor is used, as in every API method here.
            // In that case there is no map entry to remove.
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
     * Every onNext counts as success whatever the value is. The callback gets "success", and only
     * onError reports a failure.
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
     * Passes the emitted value straight to the callback. The API methods using it apply
     * handlerNetResult before subscribing, so whatever that step emits or raises is what the
     * caller receives.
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

    /***********************************外层包裹，处理disposable列表管理*************************************/
    class NetSubscriber<T> extends NetworkSubscriber<T> {
        /**
         * Kept so onComplete can remove the same Disposable that onSubscribe registered.
         */
        Disposable sub;

        @Override
        public void onSubscribe(Disposable d) {
            // Recorded and tracked before super.onSubscribe, so the Disposable is already in
            // mSubscriptions when the parent logic runs.
            sub = d;
            mSubscriptions.add(d);
            super.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            // Removal from mSubscriptions happens only here. A stream that ends in onError leaves
            // its Disposable in the list.
            super.onComplete();
            mSubscriptions.remove(sub);
        }
    }

    /**************************************数据类型处理*****************************************/
    static class NoEmptyHashMap extends HashMap<String, Object> {
        /**
         * Puts with an empty or null key, or a null value, are dropped silently and return null,
         * as if there had been no previous mapping. Absent parameters therefore never appear in
         * the map. Only put is filtered.
         */
        @Override
        public Object put(String key, Object value) {
            if (TextUtils.isEmpty(key) || value == null) {
                return null;
            }
            return super.put(key, value);
        }
    }

    /**
     * Static, so it holds the owning JalnelixAPIImpl explicitly to reach mSampleSubscribers. mTag is
     * the key it removes itself under.
     */
    static class UploadImageNetSubscriber extends NetworkSubscriber<IDCardData> {

        JalnelixAPICallBack mCallBack;
        JalnelixAPIImpl mJalnelixAPI;
        String mTag;

        public UploadImageNetSubscriber(JalnelixAPICallBack callBack, JalnelixAPIImpl api, String tag) {
            mCallBack = callBack;
            mJalnelixAPI = api;
            mTag = tag;
        }

        /**
         * Lets a later caller take over delivery for an upload already in flight. Whichever
         * callback is set when the result arrives is the one invoked.
         */
        public void setCallBack(JalnelixAPICallBack callBack) {
            DLog.e("SdkCore", String.format("setCallBack: callBack[%s] ", String.valueOf(callBack)));
            mCallBack = callBack;
        }

        @Override
        public void onError(CustomerThrowable e) {
            // With no callback attached, the error is dropped and the map entry stays until
            // removeHandle runs from onComplete.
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
                // onComplete usually follows and calls removeHandle again. That second remove
                // finds nothing and logs a null ret.
                removeHandle();
            }
        }

        @Override
        public void onComplete() {
            // Removes the tag even when no callback was ever attached, so a finished upload never
            // stays in mSampleSubscribers.
            super.onComplete();
            removeHandle();
        }

        private void removeHandle() {
            // remove returns the previous entry, or null when it was already removed. The log
            // shows which case happened.
            Object ret = mJalnelixAPI.mSampleSubscribers.remove(mTag);
            DLog.e("SdkCore", String.format("onComplete: ret[%s] tag[%s] ", String.valueOf(ret), mTag));
        }

    }


    /**************************************多线程回调处理*****************************************/
    private static class MainThreadDownloadImageListener implements DownloadImageListener {
        /**
         * Download callbacks may arrive on any thread. This wrapper guarantees that the Bitmap
         * callback always runs on the main thread.
         */
        private final JalnelixAPICallBack<Bitmap> mCallBack;

        MainThreadDownloadImageListener(JalnelixAPICallBack<Bitmap> callBack) {
            this.mCallBack = callBack;
        }


        @Override
        public void onCompleted(final DownloadResult result) {
            if (null != mCallBack) {
                // Already on the main thread, so the result is delivered inline without a post.
                // Otherwise it is scheduled onto the main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mCallBack.onResponse(result.getBitmap());
                } else {
                    // The result and callback are captured as finals for the posted Runnable. The
                    // callback runs later, after onCompleted has returned.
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

        @Override
        public void onError(final DownloadResult result) {
            if (null != mCallBack) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // The error code comes from Utils.asInt with 1010 as its default argument.
                    // That default is used whenever the download result's code cannot be taken as
                    // an int.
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
