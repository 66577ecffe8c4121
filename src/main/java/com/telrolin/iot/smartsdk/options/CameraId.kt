/*
 * Maps each camera kind to its integer id; the video builder defaults to DVP.
 */
package com.telrolin.iot.smartsdk.options

/**
 * Camera types
 * */
enum class CameraId(val id: Int) {
    UVC(65014),
    DVP(1),
}
