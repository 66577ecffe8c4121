/*
 * Ties an activity's EventBus registration to its lifetime. onCreate registers it only when it
 * asks for EventBus, has a @Subscribe method and isn't registered yet. onDestroy unregisters it
 * and drops both references. The other lifecycle steps do nothing.
 */
package com.lanbetix.mobile.base.delegate.impl;

import android.app.Activity;
import android.os.Bundle;

import com.lanbetix.mobile.base.delegate.ActivityDelegate;
import com.lanbetix.mobile.base.delegate.IActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Per-activity delegate: registers an {@link IActivity} that asks for it on the EventBus while it
 * exists.
 */
public class ActivityDelegateImpl implements ActivityDelegate {

    private Activity mActivity;
    private IActivity iActivity;

    public ActivityDelegateImpl(Activity activity) {
        this.mActivity = activity;
        // Both fields point at the same object; the cast throws if the activity doesn't implement
        // IActivity.
        this.iActivity = (IActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The isRegistered check avoids a second register, which EventBus rejects with an
        // exception.
        if (iActivity.useEventBus() && hasSubscriber(mActivity) && !EventBus.getDefault().isRegistered(mActivity)) {
            EventBus.getDefault().register(mActivity);
        }
    }

    /**
     * EventBus refuses a subscriber with no {@link Subscribe} method, so only classes that have one
     * are registered.
     */
    static boolean hasSubscriber(Object subscriber) {
        // getDeclaredMethods sees one class only, so the loop climbs superclasses and stops at the
        // first framework class. For example, MyActivity extends BaseActivity extends
        // AppCompatActivity checks MyActivity and BaseActivity, then stops.
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        if (iActivity != null && iActivity.useEventBus() && EventBus.getDefault().isRegistered(mActivity)) {
            EventBus.getDefault().unregister(mActivity);
        }
        // With iActivity cleared, a repeated onDestroy skips the EventBus step.
        this.iActivity = null;
        this.mActivity = null;
    }
}
