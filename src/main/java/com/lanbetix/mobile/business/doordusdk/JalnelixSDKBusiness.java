/*
 * Holds the door SDK's API and media managers and tracks login state in memory and in preferences.
 * It exposes login and logout as Flowables driven by SDK callbacks. initSDKKey must run before
 * getInstance returns anything, and loadLoginInfo restores the saved state. The video engine
 * starts only after login, either directly or through a cancellable three-second timer. Bluetooth
 * open-door broadcasts are stopped by a task posted on the main looper.
 */
package com.lanbetix.mobile.business.doordusdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jalnelix.sdk.core.JalnelixAPICallBack;
import com.jalnelix.sdk.core.JalnelixSDKManager;
import com.jalnelix.sdk.core.JalnelixStartCallBack;
import com.jalnelix.sdk.UserInfoSettingManager;
import com.jalnelix.sdk.core.IJalnelixAPIManager;
import com.jalnelix.sdk.core.IJalnelixMediaApi;
import com.jalnelix.sdk.core.exception.CustomerThrowable;
import com.lanbetix.mobile.data.ShareUtils;
import com.lanbetix.mobile.exception.ExceptionHandler;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.utils.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Singleton wrapper around the door SDK. The login flag and phone are persisted in the
 * bsh_jalnelix_sdk_business_sp preferences so they survive restarts.
 */
public class JalnelixSDKBusiness {
    private static final String TAG = "JalnelixSDKBusiness";

    private static JalnelixSDKBusiness sInstance;
    private ShareUtils sp;
    private IJalnelixAPIManager mAPIManager;
    private IJalnelixMediaApi mMediaApi;

    private String loginPhone;
    private boolean isLoginSDK;
    private static final String DOOR_SDK_SP_FILE = "bsh_jalnelix_sdk_business_sp";
    private static final String KEY_IS_LOGIN_SDK = "bsh_sdk_login";
    private static final String KEY_LOGIN_USER = "bsh_sdk_login_user";

    Disposable mAutoStartJalneLixEngineDisposable;

    public static JalnelixSDKBusiness getInstance() {
        // Returns null until initSDKKey has created the instance.
        return sInstance;
    }

    /**
     * Creates the singleton once. Each call re-initialises the SDK and replaces both managers. All
     * three timeouts are set to 15. The video engine is not auto-created; startJalneLixEngineService
     * starts it after login.
     */
    public static void initSDKKey(Context context, String appKey, String secretKey, String env) {

        if (sInstance == null) {
            sInstance = new JalnelixSDKBusiness(context);
        }

        SystemClock.elapsedRealtime();

        JalnelixSDKManager.setTimeout(15, 15, 15);

        JalnelixSDKManager.setAutoCreateVideoEngine(false);

        JalnelixSDKManager.initSDK(context, appKey, secretKey, env);
        JalnelixSDKManager.setDebug(false);

        sInstance.mAPIManager = JalnelixSDKManager.getJalnelixAPIManager();
        sInstance.mMediaApi = IJalnelixMediaApi.Factory.create();
    }


    public JalnelixSDKBusiness(Context context) {
        sp = new ShareUtils(context, DOOR_SDK_SP_FILE);
    }


    public boolean isLoginSDK() {
        return isLoginSDK;
    }

    /**
     * Defaults to not logged in when nothing is stored.
     */
    public void loadLoginInfo() {

        SystemClock.elapsedRealtime();
        isLoginSDK = sp.getBoolean(KEY_IS_LOGIN_SDK, false);
        loginPhone = sp.getString(KEY_LOGIN_USER);

    }


    /**
     * Turns the SDK callback into a Flowable that emits true and then completes, or errors with
     * the message mapped by ExceptionHandler. The in-memory state is set before emitting, so
     * subscribers already see isLoginSDK as true. The preferences and the SDK's saved user are
     * written afterwards.
     */
    public Flowable<Boolean> loginSDK(String nationCode, String phone, String userName) {
        final PublishProcessor<Boolean> processor = PublishProcessor.create();
        JalnelixAPICallBack<String> callback = new JalnelixAPICallBack<String>() {
            @Override
            public void onResponse(String userId) {
                Timber.tag(TAG).i("success login DoorSDK");
                isLoginSDK = true;
                loginPhone = phone;
                processor.onNext(true);
                processor.onComplete();

                sp.put(KEY_IS_LOGIN_SDK, true);
                sp.put(KEY_LOGIN_USER, phone);
                UserInfoSettingManager.getInstance().saveUser(nationCode, phone);

            }

            @Override
            public void onFailure(CustomerThrowable throwable) {
                Timber.tag(TAG).e(throwable,"failure login DoorSDK");
                processor.onError(ExceptionHandler.handleErrorMessage(throwable));
            }
        };

        getApi().initUserInfo(callback);
        return Flowable.fromPublisher(processor);
    }

