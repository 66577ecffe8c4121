/*
 * Client callback for video preview state, error codes and incoming frames, either decoded or as
 * unpacked raw bytes.
 */
package com.telrolin.iot.smartsdk.callback

import com.telrolin.iot.smartsdk.options.CameraFormat
import com.telrolin.iot.smartsdk.options.CameraResult

interface OnVideoCallback {
    /**
     * 视频状态回调
     * */
    fun onVideoPreviewState(videoPreviewOn: Boolean)

    fun onError(code: Int)

    /**
     * This is the only frame callback whose format may be null.
     */
    fun onReceiveFrameUnpackedBadData(frameData: ByteArray, cameraFormat: CameraFormat?)

    /**
     * 拉取解码后的视频数据回调
     */
    fun onReceiveFrame(cameraResult: CameraResult)

    fun onReceiveFrameUnpackedData(
        frameData: ByteArray,
        cameraFormat: CameraFormat
    )

}
