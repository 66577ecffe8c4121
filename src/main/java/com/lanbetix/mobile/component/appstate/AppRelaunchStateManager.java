/*
 * Keeps a process-wide set of string keys so callers can act once per key until AppStateModule
 * empties it on full exit or logout.
 */
package com.lanbetix.mobile.component.appstate;

import android.util.ArraySet;

import java.util.Set;

/**
 * Desc 在进程内记录已标记的key，完全退出或登出时清空
 */
public class AppRelaunchStateManager {

    private static Set<String> storeLaunchSet = new ArraySet<>();

    /**
     * 该key尚未被标记时返回true
     */
    public static boolean isRelaunchNotUse(String key) {
        return !storeLaunchSet.contains(key);
    }

    public static void markRelaunch(String key) {
        AppRelaunchStateManager.storeLaunchSet.add(key);
    }

    static void dispatchClear() {
        AppRelaunchStateManager.storeLaunchSet.clear();
    }
}
