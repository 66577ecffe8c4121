/*
 * Immutable BLE scan settings built through the nested Builder: a scan timeout defaulting to 5000
 * and an optional result callback. Both are copied once at construction, and the constructor
 * validates neither.
 */
package com.telrolin.iot.smartsdk.options

import com.telrolin.iot.smartsdk.callback.OnBleScanCallback

/**
 * 蓝牙扫描
 */
class BkSmartBleScanOptions(builder: Builder) {

    /**
     * 超时时间
     */
    val scanTimeout: Long = builder.scanTimeout
    val onBleScanCallback: OnBleScanCallback? = builder.onBleScanCallback

    override fun toString(): String {
        return "BkSmartBleScanOptions(" +
                "scanTimeout=$scanTimeout, " +
                "onBleScanCallback=$onBleScanCallback)"
    }

    class Builder {
        var scanTimeout: Long = 5000
            private set
        var onBleScanCallback: OnBleScanCallback? = null
            private set

        fun setScanTimeout(timeout: Long): Builder {
            // Zero or negative timeouts are ignored, so the previous value, 5000 unless changed,
            // stays.
            if (timeout > 0) {
                this.scanTimeout = timeout
            }
            return this
        }

        fun setOnBleScanCallback(callback: OnBleScanCallback): Builder {
            this.onBleScanCallback = callback
            return this
        }

        fun build(): BkSmartBleScanOptions {
            return BkSmartBleScanOptions(this)
        }
    }
}
