/*
 * Feeds a fixed red test image to VideoCaptureAndroid as if it came from a camera. startCapture
 * starts a dedicated Looper thread and waits for that thread's Handler through an Exchanger. On
 * that thread it draws a red bitmap of the requested size, converts it to an NV21 byte buffer and
 * schedules a loop that delivers the same buffer about every 100 ms. stopCapture ends the loop,
 * quits the looper, joins the thread and clears the state so capture can start again. The
 * frame-rate arguments are only logged.
 */
package org.webrtc.videoengine.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Exchanger;

import org.webrtc.videoengine.VideoCaptureAndroid;

public class MockVideoCapture implements VideoCaptureAndroid.VideoCapture {
    private static final String TAG = "WEBRTC-JC";
    private int frameCount;
    private double averageDurationMs;
    private long lastCaptureTimeMs;
    /**
     * Handle passed back unchanged with every frame to ProvideCameraFrame.
     */
    private final long native_capturer;
        private Handler cameraThreadHandler;



    /**
     * NV21 buffer built once per capture and reused for every frame; stopCapture sets it to null.
     */
    byte[] mockBmpBuffer;
    /**
     * Written only from runnables on the camera thread; it is true while the delivery loop is
     * scheduled.
     */
    boolean running;
    private CameraThread cameraThread;


    //VideoCapture
    @Override
    public void setPreviewRotation(int r) {

    }


    public MockVideoCapture(final int num, final long native_capturer,
                            VideoCaptureAndroid v) {
        this.native_capturer = native_capturer;
        mVideoCaptureAndroid = v;


    }

    private VideoCaptureAndroid mVideoCaptureAndroid;

        @Override
        public synchronized boolean startCapture(final int width, final int height,
                                    final int min_mfps, final int max_mfps) {
            Log.d(TAG, String.format("startCapture width[%d] height[%d] minFps[%d] maxFps[%d]", width, height, min_mfps, max_mfps));
            // A second start without an intervening stopCapture throws.
            if (cameraThreadHandler != null && cameraThread != null) {
                throw new RuntimeException("already start capture");
            }
            final Exchanger<Handler> handlerExchanger = new Exchanger<Handler>();
            cameraThread = new CameraThread(handlerExchanger);
            cameraThread.start();
            // Blocks until the new thread has prepared its Looper and handed over a Handler bound
            // to it, so the posts below run on that thread.
            cameraThreadHandler = exchange(handlerExchanger, null);
            final long startTime = System.currentTimeMillis();
            final Exchanger<Boolean> result = new Exchanger<Boolean>();
            // The image is built on the camera thread, so startCapture returns true before the
            // buffer exists; frames begin only after the conversion and the first 100 ms delay.
            cameraThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "startCapture start thread : " + (System.currentTimeMillis() - startTime));
                    long strartc = System.currentTimeMillis();
                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    canvas.drawColor(Color.RED);
                    mockBmpBuffer = bitmapToNV21(bmp.getWidth(), bmp.getHeight(), bmp);
                    Log.d(TAG, "startCapture create NV time :" + (System.currentTimeMillis() - strartc));

