// Stand-in for Huawei HMS Push (com.huawei.hms.push.HmsMessaging), a plain stand-in: HMS cannot run here. It logs
// (tag "StandIn.HMS") what the push host would be asked to do and reports success.
package com.huawei.hms.push;

import android.content.Context;
import android.util.Log;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        Log.i("StandIn.HMS", "turnOnPush");
        return Task.completed(null);
    }
}
