/*
 * Builds its value on the first get() through the stored Factory and returns that same instance
 * afterwards, using double-checked locking on this so that only one thread runs create.
 */
package com.lanbetix.mobile.common;

/**
 * description:  懒加载类，多用于懒加载单例实例化，线程安全
 */
public class Lazy<T> {
    private volatile T target;
    private Factory<T> factory;

    public Lazy(Factory<T> factory) {
        this.factory = factory;
    }

    public T get() {
        if (target == null) {
            synchronized (this) {
                if (target == null) {
                    // If create() returns null, target stays null and the next get() calls the
                    // factory again.
                    target = factory.create();
                }
            }
        }
        return target;
    }

    public interface Factory<T> {
        T create();
    }
}
