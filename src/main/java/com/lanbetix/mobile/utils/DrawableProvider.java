/*
 * Rotates a bitmap by drawing it through a rotation Matrix.
 */
package com.lanbetix.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class DrawableProvider {

    private DrawableProvider() {
    }

    /**
     * A new bitmap holding bitmap turned by degree clockwise.
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 degrees, width and height swap, so 400x300 becomes 300x400. With degree 0
        // on an immutable bitmap, createBitmap can return the source object itself.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
