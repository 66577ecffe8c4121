// Stand-in for the vivo Push SDK (com.vivo.push.PushManager), a plain stand-in: the regId (none unless a test set one
// through PushClient.setRegId), the subscribed tags (none) and the hand-over of a push intent, which is logged
// (tag "StandIn.vivo") and accepted (0).
package com.vivo.push;

import android.content.Intent;
import android.util.Log;

import com.vivo.push.sdk.PushMessageCallback;

import java.util.Collections;
import java.util.Set;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getRegId() {
        return PushClient.regId();
    }

    public static Set<String> getTags() {
        return Collections.emptySet();
    }

    public int handleIntent(Intent intent, PushMessageCallback callback) {
        Log.i("StandIn.vivo", "handleIntent " + intent + " -> " + callback.getClass().getName());
        return 0;
    }
}
