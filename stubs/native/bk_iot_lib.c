/*
 * Stand-in for the native library bk_iot_lib loaded by com.telrolin.iot.smartsdk.core.decode.FFmpegDecoder (and
 * .thirdparty.cs2.P2PUtil). The FFmpeg video decoder cannot run here: a decoder handle is a counter, and decode
 * gives a Bitmap only for a frame that is a JPEG picture (decoded through android.graphics.BitmapFactory); any other
 * frame gives null, as a frame the decoder could not use. (P2PUtil.getSocketType has no caller in the app and is not
 * provided.)
 */
#include <jni.h>

static jlong next_handle = 1;

JNIEXPORT jlong JNICALL
Java_com_telrolin_iot_smartsdk_core_decode_FFmpegDecoder_create(JNIEnv *env, jobject thiz, jint mode) {
    (void) env; (void) thiz; (void) mode;
    return __sync_fetch_and_add(&next_handle, 1);
}

JNIEXPORT jobject JNICALL
Java_com_telrolin_iot_smartsdk_core_decode_FFmpegDecoder_decode(JNIEnv *env, jobject thiz, jlong handle,
                                                                jbyteArray data, jint sequence, jboolean debug) {
    jbyte head[2];
    jsize length;
    jclass factory;
    jmethodID decode;
    (void) thiz; (void) sequence; (void) debug;
    if (handle <= 0 || data == NULL) {
        return NULL;
    }
    length = (*env)->GetArrayLength(env, data);
    if (length < 4) {
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, data, 0, 2, head);
    if ((unsigned char) head[0] != 0xFF || (unsigned char) head[1] != 0xD8) {
        return NULL;
    }
    factory = (*env)->FindClass(env, "android/graphics/BitmapFactory");
    if (factory == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    decode = (*env)->GetStaticMethodID(env, factory, "decodeByteArray", "([BII)Landroid/graphics/Bitmap;");
    if (decode == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (*env)->CallStaticObjectMethod(env, factory, decode, data, 0, length);
}

JNIEXPORT void JNICALL
Java_com_telrolin_iot_smartsdk_core_decode_FFmpegDecoder_destroy(JNIEnv *env, jobject thiz, jlong handle) {
    (void) env; (void) thiz; (void) handle;
}
