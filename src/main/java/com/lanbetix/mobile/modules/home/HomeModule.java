/*
 * Home module lifecycle hooks: at app creation it warms caches on the RxJava computation
 * scheduler, and it clears home and web caches on login and logout. It also listens to the app's
 * active state; going inactive schedules a Glide memory clear 30 seconds later on the main thread,
 * and becoming active again before then cancels it. The handler is created in onAppCreate, so
 * active-state events that arrive before that are ignored.
 */
package com.lanbetix.mobile.modules.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AgentWebConfig;
import com.lanbetix.mobile.BSHConfig;
import com.lanbetix.mobile.base.AppManager;
import com.lanbetix.mobile.base.BaseApplication;
import com.lanbetix.mobile.base.modulelife.IModuleLife;
import com.lanbetix.mobile.business.user.UserBusiness;
import com.lanbetix.mobile.component.glide.GlideApp;
import com.lanbetix.mobile.data.message.DiscoveryPageCacheHelp;
import com.lanbetix.mobile.data.repository.RepositoryFactory;
import com.lanbetix.mobile.services.door.DoorService;
import com.lanbetix.mobile.services.door.RoomService;

import io.reactivex.schedulers.Schedulers;

public class HomeModule implements IModuleLife, AppManager.OnAppRunStateListener {

    /**
     * Rechecks the active state when it fires and clears Glide's memory cache only if the app is
     * still inactive.
     */
    private final Runnable mCleanRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("HomeModule", "clearMemory");
            if (!BaseApplication.getAppManager().isActive()) {
                GlideApp.get(BaseApplication.getApplication()).clearMemory();
            }
        }
    };
    private Handler mMainHandler;


    public HomeModule() {

    }


    @Override
    public void onAppCreate(Context context) {
        mMainHandler = new Handler(Looper.getMainLooper());
        BaseApplication.getAppManager().addStateListener(this);
        // The cache load is only scheduled for a user who has logged in before; the Glide task is
        // scheduled either way.
        if (UserBusiness.getInstance().isOnceLogin()) {
            Schedulers.computation().scheduleDirect(new CacheLoadTask(context));
        }
        Schedulers.computation().scheduleDirect(new RomTask());
    }

    static class RomTask implements Runnable {

        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            // Calling GlideApp here sets Glide up off the main thread; the log records how long
            // that took.
            GlideApp.with(BaseApplication.getApplication());
            Log.i("JohnDoeTime", "RomTask:run: " + (System.currentTimeMillis() - currentTimeMillis));
        }
    }


    @Override
    public void onUserLogin() {
        RepositoryFactory.get().getHomeRepository().clearCache(null);
    }

    @Override
    public void onUserLogout() {
        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Web disk cache and cookie clearing run in the background, and any error is
                // swallowed so logout carries on.
                try {
                    AgentWebConfig.clearDiskCache(BaseApplication.getApplication());
                    AgentWebConfig.removeAllCookies();
                    AgentWebConfig.removeSessionCookies();
                }catch (Throwable th){

                }

            }
        });

        // Runs at once, without waiting for the background web cleanup.
        RepositoryFactory.get().getHomeRepository().clearCache(null);
    }

    @Override
    public void onAppExit(Context context) {

    }

    @Override
    public void onLanguageChange() {

    }

    @Override
    public void onActive(boolean isActive) {
        Log.i("JohnDoeActive","onActive: "+isActive);
        if (mMainHandler != null) {
            if (isActive) {
                mMainHandler.removeCallbacks(mCleanRunnable);
            } else {
                // Each inactive event posts another delayed clear; only an active event removes
                // them.
                mMainHandler.postDelayed(mCleanRunnable, 30000);
            }
        }
    }


    /**
     * 启动时要加载的缓存加载任务
     */
    static class CacheLoadTask implements Runnable {

        Context mContext;

        public CacheLoadTask(Context context) {
            this.mContext = context;
        }

        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            BSHConfig.getRomFactory();
            RoomService service = ARouter.getInstance().navigation(RoomService.class);
            DoorService doorService = ARouter.getInstance().navigation(DoorService.class);

            // Both lookups come from the room service: the home cache loads only with a non-null
            // department id, and door keys load only with a non-empty room id.
            String roomId = service.getRoomId();
            if (service.getDepId() != null) {
                RepositoryFactory.get().getHomeRepository().loadCacheDataSync(service.getDepId());
            }
            DiscoveryPageCacheHelp.getHelp(BaseApplication.getApplication()).getVersion();
            if (!TextUtils.isEmpty(roomId)) {
                doorService.getDoorKeyList(roomId);
            }
            Log.i("JohnDoeTime", "CacheLoadTask:run: " + (System.currentTimeMillis() - currentTimeMillis));
        }
    }
}
