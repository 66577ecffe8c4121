/*
 * Marks activity-side components that supply a Subject of rxlifecycle2 ActivityEvent values.
 */
package com.lanbetix.mobile.base.delegate.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {
}
