package com.lanbetix.mobile.mvp;

import android.app.Activity;

import com.lanbetix.mobile.widget.abnormal.IAbnormalView;

/**
 * Contract a presenter uses to drive its page: messages, loading state, closing, and access to the
 * hosting Activity.
 */
public interface IView extends IAbnormalView {

    /**
     * 自杀
     */
    void killMyself();

    /**
     * 显示消息
     * @param message
     */
    void showMessage(String message);

    /**
     * 错误显示
     * @param message
     */
    void showErrorMessage(String message);

    /**
     * 显示loading框(进度框)
     */
    void showLoading();

    /**
     * 隐藏loading框(进度框)
     */
    void hideLoading();

    /**
     * 拿activity
     * @return
     */
    Activity getActivity();

}
