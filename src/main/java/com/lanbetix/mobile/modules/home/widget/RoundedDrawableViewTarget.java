/*
 * Glide ImageViewTarget that wraps each loaded bitmap in a RoundedBitmapDrawable with a fixed
 * corner radius before showing it.
 */
package com.lanbetix.mobile.modules.home.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target that shows the loaded bitmap with rounded corners of the given radius.
 */
public class RoundedDrawableViewTarget extends ImageViewTarget<Bitmap> {

    /**
     * Corner radius in pixels, passed to setCornerRadius for every bitmap.
     */
    private final float mRadius;

    public RoundedDrawableViewTarget(ImageView view, float radius) {
        super(view);
        mRadius = radius;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Glide passes null when it clears the target; the image is removed instead of being
        // wrapped.
        if (resource == null) {
            view.setImageDrawable(null);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
        drawable.setCornerRadius(mRadius);
        view.setImageDrawable(drawable);
    }
}
