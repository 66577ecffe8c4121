// Stand-in for the vivo Push SDK (com.vivo.push.restructure.PushEnvironment), a plain stand-in: the app context
// (from PushClient.getInstance) and the lookup of the app's receiver class for a push action.
package com.vivo.push.restructure;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class PushEnvironment {
    private static final PushEnvironment INSTANCE = new PushEnvironment();
    private Context mContext;

    private PushEnvironment() {
    }

    public static PushEnvironment getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public CallbackResolver getCallbackResolver() {
        return new CallbackResolver();
    }

    /** Finds the app's receiver declared for an action. */
    public static final class CallbackResolver {
        public String resolveCallbackClass(Context context, String action) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            return receivers == null || receivers.isEmpty() ? null : receivers.get(0).activityInfo.name;
        }
    }
}
