package com.lanbetix.mobile.business.verifycode;

import io.reactivex.Single;

/**
 * 验证码发送接口
 */
public interface CodeSender {

    /**
     * 刷新获取图形验证码
     *
     * @param nationCode 国家码
     * @param userTel    手机号
     */
    Single<CodeData> refreshImageCode(String nationCode, String userTel);

    /**
     * 手机验证码发送服务
     *
     * @param nationCode  国家码
     * @param userTel     手机号
     * @param sceneImgCode 图形验证码
     */
    Single<CodeData> sendSmsCode(String nationCode, String userTel, String sceneImgCode);
}