    public void startJalneLixEngineService() {
        // Requires the media API, an engine that is not yet ready, and a logged-in state. The
        // callbacks only log.
        if (mMediaApi != null && !mMediaApi.isReady() && isLoginSDK()) {
            getApi().startJalneLixEngine(new JalnelixStartCallBack() {
                @Override
                public void onSdkSuccess(String message) {
                    LogUtils.d("JalneLixEngine init success");
                }

                @Override
                public void onTokenExpired(String message) {
                    LogUtils.d("JalneLixEngine accessToken is Expired");
                }
            });
        }
    }

    public boolean isReady() {
        return mMediaApi != null && mMediaApi.isReady();
    }

    public void autoStartJalneLixEngine() {
        // Cancels any pending start first, so repeated calls restart the three-second countdown
        // instead of stacking timers.
        cancelAutoStartJalneLixEngine();
        mAutoStartJalneLixEngineDisposable = Flowable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    startJalneLixEngineService();
                    // Clears the field after firing, so a later cancel has nothing to dispose.
                    mAutoStartJalneLixEngineDisposable = null;
                }, RxUtils.emptyConsumer());

    }

    public void cancelAutoStartJalneLixEngine() {
        if (mAutoStartJalneLixEngineDisposable != null && !mAutoStartJalneLixEngineDisposable.isDisposed()) {
            mAutoStartJalneLixEngineDisposable.dispose();
        }
        mAutoStartJalneLixEngineDisposable = null;
    }

    public Flowable<Boolean> logoutSDK() {

        final PublishProcessor<Boolean> processor = PublishProcessor.create();

        getApi().quit(new JalnelixAPICallBack<String>() {
            @Override
            public void onResponse(String s) {
                Timber.tag(TAG).i("success logout DoorSDK ");
                // State is cleared only on success. After a failure, isLoginSDK stays true.
                sp.put(KEY_IS_LOGIN_SDK, false);
                sp.put(KEY_LOGIN_USER, "");
                loginPhone = null;
                isLoginSDK = false;
                processor.onNext(true);
                processor.onComplete();
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {

                Timber.tag(TAG).e(throwable,"failure logout DoorSDK ");
                processor.onError(throwable);
            }
        });

        return Flowable.fromPublisher(processor);
    }

    public Flowable<Boolean> logoutForce() {
        //强制清除
        sp.put(KEY_IS_LOGIN_SDK, false);
        sp.put(KEY_LOGIN_USER, "");
        stopBleBroadcast();
        loginPhone = null;
        isLoginSDK = false;

        final PublishProcessor<Boolean> processor = PublishProcessor.create();

        getApi().quit(new JalnelixAPICallBack<String>() {
            @Override
            public void onResponse(String s) {
                Timber.tag(TAG).i("success logout DoorSDK ");
                processor.onNext(true);
                processor.onComplete();
            }

            @Override
            public void onFailure(CustomerThrowable throwable) {

                Timber.tag(TAG).e(throwable,"failure logout DoorSDK ");
                processor.onError(throwable);
            }
        });

        return Flowable.fromPublisher(processor);
    }


    public String getUserId() {
        return JalnelixSDKManager.getJalneLixUserAPI().getUserId();
    }



    public IJalnelixAPIManager getApi() {
        return mAPIManager;
    }

    //region rx接口
    private volatile IRxJalnelixAPIManager mRxAPIManager;

    public IRxJalnelixAPIManager getRxApi() {

        // Double-checked locking on the volatile field builds the wrapper once, around whichever
        // manager getApi returns at that first call.
        if (mRxAPIManager == null) {

            synchronized (this) {
                if (mRxAPIManager == null) {
                    RxTransferFactory factory = new RxTransferFactory(getApi());
                    mRxAPIManager = factory.getManager();
                }
            }

        }

        return mRxAPIManager;
    }
    //endregion

    private Handler mHandler;

    public static final int BLE_BROADCAST_TIME_LENGTH = 5000;

    /**
     * Checks login when it runs, so a logout before the delay ends skips the stop call.
     */
    private Runnable mStopBleTask = new Runnable() {
        @Override
        public void run() {
            if (isLoginSDK()) {
                getApi().stopSendBluetoothOpenDoor();
            }
        }
    };


    /**
     * Does nothing when logged out. It removes any earlier stop first, so the stop fires 5000 ms
     * after the latest call. For example, calls made 2 s apart stop 7 s after the first one. The
     * delay is BLE_BROADCAST_TIME_LENGTH, not timeLengthMillis.
     */
    public void startBleBroadcast(int timeLengthMillis) {
        if (isLoginSDK()) {

            getHandler().removeCallbacks(mStopBleTask);
            getApi().startSendBluetoothOpenDoor(timeLengthMillis);

            getHandler().postDelayed(mStopBleTask, BLE_BROADCAST_TIME_LENGTH);
        }
    }

    private Handler getHandler() {
        if (mHandler == null) {
            // Created lazily on the main looper, so the stop task runs on the main thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void stopBleBroadcast() {
        if (isLoginSDK()) {
            // Avoids creating a Handler just to remove a task that could not have been posted.
            if (mHandler != null) {
                getHandler().removeCallbacks(mStopBleTask);
            }
            getApi().stopSendBluetoothOpenDoor();
        }

    }
}
