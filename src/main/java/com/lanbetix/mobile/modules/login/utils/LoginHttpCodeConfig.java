/*
 * Server result codes that the login screens compare against; the base third-party activity uses
 * CHECK_THIRD_BAND_FAILED to route the user to the account-bind page.
 */
package com.lanbetix.mobile.modules.login.utils;

public class LoginHttpCodeConfig {
    //获取验证码未注册
    public static final int CHECK_VERTIFY_CODE_UNBIND = 11009;
    /**
     * 手机号/邮箱已注册
     */
    public static final int CHECK_VERTIFY_CODE_FAILED = 11011;

    /**
     * 验证手机号设置密码
     */
    public static final int CHECK_VERTIFY_CODE_SET_PWD = 11015;
    /**
     * 检测绑定账号是否存在
     */
    public static final int CHECK_THIRD_BAND_FAILED = 11027;

    /**
     *  账号免验证码登录
     */
    public static final int PWD_LOGIN_UNREGISTER = 11004;

    /**
     *  账号密码登录
     */
    public static final int PWD_NEW_LOGIN_UNREGISTER = 10404;

    /**
     *  滑块登录/获取验证码
     */
    public static final int PIC_UNREGISTER = 11028;
}
