package com.lanbetix.mobile.base.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetix.mobile.component.cache.Cache;

/**
 * 采用 {@link FragmentDelegate} 来代理 Fragment 的生命周期
 */
public interface IFragment {

    /**
     * 是否使用 EventBus
     */
    boolean useEventBus();

    /**
     * 绑定View，默认所有fragment布局都自动绑定，如果有特殊，则重写此方法。
     *
     * @return false 为手动绑定，true 为自动绑定
     */
    default boolean autoBindView() {
        // Default is automatic binding; override and return false only for fragments that bind
        // their own views.
        return true;
    }

    /**
     * 提供在 {@link IFragment} 中的 {@link Cache}
     * 类似一个 HashMap, 用来存取一些東西, 以便于在 {@link IFragment} 的生命周期中， 用来缓存 {@link FragmentDelegate}
     */
   Cache<String, Object> provideCache();

    /**
     * 初始化 View
     */
    View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化数据, 如给 {@code button} 设置点击监听 或 给 {@code recyclerview} 设置 Adapter
     */
    void initData(Bundle savedInstanceState);

    /**
     * 将数据设置到View视图
     */
    void setData(Object data);

    /**
     * Has no default, so every implementing fragment must answer it.
     */
    boolean needUnbindView();
}
