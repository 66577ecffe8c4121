package com.lanbetix.mobile.modules.croppicture.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes the cropped picture for the caller's result.
 */
public class BitmapUtil {

    /**
     * Scales the bitmap to width x height when both are above 0, then encodes it as JPEG.
     */
    public static byte[] bitmapToByte(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = bitmap;
        if (width > 0 && height > 0) {
            out = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }
}
