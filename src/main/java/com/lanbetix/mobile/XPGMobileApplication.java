/*
 * Application subclass that layers app-specific startup over BaseApplication. executeOnCreate
 * checks the signature, runs the base core setup, then installs a global RxJava error handler
 * before any further work. If AppUtils reports the app is not running it stops there. Otherwise it
 * sets up user and UI state, notifies module services found through ARouter, and queues
 * notification-channel and version-check work on a background scheduler. Security detection runs
 * immediately when the agreement is accepted, or later when a UserAgreeProtocolEvent arrives on
 * the EventBus.
 */
package com.lanbetix.mobile;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.engine.GlideException;
import com.jalnelix.sdk.core.exception.TokenInvalidException;
import com.jalnelix.sdk.encrypt.Encrypt;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.business.multilanguage.LanguageUtil;
import com.lanbetix.mobile.business.sp.BshShareBusiness;
import com.lanbetix.mobile.business.user.UserParm;
import com.lanbetix.mobile.events.UserAgreeProtocolEvent;
import com.lanbetix.mobile.exception.BshCustomException;
import com.lanbetix.mobile.services.life.IModuleLifecycleService;
import com.lanbetix.mobile.utils.AppUtils;
import com.lanbetix.mobile.utils.LogUtils;
import com.lanbetix.mobile.utils.UICommon;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.HttpException;

public class XPGMobileApplication extends BaseApplication {

    /**
     * Set to true by the first startCollectsSdk call and never reset in this class, so all later
     * calls return at once.
     */
    private static boolean sIsInitSDK = false;

    @Override
    protected void executeOnCreate() {
        // 安全防护
        Encrypt.checkSignature(XPGMobileApplication.this);
        // This runs BshCoreMgr.onCreate, which initialises ARouter; executeModuleLife below
        // navigates through ARouter, so it must come after this call.
        super.executeOnCreate();
        // Installed before any task is scheduled below, so errors those tasks cannot deliver reach
        // ErrorHandler.
        RxJavaPlugins.setErrorHandler(new ErrorHandler());
        // The base core setup and the error handler stay in place even when this returns early.
        if (AppUtils.appIsrunning(getApplicationContext(), getPackageName()) == false) {
            return;
        }
        UserParm.getInstance().init(this);  // UserManager Initialization
        UICommon.initContext(this);
        executeModuleLife();

         // The task runs later on RxJava's single background thread, which is why the appIsrunning
         // check is repeated inside it.
         Schedulers.single().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.appIsrunning(getApplicationContext(), getPackageName()) == false) {
                    return;
                }
                initAndroidONotificationChannel();
                BshShareBusiness.getBshCheckMobileVersion();
            }
        });
        boolean acceptNewAgreement = NewAgreementDialog.isAcceptNewAgreement();
        if (acceptNewAgreement) {
            LogUtils.d("BSHMobileApplication", " --- executeOnCreate-同意协议, 安全检测，可以检测 --- ");
            safeDetect();
        } else {
            LogUtils.d("BSHMobileApplication", " --- executeOnCreate-未同意协议, 安全检测，不检测 --- ");
            // Registers the Application itself, so onUserAgreeEventProtocolEvent receives the
            // agreement event.
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onUserAgreeEventProtocolEvent(UserAgreeProtocolEvent userLoginEvent){
        LogUtils.d("BSHMobileApplication", " --- executeOnCreate-同意协议, 安全检测，可以检测 --- ");
        safeDetect();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The language-adjusted context is what BaseApplication.attachBaseContext, and so
        // MultiDex.install, receive.
        Context context = LanguageUtil.attachBaseContext(base);
        super.attachBaseContext(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtil.attachBaseContext(this);
    }

    private void safeDetect() {
    }

    /**
     * 如果已经检测到篡改, 不允许APP正常执行
     */
    private void appCheckEncryptFailure() {
        // Stays 0 when the package or signature lookup throws, and that 0 then appears in the
        // exception message.
        int signatureHash = 0;
        try {
            PackageInfo packageinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sig = packageinfo.signatures[0];
            signatureHash = sig.hashCode();
        } catch (Throwable err) {
            err.printStackTrace();
        }
        final RuntimeException appCheckErr = new RuntimeException("Application check failure " + signatureHash);
        // Throwing inside a posted main-looper task makes the failure an uncaught exception on the
        // main thread 1500 ms later, not an exception in the caller.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                throw appCheckErr;
        }, 1500);
    }

    /**
     * Global RxJava handler: it unwraps one UndeliverableException layer, silently drops the
     * listed expected types, and passes anything else to the current thread's uncaught-exception
     * handler. Example: an UndeliverableException wrapping an IOException returns quietly, while
     * one wrapping a NullPointerException is forwarded.
     */
    static class ErrorHandler implements Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {

            if (throwable instanceof UndeliverableException) {
                // Only one level is unwrapped; if the cause is null, every instanceof test fails
                // and null is forwarded.
                throwable = throwable.getCause();
            }
            if ((throwable instanceof IOException)) {
                // fine, irrelevant network problem or API that throws on cancellation
                return;
            }
            if (throwable instanceof InterruptedException) {
                // fine, some blocking code was interrupted by a dispose call
                return;
            }
            if ((throwable instanceof HttpException)) {
                // fine, irrelevant network problem or API that throws on cancellation
                return;
            }

            if ((throwable instanceof GlideException)) {
                return;
            }

            if ((throwable instanceof TokenInvalidException)) {
                return;
            }

            if ((throwable instanceof BshCustomException)) {
                return;
            }

            Thread currentThread = Thread.currentThread();
            // When the thread has no handler of its own, Java returns its ThreadGroup, which
            // defers to the default handler.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
            uncaughtExceptionHandler.uncaughtException(currentThread, throwable);
        }
    }

    void initAndroidONotificationChannel() {
        NotificationChannelConfig.initBshNotificationChannel(this);
    }

    protected void executeModuleLife() {
        SystemClock.elapsedRealtime();
        // Returns null when no implementation is registered with ARouter; then neither
        // notification is sent.
        IModuleLifecycleService moduleLifecycleService = ARouter.getInstance().navigation(IModuleLifecycleService.class);
        if (moduleLifecycleService != null) {
            moduleLifecycleService.notifyAppCreate();
            /* 延时统一通知 */
            AndroidSchedulers.mainThread().scheduleDirect(moduleLifecycleService::notifyAppCreateDelayed,
                    3, TimeUnit.SECONDS);
        }
    }

    public static void startCollectsSdk(final Application app) {
        // The first call sets the flag; every later call returns here.
        if (sIsInitSDK) {
            return;
        }
        sIsInitSDK = true;
    }
}
