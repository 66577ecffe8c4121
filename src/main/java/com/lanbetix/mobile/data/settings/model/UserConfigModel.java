package com.lanbetix.mobile.data.settings.model;

/**
 * 用户config 数据集合
 */
public class UserConfigModel {

    /**
     * "1" 表示打开圈子回复通知
     */
    public String circleReplyPushStatus;
}
