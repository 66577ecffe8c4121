/*
 * Audio codecs, each carrying the integer code that audio options copy.
 */
package com.telrolin.iot.smartsdk.options

enum class AudioFormat(val format: Int) {
    G711A(0x01),
    PCM(0x02),
    G711U(0x03);
}
