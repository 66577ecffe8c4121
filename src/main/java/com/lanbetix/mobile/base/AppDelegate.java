/*
 * Two sets of activity callbacks are tied to the application's life here: onCreate builds and
 * registers them, and onTerminate unregisters and drops them. The RxLifecycle set pushes each
 * activity event into that activity's own subject. When an activity is a FragmentActivity, the
 * same set hooks one shared fragment callback into its support FragmentManager, so fragment events
 * reach fragment subjects the same way. Activities and fragments that don't implement the
 * lifecycleable interfaces are passed over.
 */
package com.lanbetix.mobile.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanbetix.mobile.base.delegate.AppLifecycle;
import com.lanbetix.mobile.base.delegate.impl.ActivityLifecycle;
import com.lanbetix.mobile.base.delegate.lifecycle.ActivityLifecycleable;
import com.lanbetix.mobile.base.delegate.lifecycle.FragmentLifecycleable;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * The application's own lifecycle: on create it registers the activity callbacks that keep the
 * AppManager and the delegates in step, and the callbacks that feed each activity's and
 * fragment's RxLifecycle subject.
 */
public class AppDelegate implements AppLifecycle {

    private final Context mBase;
    private Application mApplication;
    private ActivityLifecycle mActivityLifecycle;
    private ActivityLifecycleForRxLifecycle mActivityLifecycleForRxLifecycle;

    public AppDelegate(Context base) {
        mBase = base;
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onCreate(Application application) {
        mApplication = application;
        // ActivityLifecycle is built around whatever AppManager BshCoreMgr returns at this point,
        // so that manager has to be set up before this delegate's onCreate runs.
        mActivityLifecycle = new ActivityLifecycle(BshCoreMgr.get().getAppManager());
        mActivityLifecycleForRxLifecycle = new ActivityLifecycleForRxLifecycle();
        // Both callback sets stay registered until onTerminate removes them through these same
        // field references.
        application.registerActivityLifecycleCallbacks(mActivityLifecycle);
        application.registerActivityLifecycleCallbacks(mActivityLifecycleForRxLifecycle);
    }

    @Override
    public void onTerminate(Application application) {
        // The null checks let onTerminate run without a prior onCreate, or run a second time,
        // without unregistering anything.
        if (mActivityLifecycle != null) {
            application.unregisterActivityLifecycleCallbacks(mActivityLifecycle);
        }
        if (mActivityLifecycleForRxLifecycle != null) {
            application.unregisterActivityLifecycleCallbacks(mActivityLifecycleForRxLifecycle);
        }
        mActivityLifecycle = null;
        mActivityLifecycleForRxLifecycle = null;
        mApplication = null;
    }

    /** Emits each activity's events into its {@link ActivityLifecycleable} subject. */
    static class ActivityLifecycleForRxLifecycle implements Application.ActivityLifecycleCallbacks {

        /**
         * Holds no per-fragment state, so this one instance is registered with the fragment
         * manager of every FragmentActivity that gets created.
         */
        private final FragmentLifecycleForRxLifecycle mFragmentLifecycle = new FragmentLifecycleForRxLifecycle();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The activity hears CREATE before the fragment callbacks are hooked in. Activities
            // that are not FragmentActivity get no fragment events at all.
            if (activity instanceof ActivityLifecycleable) {
                emit(activity, ActivityEvent.CREATE);
            }
            // Passing true makes the callbacks recursive, so fragments nested in other fragments'
            // child managers report their events as well.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(mFragmentLifecycle, true);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            emit(activity, ActivityEvent.START);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            emit(activity, ActivityEvent.RESUME);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            emit(activity, ActivityEvent.PAUSE);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            emit(activity, ActivityEvent.STOP);
        }

        /**
         * ActivityEvent has no event for saving state, so nothing is emitted here.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            emit(activity, ActivityEvent.DESTROY);
        }

        /**
         * Activities that don't implement ActivityLifecycleable are ignored here, so every
         * callback above can call this without its own check.
         */
        private void emit(Activity activity, ActivityEvent event) {
            if (activity instanceof ActivityLifecycleable) {
                ((ActivityLifecycleable) activity).provideLifecycleSubject().onNext(event);
            }
        }
    }

    /** Emits each fragment's events into its {@link FragmentLifecycleable} subject. */
    static class FragmentLifecycleForRxLifecycle extends FragmentManager.FragmentLifecycleCallbacks {

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            emit(f, FragmentEvent.ATTACH);
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            emit(f, FragmentEvent.CREATE);
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, android.view.View v, Bundle savedInstanceState) {
            // CREATE_VIEW is sent only after the view has been created, so work keyed to this
            // event can rely on the view existing.
            emit(f, FragmentEvent.CREATE_VIEW);
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            emit(f, FragmentEvent.START);
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            emit(f, FragmentEvent.RESUME);
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            emit(f, FragmentEvent.PAUSE);
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            emit(f, FragmentEvent.STOP);
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            // A fragment's view can be destroyed and rebuilt while the fragment itself lives on,
            // so DESTROY_VIEW and CREATE_VIEW may repeat between one CREATE and one DESTROY.
            emit(f, FragmentEvent.DESTROY_VIEW);
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            emit(f, FragmentEvent.DESTROY);
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            emit(f, FragmentEvent.DETACH);
        }

        /**
         * Fragments that don't implement FragmentLifecycleable are passed over, just as plain
         * activities are in the activity callbacks.
         */
        private void emit(Fragment fragment, FragmentEvent event) {
            if (fragment instanceof FragmentLifecycleable) {
                ((FragmentLifecycleable) fragment).provideLifecycleSubject().onNext(event);
            }
        }
    }
}
