package com.lanbetix.mobile.utils;

import com.lanbetix.mobile.base.delegate.lifecycle.ActivityLifecycleable;
import com.lanbetix.mobile.base.delegate.lifecycle.FragmentLifecycleable;
import com.lanbetix.mobile.base.delegate.lifecycle.Lifecycleable;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

/**
 * Ends a stream with the lifecycle of a page. The page (an activity, fragment or MVP view) must
 * implement {@link ActivityLifecycleable} or {@link FragmentLifecycleable}.
 */
public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    /** Ends the stream when the activity reaches the event. */
    public static <T> LifecycleTransformer<T> bindUntilEvent(Object view, ActivityEvent event) {
        if (view instanceof ActivityLifecycleable) {
            return RxLifecycle.bindUntilEvent(((ActivityLifecycleable) view).provideLifecycleSubject(), event);
        }
        throw new IllegalArgumentException("view isn't ActivityLifecycleable");
    }

    /** Ends the stream when the fragment reaches the event. */
    public static <T> LifecycleTransformer<T> bindUntilEvent(Object view, FragmentEvent event) {
        if (view instanceof FragmentLifecycleable) {
            return RxLifecycle.bindUntilEvent(((FragmentLifecycleable) view).provideLifecycleSubject(), event);
        }
        throw new IllegalArgumentException("view isn't FragmentLifecycleable");
    }

    /** Ends the stream at the event that matches the one it was bound in (create → destroy, ...). */
    public static <T> LifecycleTransformer<T> bindToLifecycle(Object view) {
        if (view instanceof ActivityLifecycleable) {
            return RxLifecycleAndroid.bindActivity(((ActivityLifecycleable) view).provideLifecycleSubject());
        } else if (view instanceof FragmentLifecycleable) {
            return RxLifecycleAndroid.bindFragment(((FragmentLifecycleable) view).provideLifecycleSubject());
        }
        throw new IllegalArgumentException(view + " isn't " + Lifecycleable.class.getSimpleName());
    }
}
