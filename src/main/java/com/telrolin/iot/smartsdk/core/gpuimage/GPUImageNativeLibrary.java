/*
 * Loads the yuv-decoder native library at class initialization and exposes static native
 * YUV-to-RGBA conversion and Bitmap adjustment.
 */
package com.telrolin.iot.smartsdk.core.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageNativeLibrary
{
    static {
        System.loadLibrary("yuv-decoder");
    }
	public native static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
    public native static void adjustBitmap(Bitmap bitmap);
}
