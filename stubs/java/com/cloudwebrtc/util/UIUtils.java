// Stand-in for the SIP/VoIP engine SDK's UI helper (com.cloudwebrtc.util.UIUtils), on Android's camera info.
package com.cloudwebrtc.util;

import android.hardware.Camera;

public class UIUtils {
    /** True when the device has a front camera, the better one for a video call. */
    @SuppressWarnings("deprecation")
    public static boolean checkCameraAndChoiceBetter() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
