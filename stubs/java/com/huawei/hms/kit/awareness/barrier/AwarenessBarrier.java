// Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.barrier.AwarenessBarrier), a plain stand-in: a
// condition the host would watch, described by its text.
package com.huawei.hms.kit.awareness.barrier;

public class AwarenessBarrier {
    private final String mDescription;

    AwarenessBarrier(String description) {
        mDescription = description;
    }

    @Override
    public String toString() {
        return mDescription;
    }
}
