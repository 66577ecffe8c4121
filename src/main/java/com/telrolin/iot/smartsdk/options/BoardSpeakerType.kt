/*
 * Maps each board speaker kind to the integer type code it carries.
 */
package com.telrolin.iot.smartsdk.options

enum class BoardSpeakerType(val type: Int) {
    ONBOARD(0),
    UAC(1)
}
