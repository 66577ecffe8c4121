/*
 * Field-free event for placeholder-page exit and navigation bar spacing when the keyboard rises.
 */
package com.lanbetix.mobile.events;

/**
 *  应用内置占位页退出应用,键盘弹起时导航栏添加间隙
 *
 */

public class PlaceHolderEvent {
    public PlaceHolderEvent() {}
}
