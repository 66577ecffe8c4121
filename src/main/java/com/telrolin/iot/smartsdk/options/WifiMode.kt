package com.telrolin.iot.smartsdk.options

/**
 * Camera wifi modes
 * */
enum class WifiMode() {
    /**
     * SOFT_AP accepts only TCP or UDP. STATION is the builder default.
     */
    STATION,
    SOFT_AP
}
