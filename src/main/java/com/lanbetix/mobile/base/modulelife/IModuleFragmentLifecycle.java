package com.lanbetix.mobile.base.modulelife;

import androidx.fragment.app.FragmentManager;

/**
 * 用于组件内Fragment的生命周期的监听
 * 1. 具体步骤必须按以下步骤实现:
 * A. 新建继承{@link IModuleFragmentLifecycle}的类
 * B. 在{@link AutoRegisterManager#injectFragmentModules()}注册即可
 * <p>
 * 如果需要实现Activity的监听
 * 详见{@link IModuleActivityLifecycle}
 */
public abstract class IModuleFragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
}
