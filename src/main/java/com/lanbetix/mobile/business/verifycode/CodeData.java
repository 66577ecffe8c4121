package com.lanbetix.mobile.business.verifycode;

/**
 * 验证码发送结果数据模型
 * 包含验证码图片数据、错误信息和发送成功标志
 */
public class CodeData {
    /** Base64编码的图形验证码图片数据 */
    public String imgCode;

    /** 错误信息 */
    public String errorMessage;

    /** 短信验证码是否发送成功*/
    public boolean smsCodeSendSuccess;
}
