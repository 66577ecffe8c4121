/*
 * One process-wide INSTANCE keeps a list of live activities, guarded by its own lock. An activity
 * is added once when pushed and removed when finished through finishActivity. finishAllActivity
 * empties the list and finishes every activity that was on it.
 */
package com.lanbetix.mobile.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The activities of the smart-home part, pushed when created and removed when finished, so a
 * logout can finish them all.
 */
public final class KtxActivityManger {

    public static final KtxActivityManger INSTANCE = new KtxActivityManger();

    private final List<Activity> mActivities = new LinkedList<>();

    private KtxActivityManger() {
    }

    public synchronized void pushActivity(Activity activity) {
        // The contains check keeps an activity that is pushed again from being listed twice.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void finishActivity(Activity activity) {
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        List<Activity> activities;
        synchronized (this) {
            // The list is copied and cleared under the lock, and the activities are finished from
            // the copy outside it. finishActivity calls made meanwhile therefore cannot change the
            // list being walked.
            activities = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
