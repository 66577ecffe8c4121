package com.lanbetix.mobile.component.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;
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

    /**
     * Asks Glide for the picture of the uri at its own size, scaled down to fit {@value #MAX_SIDE}
     * px a side; when the size cannot be read, at the original size.
     */
    public static RequestOptions maximumOptions(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            options.outWidth = 0;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return RequestOptions.overrideOf(Target.SIZE_ORIGINAL);
        }
        int longest = Math.max(width, height);
        if (longest > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longest;
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
        }
        return RequestOptions.overrideOf(width, height);
    }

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
