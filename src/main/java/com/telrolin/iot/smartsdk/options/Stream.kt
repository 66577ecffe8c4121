/*
 * Maps the single or dual stream choice to the integer codes 0 and 1.
 */
package com.telrolin.iot.smartsdk.options

/**
 * Stream types
 * */
enum class Stream(val stream: Int) {
    SINGLE_STREAM(0),
    DUAL_STREAM(1)
}
