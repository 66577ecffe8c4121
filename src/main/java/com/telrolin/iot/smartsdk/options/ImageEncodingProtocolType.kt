package com.telrolin.iot.smartsdk.options

/**
 * type is the integer code. TELROLIN is the video builder default.
 */
enum class ImageEncodingProtocolType(val type: Int) {
    TELROLIN(1),
    OTHER(2);
}
