/*
 * Base Application that splits startup into two overridable hooks, executeAttachBaseContext and
 * executeOnCreate, both forwarding to the BshCoreMgr singleton. Both hooks are skipped in the
 * tools process, and startup timing is logged through AppTimeCompat. Static accessors read shared
 * objects from BshCoreMgr. The startActivity overrides swallow launch failures.
 */
package com.lanbetix.mobile.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.lanbetix.mobile.utils.AppTimeCompat;
import com.lanbetix.mobile.utils.INetWorkTools;
import com.lanbetix.mobile.utils.AppUtils;

public class BaseApplication extends Application {
    public static final String TAG = "CyteBex";
    /**
     * Assigned in onCreate before the tools-process check, so self() is non-null there too, but
     * null during attachBaseContext.
     */
    static BaseApplication sInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppTimeCompat.appStart();
        // Runs before the delegate hook, so code loaded from secondary dex files is available to
        // it.
        MultiDex.install(this);
        if (AppUtils.isInToolsProcess(this)) {
            return;
        }
        this.executeAttachBaseContext(this);
        AppTimeCompat.printTime("App:attachBase");
    }

    protected void executeAttachBaseContext(Context base){
        BshCoreMgr.get().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppTimeCompat.printTime("App:onCreate:Start");
        sInstance = this;
        if (AppUtils.isInToolsProcess(this)) {
            return;
        }
        this.executeOnCreate();
        AppTimeCompat.printTime("App:onCreate:End");

    }

    /**
     * Subclasses override this and must call super, or BshCoreMgr.onCreate never runs.
     */
    protected void executeOnCreate(){
        BshCoreMgr.get().onCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // This is not gated by the tools-process check; BshCoreMgr.onTerminate null-checks what it
        // tears down.
        BshCoreMgr.get().onTerminate(this);
    }

    public static BaseApplication self() {
        return sInstance;
    }

    /**
     * Unlike self(), this returns null in the tools process or before onCreate, because BshCoreMgr
     * stores the Application only in its onCreate.
     */
    public static Application getApplication() {
        return BshCoreMgr.get().getApplication();
    }

    public static AppManager getAppManager() {
        return BshCoreMgr.get().getAppManager();
    }

    public static INetWorkTools getNetworkTools() {
        return BshCoreMgr.get().getNetWorkTools();
    }

    @Override
    public void startActivity(Intent intent) {
        // Any launch failure is only printed, so callers cannot tell that no activity started.
        try {
            super.startActivity(intent);
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        try {
            super.startActivity(intent, options);
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

}
