/*
 * Outcome of a verification-code request: the image code, the error text and the SMS flag.
 */
package com.lanbetix.mobile.domain.model.selfauth;

public class SelfAuthVerifyCode {
    public String imgCode;//图形验证码
    public String errorMessage;//错误消息
    public boolean smsCodeSendSuccess;//是否下发短信验证码
}
