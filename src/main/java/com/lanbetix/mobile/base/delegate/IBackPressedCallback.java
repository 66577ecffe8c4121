package com.lanbetix.mobile.base.delegate;

/**
 * 该接口被监听者所实现。
 * 
 * 监听者会收到被监听者传递而来的事件回调
 */
public interface IBackPressedCallback {
    /**
     * 处理返回键事件。
     * 
     * @return 本地处理返回键事件。
     */
    boolean handleBackPressed();
}
