// Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.barrier.ScreenBarrier), a plain stand-in.
package com.huawei.hms.kit.awareness.barrier;

/**
 * Each barrier here holds only its name as text.
 */
public final class ScreenBarrier {
    private ScreenBarrier() {
    }

    public static AwarenessBarrier screenOn() {
        return new AwarenessBarrier("screenOn");
    }

    public static AwarenessBarrier screenOff() {
        return new AwarenessBarrier("screenOff");
    }

    public static AwarenessBarrier screenUnlock() {
        return new AwarenessBarrier("screenUnlock");
    }
}
