/*
 * Wraps a decoder that lives in the native library bk_iot_lib and is identified by a long handle,
 * turning encoded camera frames into Bitmaps. setOptions must be called before createDecoder,
 * which builds the handle from the options' frame format. decode then passes each frame's bytes
 * and sequence to native code, and destroyDecoder frees the handle and resets it to the empty
 * marker. All three take the caller-supplied lock, so they never overlap with each other or with
 * other code holding it. For the TELROLIN protocol, frames after each createDecoder are dropped
 * until one passes the start check.
 */
package com.telrolin.iot.smartsdk.core.decode;

import android.graphics.Bitmap;

import camera.device.ImageFrame;

import com.telrolin.iot.smartsdk.core.log.BKSmartLog;
import com.telrolin.iot.smartsdk.options.BkSmartCameraVideoOptions;
import com.telrolin.iot.smartsdk.options.ImageEncodingProtocolType;

import java.util.concurrent.locks.ReentrantLock;

public class FFmpegDecoder {
    private static final String TAG = "FFmpegDecoder";

    private BkSmartCameraVideoOptions options;
    /**
     * Long.MIN_VALUE marks that no native decoder exists; createDecoder, decode and destroyDecoder
     * all test against it.
     */
    private long decoderIndex = Long.MIN_VALUE;
    /**
     * Stays true until a frame passes isLegalIFrame, and is set back to true on each successful
     * createDecoder, so every new decoder again waits for a start frame.
     */
    private boolean first = true;
    /**
     * Supplied by the caller so that decoding is serialized with whatever else shares the same
     * lock.
     */
    private final ReentrantLock lock;

    static {
        // Loaded once when the class initializes; the native create, decode and destroy methods
        // below are bound against it.
        System.loadLibrary("bk_iot_lib");
    }

    public FFmpegDecoder(ReentrantLock lock) {
        this.lock = lock;
    }

    public void createDecoder() {
        try {
            lock.lock();
            if (options == null) {
                printD("options为空，无法创建");
                lock.unlock();
                return;
            }
            // A second call while a handle exists returns early, so the existing native decoder is
            // neither replaced nor leaked.
            if (decoderIndex != Long.MIN_VALUE) {
                printD("已经存在解码器，不再创建");
                lock.unlock();
                return;
            }

            first = true;
            decoderIndex = create(options.getFrameFormat());
            printD("createDecoder: " + decoderIndex);
            lock.unlock();
        } catch (Exception e) {
            printE(e.getMessage());
        }
    }

    public void destroyDecoder() {
        try {
            lock.lock();
            printD("destroyDecoder invoke native destroy Thread id " + Thread.currentThread().getId());
            if (decoderIndex == Long.MIN_VALUE) {
                printD("destroyDecoder 无解码器,返回");
                lock.unlock();
                return;
            }
            destroy(decoderIndex);
            // Resetting to the marker makes a repeat destroyDecoder a no-op, and makes decode
            // return null until createDecoder runs again.
            decoderIndex = Long.MIN_VALUE;
            printD("destroyDecoder holdCount " + lock.getHoldCount());
            lock.unlock();
        } catch (Exception e) {
            try {
                // isLocked is true if any thread holds the lock; unlock throws
                // IllegalMonitorStateException when the current thread is not the holder, and the
                // inner catch logs that case.
                if (lock.isLocked()) {
                    lock.unlock();
                }
            } catch (Exception e1) {
                printE(e1.getMessage());
            }
            printE(e.getMessage());
        }
    }

    public Bitmap decode(ImageFrame imageFrame) {
        try {
            lock.lock();
            if (decoderIndex == Long.MIN_VALUE) {
                printD("decode 无解码器，返回");
                lock.unlock();
                return null;
            }

            // Non-TELROLIN protocols skip this check entirely. A rejected frame returns null and
            // leaves first true, so the next frame is checked again. Once a frame passes, later
            // frames go straight to native decoding.
            if (first && isTelrolinImageEncodingProtocolType()) {
                if (!isLegalIFrame(imageFrame)) {
                    lock.unlock();
                    return null;
                }
                first = false;
            }
            // The detail-logging flag is passed through to the native decode call as isDebug.
            Bitmap bitmap = decode(decoderIndex, imageFrame.getData(), imageFrame.getSequence(), BKSmartLog.INSTANCE.getEnableDetail());
            lock.unlock();
            return bitmap;
        } catch (Exception e) {
            try {
                if (lock.isLocked()) {
                    lock.unlock();
                }
            } catch (Exception e1) {
                e.printStackTrace();
            }
            printE(e.getMessage());
        }
        return null;
    }

    public void setOptions(BkSmartCameraVideoOptions options) {
        this.options = options;
    }

    /**
     * Null options count as TELROLIN, so the first-frame check still applies.
     */
    private boolean isTelrolinImageEncodingProtocolType() {
        return options == null || options.getImageEncodingProtocolType() == ImageEncodingProtocolType.TELROLIN;
    }

    private boolean isLegalIFrame(ImageFrame imageFrame) {
        boolean legalIFrame = true;
        String msg;
        printD("isLegalIFrame invoke");
        if (imageFrame == null) {
            msg = "isLegalIFrame imageFrame is null ret false";
            legalIFrame = false;
        } else {
            byte[] imageFrameData = imageFrame.getData();
            // Index 4 is read below, so a frame shorter than five bytes, such as a four-byte start
            // code alone, fails before any indexing; a null array is logged as length 0.
            if (imageFrameData == null || imageFrameData.length < 5) {
                msg = "isLegalIFrame false frameData length " + (imageFrameData == null ? 0 : imageFrameData.length);
                legalIFrame = false;
            } else {
                // 首帧起始码之后须为SPS(0x67)
                if (imageFrameData[4] != 0x67) {
                    legalIFrame = false;
                }
                msg = "isLegalIFrame length " + imageFrameData.length + " frameData[4] => " + imageFrameData[4] + " ret => " + legalIFrame;
            }
        }
        printD(msg);
        return legalIFrame;
    }

    private void printD(String msg) {
        BKSmartLog.INSTANCE.d(TAG, msg);
    }

    private void printE(String msg) {
        BKSmartLog.INSTANCE.e(TAG, msg);
    }

    /**
     * Nothing in this class calls these two methods; they log under the Decoder_FromNative tag, at
     * debug and detail level respectively.
     */
    @SuppressWarnings("unused")
    private static void printDFromNative(String msg) {
        BKSmartLog.INSTANCE.d("Decoder_FromNative", msg);
    }

    @SuppressWarnings("unused")
    private static void printDetailFromNative(String msg) {
        BKSmartLog.INSTANCE.detail("Decoder_FromNative", msg);
    }

    /**
     * Returns the handle that createDecoder stores in decoderIndex; the mode argument is
     * options.getFrameFormat().
     */
    private native long create(int bkDecoderMode);

    private native Bitmap decode(long decoderIndex, byte[] data, int sequence, boolean isDebug);

    private native void destroy(long decoderIndex);
}
