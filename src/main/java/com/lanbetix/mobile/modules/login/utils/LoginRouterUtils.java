/*
 * Static helpers that open the login flow's pages through ARouter by path string. Each one passes
 * its arguments as extras under fixed keys, and the receiving page reads them by those same names.
 * comeFrom marks which entry point led to the page: 1 register, 2 link account, 3 code login, 4
 * forgot password.
 */
package com.lanbetix.mobile.modules.login.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbetix.mobile.modules.login.model.VertifyCodeData;

public class LoginRouterUtils {

    /**
     * Static and writable by any caller; while it is null, gotoLoginForVerifyCode falls back to
     * "/login/loginact".
     */
    public static String verifyCodeRouterPath;

    public static void gotoLoginBindThird() {
        // Opens the bind page with comeFrom 2, the link-account entry.
        ARouter.getInstance().build("/login/loginBindThird")
                .withInt("comeFrom", 2)
                .navigation();
    }

    /**
     * 手机验证码登录
     * nationCode 手机号区号
     * mobileNum 已经截串的手机号
     * emailStr 已经截串的邮件
     */
    public static void gotoLoginCodeAct(boolean isPhoneLogin, String nationCode, String mobileNum, String emailStr) {
        // loginType is "phone" or "email", from LoginUiUtils.getLoginType.
        ARouter.getInstance().build("/login/codeact")
                .withString("nationCode", nationCode)
                .withString("mobileNum", mobileNum)
                .withString("loginType", LoginUiUtils.getLoginType(isPhoneLogin))
                .withString("email",emailStr)
                .navigation();
    }

    /**
     * 忘记密码
     * nationCode 手机号区号
     * mobileNum 已经截串的手机号
     */
    public static void gotoResetPassword(String nationCode,String mobileNum,boolean isPhoneLogin,String emailStr){
        // Always sends comeFrom 4, the forgot-password entry, together with whichever of mobile or
        // email applies.
        ARouter.getInstance().build("/login/resetPassword")
                .withInt("comeFrom", 4)
                .withString("mobileNum", mobileNum)
                .withString("nationCode",nationCode)
                .withString("email",emailStr)
                .withBoolean("isPhoneLogin",isPhoneLogin)
                .navigation();
    }

    /**
     * 密码登录
     *
     * @param nationCode   区号
     * @param mobileNum    截串手机号
     * @param emailStr     邮箱
     */
    public static void gotoLoginPasswordAct(boolean isPhoneLogin, String nationCode, String mobileNum, String emailStr) {
        ARouter.getInstance().build("/login/passwordact")
                .withString("nationCode", nationCode)
                .withString("mobileNum", mobileNum)
                .withBoolean("isPhoneLogin", isPhoneLogin)
                .withString("email", emailStr)
                .navigation();
    }

    /**
     * Always sends comeFrom 3 (code login) to the configurable path.
     */
    public static void gotoLoginForVerifyCode(String nationCode, String mobileNum){
        String path = verifyCodeRouterPath;
        if (path == null) {
            path = "/login/loginact";
        }

        ARouter.getInstance().build(path)
                .withInt("comeFrom", 3)
                .withString("mobileNum", mobileNum)
                .withString("nationCode", nationCode)
                .navigation();
    }

    /**
     * Sends no loginType or email; the caller chooses comeFrom.
     */
    public static void gotoLoginCodeAct(String nationCode, String mobileNum, int comefrome) {
        ARouter.getInstance().build("/login/codeact")
                .withString("mobileNum", mobileNum)
                .withString("nationCode", nationCode)
                .withInt("comeFrom", comefrome)
                .navigation();
    }

    /**
     * 输入验证码，进行短信验证和邮箱验证页面
     */
    public static void gotoLoginCodeAct(String nationCode, String mobileNum, int comefrome, String loginType, String emailStr, VertifyCodeData verifyCodeData) {
        // The fullest route to the code page: it also carries the login type and the parcelable
        // verify-code data.
        ARouter.getInstance().build("/login/codeact")
                .withString("mobileNum", mobileNum)//手机号
                .withString("nationCode", nationCode)//国家地号
                .withString("email", emailStr)//邮箱
                .withString("loginType", loginType)//登录类型
                .withParcelable("verifyCodeData", verifyCodeData)//数据
                .withInt("comeFrom", comefrome)//页面入口（1、注册 2、关联账号 3、验证码登录 4、忘记密码）
                .navigation();
    }

    /**
     * 注册，重置密码
     * tap ： 页面入口（1、注册 2、关联账号 3、验证码登录 4、忘记密码）
     */
    public static void gotoLoginSetPwdAct(int tap) {
        // No transId is sent; the overload below adds one.
        ARouter.getInstance().build("/login/setpwdact")
                .withInt("comeFrom", tap)
                .navigation();
    }

    /**
     * 设置密码
     * tap ： 页面入口（1、注册 2、关联账号 3、验证码登录 4、忘记密码）
     * transId
     */
    public static void gotoLoginSetPwdAct(int tap, String transId) {
        ARouter.getInstance().build("/login/setpwdact")
                .withInt("comeFrom", tap)
                .withString("transId", transId)
                .navigation();
    }

    public static void gotoMainActivity() {
        // Goes to the home screen; LoginSdkAction calls this after a successful login.
        ARouter.getInstance().build("/home/main/act").navigation();
    }

}
