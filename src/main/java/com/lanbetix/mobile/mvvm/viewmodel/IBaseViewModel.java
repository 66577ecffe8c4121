/*
 * Marker interface that makes a view model receive lifecycle events without adding methods.
 */
package com.lanbetix.mobile.mvvm.viewmodel;

import androidx.lifecycle.GenericLifecycleObserver;

public interface IBaseViewModel extends GenericLifecycleObserver {
}
