/*
 * Stand-in for the native library yuv-decoder loaded by com.telrolin.iot.smartsdk.core.gpuimage.GPUImageNativeLibrary.
 *
 * YUVtoRBGA(yuv, width, height, out): converts an NV21 (YUV 4:2:0, interleaved V/U) frame to RGBA pixels for an
 * OpenGL texture: each int of out holds 0xAABBGGRR, so its bytes lie R, G, B, A in (little-endian) memory.
 * (adjustBitmap has no caller in the app and is not provided.)
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

JNIEXPORT void JNICALL
Java_com_telrolin_iot_smartsdk_core_gpuimage_GPUImageNativeLibrary_YUVtoRBGA(JNIEnv *env, jclass clazz,
                                                                              jbyteArray yuv420sp, jint width,
                                                                              jint height, jintArray rgbOut) {
    jint frameSize = width * height;
    jbyte *yuv;
    jint *rgba;
    jint j, i;
    (void) clazz;
    if (yuv420sp == NULL || rgbOut == NULL || width <= 0 || height <= 0
        || (*env)->GetArrayLength(env, yuv420sp) < frameSize + frameSize / 2
        || (*env)->GetArrayLength(env, rgbOut) < frameSize) {
        return;
    }
    yuv = (*env)->GetPrimitiveArrayCritical(env, yuv420sp, NULL);
    rgba = (*env)->GetPrimitiveArrayCritical(env, rgbOut, NULL);
    if (yuv == NULL || rgba == NULL) {
        if (rgba != NULL) (*env)->ReleasePrimitiveArrayCritical(env, rgbOut, rgba, 0);
        if (yuv != NULL) (*env)->ReleasePrimitiveArrayCritical(env, yuv420sp, yuv, JNI_ABORT);
        return;
    }
    for (j = 0; j < height; j++) {
        int uvRow = frameSize + (j >> 1) * width;
        for (i = 0; i < width; i++) {
            int y = (0xff & yuv[j * width + i]) - 16;
            int uvIndex = uvRow + (i & ~1);
            int v = (0xff & yuv[uvIndex]) - 128;
            int u = (0xff & yuv[uvIndex + 1]) - 128;
            int y1192 = 1192 * (y < 0 ? 0 : y);
            int r = clamp((y1192 + 1634 * v) >> 10);
            int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
            int b = clamp((y1192 + 2066 * u) >> 10);
            rgba[j * width + i] = (jint) (0xff000000u | ((unsigned) b << 16) | ((unsigned) g << 8) | (unsigned) r);
        }
    }
    (*env)->ReleasePrimitiveArrayCritical(env, rgbOut, rgba, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, yuv420sp, yuv, JNI_ABORT);
}
