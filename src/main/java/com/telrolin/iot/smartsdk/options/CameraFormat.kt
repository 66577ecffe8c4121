/*
 * Maps each frame encoding to an integer code; MJPEG is 0 and H264 is 1.
 */
package com.telrolin.iot.smartsdk.options

/**
 * Camera formats
 * */
enum class CameraFormat(val format: Int) {
    H264(1),
    MJPEG(0),
    H265(2)
}
