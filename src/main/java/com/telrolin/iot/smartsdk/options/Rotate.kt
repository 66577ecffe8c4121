/*
 * Maps each rotation to its angle in degrees, which serves as its integer code.
 */
package com.telrolin.iot.smartsdk.options

/**
 * Camera rotate degrees
 * */
enum class Rotate(val rotate: Int) {
    ROTATE_0(0),
    ROTATE_90(90),
    ROTATE_180(180),
    ROTATE_270(270)
}
