/*
 * Model contract with one teardown hook, onDestroy, called on destruction.
 */
package com.lanbetix.mobile.mvp;

public interface IModel {

    /**
     * 销毁
     */
    void onDestroy();
}
