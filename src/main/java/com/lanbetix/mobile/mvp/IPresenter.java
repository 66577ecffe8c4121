package com.lanbetix.mobile.mvp;

/**
 * 各个类基本方法
 */
public interface IPresenter<M extends IModel, V extends IView> {
    /**
     * 开始
     */
    void onStart();

    /**
     * 页面销毁
     */
    void onDestroy();

    /**
     * 绑定model和view
     * @param model
     * @param view
     */
    void attach(M model, V view);
}
