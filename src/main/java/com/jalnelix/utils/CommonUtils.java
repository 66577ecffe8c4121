/*
 * Static helper that asks the ActivityManager whether a service class appears among the running
 * services.
 */
package com.jalnelix.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class CommonUtils {

    /**
     * Whether a service of the given class is running in this device, matched by class name.
     */
    public static boolean isServiceRun(Context context, Class<?> clazz) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry. On Android 8.0 and later this call returns only
        // the caller's own services.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : runningServices) {
            // The match is on the full class name only, so the service may be running in any
            // process of the app.
            if (clazz.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
