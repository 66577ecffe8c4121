package com.lanbetix.mobile.modules.home.event;

/**
 * 团购倒计时更新事件
 */
public class GroupBuyCountDownUpdateEvent {
}
