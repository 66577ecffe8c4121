/*
 * Lifecycle hooks that an Activity's helper object receives; ACTIVITY_DELEGATE is the cache key
 * under which that object is stored.
 */
package com.lanbetix.mobile.base.delegate;

import android.os.Bundle;

public interface ActivityDelegate {

    String ACTIVITY_DELEGATE = "activity_delegate";

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);
}
