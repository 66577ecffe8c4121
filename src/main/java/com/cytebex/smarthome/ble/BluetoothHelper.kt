/*
 * Scans for BLE devices for up to ten seconds, keeps only results whose names contain one of two
 * prefixes, and reports each hardware address once per scan to the registered BleScanCallback. It
 * can then open a BlufiClient connection to a chosen device and forward requests to that client.
 * init must run before scanning, since the adapter and context come from it. The helper is itself
 * the ScanCallback given to the scanner, so the same object both starts and stops the scan.
 */
package com.cytebex.smarthome.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.cytebex.smarthome.bean.BleDevice
import com.cytebex.smarthome.ble.espressif.BlufiClient
import com.cytebex.smarthome.ble.listener.BleScanCallback
import com.cytebex.smarthome.utils.LogUtil

class BluetoothHelper : ScanCallback() {

    private val TAG = "BluetoothHelper"
    private val BLUFI_PREFIX = "YKQ_"
    private val BLUFI_PREFIX2 = "PD-"
    private var mBleScanCallback: BleScanCallback? = null
    private var context: Context? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mBluetoothManager: BluetoothManager? = null
    /**
     * Holds at most one client; connect and onDestroy close the current one before replacing or
     * dropping it.
     */
    private var mBlufiClient: BlufiClient? = null
    /**
     * Set by startScanBLE and cleared only by stopScanBLE, so it blocks a second overlapping
     * start.
     */
    private var isScanning: Boolean = false
    private var mWriteCharacteristic: BluetoothGattCharacteristic? = null
    private val bluetoothGattList: HashMap<String, BluetoothGatt> = HashMap()
    private val handle = Handler(Looper.getMainLooper())//延迟结束扫描设备

    //保存已见过的设备，避免重复添加。
    private val seenDevices: HashSet<String?> = HashSet()

    companion object {
        // Synchronized lazy init creates one shared instance on first access, so every caller
        // shares the scan state and the connected client.
        val instance: BluetoothHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BluetoothHelper()
        }
    }

    fun setBleScanCallback(callback: BleScanCallback) {
        mBleScanCallback = callback
    }

    fun init(context: Context) {
        this.context = context
        mBluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = mBluetoothManager?.adapter
    }

    fun isBluetoothOpen(): Boolean {
        // Returns false when init has not yet been called.
        if (mBluetoothAdapter == null) {
            return false
        }
        return mBluetoothAdapter?.isEnabled == true
    }

    /**
     * 开始扫描BLE设备
     * 前提是你的蓝牙是打开状态
     */
    fun startScanBLE(): Boolean {
        // A second start during a scan reports a failure through the callback instead of starting
        // another scan.
        if (isScanning) {
            mBleScanCallback?.onScanFailed("Already scanning")
            return false
        }
        mBleScanCallback?.onStart()
        isScanning = true
        // Clearing the set at each start lets devices found in an earlier scan be reported again.
        seenDevices.clear()
        // After 10000 ms the runnable calls stopScanBLE, and a manual stop removes this pending
        // runnable.
        handle.postDelayed(handleRunnable, 10000)
        mBluetoothAdapter?.bluetoothLeScanner?.startScan(this)
        return true
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        result ?: return
        val device: BluetoothDevice = result.device ?: return
        // Results without a name are dropped, because the filtering below works only on the name.
        val deviceName = device.name ?: return
        val deviceAddress = device.address
        LogUtil.d(TAG, "device:${deviceName}")
        // A name containing BLUFI_PREFIX becomes "device_control", and one containing
        // BLUFI_PREFIX2 becomes "electric_device". A name containing both takes the first branch,
        // and any other name is ignored. For example, "PD-01" yields "electric_device".
        if (deviceName.contains(BLUFI_PREFIX)) {
            if (!seenDevices.contains(deviceAddress)) {
                //记录设备的硬件地址，已记录过则不添加
                seenDevices.add(deviceAddress)
                val item = BleDevice().apply {
                    deviceType = "device_control"
                    bluetoothDevice = device
                    name = deviceName
                    // The uuid field carries the signal strength as text, so an rssi of -60 is
                    // stored as "-60".
                    uuid = result.rssi.toString()
                }
                mBleScanCallback?.onScan(item)
            }
        } else if (deviceName.contains(BLUFI_PREFIX2)) {
            if (!seenDevices.contains(deviceAddress)) {
                //记录设备的硬件地址，已记录过则不添加
                seenDevices.add(deviceAddress)
                val item = BleDevice().apply {
                    deviceType = "electric_device"
                    bluetoothDevice = device
                    name = deviceName
                    uuid = result.rssi.toString()
                }
                mBleScanCallback?.onScan(item)
            }
        }
    }

    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        // Batch results are only passed to super and never reach the callback.
        super.onBatchScanResults(results)
    }

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        // The numeric error code reaches the callback as a string.
        mBleScanCallback?.onScanFailed("$errorCode")
    }

    private val handleRunnable = Runnable {
        stopScanBLE()
    }

    fun stopScanBLE() {
        // This can run whether or not a scan is active, and it always notifies onStop.
        isScanning = false
        handle.removeCallbacks(handleRunnable)
        mBleScanCallback?.onStop()
        mBluetoothAdapter?.bluetoothLeScanner?.stopScan(this)
    }

    fun connect(device: BluetoothDevice, name: String) {
        mBlufiClient?.close()
        mBlufiClient = null
        // 客户端类型：YKQ_ 开头为 1，其余为 2
        val clientType = if (name.startsWith(BLUFI_PREFIX)) {
            1
        } else {
            2
        }
        mBlufiClient = BlufiClient(context, device, clientType)
        // Both callbacks and the 15000 ms write timeout are set before connect(), so they are
        // already in place when connection events arrive.
        mBlufiClient?.setGattCallback(GattCallback(context, mBlufiClient!!))
        mBlufiClient?.setBlufiCallback(BlufiCallbackMain(context!!))
        mBlufiClient?.setGattWriteTimeout(15000)
        mBlufiClient?.connect()
    }

    fun disconnectGatt() {
        // This and the other forwarding methods do nothing while no client exists.
        mBlufiClient?.requestCloseConnection()
    }

    fun requestDeviceWifiScan() {
        mBlufiClient?.requestDeviceWifiScan()
    }

    fun requestLockDeviceGetUUid() {
        mBlufiClient?.requestLockDeviceGetUUid()
    }

    fun disconnectLockGatt() {
        mBlufiClient?.requestCloseLockConnection()
    }

    fun postCustomData(data: ByteArray) {
        mBlufiClient?.postCustomData(data)
    }

    fun postLockCustomWifiData(ssid: String, pwd: String, useriId: String) {
        mBlufiClient?.postLockCustomWifiData(ssid, pwd, useriId)
    }

    fun onDestroy() {
        mBlufiClient?.close()
        mBlufiClient = null
    }

}
