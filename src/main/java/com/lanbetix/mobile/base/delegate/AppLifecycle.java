/*
 * Application-level hooks for attaching the base context, creating the Application and terminating
 * it.
 */
package com.lanbetix.mobile.base.delegate;

import android.app.Application;
import android.content.Context;

/**
 * The lifecycle of the "App".
 */
public interface AppLifecycle {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
