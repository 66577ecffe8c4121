/*
 * Immutable settings for provisioning a device over Bluetooth, built through the nested Builder
 * and validated once in the constructor. The builder collects nullable values with defaults, and
 * the constructor copies them. The constructor throws IllegalArgumentException when the Bluetooth
 * device or SSID is null, when the SSID is blank, or when SOFT_AP mode is paired with CS2
 * transmission. The builder defaults are STATION and CS2, so a caller choosing SOFT_AP must also
 * change the transmission. Password, CS2 key and callback may stay null.
 */
package com.telrolin.iot.smartsdk.options

import android.bluetooth.BluetoothDevice
import com.telrolin.iot.smartsdk.callback.OnBleActivateCallback

/**
 * 蓝牙配网
 */
class BkSmartBleActivateOptions(builder: Builder) {

    /**
     * 蓝牙设备
     */
    val bluetoothDevice: BluetoothDevice
    /**
     * 通道号
     */
    val channel: Int
    /**
     * 激活超时
     */
    val activateTimeout: Long
    /**
     * ssid
     */
    val ssid: String
    /**
     * CS2 秘钥
     */
    val cs2Key: Cs2Key?
    /**
     * wifi 密码
     */
    val pwd: String?
    /**
     * 激活回调
     */
    val onBleActivateCallback: OnBleActivateCallback?

    /**
     * wifi 模式 STA 或 SoftAP
     */
    val wifiMode: WifiMode
    /**
     * 传输方式
     */
    val transmission: Transmission

    /**
     * The two required fields are checked with elvis throws before anything else is assigned. A
     * missing device therefore fails first, even when other values are also invalid. All three
     * failures share one message, so the message does not tell which check failed.
     */
    init {
        this.bluetoothDevice = builder.bluetoothDevice
            ?: throw IllegalArgumentException("BleActivateOptions illegal argument")
        this.ssid = builder.ssid
            ?: throw IllegalArgumentException("BleActivateOptions illegal argument")

        this.channel = builder.channel
        this.pwd = builder.pwd
        this.activateTimeout = builder.activateTimeout
        this.wifiMode = builder.wifiMode
        this.transmission = builder.transmission
        this.cs2Key = builder.cs2Key
        this.onBleActivateCallback = builder.onBleActivateCallback

        if (!checkParams()) {
            throw IllegalArgumentException("BleActivateOptions illegal argument")
        }
    }

    /**
     * Runs after every field is assigned, so it reads the final values. For example, an SSID of
     * only spaces fails isBlank. SOFT_AP with the default CS2 transmission also fails, while
     * STATION with CS2 passes.
     */
    private fun checkParams(): Boolean {
        if (ssid.isBlank()) return false
        if (wifiMode == WifiMode.SOFT_AP && transmission == Transmission.CS2) return false
        return true
    }

    override fun toString(): String {
        return "BkSmartBleActivateOptions(" +
                "bluetoothDevice=$bluetoothDevice, " +
                "channel=$channel, " +
                "ssid='$ssid', " +
                "pwd=$pwd, " +
                "activateTimeout=$activateTimeout, " +
                "wifiMode=$wifiMode, " +
                "transmission=$transmission, " +
                "cs2Key=$cs2Key, " +
                "onBleActivateCallback=$onBleActivateCallback)"
    }

    /**
     * Setters return the builder for chaining. The private setters limit writes to these methods,
     * while the public getters let the outer constructor read the values.
     */
    class Builder {
        var bluetoothDevice: BluetoothDevice? = null
            private set
        var channel: Int = 0
            private set
        /**
         * This default stays when setActivateTimeout receives zero or a negative value.
         */
        var activateTimeout: Long = 25000
            private set
        var ssid: String? = null
            private set
        var cs2Key: Cs2Key? = null
            private set
        var pwd: String? = null
            private set
        var onBleActivateCallback: OnBleActivateCallback? =
            null
            private set
        var wifiMode: WifiMode = WifiMode.STATION
            private set
        var transmission: Transmission = Transmission.CS2
            private set

        fun setBluetoothDevice(device: BluetoothDevice?): Builder {
            this.bluetoothDevice = device
            return this
        }

        fun setChannel(channel: Int): Builder {
            this.channel = channel
            return this
        }

        fun setActivateTimeout(timeout: Long): Builder {
            // Non-positive values are ignored rather than rejected. For example,
            // setActivateTimeout(-1) leaves the previous value, which is 25000 by default.
            if (timeout > 0) {
                this.activateTimeout = timeout
            }
            return this
        }

        fun setSsid(ssid: String?): Builder {
            this.ssid = ssid
            return this
        }

        fun setCs2Key(cs2Key: Cs2Key?): Builder {
            this.cs2Key = cs2Key
            return this
        }

        fun setPwd(pwd: String?): Builder {
            this.pwd = pwd
            return this
        }

        fun setOnBleActivateCallback(callback: OnBleActivateCallback?): Builder {
            this.onBleActivateCallback = callback
            return this
        }

        fun setWifiMode(wifiMode: WifiMode): Builder {
            this.wifiMode = wifiMode
            return this
        }

        fun setTransmission(transmission: Transmission): Builder {
            this.transmission = transmission
            return this
        }

        fun build(): BkSmartBleActivateOptions {
            return BkSmartBleActivateOptions(this)
        }
    }
}
