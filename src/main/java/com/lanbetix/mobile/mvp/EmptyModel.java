/*
 * Model with nothing to release, so onDestroy does nothing.
 */
package com.lanbetix.mobile.mvp;

/**
 * 空的model实现
 */
public class EmptyModel implements IModel{
    @Override
    public void onDestroy() {

    }
}
