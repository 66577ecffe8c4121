// Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.barrier.BarrierStatus), a plain stand-in: the
// state a barrier broadcast carries, read from the extras "barrier_label" and "present_status" (0 false, 1 true,
// 2 unknown) that a test puts in.
package com.huawei.hms.kit.awareness.barrier;

import android.content.Intent;

public final class BarrierStatus {
    private final String mLabel;
    private final int mPresentStatus;

    private BarrierStatus(String label, int presentStatus) {
        mLabel = label;
        mPresentStatus = presentStatus;
    }

    public static BarrierStatus extract(Intent intent) {
        return new BarrierStatus(intent.getStringExtra("barrier_label"), intent.getIntExtra("present_status", 2));
    }

    public String getBarrierLabel() {
        return mLabel;
    }

    public int getPresentStatus() {
        return mPresentStatus;
    }
}
