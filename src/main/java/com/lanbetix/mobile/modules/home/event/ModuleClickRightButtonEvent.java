package com.lanbetix.mobile.modules.home.event;

/**
 * 点击标题右侧按钮
 */
public class ModuleClickRightButtonEvent {
}
