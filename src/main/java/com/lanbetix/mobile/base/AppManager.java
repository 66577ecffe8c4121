package com.lanbetix.mobile.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the open activities in creation order, the one in the foreground, and whether the app is
 * active (some activity started). Listeners hear each change of the active state.
 */
public final class AppManager {

    /** Told when the app comes to the foreground (true) or goes to the background (false). */
    public interface OnAppRunStateListener {
        void onActive(boolean active);
    }

    private Application mApplication;
    private final List<Activity> mActivityList = new LinkedList<>();
    private final List<OnAppRunStateListener> mStateListeners = new CopyOnWriteArrayList<>();
    private Activity mCurrentActivity;
    private boolean mActive;
    private long mFallbackBackgroundTime;

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public List<Activity> getActivityList() {
        synchronized (mActivityList) {
            return new ArrayList<>(mActivityList);
        }
    }

    /** The activity opened last and still open, or null. */
    public Activity getTopActivity() {
        synchronized (mActivityList) {
            return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        mCurrentActivity = currentActivity;
    }

    public void addActivity(Activity activity) {
        synchronized (mActivityList) {
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        if (mActive == active) {
            return;
        }
        mActive = active;
        for (OnAppRunStateListener listener : mStateListeners) {
            listener.onActive(active);
        }
    }

    /** elapsedRealtime when the app went to the background, 0 while it is active. */
    public long getFallbackBackgroundTime() {
        return mFallbackBackgroundTime;
    }

    public void setFallbackBackgroundTime(long fallbackBackgroundTime) {
        mFallbackBackgroundTime = fallbackBackgroundTime;
    }

    public void addStateListener(OnAppRunStateListener listener) {
        if (listener != null && !mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    public void removeStateListener(OnAppRunStateListener listener) {
        mStateListeners.remove(listener);
    }

    /** Finishes every open activity. */
    public void killAll() {
        List<Activity> activities;
        synchronized (mActivityList) {
            activities = new ArrayList<>(mActivityList);
            mActivityList.clear();
        }
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /** Finishes the activities opened before the first open activity of the given class. */
    public void killBeforeAll(Class<? extends Activity> activityClass) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (mActivityList) {
            Iterator<Activity> iterator = mActivityList.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass() == activityClass) {
                    break;
                }
                iterator.remove();
                toFinish.add(activity);
            }
        }
        Collections.reverse(toFinish);
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    /** Finishes every activity and ends the process. */
    public void appExit() {
        killAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
