/*
 * Runs a Bluetooth LE scan and forwards to the stored options' callback only devices whose
 * advertisement carries manufacturer data under key 1520. A timer stops the scan and reports a
 * timeout error if no result arrives in time. startScan stores the context, starts the scan with
 * scanCallback and arms the timer. Each scan result passes through handleScanResult, which disarms
 * the timer, and stopScan halts the scan with that same callback. Options must be set through
 * setOptions before startScan for any timeout or report to happen, since both read options when
 * they run and are skipped while it is null.
 */
package ble.scan

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import app.device.EnvironmentChecker
import com.telrolin.iot.smartsdk.Code
import com.telrolin.iot.smartsdk.callback.OnBleScanCallback
import com.telrolin.iot.smartsdk.core.log.BKSmartLog
import com.telrolin.iot.smartsdk.options.BkSmartBleScanOptions
import java.util.Timer
import java.util.TimerTask

class BleScanner {

    private var context: Context? = null
    private var options: BkSmartBleScanOptions? = null
    /**
     * The current scan's TimerTask, replaced by each startTimeoutTimer and cancelled by stopScan
     * and scan results.
     */
    private var timeoutTask = ScanTimeoutTask()

    /**
     * Created on the first startTimeoutTimer. Its single background thread runs every
     * ScanTimeoutTask, so the timeout error reaches the callback on that thread, not on the
     * caller's.
     */
    private val timeoutTimer by lazy {
        Timer()
    }

    private inner class ScanTimeoutTask : TimerTask() {
        /**
         * Cancelling itself first keeps the 20000 ms period from firing again, so one armed timer
         * reports at most one timeout. If the environment check fails, stopScan reports
         * BLE_NOT_AVAILABLE before BLE_SCAN_TIME_OUT follows.
         */
        override fun run() {
            runCatching {
                cancel()
            }
            context?.let {
                stopScan(it)
            }
            options?.onBleScanCallback?.onError(Code.BLE_SCAN_TIME_OUT)
        }
    }

    fun startTimeoutTimer() {
        runCatching {
            log("startTimeoutTimer")
            // Without options or a scanTimeout this returns before cancelling anything, so a
            // previously armed task keeps running.
            val scanTimeout = options?.scanTimeout ?: return@runCatching
            timeoutTask.cancel()
            // A cancelled TimerTask cannot be scheduled again, so each start needs a new instance.
            // For example, a scanTimeout of 10000 fires once after 10 s unless a result or
            // stopScan cancels it first.
            timeoutTask = ScanTimeoutTask()
            timeoutTimer.schedule(timeoutTask, scanTimeout, 20000)
        }
    }


    var leScanner: BluetoothLeScanner? = null

    /**
     * Throws RuntimeException on a null context. Otherwise it records the context and disarms the
     * timeout. It stops the scan only when the environment check passes and reports
     * BLE_NOT_AVAILABLE instead when it fails.
     */
    fun stopScan(context: Context?) {
        log("stopScan")
        if (context == null) {
            log("context is null")
            throw RuntimeException("context is null")
        }
        this.context = context
        runCatching {
            timeoutTask.cancel()
        }
        if (EnvironmentChecker.isReady(context)) {
            // Android matches the scan to stop by callback object, so this must be the same
            // scanCallback that startScan passed. Without a prior startScan, leScanner is null and
            // nothing happens.
            leScanner?.stopScan(scanCallback)
        } else {
            options?.onBleScanCallback?.onError(Code.BLE_NOT_AVAILABLE)
        }
    }

    private val scanCallback = object : ScanCallback() {
        // Batch results and scan failures are only logged. They neither disarm the timeout nor
        // reach options, so a failed scan ends through the timeout error.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            log("onBatchScanResults")
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            log("onScanFailed errorCode => $errorCode")
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            handleScanResult(result)
        }

    }

    fun handleScanResult(result: ScanResult?) {
        runCatching {
            // Any result disarms the timeout, even a null one or one without the wanted data, so
            // the timeout fires only if no result arrives at all.
            timeoutTask.cancel()
        }
        result ?: return
        val device = result.device
        val record = result.scanRecord
        record?.let {
            val data = it.manufacturerSpecificData
            data?.let {

                val size = it.size()
                // manufacturerSpecificData is a SparseArray keyed by manufacturer ID with unique
                // keys, so each result is reported at most once.
                for (i in 0 until size) {
                    val key = data.keyAt(i)
                    val info: ByteArray = data.valueAt(i) as ByteArray
                    if (key == 1520) {
                        options?.onBleScanCallback?.onScanResult(device, result.rssi)
                    }
                }
            }
        }
    }


    fun log(s: String) {
        BKSmartLog.d("BleScan", s)
    }

    fun setOptions(options: BkSmartBleScanOptions) {
        log("setOptions " + options)
        this.options = options
    }

    /**
     * Throws on a null context. If the environment check fails it reports BLE_NOT_AVAILABLE. A
     * missing BluetoothManager or adapter, however, silently starts neither the scan nor the
     * timer.
     */
    fun startScan(context: Context?) {
        log("startScan")
        if (context == null) {
            log("startScan context is null")
            throw RuntimeException("context is null")
        }
        this.context = context
        if (EnvironmentChecker.isReady(context)) {
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            bluetoothManager?.let { manager ->
                val scanSettings =
                    ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
                leScanner = manager.adapter?.bluetoothLeScanner
                // A null filter list scans all advertisers, and the filtering by manufacturer key
                // happens later in handleScanResult.
                leScanner?.startScan(null, scanSettings, scanCallback)
                startTimeoutTimer()
            }
        } else {
            options?.onBleScanCallback?.onError(Code.BLE_NOT_AVAILABLE)
        }
    }

    companion object

}
