/*
 * Maps each LCD pixel format to its integer code, with RGB565 as 0.
 */
package com.telrolin.iot.smartsdk.options

/**
 * Lcd Formats
 * */
enum class LcdFormat(val format: Int) {
    RGB565(0),
    RGB888(1)
}
