// Stand-in for the old WebRTC camera capture class shipped inside the SIP/VoIP engine SDK
// (org.webrtc.videoengine.VideoCaptureAndroid). It holds the local preview surface and takes the frames
// that a capture source (VideoCapture, e.g. the app's MockVideoCapture) provides; with no media engine
// here it keeps the last frame and counts them.
package org.webrtc.videoengine;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoCaptureAndroid {
    /** A capture source that feeds frames through ProvideCameraFrame. */
    public interface VideoCapture {
        void setPreviewRotation(int rotation);

        boolean startCapture(int width, int height, int minFps, int maxFps);

        boolean stopCapture();
    }

    private static volatile SurfaceHolder sLocalPreview;

    private volatile byte[] mLastFrame;
    private volatile long mFrameCount;

    public static void setLocalPreview(SurfaceView preview) {
        setLocalPreview(preview != null ? preview.getHolder() : null);
    }

    public static void setLocalPreview(SurfaceHolder preview) {
        sLocalPreview = preview;
    }

    public void ProvideCameraFrame(byte[] data, int length, int rotation, long timeStamp, long captureObject) {
        mLastFrame = data;
        mFrameCount++;
    }
}
