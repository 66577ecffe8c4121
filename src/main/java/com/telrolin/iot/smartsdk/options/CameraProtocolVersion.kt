package com.telrolin.iot.smartsdk.options

/**
 * Camera protocol versions
 * */
enum class CameraProtocolVersion(val version: Int) {
    /**
     * version is copied into protocolVersion. V2 is the builder default.
     */
    V1(1),
    V2(2)
}
