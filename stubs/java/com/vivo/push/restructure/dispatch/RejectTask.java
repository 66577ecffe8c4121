// Stand-in for the vivo Push SDK (com.vivo.push.restructure.dispatch.RejectTask), package-private as in the SDK: the
// report that a command was not for this app (wrong regId or tag), logged (tag "StandIn.vivo") as the host would
// be told.
package com.vivo.push.restructure.dispatch;

import android.util.Log;

class RejectTask implements Runnable {
    private final DispatchNode mNode;
    private final int mTargetType;
    private final String mTarget;

    RejectTask(DispatchNode node, int targetType, String target) {
        mNode = node;
        mTargetType = targetType;
        mTarget = target;
    }

    @Override
    public void run() {
        Log.i("StandIn.vivo", mNode.mName + " rejected targetType=" + mTargetType + " target=" + mTarget);
    }
}