                    postFrameBuffer();
                }
            });
            boolean ret = true;
            Log.e(TAG, "startCapture: " + ret);
            return ret;
        }

        private void postFrameBuffer() {
            // This guard keeps a repeated call from scheduling a second delivery loop.
            if (running) {
                return;
            }

            if (null == cameraThreadHandler) {
                return;
            }


            running = true;
            frameCount = 0;
            cameraThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] buff = mockBmpBuffer;
                    // Once stopCapture sets running to false or the buffer is cleared, the loop
                    // ends because it no longer reposts itself.
                    if (cameraThreadHandler == null || running == false || buff == null) {
                        return;
                    }
                    frameCount = frameCount + 1;
                    final long captureTimeMs = SystemClock.elapsedRealtime();

                    // On the first frame of a fresh instance lastCaptureTimeMs is 0, so the first
                    // duration and the average start large and then decay. With an average of 100
                    // ms and a 110 ms gap, the new average is 0.9*100+0.1*110 = 101, which logs as
                    // FPS (int)(1000/101+0.5) = 10.
                    double duration = captureTimeMs - lastCaptureTimeMs;
                    averageDurationMs = 0.9 * averageDurationMs + 0.1 * duration;
                    if ((frameCount % 10) == 0) {
                        Log.d(TAG, "Camera TS " + captureTimeMs +
                                ". Duration: " + (int) duration + " ms."
                                + " FPS: " + (int) (1000 / averageDurationMs + 0.5));
                    }
                    lastCaptureTimeMs = captureTimeMs;
                    mVideoCaptureAndroid.ProvideCameraFrame(buff, buff.length, 0, captureTimeMs, native_capturer);
                    // Reposting itself with a 100 ms delay paces delivery near 10 frames per
                    // second.
                    cameraThreadHandler.postDelayed(this, 100);
                }
            }, 100);

        }
    /**
     * Reads every pixel as ARGB, allocates width*height*3/2 bytes and recycles the bitmap, so the
     * bitmap cannot be used after this call. For 640x480 the result has 307200 luma bytes plus
     * 153600 chroma bytes, 460800 in all.
     */
    private static byte[] bitmapToNV21(int inputWidth, int inputHeight, Bitmap scaled)
    {
        int argb[] = new int[inputWidth * inputHeight];

        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

        byte[] yuv = new byte[inputWidth*inputHeight*3/2];
        encodeYUV420SP(yuv, argb, inputWidth, inputHeight);

        scaled.recycle();

        return yuv;
    }

    /**
     * Writes one luma byte per pixel from index 0 and, from offset width*height, one chroma pair
     * for each pixel on an even row and even column. For 640x480 that is 240 rows of 320 pairs, or
     * 153600 bytes. The colour formulas use integer coefficients divided by 256 with rounding.
     */
    private static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
        final int frameSize = width * height;
        int[] U, V;
        U = new int[frameSize];
        V = new int[frameSize];

        int r, g, b, y, u, v;
        int index = 0;
        int uvIndex = frameSize;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                r = Color.red(argb[index]);
                g = Color.green(argb[index]);
                b = Color.blue(argb[index]);

                // rgb to yuv
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // clip y
                y = ((y < 0) ? 0 : ((y > 255) ? 255 : y));

                // For odd sizes the bounds check below matters: a 3x3 image has a 13-byte buffer
                // with 9 luma bytes, so only 2 of the 4 even-position pairs fit and the others are
                // dropped.
                yuv420sp[index] = (byte) y;
                // Chroma follows the luma as interleaved V/U pairs, one pair per 2x2 block.
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < yuv420sp.length) {
                    yuv420sp[uvIndex++] = (byte) ((v < 0) ? 0 : ((v > 255) ? 255 : v));
                    yuv420sp[uvIndex++] = (byte) ((u < 0) ? 0 : ((u > 255) ? 255 : u));
                }
                U[index] = u;
                V[index++] = v;
            }
        }
    }

    @Override
    public synchronized boolean stopCapture() {
        Log.d(TAG, "stopCapture");
        // A capture that was never started or is already stopped returns true without blocking.
        if (null == cameraThreadHandler) {
            return true;
        }
        final Exchanger<Boolean> result = new Exchanger<Boolean>();
        // Runs on the camera thread. Setting running to false stops queued frame runnables from
        // delivering, the exchange hands true to the waiting caller, and quitting the looper lets
        // CameraThread.run return so the join below can finish. This method must not be called on
        // the camera thread itself, because the caller would block in exchange while the posted
        // runnable could never run.
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                running = false;
                exchange(result, true);
                Looper.myLooper().quit();
            }
        });

        boolean ret = (boolean)exchange(result, false);
        try {
            cameraThread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Clearing these lets the next startCapture pass its already-started check.
        cameraThreadHandler = null;
        cameraThread = null;
        mockBmpBuffer = null;
        Log.d(TAG, "stopCapture done " + ret);
        return ret;
    }

    /**
     * Both sides of an Exchanger block until the other arrives; interruption is rethrown as a
     * RuntimeException.
     */
    private static <T> T exchange(final Exchanger<T> exchanger, T value) {
        try {
            return exchanger.exchange(value);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hosts the Looper that runs image creation, frame delivery and shutdown.
     */
    private class CameraThread extends Thread {

        private Exchanger<Handler> handlerExchanger;

        public CameraThread(Exchanger<Handler> handlerExchanger) {
            this.handlerExchanger = handlerExchanger;
        }

        @Override
        public void run() {
            Looper.prepare();
            // The Handler is created after Looper.prepare, so it is bound to this thread; the
            // exchange releases startCapture before the loop begins.
            exchange(handlerExchanger, new Handler());
            Looper.loop();
        }
    }
}
