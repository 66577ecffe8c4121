package com.lanbetix.mobile.data.settings.model;

/**
 * 用户 圈子 回复通知 设置的结果
 */
public class UserCircleNCSettingRespModel {
    /**
     * "1" 表示设置成功
     */
    public String resultStatus;
}
