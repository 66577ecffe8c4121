package com.lanbetix.mobile.base.delegate;

import android.os.Bundle;

import com.lanbetix.mobile.component.cache.Cache;

/**
 * 采用 {@link ActivityDelegate} 来代理 Activity 的生命周期
 */
public interface IActivity {

    /**
     * 是否使用 Fragment
     */
    boolean useFragment();

    /**
     * 是否使用 EventBus
     */
    boolean useEventBus();

    /**
     * 提供布局 {@code layoutId}
     */
    int getLayoutId(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    void initData(Bundle savedInstanceState);

    /**
     * 提供在 {@link IActivity} 中的 {@link Cache}
     * 类似一个 HashMap, 用来存取一些東西, 以便于在 {@link IActivity} 的生命周期中， 用来缓存 {@link ActivityDelegate}
     */
    Cache<String, Object> provideCache();
}
