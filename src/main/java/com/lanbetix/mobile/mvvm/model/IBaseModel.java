/*
 * Contract for model objects that exposes one cleanup hook and no other members.
 */
package com.lanbetix.mobile.mvvm.model;

public interface IBaseModel {
    /**
     * 当viewModel调用onCleared()时，通知model执行onCleared()，释放资源
     */
    void onCleared();

}
