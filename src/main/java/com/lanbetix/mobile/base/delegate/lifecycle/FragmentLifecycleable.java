/*
 * Marks fragment-side components that supply a Subject of rxlifecycle2 FragmentEvent values.
 */
package com.lanbetix.mobile.base.delegate.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentLifecycleable extends Lifecycleable<FragmentEvent> {
}
