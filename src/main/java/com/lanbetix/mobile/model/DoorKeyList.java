/*
 * Carries a room's door keys and management phone; Bluetooth counts as enabled only when
 * isBluetooth is exactly "1".
 */
package com.lanbetix.mobile.model;

import java.util.List;

/**
 * <p>
 * 获取门禁key的列表
 */
public class DoorKeyList {

    public String roomId;
    public String isBluetooth;
    public String managementPhone;
    public List<DoorKeyModel> keyList;

    public boolean isEnableBle() {
        return "1".equals(isBluetooth);
    }
}
