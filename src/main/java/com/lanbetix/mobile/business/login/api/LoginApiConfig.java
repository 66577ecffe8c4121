/*
 * Holds the request paths referenced by the LoginApi annotations, so they must stay compile-time
 * constants. In Retrofit, a path that starts with a slash resolves from the host root of the base
 * URL. The other paths resolve relative to the base URL's own path, so the two groups can land
 * under different prefixes.
 */
package com.lanbetix.mobile.business.login.api;

public class LoginApiConfig {
    public static final String GET_LOGIN_USER_INFO = "/bsh/backend/login-register/user-info/get/v1";  //获取登录用户信息
    public static final String GET_LOGIN_USER_PROFILE = "/app-api/v1/init/user-profile/get";  //获取登录用户资料
    public static final String LOGIN = "auth/accounts/password/login/v1";                                //登录
    public static final String CHECK_VERTIFY_CODE = "auth/accounts/vcode/login-register/v1";//验证码登录/注册
    public static final String FLASH_MOBILE_LOGIN = "/bsh/backend/flashCheck/flashMobileLogin/v18";  //闪验登录
    public static final String SET_PSW_LOGIN = "auth/accounts/password/reset/v1";  //设置新密码
    public static final String CHECK_THIRD_BAND = "bsh/backend/login-register/check-quick-login/v18";  //检测相应登录用户是否已经绑定了第三方
    public static final String SEND_PIC_CODE = "auth/accounts/captcha/get/v1";  //发送图片验证码
    public static final String CHECK_PIC_CODE = "auth/accounts/captcha/check/v1";  //验证图片验证码
    public static final String SEND_VERIFY_CODE = "auth/accounts/vcode/send/v1";  //发送短信验证码
    public static final String REFRESH_ACCESS_TOKEN = "auth/accounts/access-token/refresh/v1";  //刷新访问令牌
}
