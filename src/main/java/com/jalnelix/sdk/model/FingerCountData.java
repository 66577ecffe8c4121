/*
 * Holds a single fingerprint count, which is 0 until set.
 */
package com.jalnelix.sdk.model;

/**
 * 功能描述：指纹条数
 */
public class FingerCountData {
    private int fingerCount;

    public int getFingerCount() {
        return fingerCount;
    }

    public void setFingerCount(int fingerCount) {
        this.fingerCount = fingerCount;
    }
}
