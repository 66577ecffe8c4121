/*
 * Owns at most one open Camera at a time: start opens it and shows the preview, stop releases it,
 * and switchCamera flips the facing and runs stop then start. setSurfaceView must come before
 * start, because start does nothing without a surface. takePicture stores the crop ratio in
 * mTopRatio and hands this object to the camera as the JPEG callback. onPictureTaken then reads
 * mTopRatio, builds the final bitmap, restarts the preview and passes the result to the listener.
 */
package com.lanbetix.mobile.modules.authmgr.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Preview and capture on the face-collect page with android.hardware.Camera. The front camera is
 * preferred; the picture is turned upright, mirrored for the front camera and cut to the part
 * above the page's bottom bar.
 */
@SuppressWarnings("deprecation")
public class CameraHelper implements Camera.PictureCallback {
    private static final String TAG = "Bsh.CameraHelper";

    private Camera mCamera;
    /**
     * -1 until start finds a camera; getOrientation returns 0 while it is unset.
     */
    private int mCameraId = -1;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private SurfaceView mSurfaceView;
    private OnCameraHelperListener mListener;
    /**
     * Height of the kept part of the picture as a share of its width.
     */
    private float mTopRatio;

    public static CameraHelper createCameraHelper() {
        return new CameraHelper();
    }

    public void setOnCameraHelperListener(OnCameraHelperListener listener) {
        mListener = listener;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    /**
     * Opens the camera of the current facing (or the first one) and starts the preview on the
     * surface view.
     */
    public void start() {
        // Already open means nothing to do; reopening would leave the current Camera unreleased.
        if (mCamera != null || mSurfaceView == null) {
            return;
        }
        // If no camera has the wanted facing, findCameraId falls back to camera 0.
        mCameraId = findCameraId(mFacing);
        if (mCameraId < 0) {
            Log.e(TAG, "start: no camera");
            return;
        }
        mCamera = Camera.open(mCameraId);
        mCamera.setDisplayOrientation(getOrientation());
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (IOException e) {
            // The error is only printed, and the preview is started even if it has no display.
            e.printStackTrace();
        }
        mCamera.startPreview();
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        // The height check avoids dividing by zero. Example: surface width 1080 and preview
        // 1920x1080 give 1080 * 1920 / 1080 = 1920.
        if (mListener != null && size != null && size.height > 0) {
            // The preview is shown in portrait, so its long side runs down the screen.
            mListener.onSizeChange(mSurfaceView.getWidth() * size.width / size.height);
        }
    }

    public void stop() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void switchCamera() {
        mFacing = mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        // stop must come first, because start returns early while mCamera is set.
        stop();
        start();
    }

    public void cameraFocus() {
        if (mCamera == null) {
            return;
        }
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (mListener != null) {
                    mListener.onCameraFocus(success, camera);
                }
            }
        });
    }

    /**
     * @param topRatio height of the part to keep, as a share of the picture's width
     */
    public void takePicture(float topRatio) {
        if (mCamera == null) {
            return;
        }
        mTopRatio = topRatio;
        // Shutter and raw callbacks are null, so only the JPEG bytes reach onPictureTaken.
        mCamera.takePicture(null, null, this);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Null or undecodable data leaves bitmap null; the preview is still restarted and the
        // listener is not called.
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            // Rotates by the sensor's mounting angle, and only then mirrors the front camera's
            // picture, so the flip runs across the upright image.
            matrix.postRotate(info.orientation);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                matrix.postScale(-1, 1);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Example: width 1080 and ratio 1.2 keep the top 1296 rows. A ratio of 0, or a height
            // not below the picture's own, leaves the bitmap uncropped.
            int height = (int) (bitmap.getWidth() * mTopRatio);
            if (height > 0 && height < bitmap.getHeight()) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
            }
        }
        if (mCamera != null) {
            // The camera stops its preview after a capture, so it is restarted here unless stop
            // ran in the meantime.
            mCamera.startPreview();
        }
        if (bitmap != null && mListener != null) {
            mListener.OnTakePicture(bitmap);
        }
    }

    public void printCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            Log.i(TAG, "camera " + i + " facing=" + info.facing + " orientation=" + info.orientation
                    + (i == mCameraId ? " (in use)" : ""));
        }
    }

    private int getOrientation() {
        if (mCameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // The page is portrait only, so the display rotation is 0.
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation % 360) % 360 : info.orientation;
    }

    private static int findCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // Camera 0 when none matches; -1 only when the device reports no cameras.
        return count > 0 ? 0 : -1;
    }

    public interface OnCameraHelperListener {
        void OnTakePicture(Bitmap bitmap);

        void onCameraFocus(boolean success, Camera camera);

        void onZoomChanged(int zoom, int maxZoom);

        void onSizeChange(int newHeight);
    }
}
