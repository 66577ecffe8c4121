package com.lanbetix.mobile.events;

/**
 * BLE开门, 屏幕钥匙点击, or 通知栏屏幕钥匙点击
 *
 */
public class OpenDoorWithBluetoothEvent {
    /**
     * Fields are set by assignment; fromScreenKey and isStop start false.
     */
    public boolean fromScreenKey;
    public boolean isBackground = true;//默认后台
    public boolean isStop;
}
