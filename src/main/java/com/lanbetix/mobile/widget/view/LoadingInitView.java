/*
 * A loading indicator that inflates its own layout and controls the frame animation held by the
 * image inside it. Callers start and stop the animation through startLoading, stopLoading or
 * loading.
 */
package com.lanbetix.mobile.widget.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanbetix.mobile.base.R;

public class LoadingInitView extends RelativeLayout {
    private final AnimationDrawable mAnimationDrawable;

    public LoadingInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_init_loading, this);
        ImageView imgLoading = findViewById(R.id.img_init_loading);

        // The cast requires the image's drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException during construction.
        mAnimationDrawable = (AnimationDrawable) imgLoading.getDrawable();
    }

    public void startLoading() {
        mAnimationDrawable.start();
    }

    public void stopLoading() {
        mAnimationDrawable.stop();
    }

    /**
     * A convenience wrapper, so callers can pass a loading state straight through instead of
     * choosing between the start and stop calls.
     */
    public void loading(boolean loading) {
        if (loading) {
            startLoading();
        } else {
            stopLoading();
        }
    }
}
