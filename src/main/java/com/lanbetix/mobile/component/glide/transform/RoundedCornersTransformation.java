/*
 * Rounds bitmap corners through Glide's TransformationUtils and makes the radius part of the
 * transformation's identity. equals, hashCode and the disk cache key all include the radius, so
 * results with different radii are cached apart.
 */
package com.lanbetix.mobile.component.glide.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of the bitmap with the radius in pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.lanbetix.mobile.component.glide.transform.RoundedCornersTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; the bitmap keeps its size and only its corners
        // change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The ID's hash times 31, plus the radius. This matches equals: equal radii give equal
        // hashes.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the ID as four big-endian bytes, e.g. 8 gives 00 00 00 08, so the
        // keys for radius 8 and radius 16 differ.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
