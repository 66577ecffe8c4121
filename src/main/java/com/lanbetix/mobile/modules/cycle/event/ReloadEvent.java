package com.lanbetix.mobile.modules.cycle.event;

/**
 * 重新加载数据
 */
public class ReloadEvent {
}
