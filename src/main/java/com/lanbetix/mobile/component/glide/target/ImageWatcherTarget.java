/*
 * Adapts a Glide bitmap target to the image viewer's load callback. Start, ready and failure are
 * passed straight on, and the transition is ignored.
 */
package com.lanbetix.mobile.component.glide.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Hands a bitmap loaded by Glide, and the load's start and failure, to the image viewer.
 */
public class ImageWatcherTarget extends CustomTarget<Bitmap> {

    /**
     * Receives every event this target forwards.
     */
    private final ImageWatcher.LoadCallback mLoadCallback;

    public ImageWatcherTarget(ImageWatcher.LoadCallback loadCallback) {
        mLoadCallback = loadCallback;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        mLoadCallback.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        mLoadCallback.onResourceReady(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        mLoadCallback.onLoadFailed(errorDrawable);
    }

    /**
     * Clearing is not forwarded; the callback hears only start, ready and failure.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
