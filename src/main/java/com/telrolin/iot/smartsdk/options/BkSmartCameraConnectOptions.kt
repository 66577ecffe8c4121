package com.telrolin.iot.smartsdk.options

import com.telrolin.iot.smartsdk.callback.OnConnectCallback

/**
 * Camera connect options . It's OK by using the builder [BkSmartCameraConnectOptions.Builder].
 * For example:
 * ```
 *      // If you connect to the device by CS2.
 *     BkSmartCameraConnectOptions.Builder()
 *                    .setConnectCallback(object : OnConnectCallback {
 *                         override fun onCameraEvent(info: String) {
 *                         }
 *                     })
 *                    .setCs2Key(Cs2Key("license", "did", "initString","key"))
 *                    .setTransmissionProtocol(Transmission.CS2)
 *                    .build()
 *
 *   // Here wifiMode is the default value "STATION". If you use "SOFT_AP", communication protocol
 *   // must be TCP or UDP; CS2 is rejected.
 * ```
 * @see Cs2Key
 * @see Transmission
 * @see WifiMode
 * */
class BkSmartCameraConnectOptions(builder: Builder) {

    val transmissionProtocol: Transmission = builder.transmissionProtocol
    private val wifiMode: WifiMode = builder.wifiMode

    val cs2Key: Cs2Key? = builder.cs2Key

    val connectCallback: OnConnectCallback? = builder.connectCallback

    /**
     * Validation runs in the constructor, so build() throws IllegalArgumentException instead of
     * returning options that checkParams rejects.
     */
    init {
        if (!checkParams()) {
            throw IllegalArgumentException("connect options is illegal")
        }
    }

    /**
     * TCP and UDP pass in either Wi-Fi mode. CS2 passes only in STATION mode, and only with a key
     * whose four fields are all non-blank. A null key counts as illegal.
     */
    private fun checkParams(): Boolean {
        when (wifiMode) {
            WifiMode.STATION -> {
                when (transmissionProtocol) {
                    Transmission.CS2 -> {
                        return cs2Key?.isLegal() ?: false
                    }
                    Transmission.TCP -> {
                        return true
                    }
                    Transmission.UDP -> {
                        return true
                    }
                }
            }
            WifiMode.SOFT_AP -> {
                when (transmissionProtocol) {
                    // In SOFT_AP mode CS2 is always rejected, whatever key is set.
                    Transmission.CS2 -> {
                        return false
                    }
                    Transmission.TCP -> {
                        return true
                    }
                    Transmission.UDP -> {
                        return true
                    }
                }
            }
        }
    }

    class Builder {

        /**
         * The defaults are CS2 over STATION with no key, so building without setCs2Key or another
         * protocol fails validation.
         */
        var transmissionProtocol: Transmission = Transmission.CS2
            private set

        var wifiMode: WifiMode = WifiMode.STATION
            private set

        var cs2Key: Cs2Key? = null
            private set

        var connectCallback: OnConnectCallback? = null
            private set

        fun setTransmissionProtocol(value: Transmission) = apply { transmissionProtocol = value }

        fun setWifiMode(value: WifiMode) = apply { wifiMode = value }

        fun setCs2Key(value: Cs2Key?) = apply { cs2Key = value }

        fun setConnectCallback(value: OnConnectCallback) = apply { connectCallback = value }

        fun build() = BkSmartCameraConnectOptions(this)

    }

    override fun toString(): String {
        // Includes cs2Key, so the output carries every CS2 field the data class prints.
        return "BkSmartCameraConnectOptions(transmissionProtocol=$transmissionProtocol, wifiMode=$wifiMode, cs2Key=$cs2Key, connectCallback=$connectCallback)"
    }

}
