package com.lanbetix.mobile.modules.doorvideo.video;

import android.app.Activity;
import android.os.Bundle;

import com.lanbetix.mobile.base.modulelife.IModuleActivityLifecycle;

/**
 * When a page of the app comes to the front while a pushed door call is still waiting (see
 * VideoNotificationUtils), the call screen is opened for it.
 */
public class VideoCallActivityLifeCycle implements IModuleActivityLifecycle {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!(activity instanceof AccessVideoCallActivity)) {
            VideoNotificationUtils.resumeVideoCallEvent(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
