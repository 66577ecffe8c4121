/*
 * Lifecycle hooks that an IFragment's helper object receives, one for each FragmentManager
 * callback; FRAGMENT_DELEGATE is the key used to store that object in the fragment's cache, and
 * isAdded() lets the attach step decide whether a cached one can be reused.
 */
package com.lanbetix.mobile.base.delegate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface FragmentDelegate {

    String FRAGMENT_DELEGATE = "fragment_delegate";

    //是否已经同 Activity 绑定
    boolean isAdded();

    //管理 Fragment 生命周期
    void onAttach(Context context);

    void onCreate(Bundle savedInstanceState);

    void onCreateView(View view, Bundle savedInstanceState);

    void onActivityCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onDetach();

    void onSaveInstanceState(Bundle outState);
}
