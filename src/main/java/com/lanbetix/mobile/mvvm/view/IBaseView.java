/*
 * Contract a screen implements so other code can close it, start initial data loading, and switch
 * its loading, network-error, empty and translucent overlays on or off.
 */
package com.lanbetix.mobile.mvvm.view;

 public interface IBaseView {
    /**
     * 完成当前界面
     */
    void finishActivity();

    /**
     * 初始化数据
     */
    void onInitData();

    /**
     * 显示整个页面加载中界面，该界面覆盖在了整个页面上
     */
    void showInitLoadView(boolean isShow);

    /**
     * 显示无网络界面
     */
    void showNetWorkErrorView(boolean isShow);

    /**
     * 显示无数据界面
     */
    void showNoDataView(boolean isShow);

    /**
     * 显示半透明加载中界面
     */
    void showTransLoadingView(boolean isShow);
}
