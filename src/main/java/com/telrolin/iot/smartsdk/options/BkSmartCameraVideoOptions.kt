/*
 * Holds video stream settings assembled through a fluent Builder, whose defaults are the DVP
 * camera, H264, 640x480, protocol V2, no rotation and a single stream. The constructor turns each
 * enum into its integer code and keeps the sizes and callback as given. It then runs checkPrams in
 * init and throws IllegalArgumentException when that check fails, so build() either returns a
 * checked object or throws.
 */
package com.telrolin.iot.smartsdk.options

import com.telrolin.iot.smartsdk.callback.OnVideoCallback

/**
 * ```
 * Video options. [BkSmartCameraVideoOptions.Builder] is qualified.
 * For example:
 *     BkSmartCameraVideoOptions.Builder()
 *                  .setCameraId(CameraId.DVP)
 *                  .setCameraCallback(object : OnVideoCallback {
 *                      override fun onFrameData(sequence: Int, flags: Int, timestamp: Int, data: ByteArray?) {
 *                      }
 *                   })
 *                  .setFrameFormat(CameraFormat.H264)
 *                  .setRotate(Rotate.ROTATE_0)
 *                  .setStream(Stream.SINGLE_STREAM)
 *                  .setSecondHeight(640)
 *                  .setSecondWidth(480)
 *                  .setHeight(240)
 *                  .setWidth(320)
 *                  .build()
 *```
 *
 * @see CameraId
 * @see CameraFormat
 * @see Rotate
 * @see CameraProtocolVersion
 * @see Stream
 * @see OnVideoCallback
 * */
class BkSmartCameraVideoOptions(builder: Builder) {

    /**
     * Integer code of the chosen CameraId; the default DVP, for example, gives 1.
     */
    val cameraId: Int = builder.cameraId.id

    val frameFormat: Int = builder.frameFormat.format

    val protocolVersion: Int = builder.protocolVersion.version

    val rotate: Int = builder.rotate.rotate

    val height: Int = builder.height

    val width: Int = builder.width

    val stream: Int = builder.stream.stream

    /**
     * The second width and height are not checked by checkPrams, so the default of 0 for each
     * passes.
     */
    val secondWidth: Int = builder.secondWidth

    val secondHeight: Int = builder.secondHeight

    val cameraCallback = builder.cameraCallback

    /**
     * Kept as the enum itself rather than converted to its integer type code like the other
     * enum-backed fields.
     */
    val imageEncodingProtocolType: ImageEncodingProtocolType = builder.imageEncodingProtocolType

    /**
     * This block must stay after the property initializers, because Kotlin runs them in textual
     * order. Placed earlier, height would still read 0 and every build would throw.
     */
    init {
        if (!checkPrams()) {
            throw IllegalArgumentException("camera options is illegal")
        }
    }

    /**
     * Every enum code in this package is non-negative, so for an object made by the builder only
     * the height and width tests can fail.
     */
    private fun checkPrams(): Boolean {
        if (cameraId < 0) {
            return false
        }
        if (frameFormat < 0) {
            return false
        }
        // Height must be positive while width may be 0; width 0 with height 480 passes, and height
        // 0 fails.
        if (height <= 0 || width < 0) {
            return false
        }
        if (protocolVersion < 0) {
            return false
        }
        if (rotate < 0) {
            return false
        }
        return true
    }

    class Builder {
        var cameraId: CameraId = CameraId.DVP
            private set

        var cameraCallback: OnVideoCallback? = null
            private set

        var frameFormat: CameraFormat = CameraFormat.H264
            private set

        var height: Int = 480
            private set

        var width: Int = 640
            private set

        var protocolVersion: CameraProtocolVersion = CameraProtocolVersion.V2
            private set

        var rotate: Rotate = Rotate.ROTATE_0
            private set

        var stream: Stream = Stream.SINGLE_STREAM
            private set

        var secondWidth: Int = 0
            private set

        var secondHeight: Int = 0
            private set

        var imageEncodingProtocolType: ImageEncodingProtocolType = ImageEncodingProtocolType.TELROLIN
            private set

        fun setCameraId(id: CameraId) = apply { cameraId = id }

        fun setCameraCallback(value: OnVideoCallback) = apply { cameraCallback = value }

        fun setFrameFormat(value: CameraFormat) = apply { frameFormat = value }

        fun setHeight(value: Int) = apply { height = value }

        fun setWidth(value: Int) = apply { width = value }

        fun setRotate(value: Rotate) = apply { rotate = value }

        fun setStream(value: Stream) = apply { stream = value }

        fun setSecondWidth(value: Int) = apply { secondWidth = value }

        fun setSecondHeight(value: Int) = apply { secondHeight = value }

        fun setImageEncodingProtocolType(value: ImageEncodingProtocolType) =
            apply { imageEncodingProtocolType = value }

        fun build() = BkSmartCameraVideoOptions(this)
    }

    override fun toString(): String {
        // Lists every field, including the callback, which prints through the callback object's
        // own toString.
        return "BkSmartCameraVideoOptions(cameraId=$cameraId, frameFormat=$frameFormat, height=$height, protocolVersion=$protocolVersion, width=$width, rotate=$rotate, stream=$stream, secondWidth=$secondWidth, secondHeight=$secondHeight, cameraCallback=$cameraCallback, imageEncodingProtocolType=$imageEncodingProtocolType)"
    }
}
