package com.lanbetix.mobile.component.glide.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Keeps the whole picture at its own size, without cropping; only a picture larger than a
 * texture can hold ({@value #MAX_SIDE} px a side) is scaled down to fit.
 */
public class MaximumTransformation extends BitmapTransformation {

    private static final String ID = "com.lanbetix.mobile.component.glide.transform.MaximumTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
    private static final int MAX_SIDE = 4096;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            return toTransform;
        }
        float scale = MAX_SIDE / (float) longest;
        return Bitmap.createScaledBitmap(toTransform, Math.round(width * scale), Math.round(height * scale), true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaximumTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
