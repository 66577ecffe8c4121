/*
 * Holds process-wide static registries of activity lifecycle callbacks, fragment lifecycle
 * callbacks and app-level IModuleLife components. The inject methods fill a registry, callers read
 * it through the getters, and the setNull methods clear it and drop it. Each register method
 * silently ignores additions once its registry is null. Getters return the live list itself, so
 * sorting or clearing it elsewhere changes what every holder of that list sees.
 */
package com.lanbetix.mobile.base.modulelife;

import android.util.Log;

import com.lanbetix.mobile.UmengSDKInitAfterUserLoginOrAgreePro;
import com.lanbetix.mobile.base.app.AppModule;
import com.lanbetix.mobile.base.app.SmartRefreshLayoutModule;
import com.lanbetix.mobile.business.alioss.AliOssModule;
import com.lanbetix.mobile.business.bugly.BuglyModule;
import com.lanbetix.mobile.business.countdata.CountDataModule;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKModule;
import com.lanbetix.mobile.business.doordusdk.JalnelixSDKModule2;
import com.lanbetix.mobile.business.repository.NetModule;
import com.lanbetix.mobile.component.appstate.AppStateModule;
import com.lanbetix.mobile.component.router.SchemeRouterModule;
import com.lanbetix.mobile.component.xpush.XPushModule;
import com.lanbetix.mobile.deeplink.DeepLinkModule;
import com.lanbetix.mobile.modules.authmgr.AuthManagerLifeModule;
import com.lanbetix.mobile.modules.cycle.CircleLifeModule;
import com.lanbetix.mobile.modules.discovery.DiscoveryLifeModule;
import com.lanbetix.mobile.modules.doorvideo.video.DoorVideoModule;
import com.lanbetix.mobile.modules.doorvideo.video.VideoCallActivityLifeCycle;
import com.lanbetix.mobile.modules.home.HomeModule;
import com.lanbetix.mobile.modules.message.MessageModuleLife;
import com.lanbetix.mobile.services.permission.PermissionAppModule;
import com.cytebex.smarthome.module.AliPushModule;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 自动注册模块组件
 * 1. 若不需要自动注册组件,可以手动调用{@link #registerActivityModule(IModuleActivityLifecycle)}、{@link #registerFragmentModule(IModuleFragmentLifecycle)}
 * 注册Activity、Fragment的组件
 * 2. 需要自动注册组件的, 记得在{@link #injectActivityModules()}加上需要自动注册的组件
 */
public class AutoRegisterManager {
    /**
     * Starts non-null, so registerActivityModule works before any inject call, and LinkedList
     * keeps registration order.
     */
    private static List<IModuleActivityLifecycle> sActivityLifecycles = new LinkedList<>();
    private static List<IModuleFragmentLifecycle> sFragmentLifecycles = new LinkedList<>();

    public static void injectActivityModules() {
        // Replaces the list rather than appending to it, so modules registered by hand before this
        // call are discarded and repeated calls do not duplicate entries.
        sActivityLifecycles = new LinkedList<>();
        registerActivityModule(new VideoCallActivityLifeCycle());
        registerActivityModule(new AppModule());
    }

    public static void registerActivityModule(IModuleActivityLifecycle moduleActivityLifecycle) {
        // After setActivityLifecyclesNull the list is null and the module is dropped without error
        // until injectActivityModules creates a new list.
        if (sActivityLifecycles != null)
            sActivityLifecycles.add(moduleActivityLifecycle);
    }

    public static void injectFragmentModules() {
        // Creates an empty registry and registers no fragment module, so getFragmentLifecycles
        // returns an empty list unless registerFragmentModule is called afterwards.
        sFragmentLifecycles = new LinkedList<>();
    }

    public static void registerFragmentModule(IModuleFragmentLifecycle moduleFragmentLifecycle) {
        if (sFragmentLifecycles != null)
            sFragmentLifecycles.add(moduleFragmentLifecycle);
    }

    public static List<IModuleActivityLifecycle> getActivityLifecycles() {
        // Returns the same list object held here, or null after setActivityLifecyclesNull.
        return sActivityLifecycles;
    }

    public static List<IModuleFragmentLifecycle> getFragmentLifecycles() {
        return sFragmentLifecycles;
    }

    public static void setActivityLifecyclesNull() {
        if (sActivityLifecycles != null) {
            // Clearing before nulling also empties any list a caller obtained earlier from
            // getActivityLifecycles.
            sActivityLifecycles.clear();
            sActivityLifecycles = null;
        }

    }

    public static void setFragmentLifecyclesNull() {
        if (sFragmentLifecycles != null) {
            sFragmentLifecycles.clear();
            sFragmentLifecycles = null;
        }
    }


    /**
     * Unlike the activity and fragment registries, this one is never recreated, so once
     * setAppModulesNull runs, injectAppModule registers nothing.
     */
    private static List<IModuleLife> sIModuleLifeList = new ArrayList<>();

    static void registerAppModuleLife(IModuleLife iModuleLife) {
        if (sIModuleLifeList != null)
            sIModuleLifeList.add(iModuleLife);

    }

    /**
     * The order here is the execution order for modules without a ModuleOrder value and the base
     * order before sorting. Calling this twice before the list is dropped adds every module twice.
     */
    static void injectAppModule() {
        Log.d("TAG", "injectAppModule: ");
        registerAppModuleLife(new AliPushModule());
        registerAppModuleLife(new NetModule());
        registerAppModuleLife(new UmengSDKInitAfterUserLoginOrAgreePro());
        registerAppModuleLife(new AliOssModule());
        registerAppModuleLife(new CountDataModule());
        registerAppModuleLife(new JalnelixSDKModule());
        registerAppModuleLife(new AppStateModule());
        registerAppModuleLife(new SchemeRouterModule());
        registerAppModuleLife(new PermissionAppModule());
        registerAppModuleLife(new JalnelixSDKModule2());
        registerAppModuleLife(new BuglyModule());
        registerAppModuleLife(new XPushModule());
        registerAppModuleLife(new DoorVideoModule());
        registerAppModuleLife(new HomeModule());
        registerAppModuleLife(new CircleLifeModule());
        registerAppModuleLife(new DiscoveryLifeModule());
        registerAppModuleLife(new MessageModuleLife());
        registerAppModuleLife(new AuthManagerLifeModule());
        registerAppModuleLife(new DeepLinkModule());
        registerAppModuleLife(new SmartRefreshLayoutModule());
    }

    static List<IModuleLife> getAppModules() {
        // ModuleLifecycleServiceImpl.init sorts this returned list in place, then copies it before
        // setAppModulesNull clears it.
        return sIModuleLifeList;
    }

    static void setAppModulesNull() {
        if (sIModuleLifeList != null) {
            sIModuleLifeList.clear();
            sIModuleLifeList = null;
        }
    }
}
