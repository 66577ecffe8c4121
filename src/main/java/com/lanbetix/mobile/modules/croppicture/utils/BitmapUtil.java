package com.lanbetix.mobile.modules.croppicture.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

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

    /**
     * The rotation in degrees (0, 90, 180 or 270) the picture file's EXIF orientation asks for;
     * 0 when the file has none or cannot be read.
     */
    public static int readPictureDegree(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A copy of the bitmap turned clockwise by the degrees; the bitmap itself when the copy
     * cannot be made.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }
}
