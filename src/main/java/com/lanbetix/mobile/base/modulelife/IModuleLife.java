package com.lanbetix.mobile.base.modulelife;

import android.content.Context;

/**
 * 该接口把应用的生命周期关联回调让每个组件自行处理,降低系统耦合
 */
public interface IModuleLife {

    /**
     * app进入前台运行
     *
     * @param context
     */
    void onAppCreate(Context context);

    /**
     * app进入前台运行后延迟的都调用，提供给其他功能使用
     *
     * @param context
     */
    default void onAppCreateDelayed(Context context) {
        //默认实现为提供组件使用，不是所有组件都需要实现
    }

    /**
     * app用户登录成功，与{@link #onUserLogout()}成对出现
     */
    void onUserLogin();


    /**
     * app用户退出，与{@link #onUserLogin()}成对出现
     */
    void onUserLogout();

    /**
     * app在前台销毁
     *
     * @param context
     */
    void onAppExit(Context context);

    /**
     * App 语言发生切换
     */
    void onLanguageChange();
}
