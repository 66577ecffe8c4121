/*
 * Declares a routed provider that stores and fetches one object per Class key.
 */
package com.lanbetix.mobile.services.single;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 单例代理：
 * <p>
 * 按 Class 存取单例对象。
 */
public interface SingletonService extends IProvider {
    <T> T get(Class clazz);

    void put(Class clazz, Object value);
}
