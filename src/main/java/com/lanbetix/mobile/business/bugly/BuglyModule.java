/*
 * Lifecycle module that holds off its SDK setup until the user accepts the agreement, which
 * arrives as an EventBus event, or until login. At login a flag skips setup when it already ran.
 * It also holds an uncaught-exception wrapper that swallows a few known background crashes, in
 * some cases exiting the app when no activity is open. Every other exception goes to the previous
 * handler.
 */
package com.lanbetix.mobile.business.bugly;

import android.content.Context;
import android.os.Build;
import android.os.DeadSystemException;
import android.os.Looper;
import android.util.Log;

import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.events.UserAgreeProtocolEvent;
import com.lanbetix.mobile.widget.dialog.NewAgreementDialog;

import org.greenrobot.eventbus.Subscribe;

public class BuglyModule implements IModuleLife {
    private Context mContext;
    private boolean isInitSDK;



    @Override
    public void onAppCreate(Context app) {
        mContext = app;


        // The return value is not used here.
        NewAgreementDialog.isAcceptNewAgreement();
    }

    @Subscribe
    public void onUserAgreeEventProtocolEvent(UserAgreeProtocolEvent event) {
        //当用户同意协议事件，才初始化bugly

        initBugly();
        setUserTag();
    }

    private void initBugly() {
        isInitSDK = true;
    }


    @Override
    public void onUserLogin() {

        // Login runs setup only when the agreement event has not already done so.
        if (!isInitSDK) initBugly();
        setUserTag();
    }

    @Override
    public void onUserLogout() {

    }

    private void setUserTag() {
    }


    public static boolean isMainThread(Thread thread) {
        // With no main looper, no thread counts as the main thread.
        if (Looper.getMainLooper() == null) {
            return false;
        }
        return thread == Looper.getMainLooper().getThread();
    }

    @Override
    public void onAppExit(Context app) {

    }

    @Override
    public void onLanguageChange() {

    }

    private static class ValidErrorHandler implements Thread.UncaughtExceptionHandler {
        /**
         * The previous handler, which gets every exception this wrapper does not swallow.
         */
        Thread.UncaughtExceptionHandler mainHandler;

        public ValidErrorHandler(Thread.UncaughtExceptionHandler thread) {
            mainHandler = thread;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            if (e != null) {
                String msg = e.getMessage();

                // NullPointerExceptions off the main thread whose message names the MQTT client's
                // internal token store or callback classes are always swallowed; exitApp only
                // decides whether a log line is written.
                if (msg != null && e instanceof NullPointerException && !isMainThread(t)) {
                    if (msg.contains("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore")) {
                        if (exitApp()) {
                            Log.e("DevLog", "uncaughtException: exitApp", e);
                        }
                        return;
                    } else if (msg.contains("org.eclipse.paho.client.mqttv3.internal.CommsCallback")) {
                        if (exitApp()) {
                            Log.e("DevLog", "uncaughtException: exitApp", e);
                        }
                        return;
                    }
                }

                // A NoSuchFieldError from a background thread whose name contains this pool name
                // is logged and dropped, with no exit.
                if (!isMainThread(t) && e instanceof NoSuchFieldError && t.getName() != null && t.getName().contains("myThreadPool thread")) {
                    Log.e("DevLog", "uncaughtException: 拦截联想获取oaid崩溃");
                    return;
                }


                // DeadSystemException exists only from API 24, hence the version check; it is
                // swallowed only if exitApp actually exits, otherwise it falls through to the
                // previous handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && e instanceof DeadSystemException && exitApp()) {
                    Log.e("DevLog", "uncaughtException: exitApp", e);
                    return;
                }

                // Broadcast delivery failures follow the same rule: swallowed only when the app
                // exits.
                if (msg != null && msg.contains("can't deliver broadcast") && exitApp()) {
                    Log.e("DevLog", "uncaughtException: exitApp", e);
                    return;
                }

            }

            // With a null previous handler, exceptions that match no case are dropped silently.
            if (mainHandler != null)
                mainHandler.uncaughtException(t, e);
        }

        /**
         * 退出app
         */
        private boolean exitApp() {
            // Exits only when the app manager exists and lists no activities; with any activity
            // open, or on any exception, it returns false and does nothing.
            try {
                AppManager appmanager = BaseApplication.getAppManager();
                if (appmanager == null) return false;

                if (appmanager.getActivityList().isEmpty()) {
                    appmanager.appExit();
                    return true;
                }
            } catch (Exception e) {
            }

            return false;
        }
    }
}
