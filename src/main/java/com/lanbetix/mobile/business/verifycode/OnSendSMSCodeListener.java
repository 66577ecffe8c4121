package com.lanbetix.mobile.business.verifycode;

/**
 * 短信验证码发送回调接口
 * 用于通知业务层验证码发送的结果状态
 */
public interface OnSendSMSCodeListener {

    /**
     * 验证码发送成功
     * 当SMS验证码成功发送到用户手机时调用
     */
    void onSendSuccess();
}
