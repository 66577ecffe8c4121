/*
 * Flattens a possibly translucent bitmap onto white to produce an opaque ARGB_8888 copy: every
 * pixel is read, each colour channel is blended with white by the pixel's alpha, and the resulting
 * array feeds Bitmap.createBitmap.
 */
package com.lanbetix.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

public class WxShareColorUtils {

    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) return null;
        long start = System.currentTimeMillis();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap bitmap1 = Bitmap.createBitmap(mixtureBitmapWhite(bitmap, w, h) , w, h , Bitmap.Config.ARGB_8888);
        Log.d("WxShareColor" , Thread.currentThread().getName()+" change : "+(System.currentTimeMillis() - start));
        return bitmap1;
    }
    /**
     * Pixels are stored row by row at index row * w + column, the layout createBitmap reads for a
     * stride of w.
     */
    public static int[] mixtureBitmapWhite(Bitmap bitmap, int w, int h) {
        int[] pixels = new int[w * h];
        int pos = 0;
        for (int i = 0; i < h; ++i) {
            for (int j = 0; j < w; ++j) {
                int color = bitmap.getPixel(j, i);
                int newColor = getMixtureWhite(color);
                pixels[pos++] = newColor;
            }
        }
        return pixels;
    }
    private static int getMixtureWhite(int color) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        r = getSingleMixtureWhite(r, a);
        g = getSingleMixtureWhite(g, a);
        b = getSingleMixtureWhite(b, a);
        return Color.rgb(r, g, b);
    }

    private static int getSingleMixtureWhite(int color, int alpha) {
        int white = 255;
        // Over-white blend: channel 0 at alpha 128 gives 0 + 127 = 127, channel 255 at alpha 128
        // gives 128 + 127 = 255, and any channel at alpha 0 gives pure white 255.
        int newColor = (color * alpha) / 255 + (white - alpha);
        return newColor <= 255 ? newColor : 255;
    }

}
