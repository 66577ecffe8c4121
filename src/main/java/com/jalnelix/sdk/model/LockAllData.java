/*
 * Plain holder for two lists of SmartLockInfo, ykq and lock, with no parceling. The list
 * references are stored exactly as passed, so later changes the caller makes to those lists show
 * here, and either list may stay null.
 */
package com.jalnelix.sdk.model;

import java.util.List;

/**
 * 功能： 门锁列表数据
 */
public class LockAllData {

    private List<SmartLockInfo> ykq;
    private List<SmartLockInfo> lock;

    public LockAllData() {

    }

    public LockAllData(List<SmartLockInfo> ykq, List<SmartLockInfo> lock) {
        this.ykq = ykq;
        this.lock = lock;
    }

    public List<SmartLockInfo> getYkq() {
        return ykq;
    }

    public void setYkq(List<SmartLockInfo> ykq) {
        this.ykq = ykq;
    }

    public List<SmartLockInfo> getLock() {
        return lock;
    }

    public void setLock(List<SmartLockInfo> lock) {
        this.lock = lock;
    }
}
