/*
 * Tracks whether the app has any started activity and uses that to run or stop the phone service's
 * timer. Each activity start calls startTimer. When the last started activity stops, it calls
 * stopTimer, but only if no call is in progress. Both actions happen only when the service is
 * ready and auto-run is enabled.
 */
package com.jalnelix.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.jalnelix.sdk.core.JalnelixSDKManager;

/**
 * 根据应用前后台状态启动或停止服务定时器
 *
 */

public class JalneLixServiceActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started but not yet stopped; a value above zero means the app is in the
     * foreground.
     */
    private int count;

    public boolean isForegroundRunning() {
        return count > 0;
    }

    private void notifyAppOnBackground(boolean foreground) {
        // If the service is not ready or auto-run is off, the change in foreground state is
        // ignored and not replayed later.
        if (JalneLixPhoneService.isReady() && JalnelixSDKManager.isAutoRunLoop()) {
            ServiceInternal serviceInternal = JalneLixSipRuntime.getServiceInternal();
            if (foreground) {
                // Runs on every activity start, not only the first, so startTimer can be called
                // while the timer is already running.
                serviceInternal.startTimer();
            } else {
                Log.d("JalneLix", "running background");
                // During a call the timer keeps running even though the app is in the background.
                if (!serviceInternal.InCalling()) {
                    serviceInternal.stopTimer();
                } else {
                    Log.e("JalneLix", "running background inCalling");
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        count++;
        notifyAppOnBackground(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        // A stop without a matching start sets the count to 0 instead of -1, so the background
        // notice is still sent.
        if (count < 0) {
            count = 0;
        }
        if (count == 0) {
            notifyAppOnBackground(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
