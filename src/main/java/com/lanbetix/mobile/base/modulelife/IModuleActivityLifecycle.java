package com.lanbetix.mobile.base.modulelife;

import android.app.Application;

/**
 * 用于组件内activity的生命周期的监听
 * 1. 具体步骤必须按以下步骤实现:
 * A. 新建实现{@link IModuleActivityLifecycle}的类
 * B. 在{@link AutoRegisterManager#injectActivityModules()}注明即可
 * 若需要实现Fragment的监听
 * 见{@link IModuleFragmentLifecycle}
 */
public interface IModuleActivityLifecycle extends Application.ActivityLifecycleCallbacks {
}
