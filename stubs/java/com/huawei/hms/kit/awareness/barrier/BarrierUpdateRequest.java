// Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.barrier.BarrierUpdateRequest), a plain stand-in:
// the barriers to add and delete, described by its text.
package com.huawei.hms.kit.awareness.barrier;

import android.app.PendingIntent;

public final class BarrierUpdateRequest {
    private final String mDescription;

    private BarrierUpdateRequest(String description) {
        mDescription = description;
    }

    @Override
    public String toString() {
        return mDescription;
    }

    public static final class Builder {
        private final StringBuilder mDescription = new StringBuilder();

        public Builder addBarrier(String label, AwarenessBarrier barrier, PendingIntent pendingIntent) {
            // The PendingIntent is dropped, so nothing is ever sent for this barrier, unlike the
            // kit, which broadcasts the barrier's status to that intent.
            mDescription.append("add ").append(label).append('=').append(barrier).append("; ");
            return this;
        }

        public Builder deleteBarrier(String label) {
            mDescription.append("delete ").append(label).append("; ");
            return this;
        }

        public BarrierUpdateRequest build() {
            return new BarrierUpdateRequest(mDescription.toString());
        }
    }
}
