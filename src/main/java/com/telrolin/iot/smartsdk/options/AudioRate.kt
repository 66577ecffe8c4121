/*
 * Sample rates in hertz, copied as plain ints into audio options.
 */
package com.telrolin.iot.smartsdk.options

enum class AudioRate(val rate: Int) {
    RATE_8K(8000),
    RATE_16K(16000);
}
