/*
 * Ties an Animator to a lifecycle owner. bindToLife registers an observer, and from then on the
 * lifecycle drives the animator: it starts or resumes on resume, pauses on pause and is cancelled
 * on destroy, so it runs only while the owner is in the foreground.
 */
package com.lanbetix.mobile.modules.home.ui;

import android.animation.Animator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class AnimatorBindActivityLife implements LifecycleObserver {
    private Animator mAnimator;

    private AnimatorBindActivityLife(Animator animator) {
        this.mAnimator = animator;
    }

    /**
     * This is the only way to get an instance, because the constructor is private. After this call
     * no further calls are needed.
     */
    public static AnimatorBindActivityLife bindToLife(Animator animator, LifecycleOwner owner) {
        AnimatorBindActivityLife life = new AnimatorBindActivityLife(animator);
        owner.getLifecycle().addObserver(life);
        return life;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        printerAnimator();

        // A started animator that is paused is resumed from where it stopped. One that was never
        // started, as on the first resume, is started from the beginning. One that is already
        // running is left alone.
        if (mAnimator != null && mAnimator.isStarted() && mAnimator.isPaused()) {
            mAnimator.resume();
        } else if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        printerAnimator();
        if (mAnimator != null && !mAnimator.isPaused() && mAnimator.isStarted()) {
            mAnimator.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private void printerAnimator() {
    }
}
