// Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.Awareness), a plain stand-in: HMS cannot run here.
// Barrier updates are logged (tag "StandIn.HMS") and reported as done.
package com.huawei.hms.kit.awareness;

import android.content.Context;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.kit.awareness.barrier.BarrierUpdateRequest;

public class Awareness {
    public static BarrierClient getBarrierClient(Context context) {
        return new BarrierClient();
    }

    public static class BarrierClient {
        public Task<Void> updateBarriers(BarrierUpdateRequest request) {
            Log.i("StandIn.HMS", "updateBarriers " + request);
            return Task.completed(null);
        }
    }
}
