package com.telrolin.iot.smartsdk.options

//Communication Protocol types
enum class Transmission() {
    /**
     * Only CS2 needs a legal Cs2Key, and it is refused in SOFT_AP mode.
     */
    CS2,
    TCP,
    UDP
}
