/*
 * Declares one recycle() method that each implementing class supplies.
 */
package com.lanbetix.mobile.common;

/**
 * 可回收对象接口
 *
 */
public interface IRecycle {
    void recycle();
}
