/*
 * Singleton that runs the application's startup and shutdown steps. attachBaseContext creates an
 * AppDelegate, which is reused on later calls. onCreate stores the Application, applies the app
 * config, plants a filtering log tree, then initialises ARouter, an AppManager and the network
 * tools before forwarding to the delegate. onTerminate forwards to the delegate, sends a module
 * exit notice through ARouter, and unregisters the network broadcast. attachBaseContext must run
 * before onCreate, because onCreate calls the delegate without a null check.
 */
package com.lanbetix.mobile.base;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.BaseAppConfig;
import com.lanbetix.mobile.base.delegate.AppLifecycle;
import com.lanbetix.mobile.services.life.IModuleLifecycleService;
import com.lanbetix.mobile.utils.NetWorkUtils;

import timber.log.Timber;

public class BshCoreMgr implements AppLifecycle {

    private static final String TAG = "Bsh.CoreMgr";

    private AppLifecycle mDelegate;

    private NetWorkUtils mNetWorkTools;
    private Application mApplication;
    private AppManager mAppManager;


    /**
     * Created eagerly and exposed only through get(); the private constructor keeps this the
     * single instance.
     */
    private static BshCoreMgr sBshCoreMgr = new BshCoreMgr();
    public static BshCoreMgr get() {
        return sBshCoreMgr;
    }

    private BshCoreMgr() {
    }

    public NetWorkUtils getNetWorkTools() {
        return mNetWorkTools;
    }

    public Application getApplication() {
        return mApplication;
    }

    public AppManager getAppManager() {
        return mAppManager;
    }

    @Override
    public void attachBaseContext(Context base) {
        // The delegate is built from the first base context only; later calls reuse it but still
        // forward the new base.
        if (mDelegate == null) {
            mDelegate = new AppDelegate(base);
        }
        mDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate(Application app) {
        this.mApplication = app;

        // Config app
        BaseAppConfig.initApplication(app);
        // Init log tool
        this.configTimber();
        // Init ARouter
        this.configARouter(app);
        // Init AppManager
        this.configAppManager(app);
        // Init network
        this.configNetworkTools(app);

        // The delegate runs last, after the config, logging, routing, AppManager and network setup
        // above. mDelegate is only assigned in attachBaseContext.
        mDelegate.onCreate(app);
    }

    private void configAppManager(final Application app) {
        SystemClock.elapsedRealtime();
        mAppManager = new AppManager();
        mAppManager.init(app);
    }

    private void configTimber() {
        Timber.plant(new ReleaseTree());
    }

    private void configARouter(final Application app) {
        SystemClock.elapsedRealtime();
        ARouterHelper.configARouter(app);
    }

    private void configNetworkTools(final Application app) {
        NetWorkUtils NetworkTools = new NetWorkUtils(app);
        NetworkTools.registerNetBroadcast();
        // Assigned only after the broadcast is registered, so getNetWorkTools returns null until
        // onCreate has reached this step.
        this.mNetWorkTools = NetworkTools;
    }

    @Override
    public void onTerminate(Application app) {
        if (this.mDelegate != null) {
            this.mDelegate.onTerminate(app);
        }
        ARouterHelper.executeARouterAppExit();

        //close NetWorkUtils
        if (mNetWorkTools != null) {
            mNetWorkTools.unregisterNetBroadcast();
        }
    }

    private static class ARouterHelper {
        static boolean isInitARouter = false;
        static boolean isEnableARouter = false;

        static {
            // Checks at runtime whether ARouter is on the classpath; if it is absent,
            // configARouter and executeARouterAppExit do nothing.
            try {
                Class.forName("com.alibaba.android.arouter.launcher.ARouter");
                isEnableARouter = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                isEnableARouter = false;
            }
        }

        static void configARouter(final Application app) {
            if (!isEnableARouter) {
                return;
            }
            // Prevents ARouter.init from running a second time if configARouter is called again.
            if (!isInitARouter) {
                ARouter.init(app);
                isInitARouter = true;
            }
        }

        static void executeARouterAppExit() {
            if (isEnableARouter && isInitARouter) {
                IModuleLifecycleService moduleLifecycleService = null;
                // A failed lookup is printed and ignored, leaving the service null so
                // notifyAppExit is skipped rather than aborting termination.
                try {
                    moduleLifecycleService = ARouter.getInstance().navigation(IModuleLifecycleService.class);
                } catch (Exception err) {
                    err.printStackTrace();
                }
                if (moduleLifecycleService != null) {
                    moduleLifecycleService.notifyAppExit();
                }
            }
        }
    }

    static class ReleaseTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {

            if (TextUtils.isEmpty(message)) return;
            if (TextUtils.isEmpty(tag)) return;
            // Android priorities rise from VERBOSE (2) to ASSERT (7), so only WARN, ERROR and
            // ASSERT reach Log.println. For example, Timber.w (5) is printed, while Timber.d (3)
            // and Timber.i (4) are dropped.
            if (priority <= Log.INFO) return;
            Log.println(priority, tag, message);
        }
    }

}
